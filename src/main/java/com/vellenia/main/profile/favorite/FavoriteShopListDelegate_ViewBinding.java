/*
 * Butter Knife binding for FavoriteShopListDelegate: the constructor stores the RecyclerView found
 * in source in the delegate, and unbind clears it.
 */
package com.vellenia.main.profile.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenia.R;

public class FavoriteShopListDelegate_ViewBinding implements Unbinder {
  private FavoriteShopListDelegate target;

  public FavoriteShopListDelegate_ViewBinding(FavoriteShopListDelegate target, View source) {
    this.target = target;

    // The rlv_order_list id is reused here as well; the lookup throws if it is missing or not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_order_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FavoriteShopListDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.recyclerView = null;
  }
}
