/*
 * Shows a screen of fixed rows (a header, then 现金, 刷卡, 微信支付 and 支付宝) and also holds a paged member
 * search driven by the search box. requestData1 reads the box and the shared page counter PN and
 * queries on a worker thread. responseData1 parses PageData, updates PN, PageNumber and
 * TotalNumber, and either replaces or extends list, which MyAdapter reads to build rows plus a
 * load-more footer. requestHYInfo posts a 12362 reply that handlerMessage turns into a member code
 * in the search box and a fresh search. When isChoseHY is set and a search leaves exactly one
 * member, that member is returned to the caller.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class Preferential extends BaseActivity implements
        View.OnClickListener, TJConditionTab.CallBack {
    List<HYInfoBean> list = new ArrayList<HYInfoBean>();
    // Search filter holder; requestData1 creates an empty one on first use so its typeid and
    // birth-date bounds can always be sent, even when no filter was chosen.
    HYInfoBean currentHYInfo = null;
    // When true, a search that leaves exactly one member in list ends the activity with that
    // member as its result.
    boolean isChoseHY = false;
    int PageSize;
    String Filterstr = "";
    int selecttype = 0;
    // PN is the page to request next; it starts at 1 and is overwritten by the page the server
    // reports in responseData1.
    int PN = 1, PageNumber;//PageNumber--总页数
    int TotalNumber;//TotalNumber--总记录数
    LinearLayout conTentView;
    Tab tab;
    ArrayList<MyListItem> listDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_preferential);
        conTentView= (LinearLayout) findViewById(R.id.layoutContent);
        tab= (Tab) findViewById(R.id.tab);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.use_details).setOnClickListener(this);
        initItemDatas();
        initItemView();
    }
    // Index 0 is a header entry and indexes 1 to 4 are clickable rows; initItemView uses each
    // index as that row's view id.
    private void initItemDatas(){
        listDatas=new ArrayList<>();
        listDatas.add(new MyListItem(true, 0, ""));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hykktj, "现金"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hycztj, "刷卡"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hycctj, "微信支付"));
        listDatas.add(new MyListItem(false, R.drawable.ic_bbcx_hygstj, "支付宝"));
    }
    private void initItemView() {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup headView;
        for (int i = 0; i < listDatas.size(); i++) {
            MyListItem listItem = listDatas.get(i);
            // Header entries get the plain header layout with no listener; every other entry is
            // wrapped in its own vertical LinearLayout before its card view is added.
            if (listItem.isHead) {
                headView = (ViewGroup) inflater.inflate(R.layout.item_mylisthead, null);
                conTentView.addView(headView);
            } else {
                headView = new LinearLayout(this);
                ((LinearLayout) headView).setOrientation(LinearLayout.VERTICAL);
                conTentView.addView(headView);
                View itemView = inflater.inflate(R.layout.item_new_couponcard, null);
                // The list index becomes the view id, so the row at index 1 has id 1 and is
                // matched by the literal 1 branch in onClick.
                itemView.setId(i);
                itemView.setOnClickListener(this);
                headView.addView(itemView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Fetches one member's info by Uid off the main thread; the reply is posted with code 12362,
    // which handlerMessage picks out.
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

    private void initDisplayedChild(int index) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_nfc) {
            checkNFC();
        } else if (v.getId() == R.id.btn_Delete) {
            ((EditText) findViewById(R.id.edt_Search)).setText("");
        } else if (v.getId() == R.id.btn_Search) {
            // A new search restarts at page 1, so responseData1 clears the old results instead of
            // appending to them.
            PN = 1;
            requestData1();
        } else if (v.getId() == 1) {
            // Reached by the 现金 row, whose id was set to its index 1 in initItemView.
            gotoActivity(DiscountLook3.class);
        } else if (v.getId() == R.id.use_details) {
            showToast("使用明细");
            gotoActivity(CouponCardUd.class);
        } else if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            initDisplayedChild(1);
        }
    }

    /**
     * 选择删选条件
     */
    private void selectTypeDialog(String title, final String[] items,
                                  final int setTv_id) {
        // The chosen label is written to the TextView setTv_id, which is tagged with the choice
        // index minus one: the first item tags -1 and the third tags 1.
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

    // Date picker dialog kept without a title: the constructor clears it, and onDateChanged clears
    // it again after the superclass has handled the change.
    class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog(Context context,
                                  OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            setTitle("");
            // Walks two levels into the picker's view tree and hides the first child found there;
            // this depends on the platform DatePicker's internal layout.
            ViewGroup mContentView = (ViewGroup) ((ViewGroup) getDatePicker()
                    .getChildAt(0)).getChildAt(0);
            mContentView.getChildAt(0).setVisibility(View.GONE);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            setTitle("");
        }
    }

    // Renders list plus one extra footer row; getItem and getItemId return placeholders, and each
    // member row carries its bean as the view tag instead.
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // The position equal to list.size() is the footer: with 10 members, positions 0 to 9
            // are members and position 10 is the load-more row.
            if (position == list.size()) {
                view = View.inflate(getApplicationContext(),
                        R.layout.list_page_load, null);
                final TextView lp_more_tv = (TextView) view
                        .findViewById(R.id.lp_more_tv);
                final LinearLayout lp_load_ll = (LinearLayout) view
                        .findViewById(R.id.lp_load_ll);
                // The footer is clickable only while pages remain; for example, PN 2 of PageNumber
                // 3 lets a click set PN to 3, swap the label for the loading view and request that
                // page.
                if (PN < PageNumber) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Checked again at click time, because PN may have reached PageNumber
                            // after this footer was built.
                            if (PN == PageNumber) {
                                showToast("没有更多数据！");
                                return;
                            }
                            PN++;
                            lp_more_tv.setVisibility(View.GONE);
                            lp_load_ll.setVisibility(View.VISIBLE);
                            requestData1();
                        }
                    });
                } else {
                    lp_more_tv.setVisibility(View.GONE);
                    lp_load_ll.setVisibility(View.GONE);
                }
            } else {
                // A fresh view is inflated on every call; SEX 0 shows 男 and any other value shows
                // 女.
                view = getLayoutInflater().inflate(R.layout.new_item_hyfile,
                        null);
                HYInfoBean item = list.get(position);
                ((TextView) view.findViewById(R.id.tv1)).setText(item.NAME);
                ((TextView) view.findViewById(R.id.tv2)).setText(item.CODE);
                ((TextView) view.findViewById(R.id.tv_hytype)).setText(item.LEVELNAME);
                ((TextView) view.findViewById(R.id.tv3)).setText(item.MOBILENO); // 会员电话
                ((TextView) view.findViewById(R.id.tv4))
                        .setText(item.SEX == 0 ? "男" : "女"); // 会员性别
                ((TextView) view.findViewById(R.id.tv5)).setText(item
                        .getStatusStr());
                view.setTag(item);
            }
            return view;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12346 with an OK result clears the search text and reloads from page 1.
        if (requestCode == 12346 && resultCode == RESULT_OK) {
            ((EditText) findViewById(R.id.edt_Search)).setText("");
            PN = 1;
            requestData1();
        }
    }

    void requestData1() {
        showProgress();
        // The filter is read on the main thread before the worker starts, so the Runnable only
        // uses a plain string.
        Filterstr = ((EditText) findViewById(R.id.edt_Search)).getText().toString();
        if (null == currentHYInfo) {
            currentHYInfo = new HYInfoBean();
        }
        execute(new Runnable() {
            public void run() {
                // PN, Filterstr and selecttype are read from the fields when the worker runs; the
                // reply is posted without the 12362 code that requestHYInfo uses.
                HttpBean bean = mHttpServer.getHYFile(app.user.CompanyID,
                        currentHYInfo.typeid + "", app.mMDInfoBean.ID,
                        Filterstr, PN, selecttype, app.user.UserID,
                        currentHYInfo.beginbirthdate,
                        currentHYInfo.endbirthdate);
                postMessage(bean);
            }
        });
    }

    void responseData1(HttpBean bean) {
        hideProgress();
        if (bean.success) {
            try {
                JSONObject jo = new JSONObject(bean.content)
                        .optJSONObject("PageData");
                // Missing keys default to PN 1, PageNumber 0 and TotalNumber 0; a missing PageData
                // or DataArr throws and ends in the parse-error toast.
                PN = jo.optInt("PN", 1);
                PageNumber = jo.optInt("PageNumber", 0);
                TotalNumber = jo.optInt("TotalNumber", 0);
                JSONArray ja = jo.getJSONArray("DataArr");

                // Page 1 or lower replaces list, and later pages append, so loading page 3 after
                // page 2 keeps the members from both pages.
                if (PN <= 1) {
                    list.clear();
                }

                for (int i = 0; i < ja.length(); i++) {
                    HYInfoBean item = new HYInfoBean();
                    item.init(ja.getString(i));
                    list.add(item);
                }

                // Auto-selects only when exactly one member is loaded; that bean is sent back
                // under the key HYInfoBean.
                if (isChoseHY && list.size() == 1) {
                    HYInfoBean item = list.get(0);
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

    // Only the 12362 reply from requestHYInfo is handled here, but progress is hidden for every
    // message.
    void handlerMessage(Message msg) {
        hideProgress();
        if (msg.what == 12362) {
            HttpBean bean = (HttpBean) msg.obj;
            if (bean.success) {
                try {
                    // Each entry's CODE is written into the search box and a search is started.
                    // With several entries, one request is sent per entry and the box ends up
                    // holding the last code.
                    JSONArray ja = new JSONObject(bean.content).getJSONArray("list");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja
                                .getJSONObject(i);
                        String vipcode = jo.getString("CODE");
                        ((EditText) findViewById(R.id.edt_Search))
                                .setText(vipcode);
                        requestData1();
                    }

                } catch (Exception e) {
                    // Parse failures here only print the stack trace and show no toast, unlike
                    // responseData1.
                    e.printStackTrace();
                }
            } else {
                showToast(bean.getMessage());
            }
        }
    }
}
