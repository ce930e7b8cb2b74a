/*
 * Lists points rules; each row shows a money amount equal to a points amount, plus a rate line.
 * Data enters through addData and is dropped by clean.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.JFChooseBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 积分规则adapter
 */
public class JFChooseAdapter extends MyBaseAdapter {
    private List<JFChooseBean> beans = new ArrayList<JFChooseBean>();

    public JFChooseAdapter(Context context) {
        super(context);
    }

    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jf_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JFChooseBean bean = beans.get(position);
        // The first line is built with setText and then three appends. For example, MONEY 10 and
        // INTEGRAL 5 give "10元 = 5积分". The setText must come first so a recycled row's old text is
        // replaced rather than extended.
        holder.tv_name.setText(Utils.getContent(bean.getMONEY()));
        holder.tv_name.append("元 = ");
        holder.tv_name.append(Utils.getContent(bean.getINTEGRAL()));
        holder.tv_name.append("积分");
        holder.tv_pl.setText("倍率 = " + Utils.getContent(bean.getRATE()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (beans != null && data != null) {
            // The cast is unchecked, so callers must pass JFChooseBean elements or getView fails
            // when it reads them.
            beans.addAll((Collection<? extends JFChooseBean>) data);
        }
    }

    @Override
    public void clean() {
        if (beans != null) {
            beans.clear();
        }
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_pl;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_pl = (TextView) view.findViewById(R.id.tv_pl);
        }
    }
}
