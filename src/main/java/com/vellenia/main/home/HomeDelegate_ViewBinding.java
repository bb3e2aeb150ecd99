/*
 * Connects HomeDelegate to its inflated layout: the constructor finds the three bound views and
 * six clickable views in the source view and wires each click, through a debouncing listener, to
 * the matching HomeDelegate method. unbind reverses this by clearing the target's fields and
 * removing each listener, and it may run only once.
 */
package com.vellenia.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.vellenia.R;

public class HomeDelegate_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeDelegate target;

  /**
   * Each of these six fields keeps one clicked view so unbind can detach its listener.
   */
  private View view2131230888;

  private View view2131231372;

  private View view2131231466;

  private View view2131230796;

  private View view2131231188;

  private View view2131231240;

  @UiThread
  public HomeDelegate_ViewBinding(final HomeDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout or,
    // for the typed form, of the wrong class; the quoted text names the field or method in that
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'mRecyclerView'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.et_search_view, "method 'toSearch'");
    view2131230888 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not push two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_shop, "method 'toShop'");
    view2131231372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.yellowpage, "method 'tooyellowpage'");
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tooyellowpage();
      }
    });
    view = Utils.findRequiredView(source, R.id.bigdata, "method 'toBigData'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBigData();
      }
    });
    // This button goes to torRegisterSupplier, which forwards to toRegisterSupplier.
    view = Utils.findRequiredView(source, R.id.register_supplier, "method 'torRegisterSupplier'");
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.torRegisterSupplier();
      }
    });
    view = Utils.findRequiredView(source, R.id.science, "method 'torScience'");
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.torScience();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDelegate target = this.target;
    // A second unbind throws IllegalStateException because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.convenientBanner = null;
    target.statusBarView = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // delegate.
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131231372.setOnClickListener(null);
    view2131231372 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
