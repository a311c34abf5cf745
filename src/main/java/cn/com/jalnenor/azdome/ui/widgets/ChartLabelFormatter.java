/*
 * Turns chart axis values into label strings: each float is cut to an int index into the custom
 * label list when one was given, or into a built-in twelve-entry array otherwise.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

/**
 * 图表x/y轴label格式化转换
 */
public class ChartLabelFormatter extends ValueFormatter {

    private List<String> customLabels;
    private final String[] labels = {"s00", "s00", "s14", "s00", "s00", "s25",
            "s00","s00","s29","s31","s32","s42"};

    public ChartLabelFormatter(BarLineChartBase<?  > chart,List<String> customLabels) {

        this.customLabels = customLabels;
    }

    @Override
    public String getFormattedValue(float v) {
        if (customLabels != null){
            // The cast truncates, so a value of 2.9 reads index 2.
            return customLabels.get((int) v);
        }
        return labels[(int) v];
    }
}
