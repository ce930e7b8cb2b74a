/*
 * Lists member records page by page from the server and lets the user filter them by search text,
 * birth-date range and member type. A tapped row either opens the checkout screen or, when the
 * screen was started with isChoseHY, is returned to the caller. A ViewFlipper switches between the
 * list (child 0) and the filter form (child 1); the title-bar buttons and the back key move
 * between them. requestData1 runs getHYFile on a worker through execute and posts the result,
 * which responseData1 parses into list before refreshing MyAdapter. An NFC read goes through
 * requestHYInfo and handlerMessage, which puts the card's member code in the search box and
 * reloads.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fenviria.vipmanager.BaseInterface;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HYInfoBean;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.utils.ToolUtil;
import fenviria.vipmanager.widget.TJConditionTab;
import fenviria.vipmanager.widget.Tab;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class VIPManagement extends BaseReportActivity implements
		View.OnClickListener, TJConditionTab.CallBack {
	// Accumulates members across pages; it is cleared only when a response reports PN of 1 or
	// less.
	List<HYInfoBean> list = new ArrayList<HYInfoBean>();
	// Carries the filter values typeid, beginbirthdate and endbirthdate that are sent with every
	// list request. It is created lazily in requestData1.
	HYInfoBean currentHYInfo = null;
	boolean isChoseHY = false;
	// Mirrors the search box text. The text watcher updates it, and requestData1 reads it when the
	// worker runs.
	String Filterstr = "";
	int selecttype = 0;;
	Tab tab;
	TJConditionTab tj_tab;// 筛选选项的控制类
	ViewFlipper tj_content_vf;

	// Page to request next. It is reset to 1 for a new search, incremented by the load-more
	// footer, and then overwritten by the PN the server returns.
	int PN = 1;
	int PageSize;// 每页大小
	int PageNumber;// 总页数
	int TotalNumber;// 总条目数
	MyAdapter ada;
	// The dialog stores the picked index minus one as a tag, so the first entry yields -1, the
	// same value used when no type was chosen.
	String[] VipLevel = { "不区分", "储值卡 ", "计次卡", "时段卡" };
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_vipmanagement);

		tab = (Tab) findViewById(R.id.tab);

		tj_tab = (TJConditionTab) findViewById(R.id.tj_tab);
		tj_tab.openItems("6");
		tj_tab.setCallBack(this);
		tj_content_vf = (ViewFlipper) findViewById(R.id.tj_content_vf);

		findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
		

		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
		findViewById(R.id.btn_Delete).setOnClickListener(this);
		findViewById(R.id.btn_nfc).setOnClickListener(this);

		openNFC(new BaseInterface.NfcCallBack() {

			@Override
			public void callBack(String UID) {
				requestHYInfo(UID);

			}
		});

		ada = new MyAdapter();
		((ListView) findViewById(R.id.listView)).setAdapter(ada);

		((ListView) findViewById(R.id.listView))
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only member rows carry their HYInfoBean as a tag; the footer row's tag
						// is null.
						HYInfoBean tag = (HYInfoBean) view.getTag();
						if (isChoseHY && tag != null) {
							Intent data = new Intent();
							data.putExtra("HYInfoBean", tag);
							setResult(RESULT_OK, data);
							finish();
							return;
						}
						
						Intent intent = new Intent(getApplicationContext(),Checkout.class);
						startActivity(intent);
					}
				});

		((EditText) findViewById(R.id.edt_Search))
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						if (s.length() == 0) {
							findViewById(R.id.btn_Delete).setVisibility(
									View.INVISIBLE);
						} else {
							findViewById(R.id.btn_Delete).setVisibility(
									View.VISIBLE);
						}
						String str = s.toString();
						// Only records the text; no request is sent here, so the new text takes
						// effect on the next requestData1.
						Filterstr = str;
					}
				});

		// Read before the first requestData1 so that the single-result auto-return in
		// responseData1 also applies to the initial load.
		isChoseHY = getIntent().getBooleanExtra("isChoseHY", false);

		requestData1();
		initDisplayedChild(0);
	}

	protected void onResume() {
		super.onResume();

	}

	// Looks up the member for an NFC card UID off the UI thread. The result is posted with what
	// 12362 so that handlerMessage can tell it apart from list responses.
	void requestHYInfo(final String Uid) {
		showProgress();
		execute(new Runnable() {
			public void run() {
				HttpBean bean = mHttpServer.getHYInfo(app.user.CompanyID,
						app.user.UserID, Uid);
				postMessage(bean, 12362);
			}
		});
	}

	// The animations are set before setDisplayedChild so the switch uses them: returning to the
	// list slides right, opening the filter form slides left. Other child values change only the
	// displayed child, not the title or animations.
	private void initDisplayedChild(int child) {
		if (child == 0) {
			tab.setTitle("会员档案");
			tab.setBtnRight("筛选");
			tj_content_vf.setInAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_right_in));
			tj_content_vf.setOutAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_right_out));
		} else if (child == 1) {
			tab.setTitle("筛选条件");
			tab.setBtnRight("确定");
			tj_content_vf.setInAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_left_in));
			tj_content_vf.setOutAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_left_out));
		}
		tj_content_vf.setDisplayedChild(child);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nfc:
			checkNFC();
			break;
		case R.id.btn_Delete:
			((EditText) findViewById(R.id.edt_Search)).setText("");
			break;
		case R.id.btn_Search:
			PN = 1;
			requestData1();
			break;
		case R.id.sx_BeginDate_ll://切换开始
			// The stored date text is parsed back into a Calendar. Its zero-based month matches
			// what DatePickerDialog expects, so it is passed through unchanged.
			Calendar c = ToolUtil.StringTOCalendar(tj_tab.sx_BeginDate_tv.getText().toString(),"");
			MyDatePickerDialog dialog = new MyDatePickerDialog(this,new MyDateListener2(tj_tab.sx_BeginDate_tv),
					c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle("设置起始日期");
			dialog.show();
			break;
		case R.id.sx_EndDate_ll://切换截至日期
			Calendar c1 = ToolUtil.StringTOCalendar(tj_tab.sx_EndDate_tv.getText().toString(),"");
			MyDatePickerDialog dialog1 = new MyDatePickerDialog(this,new MyDateListener2(tj_tab.sx_EndDate_tv),
					c1.get(Calendar.YEAR),c1.get(Calendar.MONTH),c1.get(Calendar.DAY_OF_MONTH));
			dialog1.setTitle("设置截至日期");
			dialog1.show();
			break;
		case R.id.sx_viptypeid_ll:
			selectTypeDialog("会员级别", VipLevel, R.id.sx_viptypeid_tv);
			break;
		case R.id.btn_left:
			int index = tj_content_vf.getDisplayedChild();
			if (index == 0 || index == 2) {
				this.finish();
			} else if (index == 1) {
				initDisplayedChild(0);
			}
			break;
		case R.id.btn_right:
			index = tj_content_vf.getDisplayedChild();
			if (index == 0) {
				// requestData1 blanks both date fields, so they are filled again here each time
				// the filter form opens.
				setDateTextView2(tj_tab.sx_BeginDate_tv, 0);// 筛选页的日期选择
				setDateTextView2(tj_tab.sx_EndDate_tv, 1);
				initDisplayedChild(1);
			} else if (index == 1) {
				// A null result is treated as a start date later than the end date; otherwise the
				// two values become the birth-date bounds.
				long[] zoomTime = isCorrectInitDate2(tj_tab.sx_BeginDate_tv,
						tj_tab.sx_EndDate_tv);
				if (zoomTime == null) {
					showToast("起始日期不能超过截至日期！");
				} else {

					currentHYInfo.beginbirthdate = zoomTime[0];
					currentHYInfo.endbirthdate = zoomTime[1];
					// A missing tag means no type was picked and becomes -1; otherwise the tag is
					// the picked index minus one, e.g. the third entry (index 2) stores 1.
					currentHYInfo.typeid = ((TextView) findViewById(R.id.sx_viptypeid_tv)).getTag() == null ? -1
							: (Integer) ((TextView) findViewById(R.id.sx_viptypeid_tv)).getTag();
					PN = 1;
					requestData1();
					initDisplayedChild(0);
				}
			}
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
				((TextView) findViewById(setTv_id)).setText(items[which]);
				((TextView) findViewById(setTv_id)).setTag(which - 1);
			}
		});
		builder.create().show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing the search box fires the text watcher synchronously, so Filterstr is already
		// empty when the reload from page 1 starts.
		if (requestCode == 12346 && resultCode == RESULT_OK) {
			((EditText) findViewById(R.id.edt_Search)).setText("");
			PN = 1;
			requestData1();
		}
	}

	@Override
	void requestData1() {
		showProgress();
		if (currentHYInfo == null)
			currentHYInfo = new HYInfoBean();
		tj_tab.sx_BeginDate_tv.setText("");
		tj_tab.sx_EndDate_tv.setText("");
		((TextView) findViewById(R.id.sx_ShopID_tv)).setTag(null);
		((TextView) findViewById(R.id.sx_ShopID_tv)).setText("");

		execute(new Runnable() {
			public void run() {
				HttpBean bean = mHttpServer.getHYFile(app.user.CompanyID,currentHYInfo.typeid+"",app.mMDInfoBean.ID, Filterstr, PN, selecttype, app.user.UserID, currentHYInfo.beginbirthdate, currentHYInfo.endbirthdate);
				postMessage(bean);
			}
		});

	}

	@Override
			void responseData1(HttpBean bean) {
		hideProgress();
		if (bean.success) {
			try {
				JSONObject jo = new JSONObject(bean.content)
						.optJSONObject("PageData");
				// The server's page number replaces the local one, defaulting to 1; PageNumber and
				// TotalNumber default to 0 when absent.
				PN = jo.optInt("PN", 1);
				PageNumber = jo.optInt("PageNumber", 0);
				TotalNumber = jo.optInt("TotalNumber", 0);
				JSONArray ja = jo.getJSONArray("DataArr");
				// Page 1 replaces the list, and later pages are appended, e.g. PN 2 adds its rows
				// after page 1's.
				if (PN <= 1)
					list.clear();
				for (int i = 0; i < ja.length(); i++) {
					HYInfoBean item = new HYInfoBean();
					item.init(ja.getString(i));
					list.add(item);
				}
				ada.notifyDataSetChanged();
				//选择会员且只有一条结果时，直接返回会员信息
				if (isChoseHY && list.size() == 1) {
					HYInfoBean item = list.get(0);
					Intent data = new Intent();
					data.putExtra("HYInfoBean", item);
					setResult(RESULT_OK, data);
					finish();
					return;
				}

			} catch (Exception e) {
				showToast("数据解析异常!");
			}
		} else {
			showToast(bean.getMessage());
		}
	}

	@Override
			void handlerMessage(Message msg) {
		hideProgress();
		// 12362 is the what value posted by requestHYInfo. Each returned entry writes its CODE
		// into the search box, which also updates Filterstr through the watcher, and then starts a
		// reload.
		if (msg.what == 12362) {
			HttpBean bean = (HttpBean) msg.obj;
			if (bean.success) {
				try {
					JSONArray ja = new JSONObject(bean.content)
							.getJSONArray("list");
					for (int i = 0; i < ja.length(); i++) {
						String vipcode = ja.getJSONObject(i).getString("CODE");

						((EditText) findViewById(R.id.edt_Search))
								.setText(vipcode);
						requestData1();
					}
				} catch (Exception e) {

					showToast("数据解析异常!");
					e.printStackTrace();
				}
			} else {
				showToast(bean.getMessage());
			}
		}
	}

	// Mirrors the btn_left handling: back closes the screen from child 0 or 2 and returns from the
	// filter form to the list.
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			int index = tj_content_vf.getDisplayedChild();
			if (index == 0 || index == 2) {
				this.finish();
			} else if (index == 1) {
				initDisplayedChild(0);
			}
			return true;
		}
		// Back is consumed and handled only through the flipper logic above. Other keys get
		// default handling.
		return super.onKeyDown(keyCode, event);
	}

	// Shows one row per member plus a trailing footer row for loading the next page.
	class MyAdapter extends BaseAdapter {
		public MyAdapter() {
		}

		public int getCount() {
			// The extra one is the footer; e.g. 20 members give 21 rows, with the footer at
			// position 20.
			return list.size() + 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			// The footer is inflated fresh on each bind and ignores convertView, like the member
			// rows below.
			if (position == list.size()) {
				view = View.inflate(getApplicationContext(),
						R.layout.list_page_load, null);
				final TextView lp_more_tv = (TextView) view
						.findViewById(R.id.lp_more_tv);
				final LinearLayout lp_load_ll = (LinearLayout) view
						.findViewById(R.id.lp_load_ll);
				// A click listener is attached only while more pages remain; otherwise both footer
				// views are hidden. The PN == PageNumber check inside repeats that test at click
				// time.
				if (PN < PageNumber) {
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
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
				view = getLayoutInflater().inflate(R.layout.new_item_hyfile,
						null);
				HYInfoBean item = list.get(position);
				((TextView) view.findViewById(R.id.tvName)).setText(item.NAME);
				((TextView) view.findViewById(R.id.tvShop))
						.setText(item.LEVELNAME);
				((TextView) view.findViewById(R.id.tvPhone))
						.setText(item.MOBILENO);
				((TextView) view.findViewById(R.id.tvMark)).setText((item.SEX == 0 )?"男":"女");
				((TextView) view.findViewById(R.id.tvNum)).setText(item.getStatusStr());//其他
				view.setTag(item);
			}
			return view;
		}
	}

	
	// Hides the first child of the date picker's inner layout by walking two levels of its view
	// tree. This depends on that exact hierarchy.
	class MyDatePickerDialog extends DatePickerDialog{

		public MyDatePickerDialog(Context context, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			this.setTitle("");
			DatePicker dp = getDatePicker();
			ViewGroup viewGroup = ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0));
			
			viewGroup.getChildAt(0).setVisibility(View.GONE);
			
		}
		
		
		/**
		 * super.onDateChanged can set a title, so the title is cleared again after it on every
		 * change.
		 */
		public void onDateChanged(DatePicker view, int year, int month,int day){// 日期变化时保持标题为空
			
			super.onDateChanged(view, year, month, day);
			
			this.setTitle("");

		}
	}
	
}
