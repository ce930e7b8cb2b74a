/*
 * Builds the shop home screen: a banner pager, an eight-item grid of shortcuts to other
 * activities, and three panels comparing today's income, expense and sales figures with the
 * previous ones. onCreateView inflates the layout once and reuses it, and initData binds the views
 * and starts MService. onResume calls initProfit, which queries the server on a pool thread and
 * passes the result to delProfit, which draws it on the UI thread. delProfit also stores the
 * parsed figures as extras on the shared Intent field it, which onClick later sends to the detail
 * activity with an enterFlag. Banner images can be swapped using a cached JSON config and a
 * downloaded one.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import fenviria.vipmanager.MService;
import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.utils.ToolUtil;
import fenviria.vipmanager.widget.AdViewPager;
import fenviria.vipmanager2.MarketingManagement;
import fenviria.vipmanager2.New_AddVipHYActivity;
import fenviria.vipmanager2.New_BookingManagement;
import fenviria.vipmanager2.New_ConsumptionNew;
import fenviria.vipmanager2.New_HYFile_NewActivity;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.New_PayModeActivity;
import fenviria.vipmanager2.New_SPFileActivity;
import fenviria.vipmanager2.New_SZDetailsActivity;
import fenviria.vipmanager2.New_SystemSettings;
import fenviria.vipmanager2.New_ZCManagement;
import fenviria.vipmanager2.VIPManagement1;
import fenviria.vipmanager2.bean.dianpu.InInfo;
import fenviria.vipmanager2.bean.dianpu.OtherInfo;
import fenviria.vipmanager2.utils.Utils;

@SuppressLint("ValidFragment")
public class Fragment_Shop extends Fragment implements View.OnClickListener {

	private AdViewPager advp;
	/**
	 * Holds the banner ImageViews in display order. InitViewPager replaces this list, and
	 * updateADImages pairs entry i of the ad config with view i.
	 */
	private List<View> adList = new ArrayList<View>();

	private LinearLayout ll_dot;

	private final int FLAG_GOTOACTIVITY = 1;

	/**
	 * The host activity, cast to New_MainActivity. It is set only when the layout is first
	 * inflated, and every network call, service call and UI-thread hop goes through it.
	 */
	private New_MainActivity ctx;
	/**
	 * Kept across view recreations so the same inflated hierarchy is returned again instead of
	 * being rebuilt.
	 */
	private View layout;

	private GridView gridView;

	private final int flag_spLimit = 11;
	private final int flag_lpLimit = 12;
	private final int flag_mdLimit = 13;
	private final int flag_ygLimit = 14;

	private boolean isCheckLimiting = false;

	HashMap<Class<? extends Activity>, String> classMap;

	private TextView tv_shopName;
	private TextView tv_CurTotal;
	private TextView tv_YesTotal;
	private TextView tv_CurAddMoney;
	private TextView tv_YesAddMoney;
	private TextView tv_CurRegCount;
	private TextView tv_YesRegCount;

	/**
	 * Set to false in onCreateView and to true in onDestroyView. delProfit checks it so a response
	 * that arrives after the view is gone does not write to its TextViews.
	 */
	boolean destroy;

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Reposting before doing the work keeps a 10-second cycle (1000 * 10 = 10000 ms) that
			// runs until onDestroy removes the callbacks.
			handler.postDelayed(this, 1000 * 10);
			ctx.requestData1();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// The first call inflates the layout; later calls reuse the cached one.
		if (layout == null) {
			ctx = (New_MainActivity) getActivity();

			layout = ctx.getLayoutInflater().inflate(R.layout.new_shop_main,
					null);

		} else {
			Log.i("fbr","onCreateView: ");
			// A View can have only one parent. The reused layout must be detached from its old
			// container before it is returned, otherwise adding it again throws
			// IllegalStateException.
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null) {
				parent.removeView(layout);
			}
		}
		destroy = false;
		// Runs on every onCreateView, so listeners, the adapter, the banner setup and the service
		// start are repeated each time the view is recreated.
		initData();
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the daily figures each time the fragment becomes visible again.
		initProfit();
	}

	// 商户当日收支概况
	private void initProfit() {
		MPools.getPools().execute(new Runnable() {
			@Override
			public void run() {

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020201");
				// The OutInfo and SaleInfo request fields are sent empty. Only the interface code
				// and the current store's ID come from this code.
				map.put("OutInfo", "");
				map.put("SaleInfo", "");

				map.put("ShopID", ctx.app.mMDInfoBean.ID);

				// getDt is a blocking request, which is why it runs on the MPools executor and not
				// on the main thread.
				HttpBean bean = HttpServer.getInstance().getDt(map);

				delProfit(bean);
			}
		});

	}

	private void delProfit(HttpBean bean) {
		Log.e("wangqin", bean.toString());
		ctx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If the request failed or the view was destroyed, nothing is updated and the
				// panels keep their previous text.
				if (bean.success && !destroy) {
					String content = bean.content;
					JSONObject obj = JSON.parseObject(content);
					InInfo inInfo = JSON.parseObject(obj.getString("InInfo"),
							InInfo.class);
					// The parsed beans go onto the shared Intent it, so tapping a panel later
					// passes the latest figures to New_SZDetailsActivity. They are not there until
					// the first successful response.
					it.putExtra("inInfo", inInfo);

					OtherInfo saleInfo = JSON.parseObject(
							obj.getString("SaleInfo"), OtherInfo.class);
					it.putExtra("saleInfo", saleInfo);
					OtherInfo outInfo = JSON.parseObject(
							obj.getString("OutInfo"), OtherInfo.class);
					it.putExtra("outInfo", outInfo);

					tv_CurTotal.setText(inInfo.getMONEY1().toString());
					// The difference sets the trend text. For example, MONEY1 = 120.5 and MONEY2 =
					// 100 give 20.5, which is greater than 0, so the text turns red2 and reads
					// "+", then Utils.m2(20.5), then " ↑". A difference of exactly 0 matches
					// neither branch, so the old text and color stay.
					float inInfoM = inInfo.getMONEY1() - inInfo.getMONEY2();
					if (inInfoM > 0) {
						tv_YesTotal.setTextColor(getActivity().getResources()
								.getColor(R.color.red2));
						tv_YesTotal.setText("+" + Utils.m2(inInfoM) + " ↑");
					} else if (inInfoM < 0) {
						tv_YesTotal.setTextColor(getActivity().getResources()
								.getColor(R.color.green1));
						tv_YesTotal.setText(Utils.m2(inInfoM) + " ↓");

					}

					// OutInfo uses the same pattern with SUMMONEY1 and SUMMONEY2, and is shown in
					// the AddMoney views.
					tv_CurAddMoney.setText(outInfo.getSUMMONEY1().toString());
					float outInfoM = outInfo.getSUMMONEY1()
							- outInfo.getSUMMONEY2();
					if (outInfoM > 0) {
						tv_YesAddMoney.setTextColor(getActivity()
								.getResources().getColor(R.color.red2));
						tv_YesAddMoney.setText("+" + Utils.m2(outInfoM) + " ↑");
					} else if (outInfoM < 0) {
						tv_YesAddMoney.setTextColor(getActivity()
								.getResources().getColor(R.color.green1));
						tv_YesAddMoney.setText(Utils.m2(outInfoM) + " ↓");
					}

					// The sale figures go into the views with RegCount ids and follow the same
					// sign rule.
					tv_CurRegCount
							.setText((saleInfo.getSUMMONEY1()).toString());
					float saleInfoM = saleInfo.getSUMMONEY1()
							- saleInfo.getSUMMONEY2();
					if (saleInfoM > 0) {
						tv_YesRegCount.setTextColor(getActivity()
								.getResources().getColor(R.color.red2));
						tv_YesRegCount.setText("+" + Utils.m2(saleInfoM) + " ↑");
					} else if (saleInfoM < 0) {
						tv_YesRegCount.setTextColor(getActivity()
								.getResources().getColor(R.color.green1));
						tv_YesRegCount.setText(Utils.m2(saleInfoM) + " ↓");
					}
				}
			}
		});
	}

	private void initData() {

		initView();

		// Paired with the stopService call in onDestroy.
		ctx.startService(new Intent(ctx.getApplicationContext(), MService.class));

		tv_shopName = (TextView) layout.findViewById(R.id.tv_shopName);
		// The shop name comes from the application's current store bean. responseData1 may later
		// overwrite it.
		tv_shopName.setText(MyApplication.getmDemoApp().mMDInfoBean.NAME);

		tv_CurTotal = (TextView) layout.findViewById(R.id.tv_CurTotalMoney);
		tv_YesTotal = (TextView) layout.findViewById(R.id.tv_YesTotalMoney);
		tv_CurAddMoney = (TextView) layout.findViewById(R.id.tv_CurAddMoney);
		tv_YesAddMoney = (TextView) layout.findViewById(R.id.tv_YesAddMoney);
		tv_CurRegCount = (TextView) layout.findViewById(R.id.tv_CurRegCount);
		tv_YesRegCount = (TextView) layout.findViewById(R.id.tv_YesRegCount);

		// These three panels open the detail screen through onClick, each with its own enterFlag.
		layout.findViewById(R.id.ll_today_sr).setOnClickListener(this);
		layout.findViewById(R.id.ll_today_zc).setOnClickListener(this);
		layout.findViewById(R.id.ll_today_yye).setOnClickListener(this);
	}

	/**
	 * 初始化view
	 */
	private void initView() {


		layout.findViewById(R.id.text1).setOnClickListener(this);
		layout.findViewById(R.id.text2).setOnClickListener(this);

		/* 首页轮换
		 * */
		advp = (AdViewPager) layout.findViewById(R.id.vp_ad);
		ll_dot = (LinearLayout) layout.findViewById(R.id.ll_dot);
		// The banner list must be built before advp.start receives adList. InitViewPager assigns a
		// new list, and the pager gets that one.
		InitViewPager();
		advp.start(ctx, adList, 4000, ll_dot, R.layout.ad_bottom_item,
				R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
		gridView = (GridView) layout.findViewById(R.id.gridView);
		gridView.setAdapter(new GridViewAdapter(ctx.getApplicationContext()));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("hyh", "触发选择" + position);
				// Each position maps to the entry at the same index in GridViewAdapter.titles and
				// imgs, so reordering either one means updating this switch. Other positions do
				// nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(getActivity(),
							New_AddVipHYActivity.class));
					break;
				case 1:
					startActivity(new Intent(getActivity(),
							VIPManagement1.class));
					break;
				case 2:
					startActivity(new Intent(getActivity(),
							New_SPFileActivity.class));
					break;
				case 3:
					startActivity(new Intent(getActivity(),
							New_BookingManagement.class));
					break;
				case 4:
					startActivity(new Intent(getActivity(),
							New_ZCManagement.class));
					break;
				case 5:
					startActivity(new Intent(getActivity(),
							New_PayModeActivity.class));
					break;
				case 6:
					startActivity(new Intent(getActivity(),
							MarketingManagement.class));
					break;
				case 7:
					startActivity(new Intent(getActivity(),
							New_SystemSettings.class));
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	public void onDestroy() {

		System.out.println("Main_onDestroy");

		// Stops the self-reposting runnable; without this it would keep calling into the activity
		// after the fragment is gone.
		handler.removeCallbacks(runnable);


		// Stops the service that initData started.
		ctx.stopService(new Intent(ctx.getApplicationContext(), MService.class));


		super.onDestroy();
	}

	private void InitViewPager() {


		adList = new ArrayList<View>();
		int[] imageResId = { R.drawable.ic_banner1, R.drawable.ic_banner2,
				R.drawable.ic_banner3 };
		for (int i = 0; i < imageResId.length; i++) {
			ImageView imageView = new ImageView(ctx);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// The tag starts out null. Only updateADImages sets it to a URL from the ad
					// config, so the bundled banners ignore taps until that happens.
					String tag = (String) v.getTag();
					if (tag != null && !tag.equals("")) {
						String url = tag;
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				}
			});
			imageView.setImageResource(imageResId[i]);
			// FIT_XY stretches each image to fill the pager without keeping its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			adList.add(imageView);
		}
	}

	/**
	 * Points to the cache directory under the app files dir. It holds updateAd.json and the
	 * downloaded banner images, both named by the config's img field.
	 */
	File ImgCache = null;
	/**
	 * oldConfig is the config read from disk and newConfig the one fetched from the network;
	 * updateADImages prefers newConfig when it is set.
	 */
	private JSONArray oldConfig = null;
	private JSONArray newConfig = null;

	/**
	 * Shows cached banner images first. A background thread then fetches the remote config, saves
	 * it over the cached file, downloads images that are new or have a higher code, and refreshes
	 * the banners on the UI thread.
	 */
	private void initADImages() {
		ctx.getFilesDir().getPath();
		ImgCache = new File(ctx.getFilesDir(), "cache");
		if (!ImgCache.exists()) {
			ImgCache.mkdir();
		}
		try {
			oldConfig = null;
			final String oPath = ImgCache.getPath() + "/updateAd.json";
			String content = ToolUtil.readStringFromFile(oPath);// 读取本地配置文件
			// An empty file is treated the same as no cached config.
			if (content.equals("")) {
				content = null;
			}
			if (content != null) {
				oldConfig = new JSONArray(content);

			}
			// Cached images are applied right away so the banners change before the network step
			// finishes.
			if (oldConfig != null) {
				updateADImages();// 先更新本地图片
			}

			new Thread(new Runnable() {
				public void run() {
					try {
						String configUrl = MData.HttpADImgUrl + "updateAd.json";
						String data = ToolUtil.getDateFromNet(configUrl);// 在网络获取json文件
						if (data != null) {
							System.err.println("广告data：" + data);

							File file = new File(oPath);
							if (file.exists()) {
								file.delete();// 保存之前先删除已有文件
							}
							// The new config is written before the images are compared. The
							// in-memory oldConfig still holds the previous version for this run,
							// and the next run will read the new file.
							FileOutputStream out = new FileOutputStream(file);// 保存文件
							out.write(data.getBytes());
							out.flush();
							out.close();

							newConfig = new JSONArray(data);

							int count = newConfig.length();// 网络广告文件
							// 循环对比广告
							boolean isRefreshADImages = false; // 是否需要刷新广告
							// Each remote entry is matched to a cached entry by img name. For
							// example, cached a.png with code 2 and remote a.png with code 3 gives
							// 3 > 2, so isLoad stays true and the image is downloaded again. A
							// remote code of 2 or less sets isLoad to false and skips it. A name
							// not found in the cache is always downloaded.
							for (int i = 0; i < count; i++) {
								org.json.JSONObject jo = newConfig.getJSONObject(i);
								String img = jo.optString("img");
								int code = jo.optInt("code", -1);
								if (oldConfig != null) {
									boolean isLoad = true;
									int c = oldConfig.length();// 本地广告文件
									for (int j = 0; j < c; j++) {
										org.json.JSONObject joOld = oldConfig
												.optJSONObject(j);
										if (joOld != null) {
											String img2 = joOld
													.optString("img");
											int code2 = joOld.optInt("code", -1);
											if (img.equals(img2)) {
												if (code > code2) {
													break;
												} else {
													isLoad = false;
													break;
												}
											}
										}
									}
									if (isLoad) {// 图片不在本地或有新版本，下载图片并保存
										byte[] bytes = HttpServer
												.getImageBytes(MData.HttpADImgUrl
														+ img);
										FileOutputStream out2 = new FileOutputStream(
												ImgCache.getPath() + "/" + img);
										out2.write(bytes);
										out2.close();
										isRefreshADImages = true;
									}
								} else {
									byte[] bytes = HttpServer
											.getImageBytes(MData.HttpADImgUrl
													+ img);
									if (bytes != null) {
										FileOutputStream out2 = new FileOutputStream(
												ImgCache.getPath() + "/" + img);
										out2.write(bytes);
										out2.close();
										isRefreshADImages = true;
									}
								}
							}
							// The UI is refreshed only if at least one image file was written. Any
							// exception in this thread ends the update with no message.
							if (isRefreshADImages) {
								ctx.runOnUiThread(new Runnable() {
									public void run() {
										updateADImages();// 更新广告显示
									}
								});
							}
						}
					} catch (Exception e) {
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateADImages() {
		// Prefers the network config when one has been fetched, otherwise falls back to the cached
		// one.
		JSONArray ja = oldConfig;
		if (newConfig != null) {
			ja = newConfig;
		}
		if (ja != null) {
			// Config entry i styles banner i. Entries beyond the number of banners are ignored,
			// and a banner whose image file is missing keeps its current drawable.
			for (int i = 0; i < adList.size(); i++) {
				ImageView imgView = (ImageView) adList.get(i);
				org.json.JSONObject jo = ja.optJSONObject(i);
				if (jo != null) {
					String img = jo.optString("img");
					String url = jo.optString("url");
					if (img != null) {
						File file = new File(ImgCache.getPath() + "/" + img);
						file.length();
						if (file.exists()) {
							Drawable d = Drawable.createFromPath(file.getPath());
							d.getBounds().width();
							d.getBounds().height();
							imgView.setImageDrawable(d);
							// Stores the entry's url so the banner's click listener can open it
							// with ACTION_VIEW.
							imgView.setTag(url);
						}
					}
				}
			}
		}
	}

	// 我的商户数据
	/*
	 * 顶部显示数字
	 */
	public void requestData1() {
		// Runs mdDataTj on the activity's executor with the company ID and store ID, then hands
		// the resulting bean to the activity through postMessage.
		ctx.execute(new Runnable() {
			@Override
			public void run() {
				HttpBean bean = ctx.mHttpServer.mdDataTj(ctx.getApp().user.CompanyID,
						ctx.getApp().mMDInfoBean.ID);
						ctx.postMessage(bean);
			}
		});
	}

	/*
	 * 请求结果回调
	 */
	void responseData1(HttpBean bean) {
		// Hides the progress indicator whether or not the request succeeded.
		ctx.hideProgress();
		if (bean.success) {
			try {
				JSONArray ja = new org.json.JSONObject(bean.content).getJSONArray("list");
				// Each entry in list rewrites the same views, so when there are several entries
				// the last one is what stays on screen.
				for (int i = 0; i < ja.length(); i++) {
					org.json.JSONObject jo = ja.getJSONObject(i);
					String NAME = jo.getString("NAME");
					double CURTOTALMONEY = jo.getDouble("CURTOTALMONEY");
					double YESTOTALMONEY = jo.getDouble("YESTOTALMONEY");
					double CURADDMONEY = jo.getDouble("CURADDMONEY");
					double YESADDMONEY = jo.getDouble("YESADDMONEY");
					int CURREGCOUNT = jo.getInt("CURREGCOUNT");
					int YESREGCOUNT = jo.getInt("YESREGCOUNT");
					((TextView) layout.findViewById(R.id.tv_shopName))
							.setText(NAME);

					Drawable drawableUp = this.getResources().getDrawable(
							R.drawable.ic_arrow_up);
					// setCompoundDrawables draws a drawable using its existing bounds, so the
					// bounds are set to the intrinsic minimum size first.
					drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),
							drawableUp.getMinimumHeight());

					Drawable drawableDown = this.getResources().getDrawable(
							R.drawable.ic_arrow_down);
					drawableDown.setBounds(0, 0,
							drawableDown.getMinimumWidth(),
							drawableDown.getMinimumHeight());
					// A tie counts as a decrease. For example, with CURREGCOUNT 5 and YESREGCOUNT
					// 5, 5 <= 5 shows the down arrow, and only a strictly greater current value
					// shows the up arrow.
					if (CURTOTALMONEY <= YESTOTALMONEY) {
						((TextView) layout.findViewById(R.id.tv_yes1))
								.setCompoundDrawables(drawableDown, null, null,
										null);
					} else {
						((TextView) layout.findViewById(R.id.tv_yes1))
								.setCompoundDrawables(drawableUp, null, null,
										null);
					}
					if (CURADDMONEY <= YESADDMONEY) {
						((TextView) layout.findViewById(R.id.tv_yes2))
								.setCompoundDrawables(drawableDown, null, null,
										null);
					} else {
						((TextView) layout.findViewById(R.id.tv_yes2))
								.setCompoundDrawables(drawableUp, null, null,
										null);
					}
					if (CURREGCOUNT <= YESREGCOUNT) {
						((TextView) layout.findViewById(R.id.tv_yes3))
								.setCompoundDrawables(drawableDown, null, null,
										null);
					} else {
						((TextView) layout.findViewById(R.id.tv_yes3))
								.setCompoundDrawables(drawableUp, null, null,
										null);
					}

				}

			} catch (Exception e) {
				// A missing key or malformed JSON goes here and shows a parse-error toast.
				e.printStackTrace();
				ctx.showToast("解析错误！");
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroy = true;
	}


	@Override
	public void onClick(View v) {
		// text1 and text2 set the app-wide flt_flag to false and true before opening their
		// screens. The three panels reuse the shared Intent it, which carries the extras from
		// delProfit plus an enterFlag of 0, 1 or 2. putExtra replaces the previous flag.
		switch (v.getId()) {
		case R.id.text1:
			ctx.getApp().flt_flag = false;
			startActivity(new Intent(getActivity(),New_HYFile_NewActivity.class));
			break;
		case R.id.text2:
			ctx.getApp().flt_flag = true;
			startActivity(new Intent(getActivity(),New_ConsumptionNew.class));
			break;
		case R.id.ll_today_sr:
			it.putExtra("enterFlag", 0);// 标识符数字代表进入方式
			it.setClass(getActivity(), New_SZDetailsActivity.class);
			getActivity().startActivity(it);
			break;
		case R.id.ll_today_zc:
			it.putExtra("enterFlag", 1);
			it.setClass(getActivity(), New_SZDetailsActivity.class);
			getActivity().startActivity(it);
			break;
		case R.id.ll_today_yye:
			it.putExtra("enterFlag", 2);
			it.setClass(getActivity(), New_SZDetailsActivity.class);
			getActivity().startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * titles and imgs are parallel eight-entry arrays. getCount uses the length of titles, so imgs
	 * must be at least that long, and the grid click switch relies on the same order.
	 */
	public class GridViewAdapter extends BaseAdapter {
		public String[] titles = new String[] { "添加会员", "会员管理", "商品管理",
				"预约管理", "支出管理", "账目管理", "营销管理", "系统设置" };
		public int[] imgs = new int[] { R.drawable.ic_sy_wxhy,
				R.drawable.ic_sy_hygl, R.drawable.ic_sy_spfw,
				R.drawable.ic_sy_yygl, R.drawable.ic_sy_zcgl,
				R.drawable.ic_sy_zmgl, R.drawable.ic_sy_yxgl,
				R.drawable.ic_sy_xtsz };
		private Context mContext;

		public GridViewAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and caches the child views only for new cells; recycled cells get their
			// holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item_main, parent, false);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.iv_img);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tv_title);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Icon and title are bound for every position, including recycled cells.
			viewHolder.image.setImageResource(imgs[position]);
			viewHolder.title.setText(titles[position]);

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView title;
		}
	}

	// 收支详情页的启动参数
	Intent it = new Intent();

}
