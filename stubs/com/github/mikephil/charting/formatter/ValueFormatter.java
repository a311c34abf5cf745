// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: turns an axis
// value into its label. ChartLabelFormatter is the one kind.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
