/*
 * Links the delegate's recyclerView field to the RecyclerView with id recyclerview under the given
 * root. The constructor fails if that view is absent or of another type.
 */
package com.vellenia.main.sort;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenia.R;

public class SortByCatalogListDelegate_ViewBinding implements Unbinder {
  private SortByCatalogListDelegate target;

  public SortByCatalogListDelegate_ViewBinding(SortByCatalogListDelegate target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SortByCatalogListDelegate target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
