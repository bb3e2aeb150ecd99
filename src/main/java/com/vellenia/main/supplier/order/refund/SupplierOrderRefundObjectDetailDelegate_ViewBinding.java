/*
 * Binds views from an inflated layout onto the fields of a
 * SupplierOrderRefundObjectDetailDelegate, and routes taps on seven of those views to its handler
 * methods. The constructor looks up every id in source and stores each view in the matching target
 * field. For each clickable view it also keeps a private reference and attaches a listener that
 * calls the delegate. unbind later undoes all of this and may run only once, after the constructor
 * has finished.
 */
package com.vellenia.main.supplier.order.refund;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SupplierOrderRefundObjectDetailDelegate_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks this binding as
   * already released.
   */
  private SupplierOrderRefundObjectDetailDelegate target;

  /**
   * Only clickable views are kept here, so unbind can still detach their listeners after it has
   * nulled the target's fields. back has no target field, so its reference below is the only one.
   */
  private View disagree_refund;

  private View agree_refund;

  private View look_express;

  private View sure_get_object;

  private View default_address;

  private View add_address;

  private View back;

  /**
   * Every lookup is a required ButterKnife lookup, which throws if source lacks the id. The layout
   * must therefore contain every id listed here. The quoted strings only feed that error message.
   */
  public SupplierOrderRefundObjectDetailDelegate_ViewBinding(final SupplierOrderRefundObjectDetailDelegate target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: the view is found once, cast into the target
    // field, saved locally, then given its listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'recyclerView'", RecyclerView.class);
    target.rejectReasonTextView = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'rejectReasonTextView'", TextView.class);
    target.refund_totalTextView = Utils.findRequiredViewAsType(source, R.id.refund_total, "field 'refund_totalTextView'", TextView.class);
    target.create_timeTextView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_timeTextView'", TextView.class);
    target.ordernoTextView = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'ordernoTextView'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.optionStatus = Utils.findRequiredViewAsType(source, R.id.option_status, "field 'optionStatus'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disagree_refund, "field 'disagree_refund' and method 'confirmDisagree'");
    target.disagree_refund = Utils.castView(view, R.id.disagree_refund, "field 'disagree_refund'", TextView.class);
    disagree_refund = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap calls confirmDisagree only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDisagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_refund, "field 'agree_refund' and method 'agree'");
    target.agree_refund = Utils.castView(view, R.id.agree_refund, "field 'agree_refund'", TextView.class);
    agree_refund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_express, "field 'look_express' and method 'lookExpress'");
    target.look_express = Utils.castView(view, R.id.look_express, "field 'look_express'", TextView.class);
    look_express = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookExpress();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_get_object, "field 'sure_get_object' and method 'sureGetObject'");
    target.sure_get_object = Utils.castView(view, R.id.sure_get_object, "field 'sure_get_object'", TextView.class);
    sure_get_object = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureGetObject();
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.process1 = Utils.findRequiredViewAsType(source, R.id.process_1, "field 'process1'", TextView.class);
    target.process2 = Utils.findRequiredViewAsType(source, R.id.process_2, "field 'process2'", TextView.class);
    target.process3 = Utils.findRequiredViewAsType(source, R.id.process_3, "field 'process3'", TextView.class);
    target.process4 = Utils.findRequiredViewAsType(source, R.id.process_4, "field 'process4'", TextView.class);
    target.process5 = Utils.findRequiredViewAsType(source, R.id.process_5, "field 'process5'", TextView.class);
    // defaultAddress and addAddress are whole LinearLayout rows, so a tap anywhere in the row
    // calls selectAddress or addAddress.
    view = Utils.findRequiredView(source, R.id.default_address, "field 'defaultAddress' and method 'selectAddress'");
    target.defaultAddress = Utils.castView(view, R.id.default_address, "field 'defaultAddress'", LinearLayout.class);
    default_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'addAddress'");
    target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", LinearLayout.class);
    add_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.addressUsername = Utils.findRequiredViewAsType(source, R.id.address_username, "field 'addressUsername'", TextView.class);
    target.addressMobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'addressMobile'", TextView.class);
    target.timeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'timeLine'", LinearLayout.class);
    target.addressPart = Utils.findRequiredViewAsType(source, R.id.address_part, "field 'addressPart'", LinearLayout.class);
    // Bound without a cast, so the target field only needs to be a plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.images, "field 'photoRecyclerView'", RecyclerView.class);
    // Only the click handler is bound here; the delegate gets no field for this view, so it is
    // reachable only through the local back reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Ends the binding so the detached layout can no longer reach the delegate. It clears the
   * delegate's view fields first, then detaches the seven listeners, so no tap can call into it
   * afterwards.
   */
  @Override
  public void unbind() {
    SupplierOrderRefundObjectDetailDelegate target = this.target;
    // A second call finds this.target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rejectReasonTextView = null;
    target.refund_totalTextView = null;
    target.create_timeTextView = null;
    target.ordernoTextView = null;
    target.bottomBar = null;
    target.optionStatus = null;
    target.orderStatus = null;
    target.disagree_refund = null;
    target.agree_refund = null;
    target.look_express = null;
    target.sure_get_object = null;
    target.remark = null;
    target.process1 = null;
    target.process2 = null;
    target.process3 = null;
    target.process4 = null;
    target.process5 = null;
    target.defaultAddress = null;
    target.addAddress = null;
    target.addressDetail = null;
    target.addressUsername = null;
    target.addressMobile = null;
    target.timeLine = null;
    target.addressPart = null;
    target.statusBarView = null;
    target.photoRecyclerView = null;

    // The local references are used here because the target fields were nulled just above; back
    // never had a target field at all.
    disagree_refund.setOnClickListener(null);
    disagree_refund = null;
    agree_refund.setOnClickListener(null);
    agree_refund = null;
    look_express.setOnClickListener(null);
    look_express = null;
    sure_get_object.setOnClickListener(null);
    sure_get_object = null;
    default_address.setOnClickListener(null);
    default_address = null;
    add_address.setOnClickListener(null);
    add_address = null;
    back.setOnClickListener(null);
    back = null;
  }
}
