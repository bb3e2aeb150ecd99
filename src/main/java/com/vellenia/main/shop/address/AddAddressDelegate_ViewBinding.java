/*
 * Connects AddAddressDelegate's fields to views in the given root and sends clicks on the region
 * box, back button and save button to selectProvince, back and submit. The view7f fields keep the
 * clicked views only so that unbind can remove their listeners. unbind also nulls every bound
 * field on the target.
 */
package com.vellenia.main.shop.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class AddAddressDelegate_ViewBinding implements Unbinder {
  private AddAddressDelegate target;

  private View view7f080030;

  private View view7f08003d;

  private View view7f080201;

  @UiThread
  public AddAddressDelegate_ViewBinding(final AddAddressDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain every view bound here.
    target.username = Utils.findRequiredViewAsType(source, R.id.address_username, "field 'username'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.address_mobile, "field 'mobile'", EditText.class);
    // The region box is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.address_select_province, "field 'address' and method 'selectProvince'");
    target.address = Utils.castView(view, R.id.address_select_province, "field 'address'", EditText.class);
    view7f080030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvince();
      }
    });
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", EditText.class);
    target.setDefault = Utils.findRequiredViewAsType(source, R.id.address_default, "field 'setDefault'", Switch.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_address, "method 'submit'");
    view7f080201 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on save calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressDelegate target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.mobile = null;
    target.address = null;
    target.addressDetail = null;
    target.setDefault = null;
    target.statusBarView = null;

    view7f080030.setOnClickListener(null);
    view7f080030 = null;
    view7f08003d.setOnClickListener(null);
    view7f08003d = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
  }
}
