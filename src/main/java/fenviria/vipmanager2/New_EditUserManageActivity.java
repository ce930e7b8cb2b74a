/*
 * Creates a staff account or edits an existing one, together with its document permissions, shop
 * permissions and active status. A "UserManagerBean" extra puts the screen into edit mode. Without
 * it the screen adds a new account. The permission and shop rows open chooser screens, and their
 * returned lists are kept in qxBeans and shopBeans. Saving runs a chain of server calls: create
 * the account when new, then permissions if qxBeans is set, then shops if shopBeans is set, then
 * name/code/status. Each step is skipped when its list is null, and each step's callback starts
 * the next. The last step ends with back(), which returns RESULT_OK.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PascalNameFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.bean.dianpu.QXBean;
import fenviria.vipmanager2.bean.dianpu.ShopBean;
import fenviria.vipmanager2.bean.dianpu.UPQXBean;
import fenviria.vipmanager2.bean.dianpu.UserManagerBean;
import fenviria.vipmanager2.utils.Utils;

public class New_EditUserManageActivity extends BaseActivity {

    private UserManagerBean userBean;

    private Tab mTab;

    private EditText mEt_Name;

    private EditText mEt_No;

    private EditText mEt_PassWord;

    private LinearLayout mLl_PassWord;

    private TextView mTv_Reset;

    private LinearLayout mLl_Permissions;

    private TextView mTv_Permissions;

    private LinearLayout mLl_Shop;

    private TextView mTv_Shop;

    private CheckBox mCb_Status;

    private Button mBt_save;

    private LinearLayout mLl_Status;

    /**
     * Stays null until the permission chooser returns; null makes the save chain skip the
     * permission request.
     */
    private List<QXBean> qxBeans;

    /**
     * Stays null until the shop chooser returns; null makes the chain skip the shop request.
     */
    private List<ShopBean> shopBeans;
    /**
     * Of these fields only userID (set after an add) and shopid (set from result 12348) are
     * written here.
     */
    private String shopname, position, sex, idcardno, code, name, phone, remark, userID, shopid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_edit_usermanage);
        // A missing extra means add mode, in which userBean stays null until the server creates
        // the account.
        userBean = (UserManagerBean) getIntent().getSerializableExtra("UserManagerBean");
        bindView();
    }

    private void bindView() {
        mTab = (Tab) findViewById(R.id.tab);
        mEt_Name = (EditText) findViewById(R.id.et_Name);
        mEt_No = (EditText) findViewById(R.id.et_No);
        mEt_PassWord = (EditText) findViewById(R.id.et_PassWord);
        mTv_Reset = (TextView) findViewById(R.id.tv_Reset);
        mLl_Permissions = (LinearLayout) findViewById(R.id.ll_Permissions);
        mTv_Permissions = (TextView) findViewById(R.id.tv_Permissions);
        mLl_Shop = (LinearLayout) findViewById(R.id.ll_Shop);
        mLl_Status = (LinearLayout) findViewById(R.id.ll_Status);
        mLl_PassWord = (LinearLayout) findViewById(R.id.ll_PassWord);
        mTv_Shop = (TextView) findViewById(R.id.tv_Shop);
        mCb_Status = (CheckBox) findViewById(R.id.cb_Status);
        mBt_save = (Button) findViewById(R.id.bt_save);

        if (userBean != null) {
            mTab.setTitle("账户/权限编辑");
            mTv_Reset.setVisibility(View.VISIBLE);
            mLl_Status.setVisibility(View.VISIBLE);
            // In edit mode the password field is masked and read-only, and edit saves never send a
            // password; only requestAddData does.
            mEt_PassWord.setEnabled(false);
            mEt_Name.setText(userBean.getUSERNAME());
            mEt_No.setText(userBean.getUSERCODE());
            mEt_PassWord.setText("******");
            // Admin accounts show full access and have every control disabled. Saving them is
            // refused in onClick.
            if (userBean.getISADMIN()) {
                mTv_Permissions.setText("已有全部权限");
                mTv_Shop.setText("可操作全部店铺");
                mEt_Name.setEnabled(false);
                mEt_No.setEnabled(false);
                mLl_PassWord.setEnabled(false);
                mLl_Permissions.setEnabled(false);
                mLl_Shop.setEnabled(false);
                mLl_Status.setEnabled(false);
                mCb_Status.setEnabled(false);
            } else {
                mTv_Permissions.setText("单据权限" + userBean.getPURVIEWCOUNT() + "项");
                mTv_Shop.setText("店铺权限" + userBean.getSHOPCOUNT() + "项");
            }
            // Checked means active. requestIsUse sends the inverse as IsStop.
            if (!userBean.getISSTOP()) {
                mCb_Status.setChecked(true);
            } else {
                mCb_Status.setChecked(false);
            }
            // The password row gets a click handler only in edit mode.
            mLl_PassWord.setOnClickListener(this);
        }

        mLl_Permissions.setOnClickListener(this);
        mLl_Shop.setOnClickListener(this);
        mBt_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.ll_Shop:
                // userBean is passed even when null, in add mode. The chooser's list comes back
                // under request code 12349.
                Intent it = new Intent(this, New_ShopListActivity.class);
                it.putExtra("UserManagerBean", userBean);
                startActivityForResult(it, 12349);
                break;
            case R.id.ll_Permissions:
                Intent it1 = new Intent(this, New_ExpandListActivity.class);
                it1.putExtra("UserManagerBean", userBean);
                startActivityForResult(it1, 12346);
                break;
            case R.id.ll_PassWord:
                showToast("tishi");
                break;
            case R.id.bt_save:
                // New accounts are created first; admin accounts are refused; other accounts go
                // straight to the update chain.
                if (userBean == null) {
                    requestAddData();
                } else if (userBean.getISADMIN()) {
                    showToast("boss账号不可更改");
                } else {
                    requestData1();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code matches the screen that produced the result. The choosers' lists replace any
        // earlier choice and update the count labels.
        if (requestCode == 12348 && resultCode == RESULT_OK) {
            MDInfoBean mdInfoBean = (MDInfoBean) data.getSerializableExtra("MDInfoBean");
            shopid = mdInfoBean.getSHOPID();
        } else if (requestCode == 12346 && resultCode == RESULT_OK) {
            qxBeans = (List<QXBean>) data.getSerializableExtra("QXBean");
            if (qxBeans != null) {
                mTv_Permissions.setText("单据权限" + qxBeans.size() + "项");
            }
        } else if (requestCode == 12349 && resultCode == RESULT_OK) {
            shopBeans = (List<ShopBean>) data.getSerializableExtra("ShopBean");
            if (shopBeans != null) {
                mTv_Shop.setText("店铺权限" + shopBeans.size() + "项");
            }
        }
    }

    /**
     * Checks name, account code and password in that order and stops at the first empty one.
     */
    private void requestAddData() {
        if (TextUtils.isEmpty(mEt_Name.getText().toString().trim())) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(mEt_No.getText().toString().trim())) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(mEt_PassWord.getText().toString().trim())) {
            showToast("请输入密码");
        } else {
            showProgress();
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("InterfaceCode", "2100109");
                    map.put("Companyid", app.shopInfo.getCompanyID());
                    map.put("userid", "");
                    map.put("usercode", mEt_No.getText().toString().trim());
                    map.put("username", mEt_Name.getText().toString().trim());
                    // Only the MD5 hash of the trimmed password is sent.
                    map.put("password", MD5.getMD5(mEt_PassWord.getText().toString().trim()));
                    map.put("isadmin", "false");

                    final HttpBean bean = HttpServer.getInstance().getDt(map);
                    // On success the chain goes on from this worker thread with a new bean that
                    // holds only the returned id. The progress indicator stays visible until a
                    // later step hides it.
                    if (bean.success) {
                        userID = JSONObject.parseObject(bean.content).getString("id");
                        userBean = new UserManagerBean();
                        userBean.setUSERID(userID);
                        requestData1();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                showToast(bean.getMessage());
                            }
                        });
                    }
                }
            });
        }
    }

    void requestDelete() {
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override
    void requestData1() {
        // Sends the chosen document permissions, or passes straight to the shop step when none
        // were chosen.
        if (qxBeans == null) {
            requestShop();
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("InterfaceCode", "2100105");
                    map.put("UserID", userBean.getUSERID());
                    map.put("List", getUpStr());
                    HttpBean bean = HttpServer.getInstance().getDt(map);
                    postMessage(bean);

                }
            });
        }
    }

    /**
     * Maps each QXBean to an UPQXBean with the company ID, and serialises the list with
     * PascalNameFilter, which upper-cases the first letter of each property name.
     */
    private String getUpStr() {
        List<UPQXBean> upBeans = new ArrayList<UPQXBean>();
        for (int i = 0; i < qxBeans.size(); i++) {
            QXBean qxBean = qxBeans.get(i);
            UPQXBean bean = new UPQXBean();
            bean.setCompanyID(app.shopInfo.getCompanyID());
            bean.setFunID(qxBean.getFUNID());
            // ISPURVIEW must be an integer string, or parseInt throws on the worker thread.
            bean.setIsPurview(Integer.parseInt(qxBean.getISPURVIEW()));
            upBeans.add(bean);
        }
        return JSON.toJSONString(upBeans, new PascalNameFilter());
    }

    private void getParamsForRequest(final String id) {
        execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    @Override
    void responseData1(HttpBean bean) {
        Log.e("devlog", bean.toString());

        if (bean.success) {
            showToast("修改单据权限成功!");
        } else {
            showToast("修改单据权限失败，请重试!");
        }
        requestShop();
    }

    /**
     * Sends the chosen shop IDs for this user, with the current user recorded as writer, or skips
     * to the status step when no shops were chosen.
     */
    private void requestShop() {
        if (shopBeans == null) {
            requestIsUse();
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("InterfaceCode", "2100108");
                    map.put("userid", userBean.getUSERID());
                    map.put("Companyid", app.shopInfo.getCompanyID());
                    map.put("list", getShopIdList());
                    map.put("writer", app.shopInfo.getUserID());
                    HttpBean bean = HttpServer.getInstance().getDt(map);
                    postShop(bean);

                }
            });
        }
    }

    /**
     * Last step of the chain: updates name, code and active status. It returns without a request
     * when there is no bean.
     */
    private void requestIsUse() {
        if (userBean == null) {
            hideProgress();
            back();
        } else if (userBean.getUSERID() == userID) {
            hideProgress();
            back();
        } else {
            execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("InterfaceCode", "2100107");
                    map.put("UserID", Utils.getContent(userBean.getUSERID()));
                    map.put("Companyid", Utils.getContent(app.shopInfo.getCompanyID()));
                    map.put("UserCode", Utils.getContent(mEt_No.getText().toString().trim()));
                    // The checkbox means active, so it is inverted to send IsStop.
                    map.put("IsStop", Utils.getContent(!mCb_Status.isChecked()));//是否停用
                    map.put("UserName", Utils.getContent(mEt_Name.getText().toString().trim()));
                    map.put("IsAdmin", Utils.getContent(userBean.getISADMIN()));
                    HttpBean bean = HttpServer.getInstance().getDt(map);
                    postIsUse(bean);
                }
            });
        }

    }

    /**
     * Success closes the screen through back(). Failure only shows a toast, so you can retry.
     */
    private void postIsUse(final HttpBean bean) {
        hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.success) {
                    showToast("修改成功!");
                    back();
                } else {
                    showToast("修改失败，请重试!");
                }

            }
        });
    }

    /**
     * Returns RESULT_OK with "status" set to "1" so the caller can tell a save happened.
     */
    private void back() {
        Intent data = new Intent();
        data.putExtra("status", "1");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A failed shop update hides the progress indicator. Either outcome continues to requestIsUse.
     */
    private void postShop(final HttpBean bean) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.success) {
                    showToast("修改店铺权限成功!");
                } else {
                    showToast("修改店铺权限失败，请重试!");
                    hideProgress();
                }
                requestIsUse();
            }
        });

    }

    /**
     * Builds one single-key map per shop, e.g. IDs "5" and "9" give
     * [{"ShopID":"5"},{"ShopID":"9"}].
     */
    private String getShopIdList() {
        List<Map<String, String>> shopIds = new LinkedList<Map<String, String>>();
        for (int i = 0; i < shopBeans.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ShopID", shopBeans.get(i).getSHOPID());
            shopIds.add(map);
        }
        return JSON.toJSONString(shopIds, new PascalNameFilter());
    }

    @Override
    void handlerMessage(Message msg) {
        // Reacts only to FLAG_DELETE, whose message carries an HttpBean in obj. Success returns
        // RESULT_OK and closes.
        if (msg.what == FLAG_DELETE) {
            HttpBean bean = (HttpBean) msg.obj;
            if (bean.success) {
                showToast("删除成功!");
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(bean.getMessage());
            }
        }
    }
}
