package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.GrossProfit;
import fenviria.vipmanager2.bean.baobiao.HYFXListBean;
import fenviria.vipmanager2.bean.baobiao.HYFXPieChartBean;
import fenviria.vipmanager2.fragment.vipAnalysis.view.ChartView;
import fenviria.vipmanager2.fragment.vipAnalysis.view.DiscribeView;
import fenviria.vipmanager2.utils.Utils;

/**
 * 会员综合分析. Row 0 is the member / walk-in pie chart, row 1 the summary of both groups, and
 * the member ranking follows from row 2, so row n shows getBeans().get(n - 2). The two leading
 * views are made once and kept; setChartData and setDiscribeViewData refill them.
 */
public class VIPAnalysisAdapter extends MyBaseAdapter {
    private static final int TYPE_CHART = 0;
    private static final int TYPE_DISCRIBE = 1;
    private static final int TYPE_ITEM = 2;

    private List<HYFXListBean> beans = new ArrayList<HYFXListBean>();
    private ChartView chartView;
    private DiscribeView discribeView;

    public VIPAnalysisAdapter(Context context) {
        super(context);
        chartView = new ChartView(context);
        discribeView = new DiscribeView(context);
    }

    @Override
    public int getCount() {
        return beans.size() + 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CHART;
        } else if (position == 1) {
            return TYPE_DISCRIBE;
        }
        return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_CHART) {
            return chartView;
        } else if (type == TYPE_DISCRIBE) {
            return discribeView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_vip_analysis, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HYFXListBean bean = beans.get(position - 2);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()) + "(" + Utils.getContent(bean.getCODE()) + ")");
        holder.tv_money.setText(Utils.getRMBUinit() + Utils.getContentZ(bean.getSALEMONEY()));
        holder.tv_phone.setText(Utils.getContent(bean.getMOBILENO()));
        holder.tv_count.setText("消费" + Utils.getContentZ(bean.getBILLCOUNT()) + "次");
        holder.tv_shop.setText(Utils.getContent(bean.getSHOPNAME()));
        ImageLoader.getInstance().displayImage(Utils.getContent(bean.getIMAGEURL()), holder.iv_icon, Utils.getOptions());
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes HYFXListBean rows only.
            beans.addAll((Collection<? extends HYFXListBean>) data);
        }
    }

    /**
     * Empties the ranking; the chart and the summary keep their data until set again.
     */
    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * The ranking only, without the two leading rows.
     */
    public List<HYFXListBean> getBeans() {
        return beans;
    }

    /**
     * A null list leaves the chart as it is.
     */
    public void setChartData(List<HYFXPieChartBean> pieChartBeans) {
        chartView.setChart(pieChartBeans);
    }

    /**
     * A null list leaves the summary as it is.
     */
    public void setDiscribeViewData(List<GrossProfit> grossProfits) {
        discribeView.setView(grossProfits);
    }

    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_money;
        public TextView tv_phone;
        public TextView tv_count;
        public TextView tv_shop;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        }
    }
}
