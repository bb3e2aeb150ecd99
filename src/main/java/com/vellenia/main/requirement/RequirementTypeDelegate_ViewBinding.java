/*
 * Binds RequirementTypeDelegate's status-bar spacer and six buttons, back plus five categories,
 * each with a debounced listener that calls the matching method. unbind reverses all of it.
 */
package com.vellenia.main.requirement;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellenia.R;

public class RequirementTypeDelegate_ViewBinding implements Unbinder {
  private RequirementTypeDelegate target;

  /**
   * One field per button, each kept only so unbind can detach its listener.
   */
  private View backView;

  private View hasMarketView;

  private View hasMoneyView;

  private View hasProductView;

  private View hasSalesView;

  private View hasTechView;

  @UiThread
  public RequirementTypeDelegate_ViewBinding(final RequirementTypeDelegate target, View source) {
    // target is a final parameter, so the anonymous listeners below can call it.
    this.target = target;

    // findRequiredView throws if an id is missing from the layout, naming the field or method in
    // the message, so a layout edit that drops a button fails at bind time.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // Debounced, so a rapid double tap fires the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The five category buttons follow the same pattern, and all five end in toAdd.
    view = Utils.findRequiredView(source, R.id.requirement_has_market, "method 'toAddHasMarket'");
    hasMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddHasMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_has_money, "method 'toAddHasMoney'");
    hasMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddHasMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_has_product, "method 'toAddHasproduct'");
    hasProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddHasproduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_has_sales, "method 'toAddHasSales'");
    hasSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddHasSales();
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_has_tech, "method 'toAddHasTech'");
    hasTechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddHasTech();
      }
    });
  }

  @Override
  public void unbind() {
    RequirementTypeDelegate target = this.target;
    // Throws on a second call; target is nulled right after, so the check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;

    // Each listener is cleared before its field is dropped, so none still points at the delegate.
    backView.setOnClickListener(null);
    backView = null;
    hasMarketView.setOnClickListener(null);
    hasMarketView = null;
    hasMoneyView.setOnClickListener(null);
    hasMoneyView = null;
    hasProductView.setOnClickListener(null);
    hasProductView = null;
    hasSalesView.setOnClickListener(null);
    hasSalesView = null;
    hasTechView.setOnClickListener(null);
    hasTechView = null;
  }
}
