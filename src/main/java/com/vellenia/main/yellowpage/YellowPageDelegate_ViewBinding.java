/*
 * Links YellowPageDelegate to its layout by storing the statusBarView lookup in the delegate and
 * routing clicks on the back view to back through a debouncing listener that ignores rapid repeat
 * taps. unbind may run once: it nulls the target, the spacer field and the click listener, and a
 * second call throws.
 */
package com.vellenia.main.yellowpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class YellowPageDelegate_ViewBinding implements Unbinder {
  private YellowPageDelegate target;

  private View view2131230781;

  public YellowPageDelegate_ViewBinding(final YellowPageDelegate target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    YellowPageDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
