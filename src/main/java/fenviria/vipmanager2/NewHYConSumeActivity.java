/*
 * Declares a member-card consumption screen with no onCreate of its own; its BaseActivity hooks
 * and click handler are all empty.
 */
package fenviria.vipmanager2;

import android.os.Message;
import android.view.View;

import fenviria.vipmanager.bean.HttpBean;

/**
 * 会员卡消费类
 */

public class NewHYConSumeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean httpBean) {

    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {

    }
}
