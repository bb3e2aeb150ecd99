/*
 * Puts the views of an order-detail screen into fields of an OrderDetailDelegate and sends clicks
 * on seven views to its methods. The constructor finds each view by resource id in the source
 * hierarchy and assigns it to the target's field. For clickable views it also keeps a private
 * reference so unbind can remove the listener later. unbind may run once, after construction: it
 * clears the target's fields and then detaches each stored listener.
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

public class OrderDetailDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private OrderDetailDelegate target;

  /**
   * Kept only so unbind can remove the pay-now click listener. The six View fields below follow
   * the same pattern.
   */
  private View payNowView;

  private View cancelOrderView;

  private View remindSendView;

  private View orderConfirmView;

  private View lookExpressView;

  private View addToShoppingCartView;

  private View backView;

  /**
   * Every lookup here is required, so ButterKnife's Utils throws if the source layout lacks any of
   * these ids. The layout and these ids must change together. target is final because each
   * anonymous listener captures it.
   */
  public OrderDetailDelegate_ViewBinding(final OrderDetailDelegate target, View source) {
    this.target = target;

    View view;
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'productRecyclerView'", RecyclerView.class);
    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNoTextView'", TextView.class);
    target.creatTimeTextView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'creatTimeTextView'", TextView.class);
    target.paytypeTextView = Utils.findRequiredViewAsType(source, R.id.paytype, "field 'paytypeTextView'", TextView.class);
    target.addressUsernameTextView = Utils.findRequiredViewAsType(source, R.id.address_username, "field 'addressUsernameTextView'", TextView.class);
    target.addressMobileTextView = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'addressMobileTextView'", TextView.class);
    target.addressDetailTextView = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetailTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusTextView'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    // A view that is both a field and a click target is found once without a type, then cast to
    // TextView, so one lookup serves both uses. The description string names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payNow'");
    target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", TextView.class);
    payNowView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread. A quick double tap therefore calls payNow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cancel, "field 'cancelOrder' and method 'cancelOrder'");
    target.cancelOrder = Utils.castView(view, R.id.order_cancel, "field 'cancelOrder'", TextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_send, "field 'remindSend' and method 'remindSend'");
    target.remindSend = Utils.castView(view, R.id.remind_send, "field 'remindSend'", TextView.class);
    remindSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remindSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm, "field 'orderConfirm' and method 'orderConfirm'");
    target.orderConfirm = Utils.castView(view, R.id.order_confirm, "field 'orderConfirm'", TextView.class);
    orderConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_express, "field 'lookExpress' and method 'lookExpress'");
    target.lookExpress = Utils.castView(view, R.id.look_express, "field 'lookExpress'", TextView.class);
    lookExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookExpress();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_shopping_cart, "field 'addToShoppingCart' and method 'addToShoppingCart'");
    target.addToShoppingCart = Utils.castView(view, R.id.add_to_shopping_cart, "field 'addToShoppingCart'", TextView.class);
    addToShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToShoppingCart();
      }
    });
    // These three are display-only fields, so no View reference is kept for them.
    target.expressStatusLinearLayout = Utils.findRequiredViewAsType(source, R.id.express_status, "field 'expressStatusLinearLayout'", LinearLayout.class);
    target.wuliuStatusTextView = Utils.findRequiredViewAsType(source, R.id.wuliu_status, "field 'wuliuStatusTextView'", TextView.class);
    target.nowTimeTextView = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'nowTimeTextView'", TextView.class);
    // Bound as a plain View without a cast, so any view type at that id is accepted.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // back is bound only for its click. No target field holds it, so backView is the only
    // reference to it and unbind must clear it.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailDelegate target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so the check above catches every later call.
    this.target = null;

    // Nulling the target's fields stops the delegate from holding on to a view hierarchy it no
    // longer uses.
    target.productRecyclerView = null;
    target.orderNoTextView = null;
    target.creatTimeTextView = null;
    target.paytypeTextView = null;
    target.addressUsernameTextView = null;
    target.addressMobileTextView = null;
    target.addressDetailTextView = null;
    target.orderStatusTextView = null;
    target.bottomBar = null;
    target.payNow = null;
    target.cancelOrder = null;
    target.remindSend = null;
    target.orderConfirm = null;
    target.lookExpress = null;
    target.addToShoppingCart = null;
    target.expressStatusLinearLayout = null;
    target.wuliuStatusTextView = null;
    target.nowTimeTextView = null;
    target.statusBarView = null;

    // Each anonymous listener captures target. Removing the listeners means these views no longer
    // reference the delegate.
    payNowView.setOnClickListener(null);
    payNowView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    remindSendView.setOnClickListener(null);
    remindSendView = null;
    orderConfirmView.setOnClickListener(null);
    orderConfirmView = null;
    lookExpressView.setOnClickListener(null);
    lookExpressView = null;
    addToShoppingCartView.setOnClickListener(null);
    addToShoppingCartView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
