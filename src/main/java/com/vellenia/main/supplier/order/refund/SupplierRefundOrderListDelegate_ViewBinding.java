/*
 * Links the refund list delegate to its layout: the constructor sets recyclerView from
 * rlv_order_list, and unbind clears it and drops the target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.vellenia.main.supplier.order.refund;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SupplierRefundOrderListDelegate_ViewBinding implements Unbinder {
  private SupplierRefundOrderListDelegate target;

  public SupplierRefundOrderListDelegate_ViewBinding(SupplierRefundOrderListDelegate target, View source) {
    this.target = target;

    // The layout must contain rlv_order_list; otherwise findRequiredViewAsType throws at binding
    // time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_order_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupplierRefundOrderListDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
