/*
 * Connects the delegate's view fields to views in the inflated layout and routes clicks on the
 * search field to toSearch and clicks on the back view to back. Each required view is looked up by
 * id and cast to the field's type; if a view is missing, the lookup fails with the quoted
 * description. unbind undoes all of this and may be called once.
 */
package com.vellenia.main.onezhenoneye;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.vellenia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OneZhenOneYeDelegate_ViewBinding implements Unbinder {
  private OneZhenOneYeDelegate target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131230888;

  private View view2131230781;

  @UiThread
  public OneZhenOneYeDelegate_ViewBinding(final OneZhenOneYeDelegate target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'mRecyclerView'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.topicViewPager = Utils.findRequiredViewAsType(source, R.id.topicViewPager, "field 'topicViewPager'", ViewPager.class);
    target.topicIndicator = Utils.findRequiredViewAsType(source, R.id.topicIndicator, "field 'topicIndicator'", MagicIndicator.class);
    // One lookup serves as both the searchEditText field and the click target for toSearch.
    view = Utils.findRequiredView(source, R.id.et_search_view, "field 'searchEditText' and method 'toSearch'");
    target.searchEditText = Utils.castView(view, R.id.et_search_view, "field 'searchEditText'", EditText.class);
    view2131230888 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap opens one search delegate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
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
  @CallSuper
  public void unbind() {
    OneZhenOneYeDelegate target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.convenientBanner = null;
    target.statusBarView = null;
    target.topicViewPager = null;
    target.topicIndicator = null;
    target.searchEditText = null;

    // Removing the listeners means the views no longer hold a reference to the unbound delegate.
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
