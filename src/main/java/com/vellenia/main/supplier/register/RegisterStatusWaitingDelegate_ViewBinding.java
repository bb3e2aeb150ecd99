/*
 * Binds a RegisterStatusWaitingDelegate to its layout. Three text views, one image view and the
 * status bar view are stored on the target, and two views get debounced listeners that call back
 * and finish. Both clickable views are held here so unbind can detach them. unbind clears the
 * target reference first and throws on a repeated call.
 */
package com.vellenia.main.supplier.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class RegisterStatusWaitingDelegate_ViewBinding implements Unbinder {
  private RegisterStatusWaitingDelegate target;

  private View view2131296263;

  private View view2131296726;

  public RegisterStatusWaitingDelegate_ViewBinding(final RegisterStatusWaitingDelegate target,
      View source) {
    this.target = target;

    View view;
    target.tips = Utils.findRequiredViewAsType(source, R.id.register_tips, "field 'tips'", TextView.class);
    target.subTips = Utils.findRequiredViewAsType(source, R.id.register_sub_tips, "field 'subTips'", TextView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.register_btn_finish, "field 'finishBtn'", TextView.class);
    target.movinImg = Utils.findRequiredViewAsType(source, R.id.movein_img, "field 'movinImg'", ImageView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131296263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The finish listener sits on register_finish, a different id from register_btn_finish bound
    // to finishBtn, so the view whose text initData changes and the view that takes the tap come
    // from separate lookups.
    view = Utils.findRequiredView(source, R.id.register_finish, "method 'finish'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterStatusWaitingDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;
    target.subTips = null;
    target.finishBtn = null;
    target.movinImg = null;
    target.statusBarView = null;

    // Detaching here drops the anonymous listeners, which capture the target, from both clickable
    // views.
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
