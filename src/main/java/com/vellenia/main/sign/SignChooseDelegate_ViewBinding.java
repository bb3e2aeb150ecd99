/*
 * Binds SignChooseDelegate to its layout. The agreement checkbox is assigned to agreeCheckBox, and
 * the phone-login and terms views get debounced listeners that call phoneLogin and toServiceWatch.
 * unbind clears the field and both listeners, and it fails if run twice.
 */
package com.vellenia.main.sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.vellenia.R;

public class SignChooseDelegate_ViewBinding implements Unbinder {
  private SignChooseDelegate target;

  private View view2131296361;

  private View view2131296662;

  public SignChooseDelegate_ViewBinding(final SignChooseDelegate target, View source) {
    this.target = target;

    View view;
    // Throws if agree_login is missing or is not a SmoothCheckBox, so the layout must use that
    // widget type.
    target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agree_login, "field 'agreeCheckBox'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_for_phone, "method 'phoneLogin'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    // Bound only for its click; no field of the delegate refers to this view.
    view = Utils.findRequiredView(source, R.id.service_and_law, "method 'toServiceWatch'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toServiceWatch();
      }
    });
  }

  @Override
  public void unbind() {
    SignChooseDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreeCheckBox = null;

    // Both views were saved in the constructor for this step, so their listeners can be removed
    // after the field is cleared.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
  }
}
