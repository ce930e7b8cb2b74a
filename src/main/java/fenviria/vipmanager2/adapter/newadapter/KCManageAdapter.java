/*
 * Lists stock items, each with a name, a price line and a stock quantity line. getBeans returns
 * the same list that getCount, getView, addData and clean use. A caller that edits that list
 * changes what is shown after the next refresh.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.KCmanageBean;
import fenviria.vipmanager2.utils.Utils;

public class KCManageAdapter extends MyBaseAdapter{
    private List<KCmanageBean> beans = new ArrayList<KCmanageBean>();

    public KCManageAdapter(Context context) {
        super(context);
    }

    public int getCount() {
        return getBeans().size();
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder ;
        if (contentView == null) {
            // Inflating with a null parent is why the InflateParams lint check is suppressed
            // above.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.new_item_kcfile, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        KCmanageBean bean = getBeans().get(position);
        holder.tvName.setText(Utils.getContent(bean.getGOODSNAME()));
        // With a unit, the price and "/unit" are joined in one spannable and only the unit part is
        // colored. For example, a price text of length 4 followed by "/box" gives a span from 4 to
        // 8, covering the slash and the unit. EXCLUSIVE_INCLUSIVE lets text later added at the end
        // join the colored span.
        if(bean.getUNITNAME() != null && bean.getUNITNAME().length() > 0){
        	String unit = "/" + bean.getUNITNAME();
			String price = mContext.getResources().getString(R.string.rmb) + bean.getPRICE();
        	SpannableStringBuilder ssb = new SpannableStringBuilder();
        	ssb.append(price);
        	ssb.append(unit);
			ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark1)), price.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        	holder.tvNum.setText(ssb);
        }else{
        	// Without a unit, the price gets a literal yuan sign instead of the string resource
        	// used in the branch above, and no coloring.
        	holder.tvNum.setText(Utils.getContent("￥" + bean.getPRICE()));
        }
        // The prefix is concatenated before Utils.getContent, so that call always receives a
        // non-null string.
        holder.tvStatu.setText(Utils.getContent("库存" + bean.getQTY()));
        return contentView;
    }

    @Override
    public <T> void addData(List<T> data) {
        if(getBeans() != null&&data != null){
            // The cast is unchecked; elements must be KCmanageBean.
            getBeans().addAll((Collection<? extends KCmanageBean>) data);
        }
    }

    @Override
    public void clean() {
        if(getBeans() != null){
        	getBeans().clear();
        }
    }

	public List<KCmanageBean> getBeans() {
		return beans;
	}
	
	

    class ViewHolder {
        public TextView tvName;
        public TextView tvNum;
        public TextView tvStatu;
        public ViewHolder (View view){
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvStatu = (TextView) view.findViewById(R.id.tvStatu);
        }
    }

}
