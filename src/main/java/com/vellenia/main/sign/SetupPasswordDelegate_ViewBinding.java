/*
 * Binds SetupPasswordDelegate to its layout. The two password inputs and the status bar
 * placeholder are assigned to fields, and the back and confirm views get debounced listeners that
 * call back and sure. unbind clears the fields and listeners, and it throws if it has already run.
 */
package com.vellenia.main.sign;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SetupPasswordDelegate_ViewBinding implements Unbinder {
  private SetupPasswordDelegate target;

  private View view2131296274;

  /**
   * Confirm button, kept only so unbind can remove its listener.
   */
  private View view2131296357;

  public SetupPasswordDelegate_ViewBinding(final SetupPasswordDelegate target, View source) {
    this.target = target;

    View view;
    target.firstEditText = Utils.findRequiredViewAsType(source, R.id.edit_first_pwd, "field 'firstEditText'", EditText.class);
    target.againEditText = Utils.findRequiredViewAsType(source, R.id.edit_again_pwd, "field 'againEditText'", EditText.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // If the btn_sure view is missing, this throws with the method name in the message, before any
    // click can happen.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    SetupPasswordDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the old views be released once the delegate's view is gone.
    target.firstEditText = null;
    target.againEditText = null;
    target.statusBarView = null;

    view2131296274.setOnClickListener(null);
    view2131296274 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
