package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.bean.dianpu.ObjTime;
import fenviria.vipmanager2.utils.Utils;

/**
 * A member's card items on the member screens: ObjTime rows (时段卡, period and times used) and
 * ObjCount rows (计次卡, count left) in one list, in the order they were added. withArrow(true)
 * shows an arrow on rows that open an adjustment screen.
 */
public class CenterAdapter extends MyBaseAdapter {
    private List<Object> beans = new ArrayList<Object>();
    private boolean withArrow = false;

    public CenterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_center, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object bean = beans.get(position);
        if (bean instanceof ObjTime) {
            ObjTime time = (ObjTime) bean;
            holder.tv_type.setText("时段");
            holder.tv_name.setText(Utils.getContent(time.getGOODSNAME()));
            holder.tv_info.setText(Utils.getContent(time.getBEGINDATE()) + " 至 " + Utils.getContent(time.getINVALIDDATE())
                    + "  已用" + Utils.getContentZ(time.getPAYCALCCOUNT()) + "次");
        } else if (bean instanceof ObjCount) {
            ObjCount count = (ObjCount) bean;
            holder.tv_type.setText("计次");
            holder.tv_name.setText(Utils.getContent(count.getGOODSNAME()));
            holder.tv_info.setText("剩余" + count.getCALCCOUNT() + Utils.getContent(count.getUNITNAME()));
        }
        holder.tv_arrow.setVisibility(withArrow ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Rows are ObjTime or ObjCount beans; callers pass a list holding either or both kinds, or
     * call it once per kind. A null list adds nothing.
     */
    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            beans.addAll(data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    public void withArrow(boolean withArrow) {
        this.withArrow = withArrow;
    }

    /**
     * The live list; callers check each element with instanceof ObjTime / ObjCount.
     */
    public List<Object> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_type;
        public TextView tv_name;
        public TextView tv_info;
        public TextView tv_arrow;

        public ViewHolder(View view) {
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_arrow = (TextView) view.findViewById(R.id.tv_arrow);
        }
    }
}
