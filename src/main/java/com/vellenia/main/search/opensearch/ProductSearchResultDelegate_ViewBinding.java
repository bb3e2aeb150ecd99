/*
 * Binds the result layout's search field, result list and status bar spacer to
 * ProductSearchResultDelegate and forwards a debounced tap on the back view to its back method.
 * unbind clears those fields and the back listener, and throws if the bindings were already
 * cleared.
 */
package com.vellenia.main.search.opensearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class ProductSearchResultDelegate_ViewBinding implements Unbinder {
  private ProductSearchResultDelegate target;

  private View view2131230781;

  @UiThread
  public ProductSearchResultDelegate_ViewBinding(final ProductSearchResultDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.et_search_view, "field 'searchContentEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'recyclerView'", RecyclerView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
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
    ProductSearchResultDelegate target = this.target;
    // Target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentEdit = null;
    target.recyclerView = null;
    target.statusBarView = null;

    // The listener is removed first so the back view no longer holds the target.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
