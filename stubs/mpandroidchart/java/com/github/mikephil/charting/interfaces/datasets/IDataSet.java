// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set of the chart, holding entries of type T.
 */
public interface IDataSet<T> {

    /**
     * Whether each entry's value is written on the chart.
     */
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
