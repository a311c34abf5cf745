// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart type
// ChartLabelFormatter's constructor takes. No screen shows a chart, so it is a type only.
package com.github.mikephil.charting.charts;

public abstract class BarLineChartBase<T> {
}
