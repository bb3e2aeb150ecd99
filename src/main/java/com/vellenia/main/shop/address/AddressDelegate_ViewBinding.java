/*
 * Connects AddressDelegate's recycler view and status bar placeholder to the layout and sends
 * clicks on the back and add buttons, through debouncing listeners, to back and toAddAddress.
 * unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.vellenia.main.shop.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class AddressDelegate_ViewBinding implements Unbinder {
  private AddressDelegate target;

  private View view7f08003d;

  private View view7f080053;

  @UiThread
  public AddressDelegate_ViewBinding(final AddressDelegate target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'recyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // The clicked views are kept in view7f08003d and view7f080053 only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'toAddAddress'");
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDelegate target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here instead of touching
    // a released page.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.statusBarView = null;

    view7f08003d.setOnClickListener(null);
    view7f08003d = null;
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
  }
}
