/*
 * Connects a ProductTabDelegate to its inflated layout. The constructor copies the tab layout,
 * view pager and status bar view into the target's fields. It also gives three views click
 * listeners that call back, toAddProduct and toSearch on the target. Those three views are kept in
 * fields so unbind can later detach their listeners. The constructor must run first, and unbind
 * may run only once because it nulls target.
 */
package com.vellenia.main.supplier.product;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductTabDelegate_ViewBinding implements Unbinder {
  private ProductTabDelegate target;

  private View view2131296380;

  private View view2131296863;

  private View view2131296263;

  public ProductTabDelegate_ViewBinding(final ProductTabDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or, in the typed form, if the
    // view has another class, so a layout without these views fails here rather than at first use.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.supplier_product_list_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.supplier_product_list_tab_view_pager, "field 'mViewPager'", ViewPager.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296263 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself, so a
    // fast double tap calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_product_upload, "method 'toAddProduct'");
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_view, "method 'toSearch'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ProductTabDelegate target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.statusBarView = null;

    view2131296263.setOnClickListener(null);
    view2131296263 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
  }
}
