/*
 * Binds BankCardDelegate to its layout: the constructor finds the required RecyclerView and status
 * bar placeholder and wires debounced clicks on back and btn_add to back() and toAdd(). unbind
 * nulls those fields, detaches both handlers, and throws if called a second time.
 */
package com.vellenia.main.shop.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class BankCardDelegate_ViewBinding implements Unbinder {
  private BankCardDelegate target;

  /**
   * Held so unbind can remove the back handler.
   */
  private View view2131230781;

  /**
   * Held so unbind can remove the add handler.
   */
  private View view2131230803;

  @UiThread
  public BankCardDelegate_ViewBinding(final BankCardDelegate target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a RecyclerView, throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_bankcard, "field 'recyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'toAdd'");
    view2131230803 = view;
    // Debouncing drops a second tap arriving before the first is handled, so one tap opens one add
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
