/*
 * Binds NanHuoBeiDiaoDelegate's views. The constructor finds the required status bar view and back
 * button in source and routes back clicks to target.back(). unbind reverses both steps so that
 * neither the views nor this object keep hold of the delegate.
 */
package com.vellenia.main.nanhuobeidiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class NanHuoBeiDiaoDelegate_ViewBinding implements Unbinder {
  private NanHuoBeiDiaoDelegate target;

  private View view2131230781;

  @UiThread
  public NanHuoBeiDiaoDelegate_ViewBinding(final NanHuoBeiDiaoDelegate target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // Clicks go through a debouncing listener, which then calls back() on the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NanHuoBeiDiaoDelegate target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
