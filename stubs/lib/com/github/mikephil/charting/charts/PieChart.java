// Stand-in for the MPAndroidChart library (not served here): a View that draws the pie slices it is given,
// each with its value text (e.g. "25.0 %"), and a colour key of the slice labels beside it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private PieData mData;
    private final Legend mLegend = new Legend();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private String mDescription = "";
    private boolean mHoleTransparent;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mTouchEnabled = true;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private float mPhase = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        mHolePaint.setColor(Color.WHITE);
    }

    public void setHoleColorTransparent(boolean transparent) {
        mHoleTransparent = transparent;
        invalidate();
    }

    /** Radius of the hole, in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
        setClickable(enabled);
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is stored, but no touch handling reads it, so the pie cannot be turned by
        // dragging, unlike MPAndroidChart.
        mRotationEnabled = enabled;
    }

    /** true: slices show their share of the total in percent; false: their own values. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Grows the slices in from nothing over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // One animator over the longer duration drives the sweep; MPAndroidChart runs separate X
        // and Y phase animators, each with its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Turns the pie from one start angle to another. */
    public void spin(int durationMillis, float fromAngle, float toAngle) {
        mRotationAngle = fromAngle;
        ValueAnimator animator = ValueAnimator.ofFloat(fromAngle, toAngle);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRotationAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mData == null ? 0 : mData.sliceCount();
        float density = getResources().getDisplayMetrics().density;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (n == 0 || w <= 0 || h <= 0) {
            if (mData == null) {
                mTextPaint.setColor(Color.GRAY);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }

        // colour key on the right of the chart
        float legendWidth = 0;
        float box = 10 * density;
        for (int i = 0; i < n; i++) {
            legendWidth = Math.max(legendWidth, box + mLegend.getXEntrySpace() * density + mTextPaint.measureText(mData.sliceLabel(i)));
        }
        legendWidth = Math.min(legendWidth, w / 2);
        float pieWidth = w - legendWidth;
        float radius = Math.min(pieWidth, h) / 2f - 4 * density;
        float cx = getPaddingLeft() + pieWidth / 2f;
        float cy = getPaddingTop() + h / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (int i = 0; i < n; i++) {
            total += Math.abs(mData.sliceValue(i));
        }
        float angle = mRotationAngle;
        float space = mData.sliceSpace();
        mSlicePaint.setStyle(Paint.Style.FILL);
        float[] mids = new float[n];
        for (int i = 0; i < n; i++) {
            float sweep = total == 0 ? 0 : 360f * Math.abs(mData.sliceValue(i)) / total * mPhase;
            mSlicePaint.setColor(mData.sliceColor(i));
            canvas.drawArc(mOval, angle + space / 2f, Math.max(0, sweep - space), true, mSlicePaint);
            mids[i] = angle + sweep / 2f;
            angle += sweep;
        }

        float hole = mDrawHole ? radius * mHoleRadius / 100f : 0;
        if (hole > 0) {
            if (!mHoleTransparent) {
                canvas.drawCircle(cx, cy, hole, mHolePaint);
            }
            if (mTransparentCircleRadius > mHoleRadius) {
                Paint ring = new Paint(mHolePaint);
                ring.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, ring);
            }
        }

        // value text in the middle of each slice ring
        mTextPaint.setColor(mData.valueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textRadius = hole > 0 ? (radius + hole) / 2f : radius * 0.6f;
        for (int i = 0; i < n; i++) {
            float v = mData.sliceValue(i);
            if (v == 0) {
                continue;
            }
            String text = mUsePercentValues && total != 0 ? String.format("%.1f %%", 100f * Math.abs(v) / total) : mData.sliceText(i);
            double rad = Math.toRadians(mids[i]);
            canvas.drawText(text, cx + (float) (textRadius * Math.cos(rad)), cy + (float) (textRadius * Math.sin(rad)) + mTextPaint.getTextSize() / 3f, mTextPaint);
        }

        // The description is drawn at the centre when center text is on; MPAndroidChart draws the
        // description in the chart's lower-right corner, and setDrawCenterText governs its
        // separate center text.
        if (mDrawCenterText && mDescription.length() > 0) {
            mTextPaint.setColor(Color.DKGRAY);
            canvas.drawText(mDescription, cx, cy, mTextPaint);
        }

        // Only RIGHT_OF_CHART draws a colour key here, yet the room for it at the right is kept
        // whatever the position; MPAndroidChart lays out the legend for each of its positions.
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float lx = getPaddingLeft() + pieWidth;
            float lineHeight = mTextPaint.getTextSize() + mLegend.getYEntrySpace() * density;
            float ly = cy - lineHeight * n / 2f;
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setColor(Color.DKGRAY);
            for (int i = 0; i < n; i++) {
                float top = ly + i * lineHeight;
                mSlicePaint.setColor(mData.sliceColor(i));
                canvas.drawRect(lx, top, lx + box, top + box, mSlicePaint);
                canvas.drawText(mData.sliceLabel(i), lx + box + mLegend.getXEntrySpace() * density, top + box, mTextPaint);
            }
        }
    }
}
