/*
 * Connects a MyProductSearchDelegate to its layout. The constructor looks up the search box and
 * the status bar view into the delegate's fields. It also attaches a click listener to nine
 * tappable views, and each listener forwards to one delegate method. Every clicked view is kept in
 * its own field so that unbind can later detach its listener and drop the reference. unbind must
 * follow the constructor and can run only once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.vellenia.main.search.myproductsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class MyProductSearchDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate that receives the bindings. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private MyProductSearchDelegate target;

  /**
   * This field and the View fields below each hold one clicked view from the constructor, kept
   * only so unbind can remove its listener.
   */
  private View view2131755593;

  private View view2131755262;

  private View view2131755234;

  private View view2131755236;

  private View view2131755237;

  private View view2131755238;

  private View view2131755239;

  private View view2131755240;

  private View view2131755241;

  private View view2131755169;

  @UiThread
  public MyProductSearchDelegate_ViewBinding(final MyProductSearchDelegate target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw when the id is missing from source. The quoted
    // text names the binding in that error message.
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'searchContentEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131755593 = view;
    // Butter Knife's DebouncingOnClickListener suppresses clicks that arrive in quick succession,
    // so a double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_go_btn, "method 'toSearch'");
    view2131755262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    // The seven keyword views map in order onto toA through toG. What each one does is decided by
    // the delegate.
    view = Utils.findRequiredView(source, R.id.keywork_rice, "method 'toA'");
    view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toA();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_baixiangguo, "method 'toB'");
    view2131755236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toB();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_you, "method 'toC'");
    view2131755237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toC();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_mangguo, "method 'toD'");
    view2131755238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toD();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_ningmeng, "method 'toE'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toE();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_dasuan, "method 'toF'");
    view2131755240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toF();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_jidan, "method 'toG'");
    view2131755241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toG();
      }
    });
    // The voice view is bound last and is unbound last.
    view = Utils.findRequiredView(source, R.id.speak_voice, "method 'speakVoice'");
    view2131755169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakVoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductSearchDelegate target = this.target;
    // Reading target into a local first means the delegate's fields can still be cleared after
    // this.target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the delegate's view references keeps the old view hierarchy from being held through
    // the delegate.
    target.searchContentEdit = null;
    target.statusBarView = null;

    // Each anonymous listener captures target, so it is removed before the field is nulled;
    // otherwise the views would keep the delegate reachable.
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131755262.setOnClickListener(null);
    view2131755262 = null;
    view2131755234.setOnClickListener(null);
    view2131755234 = null;
    view2131755236.setOnClickListener(null);
    view2131755236 = null;
    view2131755237.setOnClickListener(null);
    view2131755237 = null;
    view2131755238.setOnClickListener(null);
    view2131755238 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755240.setOnClickListener(null);
    view2131755240 = null;
    view2131755241.setOnClickListener(null);
    view2131755241 = null;
    view2131755169.setOnClickListener(null);
    view2131755169 = null;
  }
}
