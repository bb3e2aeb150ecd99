/*
 * Binds RequirementTabDelegate's tab bar, pager, status-bar spacer, back button and upload button.
 * unbind clears the three fields and detaches both click listeners.
 */
package com.vellenia.main.requirement;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class RequirementTabDelegate_ViewBinding implements Unbinder {
  private RequirementTabDelegate target;

  private View backView;

  /**
   * Kept so unbind can detach the upload listener.
   */
  private View uploadView;

  @UiThread
  public RequirementTabDelegate_ViewBinding(final RequirementTabDelegate target, View source) {
    this.target = target;

    // Type-checked lookups: a missing view, or one of the wrong class, fails at bind time and
    // names the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.requirement_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.requirement_tab_view_pager, "field 'mViewPager'", ViewPager.class);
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
    // The view local is reused here; upload clicks are debounced like back and call toAddProduct.
    view = Utils.findRequiredView(source, R.id.requirement_upload, "method 'toAddProduct'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddProduct();
      }
    });
  }

  @Override
  public void unbind() {
    RequirementTabDelegate target = this.target;
    // Bindings are single use. target is nulled next, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.statusBarView = null;

    // Listeners are detached so the views stop pointing at the delegate through the anonymous
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
