/*
 * Connects WuliuDelegate to its layout: the constructor finds the list, the two carrier labels and
 * the status bar spacer by id, stores them in the delegate's fields, and wires the back view to
 * call back. unbind undoes this once, nulling those fields and the listener.
 */
package com.vellenia.main.wuliu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class WuliuDelegate_ViewBinding implements Unbinder {
  private WuliuDelegate target;

  private View view2131230781;

  public WuliuDelegate_ViewBinding(final WuliuDelegate target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wuliu, "field 'recyclerView'", RecyclerView.class);
    target.expresscomTextView = Utils.findRequiredViewAsType(source, R.id.expresscom, "field 'expresscomTextView'", TextView.class);
    target.expressnoTextView = Utils.findRequiredViewAsType(source, R.id.expressno, "field 'expressnoTextView'", TextView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    // The debouncing listener drops taps arriving in quick succession rather than calling back for
    // each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WuliuDelegate target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.expresscomTextView = null;
    target.expressnoTextView = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
