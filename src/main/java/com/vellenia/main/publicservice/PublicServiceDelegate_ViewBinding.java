/*
 * Wires PublicServiceDelegate to its views. The constructor fills statusBarView and attaches a
 * click listener to the back view, and unbind undoes both so the views no longer point at the
 * delegate.
 */
package com.vellenia.main.publicservice;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class PublicServiceDelegate_ViewBinding implements Unbinder {
  private PublicServiceDelegate target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View backView;

  @UiThread
  public PublicServiceDelegate_ViewBinding(final PublicServiceDelegate target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PublicServiceDelegate target = this.target;
    // A second unbind call fails here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
