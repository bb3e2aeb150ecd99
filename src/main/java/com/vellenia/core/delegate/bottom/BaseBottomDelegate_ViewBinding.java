/*
 * Connects BaseBottomDelegate's package-visible mBottomBar to the view with id bottom_bar, failing
 * at bind time if that view is missing or is not a LinearLayoutCompat; unbind clears it again.
 */
package com.vellenia.core.delegate.bottom;

import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenia.R;

public class BaseBottomDelegate_ViewBinding implements Unbinder {
  private BaseBottomDelegate target;

  @UiThread
  public BaseBottomDelegate_ViewBinding(BaseBottomDelegate target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    BaseBottomDelegate target = this.target;
    // Once target has been nulled, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
