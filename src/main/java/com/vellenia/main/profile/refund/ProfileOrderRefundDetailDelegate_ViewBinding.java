/*
 * Connects ProfileOrderRefundDetailDelegate to its layout. The constructor looks up each bound
 * view in the source view and stores it in the delegate's fields. It also attaches click listeners
 * that call the delegate's cancelRefund, pingTaiIn and back methods. unbind reverses both steps,
 * so it must run once after the constructor and before the views are discarded.
 */
package com.vellenia.main.profile.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProfileOrderRefundDetailDelegate_ViewBinding implements Unbinder {
  private ProfileOrderRefundDetailDelegate target;

  /**
   * These three views are kept only so unbind can remove their listeners.
   */
  private View cancelRefundView;
  private View pingtaiInView;
  private View backView;

  /**
   * Each required lookup throws when the id is absent from the layout or the view has another
   * type, so the layout must contain every id used here.
   */
  @UiThread
  public ProfileOrderRefundDetailDelegate_ViewBinding(
      final ProfileOrderRefundDetailDelegate target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'recyclerView'", RecyclerView.class);
    target.rejectReasonTextView = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'rejectReasonTextView'", TextView.class);
    target.refund_totalTextView = Utils.findRequiredViewAsType(source, R.id.refund_total, "field 'refund_totalTextView'", TextView.class);
    target.create_timeTextView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_timeTextView'", TextView.class);
    target.ordernoTextView = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'ordernoTextView'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.optionStatus = Utils.findRequiredViewAsType(source, R.id.option_status, "field 'optionStatus'", TextView.class);
    // For views that are both a field and a click target, one lookup serves both: the view is cast
    // for the field and also gets the listener.
    view = Utils.findRequiredView(source, R.id.cancel_refund, "field 'cancelRefund' and method 'cancelRefund'");
    target.cancelRefund = Utils.castView(view, R.id.cancel_refund, "field 'cancelRefund'", TextView.class);
    cancelRefundView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap posts a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.pingtai_in, "field 'pingtaiIn' and method 'pingTaiIn'");
    target.pingtaiIn = Utils.castView(view, R.id.pingtai_in, "field 'pingtaiIn'", TextView.class);
    pingtaiInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingTaiIn();
      }
    });
    target.process1 = Utils.findRequiredViewAsType(source, R.id.process_1, "field 'process1'", TextView.class);
    target.process1Text = Utils.findRequiredViewAsType(source, R.id.process_1_text, "field 'process1Text'", TextView.class);
    target.process2 = Utils.findRequiredViewAsType(source, R.id.process_2, "field 'process2'", TextView.class);
    target.process2Text = Utils.findRequiredViewAsType(source, R.id.process_2_text, "field 'process2Text'", TextView.class);
    target.process3 = Utils.findRequiredViewAsType(source, R.id.process_3, "field 'process3'", TextView.class);
    target.process3Text = Utils.findRequiredViewAsType(source, R.id.process_3_text, "field 'process3Text'", TextView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsView'", LinearLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // back is only a click target, with no field, so this view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Nulls every bound field and detaches all three listeners, so the views no longer reach the
   * delegate.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileOrderRefundDetailDelegate target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rejectReasonTextView = null;
    target.refund_totalTextView = null;
    target.create_timeTextView = null;
    target.ordernoTextView = null;
    target.bottomBar = null;
    target.optionStatus = null;
    target.cancelRefund = null;
    target.pingtaiIn = null;
    target.process1 = null;
    target.process1Text = null;
    target.process2 = null;
    target.process2Text = null;
    target.process3 = null;
    target.process3Text = null;
    target.tipsView = null;
    target.statusBarView = null;

    cancelRefundView.setOnClickListener(null);
    cancelRefundView = null;
    pingtaiInView.setOnClickListener(null);
    pingtaiInView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
