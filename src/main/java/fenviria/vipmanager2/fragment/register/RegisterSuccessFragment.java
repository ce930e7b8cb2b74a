/*
 * Final registration screen: it shows a company code, login user and password in three text views.
 * When the login view is tapped, it returns those texts as extras in a RESULT_OK result and
 * finishes the host activity.
 */
package fenviria.vipmanager2.fragment.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.Utils;

/**
 * 注册成功
 */

public class RegisterSuccessFragment extends MyFragmet implements View.OnClickListener {
    private TextView tv_company_code;
    private TextView tv_login_user;
    private TextView tv_login_pwd;


    @SuppressLint("ValidFragment")
    public RegisterSuccessFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rg_success, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_company_code = (TextView) view.findViewById(R.id.tv_company_code);
        tv_login_user = (TextView) view.findViewById(R.id.tv_login_user);
        tv_login_pwd = (TextView) view.findViewById(R.id.tv_login_pwd);
        view.findViewById(R.id.tv_login).setOnClickListener(this);
    }


    /**
     * Writes straight to views looked up in onViewCreated, so it must only be called after the
     * view exists; before that the fields are null.
     */
    public void setInfo(String company_code, String username, String pwd) {
        tv_company_code.setText(company_code);
        tv_login_user.setText(username);
        tv_login_pwd.setText(pwd);
    }


    @Override
    public void initDataPost() {
    }


    @Override
    public void onClick(View view) {
        // Only tv_login has this listener, so the view argument is not checked. The extras are
        // read back from the displayed text: company code as "MobileNo", user as "CompanyName" and
        // password as "pwd".
        Intent mIntent = new Intent();
        mIntent.putExtra("MobileNo", Utils.getContent(tv_company_code));
        mIntent.putExtra("CompanyName", Utils.getContent(tv_login_user));
        mIntent.putExtra("pwd", Utils.getContent(tv_login_pwd));
        // The result is set before finish so that the calling activity receives it.
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        getActivity().finish();
    }
}
