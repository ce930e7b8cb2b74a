/*
 * Builds a fixed list of payment options (a head row, then cash, card, WeChat Pay and Alipay) into
 * a LinearLayout, and flips a ViewFlipper between the list page (0) and an add page (1). The left
 * button and Back go from page 1 to page 0, and finish on pages 0 and 2. The right button always
 * opens page 1. Member search logic is also present: requestData1 runs a paged member query built
 * from the search box and PN, and responseData1 fills list. MyAdapter renders list with a
 * load-more footer. handlerMessage turns a member-info lookup into a new search.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fenviria.vipmanager.MyListItem;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HYInfoBean;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.TJConditionTab;
import fenviria.vipmanager.widget.Tab;

/**
 * @Desc:支付方式
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class PaymentWay extends BaseActivity implements View.OnClickListener,
		TJConditionTab.CallBack {
	// Holds member records across pages. It is cleared only when a response reports page 1 or
	// lower.
	List<HYInfoBean> list = new ArrayList<HYInfoBean>();

	// Query filter. requestData1 creates it when missing, so its typeid and birthdate fields are
	// always sent.
	HYInfoBean currentHYInfo = null;

	// When true and a search returns exactly one member, responseData1 returns that member to the
	// caller and finishes.
	boolean isChoseHY = false;

	int selecttype = 0;

	Tab tab;

	ViewFlipper tj_content_vf;


	int TotalNumber;

	// Order matters: each entry's index becomes its row's view id in initItemView.
	ArrayList<MyListItem> listDatas;
	LinearLayout conTentView; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_paymentway);
		conTentView=(LinearLayout)findViewById(R.id.layoutContent);
		tab = (Tab) findViewById(R.id.tab);
		tj_content_vf = (ViewFlipper) findViewById(R.id.tj_content_vf);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		initItemDatas();
		initItemView();
		initDisplayedChild(0);
	}
	private void initItemDatas()
	{
		listDatas=new ArrayList<MyListItem>();
		// This is the head entry. Head rows use a fixed layout, so this icon and name are never
		// read.
		listDatas.add(new MyListItem(true, 0, ""));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hykktj, "现金"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hycztj,"刷卡"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hycctj,"微信支付"));
		listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hygstj,"支付宝"));
	}
	private void initItemView()
	{
		LayoutInflater inflater = getLayoutInflater();
		for(int i=0;i<listDatas.size();i++)
		{
			MyListItem listItem=listDatas.get(i);
			if(listItem.isHead)
			{
				ViewGroup headView=(ViewGroup)inflater.inflate(R.layout.item_mylisthead, null);
				conTentView.addView(headView);
			}
			else
			{
				// Each option row is wrapped in its own vertical LinearLayout inside the content
				// view.
				LinearLayout ll=new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				conTentView.addView(ll);
				View itemView=inflater.inflate(R.layout.item_mylist, null);
				TextView tv_itemName=(TextView)itemView.findViewById(R.id.tv_itemName);
				tv_itemName.setText(listItem.itemName);
				ImageView iv_imageID=(ImageView)itemView.findViewById(R.id.iv_imageID);
				iv_imageID.setImageResource(listItem.imageId);
				// The view id is the index in listDatas. "现金" gets id 1 and "支付宝" gets id 4. The
				// head row at index 0 gets no id.
				itemView.setId(i);
				ll.addView(itemView);
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	void requestHYInfo(final String Uid) {
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HttpBean bean = mHttpServer.getHYInfo(app.user.CompanyID,
						app.user.UserID, Uid);
				// The result is posted with what 12362, so handlerMessage can tell it apart from
				// other messages.
				postMessage(bean, 12362);

			}
		});
	}

	// Sets the title, the right-button text and the slide direction before flipping. Going to page
	// 0 uses the push-right animations and going to page 1 uses push-left. Any other value flips
	// without changing these.
	private void initDisplayedChild(int displayedChild) {
		if (displayedChild == 0) {
			tab.setTitle("支付方式");
			tab.setBtnRight("主界面");
			tj_content_vf.setInAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_right_in));
			tj_content_vf.setOutAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_right_out));
		} else if (displayedChild == 1) {
			tab.setTitle("新增支付方式");
			tab.setBtnRight("确定");
			tj_content_vf.setInAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_left_in));
			tj_content_vf.setOutAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_left_out));
		}

		tj_content_vf.setDisplayedChild(displayedChild);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nfc:// NFC读取
			checkNFC();
			break;
		case R.id.btn_Delete:
			((EditText) findViewById(R.id.edt_Search)).setText("");
			break;
		case R.id.btn_Search:
			// A new search starts at page 1, so responseData1 replaces the list instead of
			// appending.
			PN = 1;
			requestData1();
			break;
		case R.id.btn_left:
			int dispchild = tj_content_vf.getDisplayedChild();
			// This must stay the same as onKeyDown, so the left button and Back behave alike.
			if (dispchild == 0 || dispchild == 2) {
				finish();
			} else if (dispchild == 1) {
				initDisplayedChild(0);
			}

			break;
		case R.id.btn_right:
			initDisplayedChild(1);
			break;
		}
	}

	private void selectTypeDialog(String title, final String[] items,
			final int setTv_id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 得到数据
				((TextView) findViewById(setTv_id))
						.setText(items[which]);
				((TextView) findViewById(setTv_id)).setTag(which-1);
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When request 12346 returns OK, the search box is cleared and the query reloads from page
		// 1.
		if (requestCode == 12346
				&& resultCode == RESULT_OK) {
			((EditText) findViewById(R.id.edt_Search)).setText("");
			PN = 1;
			requestData1();
		}
	}

	String Filterstr = "";

	int PN = 1;

	@Override
	void requestData1() {
		showProgress();
		if (currentHYInfo == null) {
			currentHYInfo = new HYInfoBean();
		}
		// The search text is read here on the UI thread. The worker only reads the field.
		Filterstr = ((EditText) findViewById(R.id.edt_Search)).getText()
				.toString();

		execute(new Runnable() {
			@Override
			public void run() {
				HttpBean bean = mHttpServer.getHYFile(app.user.CompanyID,
						currentHYInfo.typeid + "", app.mMDInfoBean.ID,
						Filterstr, PN, selecttype, app.user.UserID,
						currentHYInfo.beginbirthdate,
						currentHYInfo.endbirthdate);
				postMessage(bean);
			}
		});
	}

	int PageSize;

	int PageNumber;

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		if (bean.success) {
			try {
				JSONObject jo = new JSONObject(bean.content)
						.optJSONObject("PageData");
				// The page number comes from the server. A missing PN defaults to 1, which clears
				// the list below.
				PN = jo.optInt("PN", 1);
				PageNumber = jo.optInt("PageNumber", 0);
				TotalNumber = jo.optInt("TotalNumber", 0);
				JSONArray ja = jo.getJSONArray("DataArr");
				// For example, PN 1 replaces the list and PN 2 appends to it.
				if (PN <= 1) {
					list.clear();
				}
				HYInfoBean item;
				for (int i = 0; i < ja.length(); i++) {
					item = new HYInfoBean();
					item.init(ja.getString(i));
					list.add(item);
				}
				if (isChoseHY && list.size() == 1) {
					item = list.get(0);
					Intent data = new Intent();
					data.putExtra("HYInfoBean", item);
					setResult(RESULT_OK, data);
					finish();
				}
			} catch (Exception e) {
				showToast("数据解析异常!");
			}
		} else {
			showToast(bean.getMessage());
		}
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Adds one footer row. With 3 members there are 4 rows, and position 3 is the footer.
			return list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (position == list.size()) {
				view = View.inflate(getApplicationContext(),
						R.layout.list_page_load, null);
				final TextView lp_more_tv = (TextView) view
						.findViewById(R.id.lp_more_tv);
				final LinearLayout lp_load_ll = (LinearLayout) view
						.findViewById(R.id.lp_load_ll);
				// The footer responds to clicks only while more pages remain. With PN 1 of 3, a
				// click sets PN to 2, shows the loading view and requests page 2.
				if (PN < PageNumber) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// PN is checked again at click time, because a response may have
							// changed it after this row was built.
							if (PN == PageNumber) {
								showToast("没有更多数据！");
							} else {
								PN++;
								lp_more_tv.setVisibility(View.GONE);
								lp_load_ll.setVisibility(View.VISIBLE);
								requestData1();
							}
						}
					});
				} else {
					lp_more_tv.setVisibility(View.GONE);
					lp_load_ll.setVisibility(View.GONE);
				}
			} else {

				// Views are not recycled. Every call inflates a new row.
				view = getLayoutInflater().inflate(R.layout.new_item_hyfile,
						null);
				HYInfoBean item = list.get(position);
				((TextView) view.findViewById(R.id.tv1)).setText(item.NAME);
				((TextView) view.findViewById(R.id.tv2)).setText(item.CODE);
				((TextView) view.findViewById(R.id.tv_hytype))
						.setText(item.LEVELNAME);
				((TextView) view.findViewById(R.id.tv3)).setText(item.MOBILENO);
				((TextView) view.findViewById(R.id.tv4))
						.setText((item.SEX == 0 ? "男" : "女"));
				((TextView) view.findViewById(R.id.tv5))
						.setText((item.getStatusStr()));
				// The row is tagged with its member, so click handlers can read it back.
				view.setTag(item);
			}
			return view;
		}
	}

	@Override
	void handlerMessage(Message msg) {
		// Progress is hidden for every message, whatever its what value.
		hideProgress();
		switch (msg.what) {
		case 12362:// 会员信息查询结果
			HttpBean bean = (HttpBean) msg.obj;
			if (bean.success) {
				try {

					JSONObject jsonobject = new JSONObject(bean.content);
					JSONArray jsonarray = jsonobject.getJSONArray("list");
					// Each entry overwrites the search box and starts its own query. With several
					// entries, the last CODE is left in the box.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsa = jsonarray.getJSONObject(i);// JSONArray转json对象
						String vipcode = jsa.getString("CODE");
						((EditText) findViewById(R.id.edt_Search))
								.setText(vipcode);
						requestData1();
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据解析异常!");
				}
			} else {
				showToast(bean.getMessage());
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int dispchild = tj_content_vf.getDisplayedChild();
			if (dispchild == 0 || dispchild == 2) {
				finish();
			} else if (dispchild == 1) {
				initDisplayedChild(0);
			}
			// Back is always consumed here, whichever page is showing.
			return true;
		}
		// Only Back is consumed here; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	// A date picker dialog that keeps its title blank and hides the view at child path 0/0/0 of
	// its DatePicker. Which field that is depends on the platform's picker layout.
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			this.setTitle("");
			((ViewGroup) ((ViewGroup) this.getDatePicker().getChildAt(0)).getChildAt(0))
					.getChildAt(0).setVisibility(View.GONE);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// The title is cleared again after super handles the change, so it stays blank every
			// time the date changes.
			this.setTitle("");
		}
	}
}
