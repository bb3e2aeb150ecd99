/*
 * Binds the about screen's text view and status bar spacer to its fields and routes debounced taps
 * on the back view to back. unbind clears both fields, detaches that listener, and throws if
 * called a second time.
 */
package com.vellenia.main.profile.setting;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class AboutDelegate_ViewBinding implements Unbinder {
  private AboutDelegate target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  public AboutDelegate_ViewBinding(final AboutDelegate target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTextView'", AppCompatTextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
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
    AboutDelegate target = this.target;
    // The target is nulled right after this check, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.statusBarView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
