/*
 * Connects Sort2Delegate to its layout. The two RecyclerViews and the status bar spacer are looked
 * up by id into the delegate's fields, and a click on the search field is routed to toSearch.
 * unbind undoes both and may run only once.
 */
package com.vellenia.main.sort.sort2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class Sort2Delegate_ViewBinding implements Unbinder {
  private Sort2Delegate target;

  private View etSearchView;

  public Sort2Delegate_ViewBinding(final Sort2Delegate target, View source) {
    this.target = target;

    View view;
    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_left, "field 'leftRecyclerView'", RecyclerView.class);
    target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_right, "field 'rightRecyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.et_search_view, "method 'toSearch'");
    etSearchView=view;
    // Debounced listener, so rapid repeated taps are collapsed instead of each starting a search
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    Sort2Delegate target = this.target;
    // A second call throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerView = null;
    target.rightRecyclerView = null;
    target.statusBarView = null;

    etSearchView.setOnClickListener(null);
    etSearchView=null;
  }
}
