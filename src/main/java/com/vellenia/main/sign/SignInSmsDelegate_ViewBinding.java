/*
 * Connects SignInSmsDelegate to its layout. It looks up the mobile EditText and the status bar
 * view by id and routes the back, get-code and password-login buttons to back, getSms and
 * toSignInPassword through debouncing click listeners. unbind detaches all of it and throws if
 * called twice.
 */
package com.vellenia.main.sign;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SignInSmsDelegate_ViewBinding implements Unbinder {
  private SignInSmsDelegate target;

  /**
   * Each clickable view is retained only so unbind can clear its listener.
   */
  private View view2131230781;

  private View view2131230916;

  private View view2131231289;

  public SignInSmsDelegate_ViewBinding(final SignInSmsDelegate target, View source) {
    this.target = target;

    View view;
    // Lookups fail at bind time if an id is missing or the mobile view is not an EditText.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mobile'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.getSmsCode, "method 'getSms'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_password, "method 'toSignInPassword'");
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSignInPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SignInSmsDelegate target = this.target;
    // Guards against a second unbind, which would otherwise work on references that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the delegate's view fields stay null until it is bound again.
    target.mobile = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
  }
}
