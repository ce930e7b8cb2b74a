/*
 * Lists promotions. Each row shows a caption, the activity content, a date, and a status text
 * chosen by the stop flag. It also shows an icon picked from bundled drawables by the bean's
 * image-name code. Rows are recycled with child views cached in a ViewHolder tag. addData appends
 * beans, clean empties the list and getBean returns it.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.PrePromotionBean;
import fenviria.vipmanager2.utils.Utils;

/** 活动列表适配器 */
public class PrePromotionAdapter extends MyBaseAdapter {
	private List<PrePromotionBean> beans = new ArrayList<>();

	/**
	 * Images are kept in memory and on disk, and a corner radius of 0 draws them square. One
	 * placeholder covers loading, an empty URI and failure.
	 */
	DisplayImageOptions ops = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_lp)        // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.ic_lp)    // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.ic_lp)        // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)                        // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)                // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new RoundedBitmapDisplayer(0))    // 设置成圆角图片
			.build();                                    // 创建配置过得DisplayImageOption对象

	public PrePromotionAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row carries its holder in the tag, so lookups are skipped after the first
		// inflation.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.new_item_pre_promotion, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		PrePromotionBean bean = beans.get(i);
		holder.tvCaption.setText(Utils.getContent(bean.getCAPTION()));
		holder.tvRemark1.setText(Utils.getContent("活动内容：" + bean.getREMARK1()));
		holder.tvDate.setText(Utils.getContent(bean.getDATENAME()));
		// The status text is set in both branches, so a recycled row never keeps the previous
		// bean's status.
		if (bean.getISSTOP()) {
			holder.tvStatus.setText("已失效");
		} else {
			holder.tvStatus.setText("进行中...");
		}

		// Codes "0" through "4" pick five distinct bundled drawables, and any other value, such as
		// "7", takes the else branch. These drawable URIs differ from those in PreCardAdapter, so
		// the same code shows a different icon in the two lists.
		String uri = Utils.getContent(bean.getIMGNAME());
		if (uri.equals("0")) {
			uri = "drawable://2130837784";
			ImageLoader.getInstance().displayImage(uri, holder.iv_ico, ops);
		} else if (uri.equals("1")) {
			uri = "drawable://2130837785";
			ImageLoader.getInstance().displayImage(uri, holder.iv_ico, ops);
		} else if (uri.equals("2")) {
			uri = "drawable://2130837845";
			ImageLoader.getInstance().displayImage(uri, holder.iv_ico, ops);
		} else if (uri.equals("3")) {
			uri = "drawable://2130837831";
			ImageLoader.getInstance().displayImage(uri, holder.iv_ico, ops);
		} else if (uri.equals("4")) {
			uri = "drawable://2130837773";
			ImageLoader.getInstance().displayImage(uri, holder.iv_ico, ops);
		} else {
			uri = "drawable://2130837844";
			ImageLoader.getInstance().displayImage(uri, holder.iv_ico, ops);
		}

		return view;
	}

	@Override
	public <T> void addData(List<T> data) {
		// Appends and ignores a null list. Elements are cast to PrePromotionBean without a check,
		// so another type would fail only when getView reads it.
		if (beans != null && data != null) {
			beans.addAll((Collection<? extends PrePromotionBean>) data);
		}
	}

	@Override
	public void clean() {
		// The size check only skips clearing a list that is already empty; the result matches an
		// unconditional clear.
		if (beans != null && beans.size() > 0) {
			beans.clear();
		}
	}

	public List<PrePromotionBean> getBean() {
		return beans;
	}

	/**
	 * Caches the icon and the four text views of one row.
	 */
	class ViewHolder {
		private ImageView iv_ico;
		private TextView tvCaption, tvRemark1, tvDate, tvStatus;

		public ViewHolder(View view) {
			iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
			tvCaption = (TextView) view.findViewById(R.id.tvCaption);
			tvRemark1 = (TextView) view.findViewById(R.id.tvRemark1);
			tvDate = (TextView) view.findViewById(R.id.tvDate);
			tvStatus = (TextView) view.findViewById(R.id.tvStatus);
		}
	}
}
