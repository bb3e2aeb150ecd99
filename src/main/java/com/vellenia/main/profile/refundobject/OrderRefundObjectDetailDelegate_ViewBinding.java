/*
 * Connects an OrderRefundObjectDetailDelegate to the views of its inflated layout through
 * ButterKnife. The constructor finds each required view under source by id and stores it in the
 * delegate's fields. It also attaches debounced click listeners that call the delegate's
 * cancelRefund, pingTaiIn, back and writeExpressNo methods. unbind undoes this by nulling every
 * field it set and detaching the four listeners, and it can succeed only once per binding.
 */
package com.vellenia.main.profile.refundobject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class OrderRefundObjectDetailDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate being bound. unbind clears it, and a null value here is how a repeated unbind is
   * detected.
   */
  private OrderRefundObjectDetailDelegate target;

  /**
   * Keeps the cancel_refund view that received a click listener, only so unbind can detach that
   * listener.
   */
  private View view2131230820;

  /**
   * Keeps the pingtai_in view that received a click listener, only so unbind can detach it.
   */
  private View view2131231124;

  /**
   * Keeps the back view, which has a listener but no delegate field, so unbind can detach it.
   */
  private View view2131230781;

  /**
   * Keeps the expressno view, which has a listener but no delegate field, so unbind can detach it.
   */
  private View view2131230898;

  /**
   * Views are bound in a fixed order. The first id that is missing from source, or whose view has
   * the wrong class, makes the Utils call throw and leaves the delegate partly bound. target is
   * final so the anonymous listeners below can call it.
   */
  public OrderRefundObjectDetailDelegate_ViewBinding(final OrderRefundObjectDetailDelegate target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'recyclerView'", RecyclerView.class);
    target.rejectReasonTextView = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'rejectReasonTextView'", TextView.class);
    target.refund_totalTextView = Utils.findRequiredViewAsType(source, R.id.refund_total, "field 'refund_totalTextView'", TextView.class);
    target.create_timeTextView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_timeTextView'", TextView.class);
    target.ordernoTextView = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'ordernoTextView'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'defaultAddress'", LinearLayout.class);
    target.writeExpress = Utils.findRequiredViewAsType(source, R.id.write_expressno, "field 'writeExpress'", LinearLayout.class);
    target.optionStatus = Utils.findRequiredViewAsType(source, R.id.option_status, "field 'optionStatus'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    // cancel_refund is both a field and a click target, so it is found once as a plain View. It is
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.cancel_refund, "field 'cancelRefund' and method 'cancelRefund'");
    target.cancelRefund = Utils.castView(view, R.id.cancel_refund, "field 'cancelRefund'", TextView.class);
    view2131230820 = view;
    // The debouncing listener ignores further clicks that arrive before the main thread handles
    // this one, so a double tap does not run cancelRefund twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.pingtai_in, "field 'pingtaiIn' and method 'pingTaiIn'");
    target.pingtaiIn = Utils.castView(view, R.id.pingtai_in, "field 'pingtaiIn'", TextView.class);
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingTaiIn();
      }
    });
    target.process1 = Utils.findRequiredViewAsType(source, R.id.process_1, "field 'process1'", TextView.class);
    target.process2 = Utils.findRequiredViewAsType(source, R.id.process_2, "field 'process2'", TextView.class);
    target.process3 = Utils.findRequiredViewAsType(source, R.id.process_3, "field 'process3'", TextView.class);
    target.process4 = Utils.findRequiredViewAsType(source, R.id.process_4, "field 'process4'", TextView.class);
    target.process5 = Utils.findRequiredViewAsType(source, R.id.process_5, "field 'process5'", TextView.class);
    target.process1Text = Utils.findRequiredViewAsType(source, R.id.process_1_text, "field 'process1Text'", TextView.class);
    target.process2Text = Utils.findRequiredViewAsType(source, R.id.process_2_text, "field 'process2Text'", TextView.class);
    target.process3Text = Utils.findRequiredViewAsType(source, R.id.process_3_text, "field 'process3Text'", TextView.class);
    target.process4Text = Utils.findRequiredViewAsType(source, R.id.process_4_text, "field 'process4Text'", TextView.class);
    target.process5Text = Utils.findRequiredViewAsType(source, R.id.process_5_text, "field 'process5Text'", TextView.class);
    target.timeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'timeLine'", LinearLayout.class);
    // Bound without a type check because the field is a plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.expressno, "method 'writeExpressNo'");
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeExpressNo();
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundObjectDetailDelegate target = this.target;
    // A second call fails here because the first call has already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the delegate from holding on to the view tree after unbinding.
    target.recyclerView = null;
    target.rejectReasonTextView = null;
    target.refund_totalTextView = null;
    target.create_timeTextView = null;
    target.ordernoTextView = null;
    target.bottomBar = null;
    target.defaultAddress = null;
    target.writeExpress = null;
    target.optionStatus = null;
    target.orderStatus = null;
    target.cancelRefund = null;
    target.pingtaiIn = null;
    target.process1 = null;
    target.process2 = null;
    target.process3 = null;
    target.process4 = null;
    target.process5 = null;
    target.process1Text = null;
    target.process2Text = null;
    target.process3Text = null;
    target.process4Text = null;
    target.process5Text = null;
    target.timeLine = null;
    target.statusBarView = null;

    // Removing each listener breaks the link from the views back to the delegate that runs through
    // the anonymous listeners.
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
