/*
 * Binds BankCardAddDelegate to its layout: the constructor looks up the three edit fields and the
 * status bar placeholder and attaches debounced click handlers on back and btn_add that call
 * back() and add(). unbind clears those fields, detaches both handlers, and may run only once per
 * binding.
 */
package com.vellenia.main.shop.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class BankCardAddDelegate_ViewBinding implements Unbinder {
  private BankCardAddDelegate target;

  /**
   * Kept so unbind can detach the back handler.
   */
  private View view2131230781;

  /**
   * Kept so unbind can detach the add handler.
   */
  private View view2131230803;

  @UiThread
  public BankCardAddDelegate_ViewBinding(final BankCardAddDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type.
    target.bankcardEdit = Utils.findRequiredViewAsType(source, R.id.bankcard_edit, "field 'bankcardEdit'", EditText.class);
    target.bankcardAddressEdit = Utils.findRequiredViewAsType(source, R.id.bankcard_address, "field 'bankcardAddressEdit'", EditText.class);
    target.bankcardRealnameEdit = Utils.findRequiredViewAsType(source, R.id.bankcard_realname, "field 'bankcardRealnameEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // Debouncing drops a second click arriving before the first is handled, so a double tap does
    // not call add twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardAddDelegate target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankcardEdit = null;
    target.bankcardAddressEdit = null;
    target.bankcardRealnameEdit = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
