/*
 * Binds the settings screen's list, status bar spacer and logout row to its fields, and sends
 * debounced taps on the logout row to logout and on the back view to back. unbind nulls the
 * fields, detaches both listeners, and throws if run twice.
 */
package com.vellenia.main.profile.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SettingsDelegate_ViewBinding implements Unbinder {
  private SettingsDelegate target;

  /**
   * These two views are kept only so unbind can detach their listeners.
   */
  private View logoutView;

  private View backView;

  public SettingsDelegate_ViewBinding(final SettingsDelegate target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'mRecyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The logout view is found once, cast to LinearLayout for the field, and reused as the click
    // target.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logoutLinearout' and method 'logout'");
    target.logoutLinearout = Utils.castView(view, R.id.logout, "field 'logoutLinearout'", LinearLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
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
    SettingsDelegate target = this.target;
    // A cleared target means unbind already ran; the target is nulled next, so repeat calls fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.statusBarView = null;
    target.logoutLinearout = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
