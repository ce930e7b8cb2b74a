// Stand-in for the MPAndroidChart library (not served here): one value of a chart and the index of its label.
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    float getVal() {
        return mVal;
    }

    int getXIndex() {
        return mXIndex;
    }
}
