/*
 * Shows an about screen that appends the app version text to a text view and finishes when the
 * left button is clicked. It also overrides the request and response hooks of BaseActivity. The
 * request hook builds a form keyed by the current company ID inside a Runnable passed to execute
 * and posts the HttpBean reply. The response hook logs that reply.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.ToolUtil;
import fenviria.vipmanager2.utils.Utils;

public class AccountAboutActivity extends BaseActivity {

    private TextView tv_bb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_about);
        initView();
        changeUI();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tv_bb=(TextView) findViewById(R.id.tv_bb);
        // append keeps the text the layout already gave tv_bb and adds the version after it, so
        // any label text stays in front.
        tv_bb.append(ToolUtil.getVersionText(getApplicationContext()));

    }

    /**
     * 变换界面样式
     */
    private void changeUI() {
    }

    @Override
    public void onClick(View v) {
        // Only btn_left is handled; every other click falls to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * 请求数据
     */
    @Override
    void requestData1() {
        // The HTTP call runs inside the Runnable handed to execute rather than in this method, and
        // its reply leaves through postMessage.
        AccountAboutActivity.this.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Apart from the interface code and company ID, every field is sent as an empty
                // string, so the request always carries the same set of keys.
                map.put("InterfaceCode", "2100112");
                map.put("Companyid", Utils.getContent(app.shopInfo.getCompanyID()));
                map.put("SMSAddCount", "");
                map.put("SMSAddNumber", "");
                map.put("SMSSendNumber", "");
                map.put("SMSNumber", "");
                map.put("InvalidDate","");
                map.put("ProductCode", "");
                map.put("ProductName", "");
                map.put("ProductRemark", "");
                map.put("ShopNumber", "");
                map.put("SmsSign", "");
                map.put("IsUseSign", "");
                map.put("CardMode", "");
                map.put("name", "");
                map.put("authcode", "");
                map.put("tradeid", "");
                map.put("shopnumber", "");
                map.put("tradename", "");
                map.put("phoneno", "");
                map.put("linker", "");
                map.put("address", "");

                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    /**
     * 根据服务器返回的数据来处理UI
     */
    @Override
    void responseData1(HttpBean bean) {
        Log.e("lihua", bean.toString());
        // success gates reading content; on a failed reply the method only logs it and calls
        // changeUI.
        if (bean.success) {
            String content = bean.content;

        }
        changeUI();

    }

    /**
     * #处理消息
     */
    @Override
    void handlerMessage(Message msg) {

    }
}
