/*
 * Connects a ShopDelegate to views in its inflated root. The constructor looks up each view by id,
 * stores it in the delegate's package-visible fields, and attaches debounced click listeners: the
 * search field calls toSearch and the back view calls back. unbind reverses this by nulling the
 * fields and detaching both listeners, and it can run only once.
 */
package com.vellenia.main.shop;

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

public class ShopDelegate_ViewBinding implements Unbinder {
  private ShopDelegate target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View searchView;

  private View backView;

  public ShopDelegate_ViewBinding(final ShopDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // source view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'mRecyclerView'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.topicViewPager = Utils.findRequiredViewAsType(source, R.id.topicViewPager, "field 'topicViewPager'", ViewPager.class);
    target.topicIndicator = Utils.findRequiredViewAsType(source, R.id.topicIndicator, "field 'topicIndicator'", MagicIndicator.class);
    // The search field is both a bound field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.et_search_view, "field 'searchEditText' and method 'toSearch'");
    target.searchEditText = Utils.castView(view, R.id.et_search_view, "field 'searchEditText'", EditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ShopDelegate target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.convenientBanner = null;
    target.statusBarView = null;
    target.topicViewPager = null;
    target.topicIndicator = null;
    target.searchEditText = null;

    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
