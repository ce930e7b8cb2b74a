/*
 * Supplies list rows from a growing list of VipLogoBean, each row a single text field holding the
 * bean's VIPFLAG value. Callers fill the list through addData and empty it through clean, and the
 * list widget then calls getCount and getView. Both read through getBeans, so the same list backs
 * the row count and the row content.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.VipLogoBean;
import fenviria.vipmanager2.utils.Utils;

public class VipLogoAdapter extends MyBaseAdapter{

    private List<VipLogoBean> beans = new ArrayList<VipLogoBean>();

    public VipLogoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return getBeans().size();
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
    	ViewHolder holder;
        if (contentView == null) {
        	// Inflating with a null parent drops the layout root's own layout parameters; the lint
        	// suppression above silences exactly that warning.
        	contentView = LayoutInflater.from(mContext).inflate(R.layout.new_item_viploge, null);
        	holder = new ViewHolder(contentView);
        	contentView.setTag(holder);
        } else {
        	// A recycled row already carries the holder set on its first inflation, so its text
        	// view is reused without another findViewById.
        	holder = (ViewHolder)contentView.getTag();
        }
        VipLogoBean bean = getBeans().get(position);
        holder.tvVipLogo.setText(Utils.getContent(bean.getVIPFLAG()));
        return contentView;
    }
    
    @Override
	public <T> void addData(List<T> list) {
		if((getBeans()) != null && list != null){
			// The cast is unchecked, so callers must pass only VipLogoBean elements; a wrong
			// element type only fails later, when getView reads that row.
			getBeans().addAll((Collection<? extends VipLogoBean>) list);
		}
	}

	@Override
	public void clean() {
		if((getBeans()) != null){
			getBeans().clear();
		}
	}

	public List<VipLogoBean> getBeans() {
		return beans;
	}
    class ViewHolder{
    	public TextView tvVipLogo;
		public ViewHolder(View contentView){
    		tvVipLogo = (TextView)contentView.findViewById(R.id.tvVipLogo);
    	}
    }
    
}
