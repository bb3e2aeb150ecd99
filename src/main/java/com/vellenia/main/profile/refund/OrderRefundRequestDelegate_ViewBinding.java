/*
 * Connects an OrderRefundRequestDelegate to its layout. The constructor finds each required view
 * by id, stores the widgets in the delegate's fields and attaches debouncing click listeners that
 * call click(), back(), showPickerView() and submit(); the four clicked views are kept in fields.
 * unbind() may run only once: it nulls the delegate's fields and removes each listener.
 */
package com.vellenia.main.profile.refund;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class OrderRefundRequestDelegate_ViewBinding implements Unbinder {
  private OrderRefundRequestDelegate target;

  private View view2131231181;

  private View view2131231285;

  private View view2131231333;

  private View view2131230781;

  public OrderRefundRequestDelegate_ViewBinding(final OrderRefundRequestDelegate target,
      View source) {
    this.target = target;

    View view;
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'photoRecyclerView'", RecyclerView.class);
    target.productThumb = Utils.findRequiredViewAsType(source, R.id.product_thumb, "field 'productThumb'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'titleView'", TextView.class);
    target.buyPriceView = Utils.findRequiredViewAsType(source, R.id.buyprice, "field 'buyPriceView'", TextView.class);
    target.buyNumView = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'buyNumView'", TextView.class);
    target.refund_totalView = Utils.findRequiredViewAsType(source, R.id.refund_total, "field 'refund_totalView'", TextView.class);
    // The reason field is both stored and clickable: it is looked up once, cast to EditText, and
    // the same view receives the listener that opens the reason picker through click().
    view = Utils.findRequiredView(source, R.id.refund_reason, "field 'reason' and method 'click'");
    // castView checks the type, so a view at this id that is not an EditText fails here rather
    // than later.
    target.reason = Utils.castView(view, R.id.refund_reason, "field 'reason'", EditText.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.reasonDescribe = Utils.findRequiredViewAsType(source, R.id.refund_reason_describe, "field 'reasonDescribe'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // A separate pick button calls showPickerView() directly, so both this view and the reason
    // field open the same picker.
    view = Utils.findRequiredView(source, R.id.show_pick_dialog, "method 'showPickerView'");
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPickerView();
      }
    });
    // Submit taps go to submit(), which checks the reason before sending anything.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundRequestDelegate target = this.target;
    // The target is read and then nulled first, so a second unbind() throws here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoRecyclerView = null;
    target.productThumb = null;
    target.titleView = null;
    target.buyPriceView = null;
    target.buyNumView = null;
    target.refund_totalView = null;
    target.reason = null;
    target.reasonDescribe = null;
    target.statusBarView = null;

    // Each kept view loses its listener so it no longer calls into the delegate after unbinding.
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
  }
}
