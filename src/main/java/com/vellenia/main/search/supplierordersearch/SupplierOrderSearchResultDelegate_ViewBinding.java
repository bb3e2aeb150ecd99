/*
 * Connects SupplierOrderSearchResultDelegate to its view. It looks up the edit field, the result
 * list and the status bar spacer into the target's fields, and sends debounced clicks on the back
 * view to target.back(). unbind clears those fields and the back listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.vellenia.main.search.supplierordersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SupplierOrderSearchResultDelegate_ViewBinding implements Unbinder {
  private SupplierOrderSearchResultDelegate target;

  private View view2131230781;

  /**
   * Each lookup throws if the id is absent from source, naming the field or method in the message.
   */
  @UiThread
  public SupplierOrderSearchResultDelegate_ViewBinding(
      final SupplierOrderSearchResultDelegate target, View source) {
    this.target = target;

    View view;
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'searchContentEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'recyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierOrderSearchResultDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentEdit = null;
    target.recyclerView = null;
    target.statusBarView = null;

    // The listener is removed as well as the fields, because it holds the target.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
