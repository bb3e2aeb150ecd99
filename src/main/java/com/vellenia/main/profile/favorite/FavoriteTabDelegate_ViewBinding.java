/*
 * Wires a FavoriteTabDelegate to its layout: the constructor finds the tab layout, view pager and
 * status bar view by id and stores them in the delegate's fields, then hooks the back view to the
 * delegate's back(). unbind() undoes this once, clearing those fields and the click listener.
 */
package com.vellenia.main.profile.favorite;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class FavoriteTabDelegate_ViewBinding implements Unbinder {
  private FavoriteTabDelegate target;

  private View view2131230781;

  public FavoriteTabDelegate_ViewBinding(final FavoriteTabDelegate target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favorite_list_tab_view_pager, "field 'mViewPager'", ViewPager.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // Kept so unbind() can detach the listener from this exact view.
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
    FavoriteTabDelegate target = this.target;
    // A second unbind() fails here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
