/*
 * Shows one row per voucher-use record, binding the amount, a detail text, the claiming and using
 * member names and both times into a recycled row. addData appends records and clean empties the
 * list.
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
import fenviria.vipmanager2.bean.dianpu.PreCardUseBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 代金券使用详情适配器
 */
public class PreCardUseDetailAdapter extends MyBaseAdapter {
    /**
     * The only list this adapter keeps. addData and clean change it in place, and no getter
     * exposes it.
     */
    private List<PreCardUseBean> beans = new ArrayList<PreCardUseBean>();

    public PreCardUseDetailAdapter(Context m) {
        super(m);
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodler hodler = null;
        // Reuses the holder stored in a recycled row's tag, so the view lookups happen only when a
        // row is inflated.
        if (view != null) {
            hodler = (ViewHodler) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_item_precard_use_detail, null);
            hodler = new ViewHodler(view);
            view.setTag(hodler);
        }

        PreCardUseBean bean = beans.get(i);
        hodler.tvPrice.setText(Utils.getContent("代金券：" + bean.getMONEY()));
        // The operator line is the same fixed text on every row; nothing from the bean feeds it.
        hodler.tvOperator.setText(Utils.getContent("操作员：无"));
        hodler.tvDetail.setText(Utils.getContent(bean.getSM()));
        hodler.tvVipGet.setText(Utils.getContent(bean.getVIPNAME()));
        hodler.tvGetTime.setText(Utils.getContent(bean.getRECEIVETIME()));
        hodler.tvVipUser.setText(Utils.getContent(bean.getUSEVIPNAME()));
        hodler.tvUseTime.setText(Utils.getContent(bean.getUSETIME()));
        return view;
    }

    @Override
    public <T> void addData(List<T> data) {
        // Appends and ignores a null list. Elements are cast to PreCardUseBean without a check, so
        // another bean type would fail only when getView reads it.
        if (beans != null && data != null) {
            beans.addAll((Collection<? extends PreCardUseBean>) data);
        }
    }

    @Override
    public void clean() {
        if (beans != null) {
            beans.clear();
        }
    }

    /**
     * Caches the seven text views of one row so findViewById runs once for each inflated row.
     */
    class ViewHodler {
        private TextView tvPrice, tvOperator, tvDetail, tvVipGet, tvGetTime, tvVipUser, tvUseTime;

        public ViewHodler(View view) {
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvOperator = (TextView) view.findViewById(R.id.tvOperator);
            tvDetail = (TextView) view.findViewById(R.id.tvDetail);
            tvVipGet = (TextView) view.findViewById(R.id.tvVipGet);
            tvGetTime = (TextView) view.findViewById(R.id.tvGetTime);
            tvVipUser = (TextView) view.findViewById(R.id.tvVipUser);
            tvUseTime = (TextView) view.findViewById(R.id.tvUseTime);
        }
    }
}
