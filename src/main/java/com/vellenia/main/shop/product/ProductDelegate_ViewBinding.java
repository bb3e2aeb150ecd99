/*
 * Binds ProductDelegate's view fields and click handlers from the inflated layout, and clears them
 * again. The constructor looks up each view by id, throwing if a required one is missing or of the
 * wrong type. It wires six clickable views to addShoppingCart, addFavorite, back, click,
 * goShopCart and buyDemo. The clickable views are kept in private fields so unbind can remove
 * their listeners. unbind may run only once, and afterwards the delegate's view fields are null.
 */
package com.vellenia.main.shop.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.vellenia.R;
import com.vellenia.core.ui.widget.CircleTextView;

public class ProductDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ProductDelegate target;

  /**
   * Clickable views are held here only so that unbind can detach their listeners.
   */
  private View view7f090277;

  private View view7f090266;

  private View view7f0903aa;

  private View view7f090102;

  private View view7f0903ab;

  private View view7f090101;

  public ProductDelegate_ViewBinding(final ProductDelegate target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the view is absent or has
    // another type.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mCircleTextView = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_amount, "field 'mCircleTextView'", CircleTextView.class);
    // The add-to-cart view is both a field and a click target, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.add_shopping_cart, "field 'mRlAddShopCart' and method 'addShoppingCart'");
    target.mRlAddShopCart = Utils.castView(view, R.id.add_shopping_cart, "field 'mRlAddShopCart'", LinearLayout.class);
    view7f090277 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls addShoppingCart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShoppingCart();
      }
    });
    target.mIconShopCart = Utils.findRequiredViewAsType(source, R.id.icon_shop_cart, "field 'mIconShopCart'", ImageView.class);
    target.buypriceTextView = Utils.findRequiredViewAsType(source, R.id.buyprice, "field 'buypriceTextView'", TextView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productStock = Utils.findRequiredViewAsType(source, R.id.product_stock, "field 'productStock'", TextView.class);
    target.productSourceStock = Utils.findRequiredViewAsType(source, R.id.product_source_stock, "field 'productSourceStock'", TextView.class);
    target.productBuyoption = Utils.findRequiredViewAsType(source, R.id.product_buyoption, "field 'productBuyoption'", TextView.class);
    target.productExoption = Utils.findRequiredViewAsType(source, R.id.product_exoption, "field 'productExoption'", TextView.class);
    target.productGoodplace = Utils.findRequiredViewAsType(source, R.id.product_goodplace, "field 'productGoodplace'", TextView.class);
    target.productPlantscale = Utils.findRequiredViewAsType(source, R.id.product_plantscale, "field 'productPlantscale'", TextView.class);
    target.product_full_good = Utils.findRequiredViewAsType(source, R.id.product_full_good, "field 'product_full_good'", TextView.class);
    target.product_half_good = Utils.findRequiredViewAsType(source, R.id.product_half_good, "field 'product_half_good'", TextView.class);
    target.product_year_good = Utils.findRequiredViewAsType(source, R.id.product_year_good, "field 'product_year_good'", TextView.class);
    target.product_shelflife = Utils.findRequiredViewAsType(source, R.id.product_shelflife, "field 'product_shelflife'", TextView.class);
    target.batchTextView = Utils.findRequiredViewAsType(source, R.id.batch, "field 'batchTextView'", TextView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTextView'", TextView.class);
    // statusBarView stays a plain View, because setStatusHeight only changes its layout params.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'addFavorite'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFavorite();
      }
    });
    // back, btn_village, rl_shop_cart and product_demo are click targets only; the delegate has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0903aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_village, "method 'click'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_cart, "method 'goShopCart'");
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_demo, "method 'buyDemo'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyDemo();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDelegate target = this.target;
    // A second unbind throws instead of running on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the null check above.
    this.target = null;

    // After this the delegate's view fields are null; the null check in onAnimationEnd guards the
    // cart icon against that.
    target.convenientBanner = null;
    target.mCircleTextView = null;
    target.mRlAddShopCart = null;
    target.mIconShopCart = null;
    target.buypriceTextView = null;
    target.productTitle = null;
    target.productStock = null;
    target.productSourceStock = null;
    target.productBuyoption = null;
    target.productExoption = null;
    target.productGoodplace = null;
    target.productPlantscale = null;
    target.product_full_good = null;
    target.product_half_good = null;
    target.product_year_good = null;
    target.product_shelflife = null;
    target.batchTextView = null;
    target.labelTextView = null;
    target.statusBarView = null;
    target.favoriteBtn = null;

    // Listeners are detached so the views no longer hold a reference to the delegate.
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f0903aa.setOnClickListener(null);
    view7f0903aa = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
