/*
 * Wraps a pie chart inflated from a layout and fills it from HYFXPieChartBean rows. setChart
 * builds one slice per row, labelled with the row's AMOUNT text, sized by AMOUNTRATE times 100 and
 * coloured from the row's COLOR string. It then styles and animates the chart. A null list leaves
 * the chart as it was.
 */
package fenviria.vipmanager2.fragment.vipAnalysis.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.HYFXPieChartBean;
import fenviria.vipmanager2.utils.Utils;

public class ChartView extends FrameLayout {
    private PieChart mChart;


    public ChartView(Context context) {
        this(context,null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.chart_framelayout,this);
        initView();
    }

    private void initView() {
        mChart = (PieChart) findViewById(R.id.chart1);
    }

    public void setChart(List<HYFXPieChartBean> pieChartBeans){
        if(pieChartBeans != null){
            PieData mPieData = getPieData(pieChartBeans, 100);
            showChart(mChart, mPieData);
        }
    }

    private void showChart(PieChart pieChart, PieData pieData) {

        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(60f);  //半径
        pieChart.setTransparentCircleRadius(0f); // 半透明圈
        // This later call overrides the radius of 60 set above, so the pie is drawn without a
        // visible hole.
        pieChart.setHoleRadius(0);
        pieChart.setDescription("");

        // Touch is turned off, so slices cannot be selected or rotated by hand.
        pieChart.setTouchEnabled(false);

        pieChart.setDrawCenterText(true);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(0);

        // disable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        // The entries are already percentages (see getPieData), so the chart must not convert them
        // again; PercentFormatter only adds the percent sign.
        pieChart.setUsePercentValues(false);

        pieChart.setData(pieData);


        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        pieChart.animateXY(1000, 1000);  //设置动画
        // Spins the chart one full turn, from 0 to 360 degrees, over 20 ms.
        mChart.spin(20, 0, 360);

    }

    private PieData getPieData(List<HYFXPieChartBean> pieChartBeans, float range) {

        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容
        for (int i = 0; i < pieChartBeans.size(); i++)
            xValues.add(Utils.getContent(pieChartBeans.get(i).getAMOUNT()));

        ArrayList<Entry> yValues = new ArrayList<Entry>();  //yVals用来表示封装每个饼块的实际数据

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int i = 0; i < pieChartBeans.size(); i++) {
            float rate = pieChartBeans.get(i).getAMOUNTRATE();
            // A rate of 0.35 becomes an entry of 35. The x-index i links the entry to label i in
            // xValues and to colour i in colors.
            yValues.add(new Entry(rate*100, i));
            colors.add(Color.parseColor(pieChartBeans.get(i).getCOLOR()));
        }

        // 饼图数据集
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);  //设置每个饼图之间的距离
        pieDataSet.setColors(colors);  //设置饼图颜色

        pieDataSet.setValueTextColor(Color.WHITE);  //设置字体颜色


        pieDataSet.setValueFormatter(new PercentFormatter());  //使文字显示成百分比

        // Converts 5 dp to pixels; for example, at 480 dpi this gives 5 × 3 = 15 px of selection
        // shift.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        // 饼图数据
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }
}
