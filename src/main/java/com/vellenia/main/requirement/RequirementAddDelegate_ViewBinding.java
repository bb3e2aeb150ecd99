/*
 * Binds RequirementAddDelegate's photo grid, status-bar spacer and back button, and clears them
 * again on unbind so the delegate holds no stale views.
 */
package com.vellenia.main.requirement;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class RequirementAddDelegate_ViewBinding implements Unbinder {
  private RequirementAddDelegate target;

  private View backView;

  @UiThread
  public RequirementAddDelegate_ViewBinding(final RequirementAddDelegate target, View source) {
    this.target = target;

    // Also checks that the found view is a RecyclerView, and fails with the field name in the
    // message if it is not.
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'photoRecyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // Debounced, so a quick double tap on back triggers only one pop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RequirementAddDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the check above.
    this.target = null;

    target.photoRecyclerView = null;
    target.statusBarView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
