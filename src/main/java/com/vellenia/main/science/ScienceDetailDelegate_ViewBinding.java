/*
 * Wires a ScienceDetailDelegate to its view: the constructor stores the required status-bar view
 * in the delegate and sends debounced clicks on the back view to target.back(), and unbind clears
 * both and throws if called again.
 */
package com.vellenia.main.science;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ScienceDetailDelegate_ViewBinding implements Unbinder {
  private ScienceDetailDelegate target;

  /**
   * Held only so unbind can remove the back click listener.
   */
  private View view2131230781;

  @UiThread
  public ScienceDetailDelegate_ViewBinding(final ScienceDetailDelegate target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ScienceDetailDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
