/*
 * Second registration step: it collects a company name, a contact and an industry, then posts a
 * registration request together with the mobile number, password and verification code handed in
 * earlier through setInfo. Industry choices are fetched on a pool thread from the trade list,
 * parsed into HyBean items and shown in a HyDialog. The dialog reports the picked item back
 * through backData, which stores it and writes its name into tv_hy. The registration reply arrives
 * in onSuccess or onFail, and a successful one moves the hosting RegisterActivity1 on through
 * secondNext.
 */
package fenviria.vipmanager2.fragment.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MD5;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.RegisterActivity1;
import fenviria.vipmanager2.bean.wode.HyBean;
import fenviria.vipmanager2.dialog.HyDialog;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.NetCallBack;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.utils.XUitlsHttp;

public class InfoDetailsFragment extends MyFragmet implements View.OnClickListener, HyDialog.HyDialogBack, NetCallBack {
    /**
     * Host activity, cast in onCreate. showProgress, hideProgress, runOnUiThread and secondNext
     * are called on it, so this fragment must be attached to a RegisterActivity1 or the cast
     * throws.
     */
    private RegisterActivity1 mContext;
    private TextView tv_hy;
    private TextView tv_register;

    /**
     * Industry picked in the dialog. It stays null until backData runs, and its ID becomes tradeid
     * in the register request.
     */
    private HyBean hyBean;
    private HyDialog hyDialog;
    /**
     * Last fetched industry list. It is written on the pool thread and read inside showHyDialog's
     * UI-thread runnable.
     */
    private List<HyBean> hyBeans;

    private TextView ed_company, ed_conn;
    /**
     * Values from the previous step, set only through setInfo. They are null until then, so
     * checkRegisterData rejects the mobile number if setInfo was never called.
     */
    private String mobile ,pwd ,check ;

    @SuppressLint("ValidFragment")
    public InfoDetailsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (RegisterActivity1) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_details, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ed_company = (TextView) view.findViewById(R.id.ed_company);
        ed_conn = (TextView) view.findViewById(R.id.ed_conn);
        tv_hy = (TextView) view.findViewById(R.id.tv_hy);
        tv_register = (TextView) view.findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_hy.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hy:
                requestHy();
                break;

            case R.id.tv_register:
                checkRegisterData();
                break;
        }
    }


    private void requestHy() {
        // A fetch happens only while no industry has been picked. Once one is held, the cached
        // list is shown again without a request.
        if (hyBean == null) {
            mContext.showProgress();
            MPools.pools.execute(new Runnable() {
                @Override
                public void run() {
                    List<HyBean> result = null;
                    // Any failure here is caught and logged and leaves result null: the request, a
                    // null content, a missing "list" key or unparsable JSON.
                    try {
                        HttpBean httpBean = HttpServer.getInstance().getTradeList();
                        String content = httpBean.content;
                        JSONObject jsonObject = JSONObject.parseObject(content);
                        String list = jsonObject.getString("list");
                        result = JSON.parseArray(list, HyBean.class);
                    } catch (Exception e) {
                        Log.e("tradeList", String.valueOf(e));
                    }
                    // On failure the spinner is hidden on the UI thread and no dialog opens, so
                    // the user has to tap again.
                    if (result == null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mContext.hideProgress();
                            }
                        });
                        return;
                    }
                    hyBeans = result;
                    // showHyDialog posts to the UI thread itself and hides the spinner there, so
                    // it is safe to call from this worker thread.
                    showHyDialog();
                }
            });

        } else {
            showHyDialog();
        }
    }


    private void checkRegisterData() {
        // Only emptiness and an exact length of 11 characters are tested. A 10-character entry is
        // rejected, and letters would pass.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(Utils.getContent(ed_company))) {
            Toast.makeText(getActivity(), "请输入商家名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(Utils.getContent(tv_hy))) {
            Toast.makeText(getActivity(), "请选择所在行业", Toast.LENGTH_SHORT).show();
        } else {
            requestRegister();
        }
    }


    private void requestRegister() {
        HashMap<String, String> map = new HashMap<>();
        map.put("InterfaceCode", "2100101");
        map.put("mobileno", Utils.getContent(mobile));
        map.put("companyname", Utils.getContent(ed_company));
        // tradeid falls back to an empty string when no industry object is held.
        if (hyBean!=null){
            map.put("tradeid", Utils.getContent(hyBean.getID()));
        }else {
            map.put("tradeid","");

        }
        map.put("licenseno", "");
        map.put("linker", Utils.getContent(ed_conn));
        map.put("phoneno", Utils.getContent(mobile));
        map.put("address", "");
        map.put("qq", "");
        map.put("provinceid", "");
        map.put("cityid", "");
        map.put("districtid", "");
        map.put("remark", "");
        map.put("districtid", "");
        map.put("errorcode", "");
        map.put("verifycode", Utils.getContent(check));
        // The password is sent as the MD5 hash of its text, while the verification code is sent as
        // entered.
        map.put("password", MD5.getMD5(Utils.getContent(pwd)));
        map.put("shareauthcode", "");
        map.put("regversion", "3");
        map.put("smssinger", "发型屋");
        map.put("platform", "4");
        // The reply comes back through onSuccess or onFail with request code 1.
        XUitlsHttp.http().post(map, this, this, 1);
    }


    private void showHyDialog() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.hideProgress();
                // The dialog is created once and reused for later openings.
                if (hyDialog == null) {
                    hyDialog = new HyDialog(mContext, R.style.dialog_custom, InfoDetailsFragment.this);
                }
                hyDialog.show();
                // The current list is handed over on every opening, so a fresh fetch replaces the
                // dialog's contents.
                hyDialog.setData(hyBeans);
            }
        });

    }


    @Override
    public void initDataPost() {
    }


    //行业回调
    @Override
    public void backData(HyBean mData) {
        // Called by HyDialog with the picked item. Keeping it here lets requestHy skip refetching
        // and supplies tradeid.
        hyBean = mData;
        tv_hy.setText(Utils.getContent(mData.getNAME()));
    }

    public void setInfo(String mobie, String pwd, String check) {
        this.mobile = mobie;
        this.pwd = pwd;
        this.check = check;
    }


    @Override
    public void onSuccess(String str, int requestCode) {
        // The reply is wrapped in an HttpBean, and its message is shown whether or not the
        // registration succeeded.
        HttpBean bean = new HttpBean(HttpBean.FLAGSUCCESS, str);
        Log.e("register", bean.toString());
        Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
        if (bean.success) {
            // Only a successful reply advances the activity, passing the mobile number, the fixed
            // role "boss" and the unhashed password.
            mContext.secondNext(mobile, "boss", pwd);
        }
    }

    @Override
    public void onFail(Object str, int requestCode) {
        // A failure is shown as the toString text of whatever object the HTTP layer passed.
        Toast.makeText(mContext, str.toString(), Toast.LENGTH_SHORT).show();
    }
}
