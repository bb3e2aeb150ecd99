/*
 * Binds ProfileOrderDelegate's tab layout, pager and status-bar spacer from a root view. It wires
 * the back and et_search_view views to back and toSearch through debouncing click listeners.
 * unbind clears those fields, detaches both listeners and throws if called a second time.
 */
package com.vellenia.main.profile;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProfileOrderDelegate_ViewBinding implements Unbinder {
  private ProfileOrderDelegate target;

  /**
   * Kept so unbind can detach the back view's listener; the view has no field on target.
   */
  private View view2131230781;

  private View view2131230888;

  public ProfileOrderDelegate_ViewBinding(final ProfileOrderDelegate target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not the requested class, so
    // onBindView can rely on non-null, correctly typed fields.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_view_pager, "field 'mViewPager'", ViewPager.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Tapping the search field opens the search screen instead of accepting input here.
    view = Utils.findRequiredView(source, R.id.et_search_view, "method 'toSearch'");
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileOrderDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.statusBarView = null;

    // Detaching the listeners drops their captured reference to target.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
  }
}
