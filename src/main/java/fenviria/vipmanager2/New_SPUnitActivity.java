/*
 * Lists product units from the server and lets the user add, edit or delete them, or pick one when
 * the screen is opened with isChoseUnit. getSelectList runs the query on a worker through execute
 * with the current search text and posts the reply under flag_init or flag_addpage. handlerMessage
 * hides progress, then routes those replies and FLAG_DELETE replies. Add and edit both open
 * New_SPUnitSettingActivity with request code 12346, and an OK result clears the search and
 * reloads from page 1. Delete keeps the chosen row in unitBean so the adapter can drop it once the
 * server confirms.
 */
package fenviria.vipmanager2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.menu_listview.swipemenulistview.SwipeMenu;
import fenviria.menu_listview.swipemenulistview.SwipeMenuCreator;
import fenviria.menu_listview.swipemenulistview.SwipeMenuItem;
import fenviria.menu_listview.swipemenulistview.SwipeMenuListView;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.bean.dianpu.SPUnitBean2;

/**
 * 商品单位
 */
public class New_SPUnitActivity extends BaseActivity implements View.OnClickListener {
    SwipeMenuListView listView;
    MyAdapter ada;
    /**
     * Row picked for deletion. It is set when the delete is confirmed and read by MyAdapter.remove
     * when a successful delete reply arrives.
     */
    SPUnitBean2 unitBean;
    /**
     * Read from the launching intent in onCreate. When true, tapping a row returns that row to the
     * caller.
     */
    boolean isChoseUnit = false;
    /**
     * Search text sent as Filter. The text watcher keeps it in step with the search box, but it
     * only reaches the server when a reload starts.
     */
    String FilterStr = "";
    /**
     * Reset to 1 before each fresh load; the footer's more button moves it forward one page.
     */
    int PN = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_spunit);
        findViewById(R.id.btn_left).setOnClickListener(this);
        //新增商品单位
        findViewById(R.id.btn_right).setOnClickListener(this);
        //button删除搜索框的字符
        findViewById(R.id.btn_Delete).setOnClickListener(this);
        //数据展示
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        // Outside chooser mode a plain tap does nothing; editing and deleting go through the swipe
        // menu instead.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isChoseUnit) {
                    final SPUnitBean2 bean = (SPUnitBean2) ada.getItem(position);
                    // The row goes back under the same "SPUnitBean" key that the settings screen
                    // reads.
                    Intent data = new Intent();
                    data.putExtra("SPUnitBean", bean);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
        // The order items are added here fixes the index the menu click listener sees: 0 is edit
        // and 1 is delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem itemEdit = new SwipeMenuItem(
                        getApplicationContext());
                itemEdit.setIcon(R.drawable.ic_tree_edit);
                itemEdit.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                // Converts 90 dp to pixels, so a density of 2.0 gives 180 px.
                itemEdit.setWidth((int) (90 * getResources()
                        .getDisplayMetrics().density));
                menu.addMenuItem(itemEdit);
                // create "delete" item
                SwipeMenuItem itemDelete = new SwipeMenuItem(
                        getApplicationContext());
                itemDelete.setIcon(R.drawable.ic_tree_delete);
                itemDelete.setWidth((int) (90 * getResources()
                        .getDisplayMetrics().density));
                itemDelete.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                menu.addMenuItem(itemDelete);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                //接收商品单位数据
                final SPUnitBean2 spUnitBean = (SPUnitBean2) ada.getItem(position);
                // The index follows the creator's order, so case 0 is edit and case 1 is delete.
                switch (index) {
                    case 0:
                        //编辑数据
                        Intent intent = new Intent(getApplicationContext(), New_SPUnitSettingActivity.class);
                        intent.putExtra("SPUnitBean", spUnitBean);
                        // Uses the same request code 12346 as the add button, so onActivityResult
                        // reloads after either one.
                        startActivityForResult(intent, 12346);
                        break;
                    case 1:
                        AlertDialog.Builder builder = new AlertDialog.Builder(New_SPUnitActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("是否删除该商品单位");
                        builder.setNegativeButton("取消", null);
                        // Nothing is sent to the server until the user confirms.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除请求
                                requestDelete(spUnitBean.getID());
                                // Stored so that ada.remove can find this row when the delete
                                // reply comes back.
                                unitBean = spUnitBean;
                            }
                        });
                        builder.create().show();
                        break;
                }
            }
        });
        EditText edtSearch = (EditText) findViewById(R.id.edt_Search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while there is text to clear.
                if (s.length() == 0) {
                    findViewById(R.id.btn_Delete).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.btn_Delete).setVisibility(View.VISIBLE);
                }
                // Typing only updates the filter; no request is made here.
                FilterStr = s.toString();
            }
        });

        isChoseUnit = getIntent().getBooleanExtra("isChoseUnit", false);
        // The first load uses flag_init, so an empty result shows the no-data toast.
        getSelectList(flag_init);
    }

    private LinearLayout lp_load_ll;
    private TextView lp_more_tv;
    /**
     * Also used as message codes in handlerMessage, so they must differ from each other and from
     * the delete code FLAG_DELETE.
     */
    private final int flag_init = 0, flag_addpage = 1;

    /**
     * Adds a footer with a "more" text. Tapping it swaps in the loading row, moves PN forward one
     * page and requests with flag_addpage.
     */
    private void addPageMore() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(
                R.layout.list_page_load, null);
        lp_more_tv = (TextView) view.findViewById(R.id.lp_more_tv);
        lp_load_ll = (LinearLayout) view.findViewById(R.id.lp_load_ll);
        lp_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp_more_tv.setVisibility(View.GONE);
                lp_load_ll.setVisibility(View.VISIBLE);
                PN = PN + 1;
                getSelectList(flag_addpage);
            }
        });
        listView.addFooterView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_Search:
                PN = 1;
                getSelectList(flag_init);
                break;
            // Setting the text to empty fires the watcher, which hides this button and empties
            // FilterStr before the reload below, so the list comes back unfiltered.
            case R.id.btn_Delete:
                ((EditText) findViewById(R.id.edt_Search)).setText("");
                getSelectList(flag_init);
                break;
            case R.id.btn_right:
                //新增商品单位
                startActivityForResult(new Intent(this, New_SPUnitSettingActivity.class), 12346);
                break;
        }
    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    /**
     * Shows progress, then queries interface 2100206101 on a worker with the current FilterStr.
     * The reply is posted under the caller's flag, which decides how handlerMessage treats it.
     */
    private void getSelectList(final int flag) {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "2100206101");
                map.put("Filter", FilterStr);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean, flag);
            }
        });
    }

    /**
     * On failure, shows the server's message. On success, parses the List array in content into
     * SPUnitBean2 rows and sets a new adapter over them, so the list shows exactly this reply's
     * rows. The no-data toast is shown only for flag_init loads.
     */
    private void responseSelectList(HttpBean bean, int flag) {
        hideProgress();

        if (!bean.success) {
            showToast(bean.getMessage());
        } else {
            JSONObject json = JSONObject.parseObject(bean.content);
            List<SPUnitBean2> list = new ArrayList<>();
            list = JSON.parseArray(json.getString("List"), SPUnitBean2.class);
            ada = new MyAdapter(this, list);
            listView.setAdapter(ada);
            if (flag == flag_init) {
                if (list.size() == 0) {
                    showToast("暂无数据！");
                }
            }
        }
    }

    /**
     * Sends interface 2100206103 with the unit id as a string. The "" + concatenation turns a null
     * id into the text "null".
     */
    void requestDelete(final String unitID) {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "2100206103");
                map.put("id", "" + unitID);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                // Code FLAG_DELETE routes the reply to the delete branch of handlerMessage.
                postMessage(bean, FLAG_DELETE);
            }
        });
    }

    @Override
    void handlerMessage(Message msg) {
        hideProgress();
        // A successful delete removes unitBean from the current adapter instead of reloading, so
        // the other rows and the search text stay as they are.
        if (msg.what == FLAG_DELETE) {
            HttpBean bean = (HttpBean) msg.obj;
            if (bean.success) {
                showToast("删除成功!");
                ada.remove();
            } else
                showToast(bean.getMessage());
        } else if (msg.what == flag_init) {
            responseSelectList((HttpBean) msg.obj, flag_init);
        } else if (msg.what == flag_addpage) {
            responseSelectList((HttpBean) msg.obj, flag_addpage);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results reload, and the settings screen sets OK after each successful add, edit
        // or delete. Clearing the search box also empties FilterStr through the watcher before the
        // query runs.
        if (requestCode == 12346 && resultCode == Activity.RESULT_OK) {
            ((EditText) findViewById(R.id.edt_Search)).setText("");
            PN = 1;
            getSelectList(flag_init);
        }
    }

    /**
     * Wraps the parsed list itself rather than a copy. remove and addDatas change that list in
     * place and then refresh the view.
     */
    class MyAdapter extends BaseAdapter {
        public LayoutInflater mInflater;
        public Context context;
        public List<SPUnitBean2> list;

        public MyAdapter(Context context, List<SPUnitBean2> list) {
            this.context = context;
            this.list = list;
            this.mInflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so a row's id changes when rows above it are removed.
            return position;
        }

        public void addDatas(List<SPUnitBean2> ls) {
            if (ls != null) {
                list.addAll(ls);
                this.notifyDataSetChanged();
            }
        }

        public void remove() {
            // List.remove(Object) drops the first element equal to unitBean and leaves the list
            // unchanged if no element matches.
            list.remove(unitBean);
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Reuses the recycled row view when one is passed in.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.item_spunit, null);
            }
            TextView tv1 = (TextView) v.findViewById(R.id.tv_Title);
            TextView tv2 = (TextView) v.findViewById(R.id.tv_SubTitle);
            SPUnitBean2 bean = list.get(position);
            tv1.setText(bean.getNAME());
            // A missing remark is shown as blank text.
            tv2.setText(bean.getREMARK() == null ? "" : bean.getREMARK());
            v.setTag(bean);
            return v;
        }
    }

}
