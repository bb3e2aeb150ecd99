/*
 * Binds the list screen's refresh layout, recycler and empty-state stub onto ProductListDelegate
 * fields, failing at construction if an id is missing or a view has the wrong type. unbind nulls
 * those fields again, and it can run only once because the cleared target reference marks it as
 * done.
 */
package com.vellenia.main.supplier.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductListDelegate_ViewBinding implements Unbinder {

  private ProductListDelegate target;

  public ProductListDelegate_ViewBinding(ProductListDelegate target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'recyclerView'", RecyclerView.class);
    target.mStubNoItem = Utils.findRequiredViewAsType(source, R.id.stub_no_item, "field 'mStubNoItem'", ViewStubCompat.class);
  }

  @Override
  public void unbind() {
    ProductListDelegate target = this.target;
    // A repeat unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.mStubNoItem = null;
  }
}
