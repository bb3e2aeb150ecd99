/*
 * Links the delegate's recyclerView field to the RecyclerView with id
 * requirement_list_recyclerView under the given root. The constructor fails if that view is absent
 * or has another type.
 */
package com.vellenia.main.requirement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellenia.R;

public class RequirementListDelegate_ViewBinding implements Unbinder {
  private RequirementListDelegate target;

  public RequirementListDelegate_ViewBinding(RequirementListDelegate target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.requirement_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RequirementListDelegate target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
