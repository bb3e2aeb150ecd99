/*
 * Connects SupplierOrderSearchDelegate to its inflated view. The constructor looks up the edit
 * field and the status bar spacer into the target's fields and attaches debounced click listeners
 * to ten views. Each listener calls one target method: back, toSearch, toA to toG, or speakVoice.
 * unbind may run once: it nulls the target's fields and detaches every listener so that neither
 * the views nor the delegate stay referenced. Each clickable view is kept in its own field only so
 * that unbind can reach it again.
 */
package com.vellenia.main.search.supplierordersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

/**
 * Implements Unbinder so the owner can release the bindings when the view goes away.
 */
public class SupplierOrderSearchDelegate_ViewBinding implements Unbinder {
  private SupplierOrderSearchDelegate target;

  /**
   * One field per view that received a click listener; unbind clears each of them.
   */
  private View view2131230781;

  private View view2131231260;

  private View view2131230991;

  private View view2131230986;

  private View view2131230992;

  private View view2131230989;

  private View view2131230990;

  private View view2131230987;

  private View view2131230988;

  private View view2131231300;

  /**
   * Each findRequired call fails if the id is missing from source, and names the quoted field or
   * method in the message, so a layout that drops any of these ids breaks binding at once.
   */
  @UiThread
  public SupplierOrderSearchDelegate_ViewBinding(final SupplierOrderSearchDelegate target, View source) {
    this.target = target;

    View view;
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'searchContentEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // DebouncingOnClickListener suppresses a second click that arrives right after the first, so a
    // double tap does not run a method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_go_btn, "method 'toSearch'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_rice, "method 'toA'");
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toA();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_baixiangguo, "method 'toB'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toB();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_you, "method 'toC'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toC();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_mangguo, "method 'toD'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toD();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_ningmeng, "method 'toE'");
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toE();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_dasuan, "method 'toF'");
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toF();
      }
    });
    view = Utils.findRequiredView(source, R.id.keywork_jidan, "method 'toG'");
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toG();
      }
    });
    // The microphone view starts dictation through speakVoice.
    view = Utils.findRequiredView(source, R.id.speak_voice, "method 'speakVoice'");
    view2131231300 = view;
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
    SupplierOrderSearchDelegate target = this.target;
    // this.target is read and then cleared before anything else, so a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentEdit = null;
    target.statusBarView = null;

    // Listeners are removed as well as the fields, since each anonymous listener holds the target.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231300.setOnClickListener(null);
    view2131231300 = null;
  }
}
