/*
 * Binds a RegisterShopDelegate to its layout. Three recycler views, the status bar view and eleven
 * plain edit fields are looked up and stored on the target. Two more edit fields are stored and
 * also get click listeners, and the back and register_submit views get listeners that call back
 * and submit. Every click reaches the target through a DebouncingOnClickListener. The four
 * clickable views are kept here so unbind can remove their listeners after clearing every target
 * field; a repeated unbind throws.
 */
package com.vellenia.main.supplier.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class RegisterShopDelegate_ViewBinding implements Unbinder {
  private RegisterShopDelegate target;

  private View view2131296715;

  private View view2131296967;

  private View view2131296263;

  private View view2131296953;

  public RegisterShopDelegate_ViewBinding(final RegisterShopDelegate target, View source) {
    this.target = target;

    View view;
    // All lookups use the required variants, which throw with the quoted description when an id is
    // absent or the view has another type; the description only names the target member in that
    // error message.
    target.productPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_photo_recycler, "field 'productPhotoRecyclerView'", RecyclerView.class);
    target.businessPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.business_photo_recycler, "field 'businessPhotoRecyclerView'", RecyclerView.class);
    target.productSourcePhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_source_photo_recycler, "field 'productSourcePhotoRecyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.villageTitleEdit = Utils.findRequiredViewAsType(source, R.id.village_titel, "field 'villageTitleEdit'", EditText.class);
    target.villageAddressEdit = Utils.findRequiredViewAsType(source, R.id.village_address, "field 'villageAddressEdit'", EditText.class);
    target.businessAddressEdit = Utils.findRequiredViewAsType(source, R.id.b_address, "field 'businessAddressEdit'", EditText.class);
    target.villageUsernameEdit = Utils.findRequiredViewAsType(source, R.id.village_username, "field 'villageUsernameEdit'", EditText.class);
    target.villageUserMobileEdit = Utils.findRequiredViewAsType(source, R.id.village_user_mobile, "field 'villageUserMobileEdit'", EditText.class);
    target.legalNameEdit = Utils.findRequiredViewAsType(source, R.id.legal_name, "field 'legalNameEdit'", EditText.class);
    target.legaIdentityCardEdit = Utils.findRequiredViewAsType(source, R.id.lega_identity_card, "field 'legaIdentityCardEdit'", EditText.class);
    target.legalMobileEdit = Utils.findRequiredViewAsType(source, R.id.legal_mobile, "field 'legalMobileEdit'", EditText.class);
    target.groupKindEdit = Utils.findRequiredViewAsType(source, R.id.group_kind, "field 'groupKindEdit'", EditText.class);
    target.groupScaleEdit = Utils.findRequiredViewAsType(source, R.id.group_scale, "field 'groupScaleEdit'", EditText.class);
    target.groupAmountEdit = Utils.findRequiredViewAsType(source, R.id.group_amount, "field 'groupAmountEdit'", EditText.class);
    // This view is both a field and a click target, so it is found once as a plain View. castView
    // then checks that it is an EditText before storing it on the target, and the same reference
    // receives the listener that calls click().
    view = Utils.findRequiredView(source, R.id.shop_natuare_edit, "field 'shopNatuareEdit' and method 'click'");
    target.shopNatuareEdit = Utils.castView(view, R.id.shop_natuare_edit, "field 'shopNatuareEdit'", EditText.class);
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    // Same pattern as the view above: productSourceEdit is assigned from this view, and its taps
    // go to product_sourceclick.
    view = Utils.findRequiredView(source, R.id.product_source, "field 'productSourceEdit' and method 'product_sourceclick'");
    target.productSourceEdit = Utils.castView(view, R.id.product_source, "field 'productSourceEdit'", EditText.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product_sourceclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_submit, "method 'submit'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterShopDelegate target = this.target;
    // Clearing this.target right after the check means any later unbind call hits this null check
    // and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productPhotoRecyclerView = null;
    target.businessPhotoRecyclerView = null;
    target.productSourcePhotoRecyclerView = null;
    target.statusBarView = null;
    target.villageTitleEdit = null;
    target.villageAddressEdit = null;
    target.businessAddressEdit = null;
    target.villageUsernameEdit = null;
    target.villageUserMobileEdit = null;
    target.legalNameEdit = null;
    target.legaIdentityCardEdit = null;
    target.legalMobileEdit = null;
    target.groupKindEdit = null;
    target.groupScaleEdit = null;
    target.groupAmountEdit = null;
    target.shopNatuareEdit = null;
    target.productSourceEdit = null;

    // Removing the listeners from the kept views means the anonymous listener objects, each
    // holding the captured target, are no longer reachable through these views.
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
  }
}
