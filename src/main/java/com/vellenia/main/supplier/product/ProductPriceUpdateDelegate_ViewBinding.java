/*
 * Links ProductPriceUpdateDelegate's annotated fields and click methods to the views of its
 * inflated layout. The constructor finds six views by id and assigns them to the target, then
 * attaches debounced click listeners to the back and save_price views that call back() and save().
 * unbind undoes all of this and may run only once.
 */
package com.vellenia.main.supplier.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductPriceUpdateDelegate_ViewBinding implements Unbinder {
  private ProductPriceUpdateDelegate target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View view2131230781;

  private View view2131231236;

  @UiThread
  public ProductPriceUpdateDelegate_ViewBinding(final ProductPriceUpdateDelegate target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not an EditText; the quoted text
    // names the field in that error.
    target.productBuyOption = Utils.findRequiredViewAsType(source, R.id.product_buyoption, "field 'productBuyOption'", EditText.class);
    target.productBuyPrice = Utils.findRequiredViewAsType(source, R.id.product_buyprice, "field 'productBuyPrice'", EditText.class);
    target.productExoption = Utils.findRequiredViewAsType(source, R.id.product_exoption, "field 'productExoption'", EditText.class);
    target.productExprice = Utils.findRequiredViewAsType(source, R.id.product_exprice, "field 'productExprice'", EditText.class);
    target.batchEdit = Utils.findRequiredViewAsType(source, R.id.batch, "field 'batchEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // Debounced listeners ignore a repeat click that arrives in quick succession, so a double tap
    // calls each method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_price, "method 'save'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPriceUpdateDelegate target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productBuyOption = null;
    target.productBuyPrice = null;
    target.productExoption = null;
    target.productExprice = null;
    target.batchEdit = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
  }
}
