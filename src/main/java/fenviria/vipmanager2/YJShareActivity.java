/*
 * Sends the text from two input fields, together with the shop's company ID, to
 * HttpServer.systemAdvice when save is tapped. On success it shows a confirmation and closes;
 * otherwise it shows the server's message. The request runs on a worker through execute and passes
 * the HttpBean to postMessage.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager2.utils.Utils;

public class YJShareActivity extends BaseActivity {
    private EditText ed_qq;
    private EditText ed_yj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yj_share);
        initView();
        changeUI();
    }

    private void initView() {
        ed_qq = (EditText) findViewById(R.id.ed_qq);
        ed_yj = (EditText) findViewById(R.id.ed_yj);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    private void changeUI() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:

                requestData1();
                break;
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    void requestData1() {
        execute(new Runnable() {
            @Override
            public void run() {
                HttpServer http = HttpServer.getInstance();
                // Both fields are read on the worker thread through Utils.getContent; the last two
                // arguments are always sent as empty strings.
                HttpBean bean = http.systemAdvice(app.shopInfo.getCompanyID(), Utils.getContent(ed_qq), Utils.getContent(ed_yj), "", "");
                postMessage(bean);
            }
        });

    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("devlog", bean.toString());
        // Only a successful save closes the screen; on failure the typed text stays in place so
        // the user can retry.
        if (bean.success) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
