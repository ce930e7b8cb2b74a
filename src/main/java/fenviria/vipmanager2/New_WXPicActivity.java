/*
 * Shows the bitmap passed in the wxCode Intent extra in an image view and closes when tapped; it
 * makes no network requests, so the request and response hooks are empty.
 */
package fenviria.vipmanager2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;

public class New_WXPicActivity extends BaseActivity {
    private Tab tab;
    private ImageView ll_bg;
    private Bitmap wxCode;
    private Button btn_colse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_weixin_pic);

        wxCode = getIntent().getParcelableExtra("wxCode");

        btn_colse = (Button) findViewById(R.id.btn_colse);
        btn_colse.setOnClickListener(this);
        ll_bg = (ImageView) findViewById(R.id.ll_bg);
        ll_bg.setImageBitmap(wxCode);
        tab = (Tab) findViewById(R.id.tab);
    }

    /**
     * Finishes on any click delivered here; in this class only the close button is registered as a
     * listener.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    void requestData1() {
    }

    @Override
    void responseData1(HttpBean bean) {
    }

    @Override
    void handlerMessage(Message msg) {
    }
}
