// Stand-in for the MPAndroidChart library (not served here): shows a slice value with a percent sign.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
