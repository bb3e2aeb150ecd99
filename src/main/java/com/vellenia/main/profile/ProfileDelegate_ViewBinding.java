/*
 * Binds ProfileDelegate's view fields and click handlers from a root view, and releases them again
 * in unbind. The constructor looks up each view in source by id and assigns it to a field on
 * target. For each clickable view it keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls a method on target. unbind is meant to run once after
 * construction: it nulls target's fields, removes every listener the constructor attached, and
 * throws on a second call. The private view fields let unbind reach views that have no field on
 * target, such as setting, message and the order shortcuts.
 */
package com.vellenia.main.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vellenia.R;

public class ProfileDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses a null value here to detect that it
   * has already run.
   */
  private ProfileDelegate target;

  /**
   * Each private View field below keeps one clickable view so unbind can remove its listener. Each
   * is set in the constructor and nulled in unbind, with set-up and tear-down in the same order.
   */
  private View view2131230732;

  private View view2131230779;

  private View view2131231273;

  private View view2131231039;

  private View view2131230915;

  private View view2131230901;

  private View view2131231081;

  private View view2131231083;

  private View view2131231082;

  private View view2131231080;

  private View view2131231371;

  private View view2131230829;

  private View view2131230828;

  private View view2131231150;

  private View view2131231276;

  private View view2131231343;

  private View view2131231335;

  private View view2131231085;

  private View view2131231087;

  private View view2131231342;

  private View view2131231337;

  private View view2131230821;

  /**
   * Utils.findRequiredView throws when source has no view with the given id, and the quoted
   * description goes into the message. A layout missing any of these ids therefore fails
   * construction instead of leaving a field null.
   */
  public ProfileDelegate_ViewBinding(final ProfileDelegate target, View source) {
    this.target = target;

    // These two are plain Views with no click handler, so they are only assigned and later nulled.
    target.profileView = Utils.findRequiredView(source, R.id.profileView, "field 'profileView'");
    target.supplierView = Utils.findRequiredView(source, R.id.supplierView, "field 'supplierView'");
    View view;
    // account_name is both a field and a click target, so it is looked up once, cast to TextView
    // for the field, and then given a listener. castView throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.account_name, "field 'accountName' and method 'clickName'");
    target.accountName = Utils.castView(view, R.id.account_name, "field 'accountName'", TextView.class);
    view2131230732 = view;
    // ButterKnife's debouncing listeners share one enabled flag that is re-enabled on the next
    // main-thread post. A second tap on any bound view in that window is dropped, not just a tap
    // on this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    target.accountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'accountMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'clickAvatar'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.supplierNameView = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'supplierNameView'", TextView.class);
    target.orderNotSendTextView = Utils.findRequiredViewAsType(source, R.id.order_not_send_count, "field 'orderNotSendTextView'", TextView.class);
    target.orderRefundTextView = Utils.findRequiredViewAsType(source, R.id.order_refund_count, "field 'orderRefundTextView'", TextView.class);
    target.moneyCountTextView = Utils.findRequiredViewAsType(source, R.id.money_count, "field 'moneyCountTextView'", TextView.class);
    // setting, like most click targets after it, has no field on target; only its listener ties it
    // to ProfileDelegate.
    view = Utils.findRequiredView(source, R.id.setting, "method 'toSetting'");
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    // One tap runs both handlers, toMsgCenter first and then toMessage. Removing either method
    // from target breaks this binding.
    view = Utils.findRequiredView(source, R.id.message, "method 'toMsgCenter' and method 'toMessage'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMsgCenter();
        target.toMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.getAllOrder, "method 'toAllOrder'");
    view2131230915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "method 'toFavorite'");
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFavorite();
      }
    });
    // The four order-state shortcuts map one id each to toNotPaid, toNotSend, toNotReceive and
    // toNotComment; the id order_not_pad is used as it stands.
    view = Utils.findRequiredView(source, R.id.order_not_pad, "method 'toNotPaid'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotPaid();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_not_send, "method 'toNotSend'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_not_received, "method 'toNotReceive'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotReceive();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_not_comment, "method 'toNotComment'");
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_address, "method 'toAddress'");
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddress();
      }
    });
    // Both change_to_supplier and change_to_personal are bound here whatever the current mode is;
    // showing only one of them is left to the layout or ProfileDelegate.
    view = Utils.findRequiredView(source, R.id.change_to_supplier, "method 'changeToSupplier'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToSupplier();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_to_personal, "method 'changeToPersonal'");
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToPersonal();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_manager, "method 'toProductManager'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_management, "method 'toShopManagement'");
    view2131231276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShopManagement();
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_to_address, "method 'supplierToAddress'");
    view2131231343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supplierToAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.suppiler_order, "method 'toSupplierOrder'");
    view2131231335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSupplierOrder();
      }
    });
    // order_not_send_linearlayout is a separate view from order_not_send above, so the two have
    // separate handlers, toOrderNotSendList and toNotSend.
    view = Utils.findRequiredView(source, R.id.order_not_send_linearlayout, "method 'toOrderNotSendList'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderNotSendList();
      }
    });
    // The handler name toOrderRrefundList must match ProfileDelegate's method exactly as spelled.
    view = Utils.findRequiredView(source, R.id.order_refund_linearlayout, "method 'toOrderRrefundList'");
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderRrefundList();
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_setting, "method 'toSupplierSetting'");
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSupplierSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_msg, "method 'toSupplierMsg'");
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSupplierMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashout, "method 'toCashout'");
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCashout();
      }
    });
  }

  /**
   * Reverses the constructor: it clears target's view fields, then detaches and drops each stored
   * clickable view.
   */
  @Override
  public void unbind() {
    ProfileDelegate target = this.target;
    // A second unbind, or unbind after a failed clear, throws here instead of acting on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a later call fails fast even though the
    // local copy is still in use below.
    this.target = null;

    // Nulling target's fields stops ProfileDelegate from holding views after its layout is
    // discarded.
    target.profileView = null;
    target.supplierView = null;
    target.accountName = null;
    target.accountMobile = null;
    target.avatar = null;
    target.statusBarView = null;
    target.supplierNameView = null;
    target.orderNotSendTextView = null;
    target.orderRefundTextView = null;
    target.moneyCountTextView = null;

    // The anonymous listeners capture target, so detaching them stops views that outlive the
    // binding from keeping ProfileDelegate reachable.
    view2131230732.setOnClickListener(null);
    view2131230732 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231276.setOnClickListener(null);
    view2131231276 = null;
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131231335.setOnClickListener(null);
    view2131231335 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
