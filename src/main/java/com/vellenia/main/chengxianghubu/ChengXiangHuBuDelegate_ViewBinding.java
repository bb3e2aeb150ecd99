/*
 * Finds statusBarView and the back view in the root view, assigns the first to the delegate and
 * routes debounced clicks on the second to back(); unbind() undoes both.
 */
package com.vellenia.main.chengxianghubu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ChengXiangHuBuDelegate_ViewBinding implements Unbinder {
  private ChengXiangHuBuDelegate target;

  /**
   * Kept so that unbind() can remove the click listener from the back view.
   */
  private View view2131230781;

  public ChengXiangHuBuDelegate_ViewBinding(final ChengXiangHuBuDelegate target, View source) {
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
    ChengXiangHuBuDelegate target = this.target;
    // A second unbind() call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
