/*
 * Binds a SignInSmsInputDelegate to its view hierarchy. The constructor looks up the SMS input,
 * the mobile text and the status bar view and stores them on the target. It also attaches
 * debounced click listeners that forward to back, checkSmsCodeOrSetupPassword and getSmsCodeAgain.
 * unbind undoes all of this once, clearing the target's fields and detaching the three listeners,
 * so it may only follow the constructor.
 */
package com.vellenia.main.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SignInSmsInputDelegate_ViewBinding implements Unbinder {
  private SignInSmsInputDelegate target;

  /**
   * Each clickable view is kept here only so unbind can remove the listener the constructor
   * attached to it.
   */
  private View view2131230781;

  private View view2131230831;

  private View view2131231288;

  public SignInSmsInputDelegate_ViewBinding(final SignInSmsInputDelegate target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error when the id is absent from source, and the quoted
    // string names the field or method in that message, so every listed id must exist in the
    // layout.
    target.smsEditText = Utils.findRequiredViewAsType(source, R.id.input_sms, "field 'smsEditText'", EditText.class);
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.tx_mobile, "field 'mobileTextView'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_sms_code, "method 'checkSmsCodeOrSetupPassword'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkSmsCodeOrSetupPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_getSmsCode_again, "method 'getSmsCodeAgain'");
    view2131231288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCodeAgain();
      }
    });
  }

  @Override
  public void unbind() {
    SignInSmsInputDelegate target = this.target;
    // The first unbind nulls target, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsEditText = null;
    target.mobileTextView = null;
    target.statusBarView = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the old target.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
  }
}
