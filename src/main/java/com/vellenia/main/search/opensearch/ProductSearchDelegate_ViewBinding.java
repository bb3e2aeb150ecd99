/*
 * Connects the search layout to ProductSearchDelegate. The constructor looks up the search field
 * and status bar spacer and assigns them to the delegate, then attaches debounced click listeners
 * that forward taps on the back view, search button, seven keyword views and voice button to the
 * matching delegate methods. Each clickable view is kept in its own field so that unbind can
 * detach its listener; unbind clears the target first and throws on a second call.
 */
package com.vellenia.main.search.opensearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductSearchDelegate_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that are already cleared.
   */
  private ProductSearchDelegate target;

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

  @UiThread
  public ProductSearchDelegate_ViewBinding(final ProductSearchDelegate target, View source) {
    this.target = target;

    View view;
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'searchContentEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one is handled,
    // so a quick double tap does not run back twice.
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
    // Keyword views map to toA through toG in this order; adding one needs a field, a listener
    // here and a matching line in unbind.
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
    // The voice button starts a dictation session through speakVoice.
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
    ProductSearchDelegate target = this.target;
    // A second unbind finds target null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the delegate stop holding views from a destroyed layout.
    target.searchContentEdit = null;
    target.statusBarView = null;

    // Each listener is removed before its field is nulled, so no view keeps a listener that
    // captures the target.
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
