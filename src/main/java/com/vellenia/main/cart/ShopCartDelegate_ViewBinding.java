/*
 * Binds ShopCartDelegate's view fields and click handlers to its layout, and releases them again.
 * The constructor looks up each required view by id, casts it to the field's type and wires click
 * listeners that call the delegate's handler methods. It keeps the clickable views so that unbind
 * can detach their listeners and clear every field it set.
 */
package com.vellenia.main.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.vellenia.R;

/**
 * Holds the target and the five clickable views between construction and unbind.
 */
public class ShopCartDelegate_ViewBinding implements Unbinder {
  private ShopCartDelegate target;

  private View selectAllView;
  private View removeSelectedView;
  private View payView;
  private View backView;
  private View deleteProductView;

  @UiThread
  public ShopCartDelegate_ViewBinding(final ShopCartDelegate target, View source) {
    this.target = target;

    target.payPart = Utils.findRequiredViewAsType(source, R.id.pay_part, "field 'payPart'", LinearLayout.class);
    target.deletePart = Utils.findRequiredViewAsType(source, R.id.delete_part, "field 'deletePart'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop_cart, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // This view is both stored in a field and given a click handler, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.icon_shop_cart_select_all, "field 'mIconSelectAll' and method 'onClickSelectAll'");
    target.mIconSelectAll = Utils.castView(view, R.id.icon_shop_cart_select_all, "field 'mIconSelectAll'", SmoothCheckBox.class);
    selectAllView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    target.mStubNoItem = Utils.findRequiredViewAsType(source, R.id.stub_no_item, "field 'mStubNoItem'", ViewStubCompat.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_total_price, "field 'mTvTotalPrice'", AppCompatTextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_top_shop_cart_remove_selected, "method 'onClickRemoveSelectedItem'");
    removeSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on as a TextView, because the handler reads and changes its
        // label.
        target.onClickRemoveSelectedItem(Utils.castParam(p0, "doClick", 0, "onClickRemoveSelectedItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_cart_pay, "method 'onClickPay'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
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
    view = Utils.findRequiredView(source, R.id.delete_product, "method 'delete'");
    deleteProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartDelegate target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the delegate no longer refers to the destroyed views.
    target.payPart = null;
    target.deletePart = null;
    target.mRecyclerView = null;
    target.mIconSelectAll = null;
    target.mStubNoItem = null;
    target.mTvTotalPrice = null;
    target.statusBarView = null;

    // Removes each listener so the views no longer refer back to the delegate.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    removeSelectedView.setOnClickListener(null);
    removeSelectedView = null;
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteProductView.setOnClickListener(null);
    deleteProductView = null;
  }
}
