// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

/**
 * The chart's legend switch. The stand-in chart draws no legend of its own; its only caller turns
 * the legend off and builds one beside the chart.
 */
public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
