// Stand-in for the MPAndroidChart library (not served here): the labels of a pie chart and its data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSet = dataSet;
    }

    /** Number of slices. */
    public int sliceCount() {
        return mDataSet == null ? 0 : mDataSet.getEntries().size();
    }

    /** Value of slice i. */
    public float sliceValue(int i) {
        return mDataSet.getEntries().get(i).getVal();
    }

    /** Label of slice i (from the labels list, by the entry's index). */
    public String sliceLabel(int i) {
        int x = mDataSet.getEntries().get(i).getXIndex();
        return x >= 0 && x < mXVals.size() ? mXVals.get(x) : "";
    }

    /** Colour of slice i. */
    public int sliceColor(int i) {
        return mDataSet.getColor(i);
    }

    /** Text drawn on slice i. */
    public String sliceText(int i) {
        return mDataSet.format(sliceValue(i));
    }

    public float sliceSpace() {
        return mDataSet.getSliceSpace();
    }

    public int valueTextColor() {
        return mDataSet.getValueTextColor();
    }
}
