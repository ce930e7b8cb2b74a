/*
 * Lists discounted goods. Each row shows the name, the discounted price, a struck-through original
 * price and a date, plus a product picture loaded from a URL built from a base address in MData
 * and the bean's bill id. Rows are recycled with their child views cached in a tag. addData
 * appends beans, and clean empties the list that getBean returns.
 */
package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;
import android.graphics.Paint;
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

import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.dianpu.PreGoodsBean;
import fenviria.vipmanager2.utils.Utils;

public class PreGoodsAdapter extends MyBaseAdapter {

	private List<PreGoodsBean> beans = new ArrayList<PreGoodsBean>();

	/**
	 * Downloaded pictures are cached on disk as well as in memory, and corners are rounded with a
	 * radius of 10. The same drawable stands in while loading, for an empty URI and on failure.
	 */
	DisplayImageOptions ops = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_sp)        // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.ic_sp)    // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.ic_sp)        // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)                        // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)                // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new RoundedBitmapDisplayer(10))    // 设置成圆角图片
			.build();                                    // 创建配置过得DisplayImageOption对象

	public PreGoodsAdapter(Context m) {
		super(m);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		if (view != null) {
			hodler = (ViewHodler) view.getTag();
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.new_item_pre_goods, null);
			hodler = new ViewHodler(view);
			view.setTag(hodler);
		}

		// The paint flags are set on every bind, not only at inflation. setFlags replaces the
		// whole flag set, which is why anti-aliasing is named again next to the strike-through.
		hodler.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线
		PreGoodsBean bean = beans.get(i);
		hodler.tvGoodsName.setText(Utils.getContent(bean.getGOODSNAME()));
		hodler.tvDisprice.setText(Utils.getContent("￥" + bean.getDISPRICE()));
		hodler.tvPrice.setText(Utils.getContent("(原价:" + bean.getPRICE() + ")"));
		hodler.tvDate.setText(Utils.getContent(bean.getDATENAME()));
		// The URL is the base address plus BILLID plus ".png"; for example, bill id 1001 gives the
		// base followed by "1001.png". A null bill id is concatenated as the text "null".
		String uri = Utils.getContent(MData.HttpGoodsImgUrl + bean.getBILLID() + ".png");


		// Loading is asynchronous into the recycled ImageView, and the placeholder from ops covers
		// the view until the picture arrives or fails.
		ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);

		return view;
	}

	@Override
	public <T> void addData(List<T> data) {
		// Appends and ignores a null list. Elements are cast to PreGoodsBean without a check, so
		// callers must pass only that type.
		if (beans != null && data != null) {
			beans.addAll((Collection<? extends PreGoodsBean>) data);
		}
	}

	@Override
	public void clean() {
		if (beans != null) {
			beans.clear();
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made through it appear the next time rows are
	 * bound.
	 */
	public List<PreGoodsBean> getBean() {
		return beans;
	}

	class ViewHodler {
		private TextView tvGoodsName, tvDisprice, tvPrice, tvDate;
		private ImageView iv_ico;

		public ViewHodler(View view) {
			tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
			tvDisprice = (TextView) view.findViewById(R.id.tvDisprice);
			tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			tvDate = (TextView) view.findViewById(R.id.tvDate);
			iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
		}
	}
}
