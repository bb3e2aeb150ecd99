/*
 * Binds BigDataDetailDelegate to its layout by assigning the pie chart, legend grid and status bar
 * spacer, and by attaching a debounced click on the back view that calls back(). unbind clears
 * those fields and that listener.
 */
package com.vellenia.main.bigdata;

import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.vellenia.R;

public class BigDataDetailDelegate_ViewBinding implements Unbinder {
  private BigDataDetailDelegate target;

  /**
   * Kept so unbind can remove the back view's listener.
   */
  private View view2131230781;

  public BigDataDetailDelegate_ViewBinding(final BigDataDetailDelegate target, View source) {
    this.target = target;

    View view;
    // These are required lookups, so a layout without these ids fails here instead of leaving the
    // fields null.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'pieChart'", PieChart.class);
    target.legendLayout = Utils.findRequiredViewAsType(source, R.id.legendLayout, "field 'legendLayout'", GridLayout.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BigDataDetailDelegate target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.legendLayout = null;
    target.statusBarView = null;

    // Removing the listener drops the anonymous class's reference to the delegate before the view
    // field is released.
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
  }
}
