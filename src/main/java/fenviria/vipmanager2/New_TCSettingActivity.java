/*
 * Shows a menu screen with two buttons that each open a separate settings screen, plus a left
 * button that closes it. bindViews registers the activity as listener on both buttons, and onClick
 * maps the tapped id to the screen to start.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;

public class New_TCSettingActivity extends BaseActivity {
    private Tab mTab;
    private Button mBtn_xs;
    private Button mBtn_cz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_tc_setting);
        bindViews();
    }


    @Override
    void requestData1() {

    }

    /**
     * Both buttons report to this activity's onClick, so a new button needs both a listener call
     * here and a case there.
     */
    private void bindViews() {
        mTab = ((Tab) findViewById(R.id.tab));
        mBtn_xs = ((Button) findViewById(R.id.btn_xs));
        mBtn_cz = ((Button) findViewById(R.id.btn_cz));
        mBtn_xs.setOnClickListener(this);
        mBtn_cz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts its screen without expecting a result, so nothing here reloads when the
        // user comes back.
        switch (v.getId()) {
            case R.id.btn_xs:
                Intent intent = new Intent(this, New_XSTCSetingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_cz:
                Intent intent1 = new Intent(this, New_CZTCSetingActivity.class);
                startActivity(intent1);
                break;

            case R.id.btn_left:
                finish();
                break;

        }

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    @Override
    void handlerMessage(Message msg) {

    }
}
