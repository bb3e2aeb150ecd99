/*
 * Binds the views of a product-entry screen onto fields of a ProductAddDelegate and wires three
 * clickable views to its showCatalog, back and save methods. The constructor finds each view in
 * the given root by resource id. unbind reverses this by nulling every bound field and detaching
 * the three click listeners. Each instance can be unbound only once, because the target reference
 * also records whether bindings are still active.
 */
package com.vellenia.main.supplier.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductAddDelegate_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private ProductAddDelegate target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View view2131231140;
  private View view2131230781;
  private View view2131231237;

  /**
   * source is the root view to search. Butter Knife's findRequiredViewAsType throws if an id is
   * absent or the view is not the requested type, so a layout missing any of these ids fails at
   * bind time rather than later.
   */
  public ProductAddDelegate_ViewBinding(final ProductAddDelegate target, View source) {
    this.target = target;

    View view;
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'photoRecyclerView'", RecyclerView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", EditText.class);
    target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", EditText.class);
    target.productBuyoption = Utils.findRequiredViewAsType(source, R.id.product_buyoption, "field 'productBuyoption'", EditText.class);
    target.productBuyprice = Utils.findRequiredViewAsType(source, R.id.product_buyprice, "field 'productBuyprice'", EditText.class);
    target.productExoption = Utils.findRequiredViewAsType(source, R.id.product_exoption, "field 'productExoption'", EditText.class);
    target.productExprice = Utils.findRequiredViewAsType(source, R.id.product_exprice, "field 'productExprice'", EditText.class);
    target.productGoodplace = Utils.findRequiredViewAsType(source, R.id.product_goodplace, "field 'productGoodplace'", EditText.class);
    target.productPlantscale = Utils.findRequiredViewAsType(source, R.id.product_plantscale, "field 'productPlantscale'", EditText.class);
    target.productYearGood = Utils.findRequiredViewAsType(source, R.id.product_year_good, "field 'productYearGood'", EditText.class);
    target.productHalfGood = Utils.findRequiredViewAsType(source, R.id.product_half_good, "field 'productHalfGood'", EditText.class);
    target.productFullGood = Utils.findRequiredViewAsType(source, R.id.product_full_good, "field 'productFullGood'", EditText.class);
    target.productShelflife = Utils.findRequiredViewAsType(source, R.id.product_shelflife, "field 'productShelflife'", EditText.class);
    target.batch = Utils.findRequiredViewAsType(source, R.id.batch, "field 'batch'", EditText.class);
    target.mat_stock = Utils.findRequiredViewAsType(source, R.id.mat_stock, "field 'mat_stock'", EditText.class);
    // The catalog field is both a bound EditText and a click target, so it is found as a plain
    // View first, cast for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.product_catalog_edit, "field 'productCatalogEdit' and method 'showCatalog'");
    target.productCatalogEdit = Utils.castView(view, R.id.product_catalog_edit, "field 'productCatalogEdit'", EditText.class);
    view2131231140 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls showCatalog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCatalog();
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // back has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_product, "method 'save'");
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ProductAddDelegate target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoRecyclerView = null;
    target.productTitle = null;
    target.productStock = null;
    target.productBuyoption = null;
    target.productBuyprice = null;
    target.productExoption = null;
    target.productExprice = null;
    target.productGoodplace = null;
    target.productPlantscale = null;
    target.productYearGood = null;
    target.productHalfGood = null;
    target.productFullGood = null;
    target.productShelflife = null;
    target.batch = null;
    target.mat_stock = null;
    target.productCatalogEdit = null;
    target.statusBarView = null;

    // Listeners are detached through the views held here, because the target's fields no longer
    // point at them.
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
  }
}
