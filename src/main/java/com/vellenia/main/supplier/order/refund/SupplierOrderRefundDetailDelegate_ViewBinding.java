/*
 * Connects SupplierOrderRefundDetailDelegate to its inflated layout: the constructor looks up
 * every required view by id, stores it in the matching field of the delegate, and attaches click
 * listeners that call back, agree and confirmDisagree. unbind undoes this by clearing the
 * delegate's fields and removing those listeners. Construction must happen after the layout
 * exists, and unbind may be called only once.
 */
package com.vellenia.main.supplier.order.refund;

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

public class SupplierOrderRefundDetailDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate being bound; set to null in unbind so that a second unbind call is detected.
   */
  private SupplierOrderRefundDetailDelegate target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners later.
   */
  private View view2131230781;

  private View view2131230773;

  private View view2131230872;

  /**
   * Each lookup passes a description of the field or method it serves; it names the member in the
   * error raised when the id is absent from source.
   */
  @UiThread
  public SupplierOrderRefundDetailDelegate_ViewBinding(final SupplierOrderRefundDetailDelegate target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'recyclerView'", RecyclerView.class);
    target.rejectReasonTextView = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'rejectReasonTextView'", TextView.class);
    target.refund_totalTextView = Utils.findRequiredViewAsType(source, R.id.refund_total, "field 'refund_totalTextView'", TextView.class);
    target.create_timeTextView = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_timeTextView'", TextView.class);
    target.ordernoTextView = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'ordernoTextView'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.optionStatus = Utils.findRequiredViewAsType(source, R.id.option_status, "field 'optionStatus'", TextView.class);
    target.process1 = Utils.findRequiredViewAsType(source, R.id.process_1, "field 'process1'", TextView.class);
    target.process1Text = Utils.findRequiredViewAsType(source, R.id.process_1_text, "field 'process1Text'", TextView.class);
    target.process2 = Utils.findRequiredViewAsType(source, R.id.process_2, "field 'process2'", TextView.class);
    target.process2Text = Utils.findRequiredViewAsType(source, R.id.process_2_text, "field 'process2Text'", TextView.class);
    target.process3 = Utils.findRequiredViewAsType(source, R.id.process_3, "field 'process3'", TextView.class);
    target.process3Text = Utils.findRequiredViewAsType(source, R.id.process_3_text, "field 'process3Text'", TextView.class);
    target.timeLine = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'timeLine'", LinearLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // dialogs or pop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_refund, "method 'agree'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    // The disagree button calls the delegate's no-argument confirmDisagree, which then forwards
    // the order id.
    view = Utils.findRequiredView(source, R.id.disagree_refund, "method 'confirmDisagree'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDisagree();
      }
    });
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared; otherwise it nulls every
   * view field on the delegate so the released layout is no longer referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    SupplierOrderRefundDetailDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call finds null and throws instead of clearing the
    // fields twice.
    this.target = null;

    target.recyclerView = null;
    target.rejectReasonTextView = null;
    target.refund_totalTextView = null;
    target.create_timeTextView = null;
    target.ordernoTextView = null;
    target.bottomBar = null;
    target.orderStatus = null;
    target.optionStatus = null;
    target.process1 = null;
    target.process1Text = null;
    target.process2 = null;
    target.process2Text = null;
    target.process3 = null;
    target.process3Text = null;
    target.timeLine = null;
    target.statusBarView = null;

    // Listeners are removed before the references are dropped so the views stop holding listeners
    // that call into the delegate.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
  }
}
