/*
 * Connects PaySuccessDelegate to its inflated layout. The constructor looks up three views into
 * the delegate's fields and attaches debounced click listeners to three more that call orderList,
 * complete and toHome. unbind reverses all of this. Each lookup throws, naming the field or
 * method, if its id is missing from the layout.
 */
package com.vellenia.main.shop.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class PaySuccessDelegate_ViewBinding implements Unbinder {
  private PaySuccessDelegate target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the delegate's fields
   * are cleared.
   */
  private View viewOrderList;

  private View viewPayComplete;

  private View viewBackToHome;

  public PaySuccessDelegate_ViewBinding(final PaySuccessDelegate target, View source) {
    this.target = target;

    View view;
    target.productRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'productRecycleView'", RecyclerView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPriceTextView'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_order_list, "method 'orderList'");
    viewOrderList = view;
    // Debouncing drops repeat clicks that arrive before the current one finishes, so one tap
    // cannot start the order list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_complete, "method 'complete'");
    viewPayComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_home, "method 'toHome'");
    viewBackToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHome();
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessDelegate target = this.target;
    // unbind works once: it nulls target first, so a second call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecycleView = null;
    target.totalPriceTextView = null;
    target.statusBarView = null;

    viewOrderList.setOnClickListener(null);
    viewOrderList = null;
    viewPayComplete.setOnClickListener(null);
    viewPayComplete = null;
    viewBackToHome.setOnClickListener(null);
    viewBackToHome = null;
  }
}
