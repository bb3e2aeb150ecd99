/*
 * Connects a MyProductSearchResultDelegate to its layout by filling its search box, result list
 * and status bar fields. A debouncing listener routes taps on the back view to the delegate's
 * back(). unbind clears those fields and the listener, and throws IllegalStateException if it is
 * called a second time.
 */
package com.vellenia.main.search.myproductsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class MyProductSearchResultDelegate_ViewBinding implements Unbinder {
  private MyProductSearchResultDelegate target;

  /**
   * Back view kept only so unbind can detach its listener.
   */
  private View view2131755593;

  @UiThread
  public MyProductSearchResultDelegate_ViewBinding(final MyProductSearchResultDelegate target,
      View source) {
    this.target = target;

    View view;
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'searchContentEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'recyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductSearchResultDelegate target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentEdit = null;
    target.recyclerView = null;
    target.statusBarView = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
  }
}
