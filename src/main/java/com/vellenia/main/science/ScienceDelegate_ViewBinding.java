/*
 * Connects a ScienceDelegate to its inflated view. The constructor finds the list, banner and
 * status-bar views in source and stores them in the delegate's fields, then routes clicks on the
 * back view to target.back() through a debouncing listener. unbind reverses every step and may run
 * only once.
 */
package com.vellenia.main.science;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.vellenia.R;

public class ScienceDelegate_ViewBinding implements Unbinder {
  private ScienceDelegate target;

  /**
   * Kept so unbind can detach the back click listener.
   */
  private View view2131230781;

  @UiThread
  public ScienceDelegate_ViewBinding(final ScienceDelegate target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the AsType form also throws when the
    // view has another type; the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'mRecyclerView'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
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
  public void unbind() {
    ScienceDelegate target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.convenientBanner = null;
    target.statusBarView = null;

    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
