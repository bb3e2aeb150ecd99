/*
 * Connects ProductMoreDelegate's view fields to its layout and wires its back button. The
 * constructor fills the target's list, header text, header icon and status-bar placeholder fields,
 * and routes back clicks to target.back(). unbind clears those fields and removes the click
 * listener.
 */
package com.vellenia.main.shop.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductMoreDelegate_ViewBinding implements Unbinder {
  private ProductMoreDelegate target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View backView;

  public ProductMoreDelegate_ViewBinding(final ProductMoreDelegate target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method name if the layout lacks that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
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
    ProductMoreDelegate target = this.target;
    // Calling unbind a second time throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.header = null;
    target.headerIcon = null;
    target.statusBarView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
