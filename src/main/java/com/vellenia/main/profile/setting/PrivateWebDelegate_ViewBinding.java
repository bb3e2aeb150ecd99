/*
 * Binds the web screen's title view and status bar spacer to its fields and sends debounced taps
 * on the back view to back. unbind nulls those fields, detaches the listener, and throws on a
 * second call.
 */
package com.vellenia.main.profile.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class PrivateWebDelegate_ViewBinding implements Unbinder {
  private PrivateWebDelegate target;

  /**
   * Stored only so unbind can detach the back listener.
   */
  private View backView;

  public PrivateWebDelegate_ViewBinding(final PrivateWebDelegate target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateWebDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the views makes any later unbind trip the check above.
    this.target = null;

    target.titleTextView = null;
    target.statusBarView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
