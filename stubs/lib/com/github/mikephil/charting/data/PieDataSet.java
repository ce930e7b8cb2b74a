// Stand-in for the MPAndroidChart library (not served here): the slices of a pie, their colours and how their values are shown.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private float mSliceSpace;
    private float mSelectionShift;
    private int mValueTextColor = Color.BLACK;
    private PercentFormatter mFormatter;

    public PieDataSet(List<Entry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
    }

    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        mFormatter = formatter;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    List<Entry> getEntries() {
        return mEntries;
    }

    String getLabel() {
        return mLabel;
    }

    /**
     * Empty or null colours give Color.GRAY here; the library's data set starts with one default
     * colour.
     */
    int getColor(int index) {
        if (mColors == null || mColors.isEmpty()) {
            return Color.GRAY;
        }
        return mColors.get(index % mColors.size());
    }

    float getSliceSpace() {
        return mSliceSpace;
    }

    float getSelectionShift() {
        return mSelectionShift;
    }

    int getValueTextColor() {
        return mValueTextColor;
    }

    /**
     * Without a formatter this stub uses String.valueOf; the library uses its default value
     * formatter.
     */
    String format(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
