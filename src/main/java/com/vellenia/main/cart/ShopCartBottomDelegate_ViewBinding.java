/*
 * Wires ShopCartBottomDelegate to its layout: the constructor finds each required view in source
 * by id, stores it in the target's fields, and attaches debounced click listeners that call
 * onClickRemoveSelectedItem, onClickSelectAll, onClickPay and delete. The four numbered View
 * fields keep the clicked views so unbind can detach their listeners. unbind clears each field it
 * set and may run only once.
 */
package com.vellenia.main.cart;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.vellenia.R;

public class ShopCartBottomDelegate_ViewBinding implements Unbinder {
  private ShopCartBottomDelegate target;

  /**
   * Each numbered field holds one view that received a click listener and is kept only for unbind.
   */
  private View view2131296550;

  private View view2131296760;

  private View view2131296663;

  private View view2131296420;

  public ShopCartBottomDelegate_ViewBinding(final ShopCartBottomDelegate target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.payPart = Utils.findRequiredViewAsType(source, R.id.pay_part, "field 'payPart'", LinearLayout.class);
    target.deletePart = Utils.findRequiredViewAsType(source, R.id.delete_part, "field 'deletePart'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_top_shop_cart_remove_selected, "field 'optionTextView' and method 'onClickRemoveSelectedItem'");
    target.optionTextView = Utils.castView(view, R.id.tv_top_shop_cart_remove_selected, "field 'optionTextView'", TextView.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView and passed in, so onClickRemoveSelectedItem reads
        // and rewrites that same label.
        target.onClickRemoveSelectedItem(Utils.castParam(p0, "doClick", 0, "onClickRemoveSelectedItem", 0, TextView.class));
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop_cart, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.icon_shop_cart_select_all, "field 'mIconSelectAll' and method 'onClickSelectAll'");
    target.mIconSelectAll = Utils.castView(view, R.id.icon_shop_cart_select_all, "field 'mIconSelectAll'", SmoothCheckBox.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    target.mStubNoItem = Utils.findRequiredViewAsType(source, R.id.stub_no_item, "field 'mStubNoItem'", ViewStubCompat.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_total_price, "field 'mTvTotalPrice'", AppCompatTextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_shop_cart_pay, "method 'onClickPay'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_product, "method 'delete'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartBottomDelegate target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.payPart = null;
    target.deletePart = null;
    target.optionTextView = null;
    target.mRecyclerView = null;
    target.mIconSelectAll = null;
    target.mStubNoItem = null;
    target.mTvTotalPrice = null;
    target.statusBarView = null;

    // Detaching the listeners stops these views from calling into the delegate after unbind.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
