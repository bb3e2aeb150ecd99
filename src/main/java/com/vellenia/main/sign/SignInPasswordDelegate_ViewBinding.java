/*
 * Connects SignInPasswordDelegate to its layout. The constructor looks up the two EditTexts and
 * the status bar view by id and assigns them to the delegate's fields. It also wires the back, SMS
 * and sign-in buttons to back, forSms and signIn through debouncing click listeners. unbind
 * reverses all of this and may run only once.
 */
package com.vellenia.main.sign;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SignInPasswordDelegate_ViewBinding implements Unbinder {
  private SignInPasswordDelegate target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View view2131230781;

  private View view2131231290;

  private View view2131231289;

  public SignInPasswordDelegate_ViewBinding(final SignInPasswordDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not an EditText, so a
    // layout mismatch shows up at bind time.
    target.accountEit = Utils.findRequiredViewAsType(source, R.id.account_edit, "field 'accountEit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.account_password, "field 'passwordEdit'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_for_sms, "method 'forSms'");
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_password, "method 'signIn'");
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  public void unbind() {
    SignInPasswordDelegate target = this.target;
    // A second unbind throws instead of silently working on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the delegate's view fields are null, and any of its code that touches them
    // throws NullPointerException.
    target.accountEit = null;
    target.passwordEdit = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
  }
}
