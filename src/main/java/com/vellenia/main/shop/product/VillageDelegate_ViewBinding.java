/*
 * Wires a VillageDelegate to its inflated layout. The constructor finds each required view in
 * source, assigns it to the matching field on the target, and attaches click listeners that
 * forward to toEdit, addFavorite and back. The three clicked views are also kept in fields of this
 * binder so that unbind can detach their listeners later. unbind may run only once: it sets target
 * to null, so a second call throws.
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

public class VillageDelegate_ViewBinding implements Unbinder {
  /**
   * Delegate whose fields this binder fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private VillageDelegate target;

  /**
   * This field and the next two hold the views that get click listeners (edit layout, favorite
   * button, back). They are kept only so unbind can remove those listeners.
   */
  private View view2131296828;

  private View view2131296411;

  private View view2131296274;

  public VillageDelegate_ViewBinding(final VillageDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // ConvenientBanner, and the message names the field from the description text. Every lookup
    // below behaves the same way.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    // This view serves both a field and a click handler, so it is looked up once and then cast.
    // The same instance is used for the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.village_edit, "field 'editLayout' and method 'toEdit'");
    target.editLayout = Utils.castView(view, R.id.village_edit, "field 'editLayout'", LinearLayout.class);
    view2131296828 = view;
    // DebouncingOnClickListener drops quick repeat taps, so a double tap does not run toEdit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdit();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressView'", TextView.class);
    target.goodTitleView = Utils.findRequiredViewAsType(source, R.id.goodTitle, "field 'goodTitleView'", TextView.class);
    target.plantscaleView = Utils.findRequiredViewAsType(source, R.id.plantscale, "field 'plantscaleView'", TextView.class);
    target.year_goodView = Utils.findRequiredViewAsType(source, R.id.year_good, "field 'year_goodView'", TextView.class);
    target.soldwayView = Utils.findRequiredViewAsType(source, R.id.soldway, "field 'soldwayView'", TextView.class);
    target.hasreportView = Utils.findRequiredViewAsType(source, R.id.hasreport, "field 'hasreportView'", TextView.class);
    target.dispathView = Utils.findRequiredViewAsType(source, R.id.dispath, "field 'dispathView'", TextView.class);
    target.realnameTextView = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realnameTextView'", TextView.class);
    target.baddressTextView = Utils.findRequiredViewAsType(source, R.id.baddress, "field 'baddressTextView'", TextView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTextView'", TextView.class);
    target.introudctinonLayout = Utils.findRequiredViewAsType(source, R.id.introudction_layout, "field 'introudctinonLayout'", LinearLayout.class);
    target.introudctionTextView = Utils.findRequiredViewAsType(source, R.id.introudction, "field 'introudctionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'addFavorite'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFavorite();
      }
    });
    // statusBarView needs no particular subclass, so it is found without a cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The back view is bound only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    VillageDelegate target = this.target;
    // Clearing target first makes any later call fail here instead of touching a detached
    // delegate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old view tree be released instead of being held by the delegate.
    target.convenientBanner = null;
    target.editLayout = null;
    target.titleView = null;
    target.mobileView = null;
    target.addressView = null;
    target.goodTitleView = null;
    target.plantscaleView = null;
    target.year_goodView = null;
    target.soldwayView = null;
    target.hasreportView = null;
    target.dispathView = null;
    target.realnameTextView = null;
    target.baddressTextView = null;
    target.labelTextView = null;
    target.introudctinonLayout = null;
    target.introudctionTextView = null;
    target.favoriteBtn = null;
    target.statusBarView = null;

    // Removing the listeners drops the anonymous classes, which capture target, from the views.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296274.setOnClickListener(null);
    view2131296274 = null;
  }
}
