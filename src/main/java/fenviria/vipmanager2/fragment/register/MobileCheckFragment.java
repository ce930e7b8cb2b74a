/*
 * First registration step: it reads a mobile number, password and verification code, asks the
 * server to send a verification code, and hands the three values to RegisterActivity1.firstNext
 * once all are filled in. Requesting a code disables tv_btn_check and starts a 60-second
 * CountDownTimer. The timer's ticks and finish are posted as Messages to mHandler, which relabels
 * the button and re-enables it at the end. The cb_eye checkbox toggles whether the password field
 * shows its characters. onDestroy stops the timer and drops queued messages.
 */
package fenviria.vipmanager2.fragment.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.RegisterActivity1;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.NetCallBack;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.utils.XUitlsHttp;

public class MobileCheckFragment extends MyFragmet implements View.OnClickListener, NetCallBack {
    /**
     * Host activity, cast in onCreate. firstNext is called on it when all three fields are filled.
     */
    private RegisterActivity1 mContext;

    private TextView tv_register;
    private TextView tv_btn_check;

    private CheckBox cb_eye;
    private TextView ed_mobie, ed_pwd, ed_check;

    @SuppressLint("ValidFragment")
    public MobileCheckFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (RegisterActivity1) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ed_mobie = (TextView) view.findViewById(R.id.ed_mobie);
        ed_pwd = (TextView) view.findViewById(R.id.ed_pwd);
        ed_check = (TextView) view.findViewById(R.id.ed_check);
        tv_btn_check = (TextView) view.findViewById(R.id.tv_btn_check);
        tv_register = (TextView) view.findViewById(R.id.tv_register);
        cb_eye = (CheckBox) view.findViewById(R.id.cb_eye);
        // When checked, the password text is shown; when unchecked, it is masked again.
        cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_eye.isChecked()) {
                    ed_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ed_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        tv_btn_check.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tv_btn_check.setText(msg.obj.toString() + "s后重发");
                    break;
                case 1:
                    tv_btn_check.setEnabled(true);
                    tv_btn_check.setText(msg.obj.toString());
                    break;
            }
        }
    };


    /**
     * Runs 60 000 ms in 1 000 ms ticks. A tick at 59 999 ms remaining sends 59, so the label
     * counts down from about 59.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            Message msg=new Message();
            msg.what=0;
            // The cast applies before the division, which is harmless here because 60 000 fits in
            // an int.
            msg.obj= ((int) millisUntilFinished / 1000);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            // On finish, what 1 sends the label that invites the user to request a new code.
            Message msg=new Message();
            msg.what=1;
            msg.obj="重新获取验证码";
            mHandler.sendMessage(msg);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                checkData();
                break;

            case R.id.tv_btn_check:
                checkPhoneNum();
                break;
        }

    }

    private void checkData() {
        String mobie = Utils.getContent(ed_mobie);
        // Same rule as the code request: the field must be non-empty and exactly 11 characters
        // long.
        if (TextUtils.isEmpty(mobie) || mobie.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String pwd = Utils.getContent(ed_pwd);
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                String check = Utils.getContent(ed_check);
                if (TextUtils.isEmpty(check)) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The values are only passed to the activity; nothing is sent to the server
                    // from this method.
                    mContext.firstNext(mobie, pwd, check);
                }

            }
        }
    }


    private void checkPhoneNum() {
        String mobie = Utils.getContent(ed_mobie);
        if (TextUtils.isEmpty(mobie) || mobie.length() != 11) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            requestData1();
        }
    }


    void requestData1() {
        // the button is re-enabled when the countdown finishes
        tv_btn_check.setEnabled(false);
        // The countdown starts before the request is sent, so the button stays disabled for the
        // full minute even if the request fails.
        timer.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("InterfaceCode", "2100103");
        map.put("MobileNo", Utils.getContent(ed_mobie));
        map.put("verifycode", "");
        // The reply comes back through onSuccess or onFail with request code 1.
        XUitlsHttp.http().post(map, this, this, 1);
    }


    @Override
    public void onSuccess(String str, int requestCode) {
        HttpBean bean = new HttpBean(HttpBean.FLAGSUCCESS, str);
        // Success is silent; on failure the raw reply string is shown.
        if (!bean.success) {
            Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(Object str, int requestCode) {
        Toast.makeText(mContext, str.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initDataPost() {

    }

    @Override
    public void onDestroy() {
        // Cancelling the timer and clearing pending messages keeps later ticks from touching
        // tv_btn_check after the fragment is destroyed.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
