/*
 * Shows a paged, searchable staff list and lets the user select up to three members, which are
 * returned to the caller as "ListStaff". Search text is stored in FilterStr as the user types. It
 * is sent only when the search button, refresh, load-more or a return from the add screen calls
 * requestData1 with the current page PN. responseData1 reads PageData, replaces the list when the
 * page is 1 or lower and appends otherwise. Row clicks go through doCheckSelect, which keeps
 * sList, the select button and the count label in step with the checkbox.
 */
package fenviria.vipmanager2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.bean.StaffBean;
import fenviria.vipmanager2.adapter.base.CommonAdapter;
import fenviria.vipmanager2.adapter.base.ViewHolder;
import fenviria.vipmanager2.views.XListView;

@SuppressLint("InflateParams")
public class New_StaffFileActivity1 extends BaseActivity implements
        View.OnClickListener, XListView.XListViewListener {
    XListView lv;
    CommonAdapter adapter;
    List<StaffBean> list = new ArrayList<StaffBean>();
    String FilterStr = "";
    /**
     * Page state taken from each response: PN is the page just loaded, PageNumber the page count
     * and TotalNumber the row count; PageSize is never assigned here.
     */
    int PN = 1, PageNumber, PageSize, TotalNumber;
    TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_stafffile);
        ((TextView) findViewById(R.id.tv_title)).setText("选择员工");
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.btn_Delete).setOnClickListener(this);
        findViewById(R.id.btn_Search).setOnClickListener(this);

        lv = (XListView) findViewById(R.id.listview1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CheckBox check = (CheckBox) view.findViewById(R.id.check);
                // Subtracting the header count turns the list position into an index into list.
                doCheckSelect(position - lv.getHeaderViewsCount(), check);
            }
        });
        EditText edtSearch = (EditText) findViewById(R.id.edt_Search);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    findViewById(R.id.btn_Delete).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.btn_Delete).setVisibility(View.VISIBLE);
                }
                String str = s.toString();
                FilterStr = str;
            }
        });

        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setRefreshListViewListener(this);
        adapter = new CommonAdapter<StaffBean>(this,
                R.layout.new_item_stafffile, list) {
            @Override
            protected void convert(ViewHolder viewHolder,
                                   final StaffBean item, int position) {
                viewHolder.setText(R.id.tvCode, item.CODE);
                viewHolder.setText(R.id.tvName, item.NAME);
                // Any SEX value other than "0" is shown as female.
                viewHolder.setText(R.id.tvSex, item.SEX.equals("0") ? "男" : "女");
                CheckBox check = viewHolder.getView(R.id.check);
                check.setVisibility(View.VISIBLE);
                check.setChecked(item.isCheck);
                // Keeps the item's isCheck in step with the box whenever it toggles, including
                // when doCheckSelect calls setChecked.
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        item.isCheck = isChecked;
                    }
                });
            }
        };
        lv.setAdapter(adapter);
        requestData1();
    }

    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        // Called right after requestData1 is started, not when the response arrives.
        lv.setRefreshTime("刚刚");
    }

    @Override
    void requestData1() {
        showProgress();
        execute(new Runnable() {
            public void run() {
                // Sends company ID, the filter text, page number, store ID and user ID.
                HttpBean bean = mHttpServer.getYGFile(app.user.CompanyID,
                        FilterStr, PN, app.mMDInfoBean.ID, app.user.UserID);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        if (bean.success) {
            try {
                JSONObject jo = new JSONObject(bean.content);
                jo = jo.optJSONObject("PageData");
                // The page number in the response replaces the local PN, and is 1 if the field is
                // missing.
                PN = jo.optInt("PN", 1);
                PageNumber = jo.optInt("PageNumber", 0);
                TotalNumber = jo.optInt("TotalNumber", 0);
                JSONArray ja = jo.getJSONArray("DataArr");
                // On the first page the old rows, the previous selection and the select button are
                // cleared together, so a new search starts from nothing.
                if (PN <= 1) {
                    sList.clear();
                    ((LinearLayout) findViewById(R.id.btn_Select))
                            .setVisibility(View.GONE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        StaffBean staff = new StaffBean();
                        // Each array entry is read as a string and parsed by StaffBean.init.
                        staff.init(ja.getString(i));
                        list.add(staff);
                    }
                    adapter.notifyDataSetChanged();
                    tvNoData.setVisibility(View.GONE);
                } else
                    tvNoData.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast(bean.getMessage());
        }
    }

    /**
     * Queues a permission check for ModuleCode and posts its result with flag as the message code,
     * which handlerMessage switches on.
     */
    void checkLimit(final String ModuleCode, final int flag) {
        showProgress();
        execute(new Runnable() {
            public void run() {
                HttpBean bean = mHttpServer.checkLimit(ModuleCode,
                        app.user.UserID

                );
                postMessage(bean, flag);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {
        hideProgress();
        switch (msg.what) {
            case 12363:
                HttpBean bean = (HttpBean) msg.obj;
                // Reloads the list whatever the check returned; 12363 is the only code handled.
                requestData1();
                if (bean.success) {
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Delete:
                ((EditText) findViewById(R.id.edt_Search)).setText("");
                break;
            case R.id.btn_Select: {
                Intent data = new Intent();
                // sList already holds at most three entries, so no further check is needed before
                // returning it.
                data.putExtra("ListStaff", sList);
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case R.id.btn_Search:
                // Resetting to page 1 makes responseData1 replace the list instead of appending.
                PN = 1;
                requestData1();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right: {
                Intent intent = new Intent(getApplicationContext(),
                        New_AddYGFileActivity.class);
                intent.putExtra("ActionType", 1);
                startActivityForResult(intent, 12346);

                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen, with request code 12346, reloads the first
        // page.
        if (requestCode == 12346 && resultCode == RESULT_OK) {
            PN = 1;
            requestData1();
        }
    }

    ArrayList<StaffBean> sList = new ArrayList<StaffBean>();

    void doCheckSelect(int position, CheckBox cb) {
        boolean isCheck = cb.isChecked();
        // isCheck is the box state before the click. Example: with three selected, clicking an
        // unchecked row shows the warning and leaves the row unchecked, while clicking a checked
        // row still unchecks it and drops the count to two.
        if (sList.size() >= 3 && !isCheck) {
            showToast("最多选择三个员工！");
        } else {
            StaffBean bean = list.get(position);
            if (!isCheck) {
                sList.add(bean);
            } else {
                sList.remove(bean);
            }
            if (sList.size() > 0) {
                ((LinearLayout) findViewById(R.id.btn_Select))
                        .setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) findViewById(R.id.btn_Select))
                        .setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.tv_hint)).setText("选择员工（"
                    + sList.size() + "）");
            // Toggled only after sList is updated; this fires the row's listener, which updates
            // item.isCheck.
            cb.setChecked(!isCheck);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen without setting a result.
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        PN = 1;
        requestData1();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Example: with PageNumber 3, PN 3 means the last page is loaded and a toast is shown;
        // with PN 2, PN becomes 3 and that page is requested.
        if (PN == PageNumber) {
            showToast("没有更多数据");
        } else {
            PN++;
            requestData1();
            onLoad();
        }
    }
}
