/*
 * Wires CashoutSuccessDelegate to its views. The constructor looks up two TextViews and a status
 * bar view into the delegate's fields, and attaches debounced click listeners that call back() and
 * finish(). unbind() reverses all of this and may run only once per binding; after it, the
 * delegate must not use those fields.
 */
package com.vellenia.main.supplier.cashout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class CashoutSuccessDelegate_ViewBinding implements Unbinder {
  private CashoutSuccessDelegate target;

  /**
   * Held so unbind() can detach the listener that calls target.back().
   */
  private View view2131230781;

  private View view2131230908;

  public CashoutSuccessDelegate_ViewBinding(final CashoutSuccessDelegate target, View source) {
    this.target = target;

    View view;
    target.bankcardInfo = Utils.findRequiredViewAsType(source, R.id.bankcard_realname, "field 'bankcardInfo'", TextView.class);
    target.bankcardAmount = Utils.findRequiredViewAsType(source, R.id.bankcard_amount, "field 'bankcardAmount'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // If the layout lacks this id, findRequiredView throws at bind time, with the description
    // string in its message, rather than failing later on a click.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'finish'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    CashoutSuccessDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind() hit the exception above instead
    // of touching views that are already nulled.
    this.target = null;

    target.bankcardInfo = null;
    target.bankcardAmount = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
  }
}
