/*
 * Wires ProductSendDelegate to its views. It fills wuliucompany, expressNo and statusBarView and
 * attaches debounced click listeners that call showExpressCom(), back() and submit(). unbind()
 * nulls those fields and removes the listeners; it may run only once, and a second call throws.
 */
package com.vellenia.main.supplier.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductSendDelegate_ViewBinding implements Unbinder {
  private ProductSendDelegate target;

  private View view2131230781;

  private View view2131231268;

  private View view2131231088;

  public ProductSendDelegate_ViewBinding(final ProductSendDelegate target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and its click handler. castView then throws if the view at
    // this id is not an EditText.
    view = Utils.findRequiredView(source, R.id.select_wuliucompany, "field 'wuliucompany' and method 'showExpressCom'");
    target.wuliucompany = Utils.castView(view, R.id.select_wuliucompany, "field 'wuliucompany'", EditText.class);
    // Kept so unbind() can remove the listener that opens the courier picker.
    view2131231268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpressCom();
      }
    });
    target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // A missing submit button makes findRequiredView throw here, so the screen fails at bind time
    // rather than silently lacking a submit action.
    view = Utils.findRequiredView(source, R.id.order_send_product, "method 'submit'");
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ProductSendDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() fail fast with the exception above.
    this.target = null;

    target.wuliucompany = null;
    target.expressNo = null;
    target.statusBarView = null;

    view2131231268.setOnClickListener(null);
    view2131231268 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
  }
}
