/*
 * Binds SignInDelegate_back to its layout. The phone and code inputs and the send button are
 * assigned to fields. The send, sign-in and back views get debounced listeners that call
 * getSmsCode, onClickSignIn and back. unbind nulls the fields, removes the three listeners, and
 * throws if it is called again.
 */
package com.vellenia.main.sign;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SignInDelegate_back_ViewBinding implements Unbinder {
  private SignInDelegate_back target;

  private View view2131296485;

  private View view2131296366;

  private View view2131296274;

  public SignInDelegate_back_ViewBinding(final SignInDelegate_back target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_sign_in_phone, "field 'mPhone'", EditText.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.edit_sign_in_smscode, "field 'smsCode'", EditText.class);
    // The send button is both a field and a click target, so one lookup serves sendSmsBtn, its
    // listener and unbind.
    view = Utils.findRequiredView(source, R.id.sign_in_getSmsCode, "field 'sendSmsBtn' and method 'getSmsCode'");
    // castView throws if the view is not a Button, the type the delegate uses for setEnabled and
    // setText.
    target.sendSmsBtn = Utils.castView(view, R.id.sign_in_getSmsCode, "field 'sendSmsBtn'", Button.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClickSignIn'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignIn();
      }
    });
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
    SignInDelegate_back target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.smsCode = null;
    target.sendSmsBtn = null;

    // Removing the listeners means the views no longer hold the delegate after unbind.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296274.setOnClickListener(null);
    view2131296274 = null;
  }
}
