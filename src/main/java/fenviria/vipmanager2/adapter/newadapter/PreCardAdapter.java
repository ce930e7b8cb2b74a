/*
 * Lists voucher cards. addData appends beans to the backing list, clean empties it, and getView
 * binds one bean to each row, reusing recycled rows whose child views are cached in a ViewHodler
 * tag. Each row shows the amount, the claimed, issued and used counts and a date. The bean's stop
 * flag decides which of two status labels is shown. The icon is a bundled drawable chosen from the
 * bean's image-name code and loaded through the shared ImageLoader singleton.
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
import fenviria.vipmanager2.bean.dianpu.PreCardBean;
import fenviria.vipmanager2.utils.Utils;

public class PreCardAdapter extends MyBaseAdapter {

	/**
	 * The adapter's backing list: getCount, getView, addData and clean all work on it, and getBean
	 * returns this same instance rather than a copy. None of the methods shown here notify
	 * observers after changing it.
	 */
	private List<PreCardBean> beans = new ArrayList<PreCardBean>();

	/**
	 * Shared display options. The same drawable is shown while loading, for an empty URI and on
	 * failure. Images are cached in memory but not on disk, and a corner radius of 0 leaves the
	 * bitmap square.
	 */
	DisplayImageOptions ops = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_kq)        // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.ic_kq)    // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.ic_kq)        // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(false)                        // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)                // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new RoundedBitmapDisplayer(0))    // 设置成圆角图片
			.build();                                    // 创建配置过得DisplayImageOption对象


	public PreCardAdapter(Context m) {
		super(m);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHodler hodler = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only once for each inflated row.
		if (view != null) {
			hodler = (ViewHodler) view.getTag();
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.new_item_pre_card, null);
			hodler = new ViewHodler(view);
			view.setTag(hodler);
		}

		PreCardBean bean = beans.get(i);
		// Both status labels are hidden first because a recycled row may still show the label from
		// an earlier bean; exactly one is made visible again below.
		hodler.tvState1.setVisibility(View.GONE);
		hodler.tvState2.setVisibility(View.GONE);
		hodler.tvName.setText(Utils.getContent("代金券:" + bean.getMONEY() + "元"));
		hodler.tvNum1.setText(Utils.getContent("已领取:" + bean.getRECEQTY()));
		hodler.tvIssueNum.setText(Utils.getContent("发行数量:" + bean.getQTY()));
		hodler.tvNum2.setText(Utils.getContent("已使用:" + bean.getUSEQTY()));
		hodler.tvDate.setText(Utils.getContent(bean.getDATENAME()));
		if (bean.getISSTOP()) {
			hodler.tvState2.setVisibility(View.VISIBLE);
		} else {
			hodler.tvState1.setVisibility(View.VISIBLE);
		}

		// The image name is read as a code: "0" to "4" each map to their own bundled drawable URI,
		// and any other value falls through to the last branch. For example, "3" takes the fourth
		// branch and any other text takes the final one.
		String uri = Utils.getContent(bean.getIMGNAME());
		if (uri.equals("0")) {
			uri = "drawable://2130837871";
			ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);
		} else if (uri.equals("1")) {
			uri = "drawable://2130837927";
			ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);
		} else if (uri.equals("2")) {
			uri = "drawable://2130837782";
			ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);
		} else if (uri.equals("3")) {
			uri = "drawable://2130837708";
			ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);
		} else if (uri.equals("4")) {
			uri = "drawable://2130837862";
			ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);
		} else {
			uri = "drawable://2130837826";
			ImageLoader.getInstance().displayImage(uri, hodler.iv_ico, ops);
		}


		return view;
	}

	@Override
	public <T> void addData(List<T> data) {
		// Appends rather than replaces, and a null list is ignored. Elements are cast to
		// PreCardBean without a check, so callers must pass only PreCardBean items; any other type
		// fails only when getView reads it.
		if (beans != null && data != null) {
			beans.addAll((Collection<? extends PreCardBean>) data);
		}
	}

	@Override
	public void clean() {
		if (beans != null) {
			beans.clear();
		}
	}

	public List<PreCardBean> getBean() {
		return beans;
	}

	/**
	 * Holds one row's text views and icon so they are looked up once, at inflation.
	 */
	class ViewHodler {
		private TextView tvName, tvNum1, tvIssueNum, tvNum2, tvDate, tvState1, tvState2;
		private ImageView iv_ico;

		public ViewHodler(View view) {
			tvName = (TextView) view.findViewById(R.id.tvName);
			tvNum1 = (TextView) view.findViewById(R.id.tvNum1);
			tvIssueNum = (TextView) view.findViewById(R.id.tvIssueNum);
			tvNum2 = (TextView) view.findViewById(R.id.tvNum2);
			tvDate = (TextView) view.findViewById(R.id.tvDate);
			tvState1 = (TextView) view.findViewById(R.id.tvState1);
			tvState2 = (TextView) view.findViewById(R.id.tvState2);
			iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
		}
	}
}
