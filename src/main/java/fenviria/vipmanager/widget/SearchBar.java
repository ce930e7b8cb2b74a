/*
 * Search bar widget built from layout_tool_searchbar: an input field, a search button, and QR-code
 * and NFC image buttons whose clicks all go to onClick until a caller swaps the search button's
 * listener. By default the search button only hides the soft keyboard, the QR button does nothing,
 * and the NFC button runs checkNFC. checkNFC either reports by toast or offers to open system
 * settings. The widget also stores filter values that callers set through setters; per
 * setSearchType's doc, -1 in IsStop and IsHaveDate means all.
 */
package fenviria.vipmanager.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import fenviria.vipmanager.R;

/**
 * description: 多功能搜索栏
 */
public class SearchBar extends LinearLayout implements View.OnClickListener{

    /**
     * All four filter fields start at -1 and change only through the setters below.
     */
    private int  FilterType = -1;      //筛选条件类型

    private int  VipLevelID = -1;      //筛选条件VIP等级

    private int  IsStop     = -1;  //筛选条件是否启用，0为启用，1为停用

    private int  IsHaveDate = -1;  //筛选条件是否有效，0为未失效，1为已失效

    public EditText edt_Search;
    public ImageView btn_Qcode, btn_Nfc;
    public Button btn_Search;
    Context mContext;
    Activity mActivity;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The cast requires the context to be an Activity; inflating this view with any other
        // Context throws ClassCastException here. mActivity is later used for startActivity and
        // for the input method service.
        mActivity = (Activity) context;
        // Inflating with this as root attaches the layout's views under this LinearLayout, which
        // is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_tool_searchbar,this);
        edt_Search = (EditText)findViewById(R.id.edt_Search);
        btn_Qcode = (ImageView)findViewById(R.id.btn_Qcode);
        btn_Nfc = (ImageView)findViewById(R.id.btn_nfc);
        btn_Search = (Button)findViewById(R.id.btn_Search);
        btn_Qcode.setOnClickListener(this);
        btn_Search.setOnClickListener(this);
        btn_Nfc.setOnClickListener(this);
        edt_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 设置搜索提示文字
     */
    public void setSearchHintText(String text){
        edt_Search.setHint(text);
    }

    /**
     * 设置搜索框文字
     */
    public void setSearchText(String text){
        // A null text becomes an empty string, so the field is cleared instead of being handed
        // null.
        if (text == null){
            edt_Search.setText("");
        }else {
            edt_Search.setText(text);
        }
    }
    /**
     * 获取搜索框文字
     */
    public String getSearchText(){
        return edt_Search.getText().toString();
    }

    /**
     * 清空文本框
     */
    public void clearSearchText() {
        edt_Search.setText("");
    }

    public void setSearchBtnText(String text){
        btn_Search.setText(text);
    }

    /**
     * 设置是否隐藏二维码按钮
     */
    public void hideQcodeImg(boolean isHide){
        // GONE removes the button from layout so the other views take its space; VISIBLE restores
        // it.
        btn_Qcode.setVisibility(isHide?GONE:VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // All three child buttons share this listener, so the view id picks the action, and the
        // QR-code case does nothing. The search case only runs while this class is still the
        // search button's listener.
        switch (v.getId()){
            case R.id.btn_Search:
                hideSoftInput();
                break;

            case R.id.btn_Qcode:
                break;
            case R.id.btn_nfc:
               checkNFC();
            break;
        }
    }



    public void checkNFC(){
        // getDefaultAdapter returns null on devices without NFC hardware, which is why that case
        // is checked first.
        NfcAdapter nfcAdapter= NfcAdapter.getDefaultAdapter(mContext);
        if (nfcAdapter==null){
            Toast.makeText(mContext,"设备不支持NFC功能！",Toast.LENGTH_SHORT).show();
        }else{//若设备支持NFC功能需再判断是否开启NFC功能
            if(!nfcAdapter.isEnabled()){
                // Only shown when NFC exists but is off. The button labelled 是 (yes) opens the
                // general system settings through mActivity, and the one labelled 否 (no) just
                // closes the dialog.
                new AlertDialog.Builder(mContext).setTitle("提示")
                        .setMessage("设备支持NFC功能，是否开启?")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //这里指向系统设置界面
                                Intent callSettingIntent = new Intent(Settings.ACTION_SETTINGS);
                                mActivity.startActivity(callSettingIntent);
                            }
                        }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }else{
                Toast.makeText(mContext,"已启用NFC功能,请将卡片靠近手机背面的NFC感应区！",Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * 设置搜索按钮的点击事件
     * @param click
     */
    public void setSearchBtnOnclick(OnClickListener click) {
        // Replacing the listener means taps no longer reach onClick, so the default keyboard
        // hiding on search stops. This overload also always hides the QR button.
        btn_Qcode.setVisibility(GONE);
        btn_Search.setOnClickListener(click);
    }
    /**
     * 设置搜索按钮的点击事件
     * @param click
     */
    public void setSearchBtnOnclick(OnClickListener click, boolean isHide) {
        // Same listener replacement as the one-argument version, but the QR button's visibility
        // follows isHide.
        btn_Qcode.setVisibility(isHide?GONE:VISIBLE);
        btn_Search.setOnClickListener(click);
    }

    /**
     * 隐藏NFC 的按钮
     * @param isHide
     */
public void hideImgNFC(boolean isHide){
    btn_Nfc.setVisibility(isHide?GONE:VISIBLE);
}

    /**
     * 选择筛选条件
     *
     * @param FilterType 筛选类型
     */
    public void setFilterType(int FilterType){
        this.FilterType = FilterType;
    }

    public void setVipLevelID(int VipLevelID) {
        this.VipLevelID = VipLevelID;
    }

    /**
     * true narrows both status filters to 0 (enabled, not expired); false resets both to -1, the
     * all value documented on setSearchType.
     */
    public void setChooseValid(boolean IsValid){
            if(IsValid){
                this.IsStop = 0;
                this.IsHaveDate = 0;
            }else{
                this.IsStop = -1;
                this.IsHaveDate = -1;
            }
    }

    /**设置类型的状态
     *
     * @param IsStop 0为启用,1为停用,-1为全部
     * @param IsHaveDate  0为未失效,1为已失效,-1为全部
     */
    public void setSearchType(int IsStop, int IsHaveDate){
        this.IsStop = IsStop;
        this.IsHaveDate = IsHaveDate;
    }

    public void hideSoftInput(){
        // The window token comes from the search field, so the keyboard is hidden for the window
        // holding this bar; flags 0 means no extra conditions.
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_Search.getWindowToken(),0);
    }
}
