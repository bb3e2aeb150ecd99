/*
 * Connects an order refund request screen to its layout. The constructor looks up each required
 * view in the source hierarchy, assigns typed references to the target's fields, and attaches
 * debounced click listeners that forward to the target's handler methods. The six clickable views
 * are also kept here so unbind can detach their listeners. Construction must come before unbind,
 * and unbind may run only once.
 */
package com.vellenia.main.profile.refundobject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class OrderRefundObjectRequestDelegate_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private OrderRefundObjectRequestDelegate target;

  /**
   * This and the following view fields hold a clicked view only so unbind can remove its listener;
   * nothing else reads them.
   */
  private View refundReasonView;

  private View objectStatusView;

  private View backView;

  private View reasonPickerView;

  private View statusPickerView;

  private View submitView;

  public OrderRefundObjectRequestDelegate_ViewBinding(final OrderRefundObjectRequestDelegate target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or, for typed lookups, if the view is of another
    // class; the quoted text names the field in that error.
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'photoRecyclerView'", RecyclerView.class);
    target.productThumb = Utils.findRequiredViewAsType(source, R.id.product_thumb, "field 'productThumb'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'titleView'", TextView.class);
    target.buyPriceView = Utils.findRequiredViewAsType(source, R.id.buyprice, "field 'buyPriceView'", TextView.class);
    target.buyNumView = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'buyNumView'", TextView.class);
    target.refund_totalView = Utils.findRequiredViewAsType(source, R.id.refund_total, "field 'refund_totalView'", TextView.class);
    // The reason field is both a bound EditText and a click target: the view is found once, cast
    // for the field, then given a listener that calls refundReason.
    view = Utils.findRequiredView(source, R.id.refund_reason, "field 'reason' and method 'refundReason'");
    target.reason = Utils.castView(view, R.id.refund_reason, "field 'reason'", EditText.class);
    refundReasonView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread runs
    // again, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundReason();
      }
    });
    target.reasonDescribe = Utils.findRequiredViewAsType(source, R.id.refund_reason_describe, "field 'reasonDescribe'", EditText.class);
    // Same pattern as the reason field: objectStatusEdit is bound, and its taps call objectStatus.
    view = Utils.findRequiredView(source, R.id.object_status, "field 'objectStatusEdit' and method 'objectStatus'");
    target.objectStatusEdit = Utils.castView(view, R.id.object_status, "field 'objectStatusEdit'", EditText.class);
    objectStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.objectStatus();
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // From here on the views are click targets only, and the target keeps no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pick_dialog, "method 'showReasonPickerView'");
    reasonPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReasonPickerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_object_status_dialog, "method 'showStatusPickerView'");
    statusPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStatusPickerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundObjectRequestDelegate target = this.target;
    // A second unbind fails here instead of touching state that was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    // Dropping the view references means the target no longer holds its old view hierarchy.
    target.photoRecyclerView = null;
    target.productThumb = null;
    target.titleView = null;
    target.buyPriceView = null;
    target.buyNumView = null;
    target.refund_totalView = null;
    target.reason = null;
    target.reasonDescribe = null;
    target.objectStatusEdit = null;
    target.statusBarView = null;

    // Listeners are removed before the stored views are dropped, because each listener captures
    // the target and would otherwise keep calling into it.
    refundReasonView.setOnClickListener(null);
    refundReasonView = null;
    objectStatusView.setOnClickListener(null);
    objectStatusView = null;
    backView.setOnClickListener(null);
    backView = null;
    reasonPickerView.setOnClickListener(null);
    reasonPickerView = null;
    statusPickerView.setOnClickListener(null);
    statusPickerView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
