/*
 * Binds OneCunOnePinDelegate's fields to views found in source, including mRecyclerView, which the
 * delegate itself does not annotate. It also routes clicks on the search field and the back button
 * to toSearch and back. Every lookup is required, so a missing id fails while binding instead of
 * surfacing later as a null field. unbind clears the view fields, detaches both listeners and can
 * run only once.
 */
package com.vellenia.main.onecunonepin;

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

public class OneCunOnePinDelegate_ViewBinding implements Unbinder {
  private OneCunOnePinDelegate target;

  private View view2131230888;

  private View view2131230781;

  @UiThread
  public OneCunOnePinDelegate_ViewBinding(final OneCunOnePinDelegate target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'mRecyclerView'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.topicViewPager = Utils.findRequiredViewAsType(source, R.id.topicViewPager, "field 'topicViewPager'", ViewPager.class);
    target.topicIndicator = Utils.findRequiredViewAsType(source, R.id.topicIndicator, "field 'topicIndicator'", MagicIndicator.class);
    // One lookup serves two uses: the view is cast to EditText for searchEditText and is also the
    // click source that calls toSearch.
    view = Utils.findRequiredView(source, R.id.et_search_view, "field 'searchEditText' and method 'toSearch'");
    target.searchEditText = Utils.castView(view, R.id.et_search_view, "field 'searchEditText'", EditText.class);
    view2131230888 = view;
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
    OneCunOnePinDelegate target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.convenientBanner = null;
    target.statusBarView = null;
    target.topicViewPager = null;
    target.topicIndicator = null;
    target.searchEditText = null;

    // The anonymous listeners capture target, so clearing them releases the delegate from these
    // views.
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
