/*
 * Connects OrderConfirmDelegate to its layout. The constructor looks up each view by id, assigns
 * it to the delegate's fields, and attaches debounced click listeners that call selectAddress,
 * addAddress, back and createOrder. The four clickable views are kept in fields so unbind can
 * detach their listeners and clear every reference; after that the binding cannot be used again.
 */
package com.vellenia.main.shop.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class OrderConfirmDelegate_ViewBinding implements Unbinder {
  private OrderConfirmDelegate target;

  private View view2131230854;

  private View view2131230755;

  private View view2131230781;

  private View view2131231420;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field when an id is
   * missing from the layout or has the wrong type. The layout must therefore contain every id
   * looked up here.
   */
  public OrderConfirmDelegate_ViewBinding(final OrderConfirmDelegate target, View source) {
    this.target = target;

    View view;
    target.orderItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_item, "field 'orderItemRecyclerView'", RecyclerView.class);
    // The address card serves both as a field, whose visibility the delegate toggles, and as the
    // button that opens the address picker.
    view = Utils.findRequiredView(source, R.id.default_address, "field 'defaultAddress' and method 'selectAddress'");
    target.defaultAddress = Utils.castView(view, R.id.default_address, "field 'defaultAddress'", LinearLayout.class);
    view2131230854 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one. This
    // keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    // The add-address prompt is likewise both a field the delegate shows or hides and the button
    // that opens the add-address screen.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'addAddress'");
    target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", LinearLayout.class);
    view2131230755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.addressProviceCityStreet = Utils.findRequiredViewAsType(source, R.id.address_provice_city_street, "field 'addressProviceCityStreet'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.addressUsername = Utils.findRequiredViewAsType(source, R.id.address_username, "field 'addressUsername'", TextView.class);
    target.addressMobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'addressMobile'", TextView.class);
    target.defaultLabel = Utils.findRequiredViewAsType(source, R.id.is_default_label, "field 'defaultLabel'", TextView.class);
    target.totoalPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_total_price, "field 'totoalPriceTextView'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The pay button places the order; createOrder itself checks that an address has been chosen.
    view = Utils.findRequiredView(source, R.id.tv_shop_cart_pay, "method 'createOrder'");
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmDelegate target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderItemRecyclerView = null;
    target.defaultAddress = null;
    target.addAddress = null;
    target.addressProviceCityStreet = null;
    target.addressDetail = null;
    target.addressUsername = null;
    target.addressMobile = null;
    target.defaultLabel = null;
    target.totoalPriceTextView = null;
    target.statusBarView = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the delegate.
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131230755.setOnClickListener(null);
    view2131230755 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
  }
}
