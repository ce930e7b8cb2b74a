/*
 * Keeps its own list of BookManageBean and binds each entry to adp_item_booking, reusing row views
 * through a ViewHolder tag. On the type 1 page, each bind sets fresh click listeners on the row's
 * two buttons, and they pass the bound position to the page's listener. The page can then use
 * getBeans to find the entry, and removeData to drop it. addData, clean and removeData never
 * notify the list view; the caller does.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.BookManageBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 预约管理 rows. type 1 is the 预约中 page: each row has 取消预约 and 确认到店 buttons, which report
 * the row position to the listeners set by the page. type 2 is the 已到店 page, without buttons.
 */
public class BookingAdapter extends MyBaseAdapter {
    private List<BookManageBean> beans = new ArrayList<BookManageBean>();
    private int type;
    private onItemCancelListener cancelListener;
    private onItemConfirmListener confirmListener;

    /**
     * type is fixed for the adapter's life; only 1 shows the buttons, and any other value hides
     * them.
     */
    public BookingAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_item_booking, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookManageBean bean = beans.get(position);
        holder.tv_name.setText(Utils.getContent(bean.getNAME()));
        holder.tv_phone.setText(Utils.getContent(bean.getPHONENO()));
        // Goods and quantity share one line, for example "name × 2".
        holder.tv_goods.setText(Utils.getContent(bean.getGOODSNAME()) + " × " + Utils.getContent(bean.getQTY()));
        holder.tv_date.setText("预约时间：" + Utils.getContent(bean.getDATESTR()));
        holder.tv_emp.setText("服务人员：" + Utils.getContent(bean.getSERVICEEMPNAME()));
        holder.tv_remark.setText(Utils.getContent(bean.getREMARK()));
        // Listeners are set again on every bind, so a recycled row reports its new position, not
        // the one it held before.
        if (type == 1) {
            holder.ll_btn.setVisibility(View.VISIBLE);
            // The position is read when the button is pressed, so it indexes getBeans() as it is
            // at that moment.
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a press does nothing.
                    if (cancelListener != null) {
                        cancelListener.onCancelClick(position);
                    }
                }
            });
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirmClick(position);
                    }
                }
            });
        } else {
            // A row recycled from a type 1 list could still hold old listeners, but they cannot be
            // pressed while the buttons are gone.
            holder.ll_btn.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if (data != null) {
            // Unchecked cast: the caller passes BookManageBean rows only.
            beans.addAll((Collection<? extends BookManageBean>) data);
        }
    }

    @Override
    public void clean() {
        beans.clear();
    }

    /**
     * Drops one row after it was cancelled or confirmed; the caller notifies the list.
     */
    public void removeData(int position) {
        // Positions outside the list are ignored: with 3 rows, removeData(3) or removeData(-1)
        // changes nothing. After a removal, the rows that followed shift down by one, so the
        // caller should notify the list so that their buttons are bound again with the new
        // positions.
        if (position >= 0 && position < beans.size()) {
            beans.remove(position);
        }
    }

    /**
     * This is the list itself, so an index taken from a button press reads the entry at that index
     * now.
     */
    public List<BookManageBean> getBeans() {
        return beans;
    }

    /**
     * One listener at a time; a later call replaces the earlier one, and null turns cancel presses
     * off.
     */
    public void setOnItemCancelListener(onItemCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnItemConfirmListener(onItemConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface onItemCancelListener {
        void onCancelClick(int position);
    }

    public interface onItemConfirmListener {
        void onConfirmClick(int position);
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_goods;
        public TextView tv_date;
        public TextView tv_emp;
        public TextView tv_remark;
        public LinearLayout ll_btn;
        public Button btn_cancel;
        public Button btn_confirm;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_goods = (TextView) view.findViewById(R.id.tv_goods);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_emp = (TextView) view.findViewById(R.id.tv_emp);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        }
    }
}
