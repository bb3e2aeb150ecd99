/*
 * Connects a MessageCenterDelegate to its layout: the constructor looks up the status bar view and
 * the back view by id, fills the delegate's statusBarView and routes back clicks to back();
 * unbind() clears both, once.
 */
package com.vellenia.main.profile.messagecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class MessageCenterDelegate_ViewBinding implements Unbinder {
  private MessageCenterDelegate target;

  private View view2131230781;

  public MessageCenterDelegate_ViewBinding(final MessageCenterDelegate target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // Held so unbind() can remove the click listener from this exact view.
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterDelegate target = this.target;
    // Calling unbind() twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
