/*
 * Backs the account list: addData appends UserManagerBean rows, clean empties them, and getView
 * fills row n from beans.get(n), so tapped positions index getBeans() directly. Row views are
 * inflated once and reused through a ViewHolder kept in the view's tag.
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
import fenviria.vipmanager2.bean.dianpu.UserManagerBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 用户管理: one login account per row with its role, state and the number of rights and shops.
 */
public class UserManagerAdapter extends MyBaseAdapter {
    /**
     * Read by getCount, getView and getBeans; addData and clean do not ask the list to redraw, so
     * the screen is refreshed after them.
     */
    private List<UserManagerBean> beans = new ArrayList<UserManagerBean>();

    public UserManagerAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_user_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserManagerBean bean = beans.get(position);
        // Name and code share one line, e.g. USERNAME A with USERCODE 7 gives A(7).
        holder.tv_name.setText(Utils.getContent(bean.getUSERNAME()) + "(" + Utils.getContent(bean.getUSERCODE()) + ")");
        // The two flags pick fixed labels: ISSTOP true shows 已停用 and false 正常; ISADMIN true shows
        // 管理员 and false 普通用户.
        holder.tv_status.setText(bean.getISSTOP() ? "已停用" : "正常");
        holder.tv_admin.setText(bean.getISADMIN() ? "管理员" : "普通用户");
        // Both counts go through getContentZ and share one line, e.g. 5 rights and 2 shops read
        // 权限：5  门店：2, with two spaces between.
        holder.tv_count.setText("权限：" + Utils.getContentZ(bean.getPURVIEWCOUNT()) + "  门店：" + Utils.getContentZ(bean.getSHOPCOUNT()));
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        // A null list is skipped and the present rows stay.
        if (data != null) {
            // Unchecked cast: the caller passes UserManagerBean rows only.
            beans.addAll((Collection<? extends UserManagerBean>) data);
        }
    }

    @Override
    public void clean() {
        // Clears in place, so a list taken from getBeans earlier keeps tracking the rows.
        beans.clear();
    }

    /**
     * The live list, in row order; callers index it with the tapped position.
     */
    public List<UserManagerBean> getBeans() {
        return beans;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_admin;
        public TextView tv_count;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_admin = (TextView) view.findViewById(R.id.tv_admin);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
