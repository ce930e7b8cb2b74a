/*
 * Shows a member-registration QR code for the current shop. On create it posts the company and
 * shop ids to MData.HttpWeChatQrcode with xUtils. It reads the "data" field of the JSON reply and
 * encodes it into a 300x300 QR bitmap held in codeImage. Tapping the image opens New_WXPicActivity
 * with the bitmap, and the save button writes it to the gallery. A help popup dims the window
 * while it is open and restores it on dismiss.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.MData;
import fenviria.vipmanager2.utils.BitmapTool;
import fenviria.vipmanager2.utils.ImgUtils;

/**
 * 注册会员页面，显示微信二维码
 */
public class New_AddMember1 extends BaseActivity {
    private ImageView iv_Tips, ivCode;
    private Button btnSave;
    private PopupWindow tipsPop;

    /**
     * Stays null until the server reply has been encoded, and it is set only on the success path.
     */
    private Bitmap codeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_addmember1);

        initView();
    }

    private void initView() {
        btnSave = (Button) findViewById(R.id.btnSave);
        ivCode = (ImageView) findViewById(R.id.ivCode);
        iv_Tips = (ImageView) findViewById(R.id.iv_Tips);
        iv_Tips.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivCode.setOnClickListener(this);

        // The QR request is started on every onCreate, so a recreated activity fetches and encodes
        // the code again.
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Tips:
                showTipsDialog();
                break;

            // 放大二维码
            case R.id.ivCode:
                Intent intent = new Intent(this, New_WXPicActivity.class);
                // The bitmap is put into the Intent as a Parcelable extra.
                intent.putExtra("wxCode", codeImage);
                startActivity(intent);
                break;

            // 保存二维码
            case R.id.btnSave:
                // Saving is skipped with no toast until a QR bitmap exists.
                if (codeImage == null) {
                    break;
                }
                ImgUtils.saveImageToGallery(this, codeImage);
                showToast("保存成功");
                break;

            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // The right-hand header button opens New_AddVipHYActivity without waiting for a
                // result.
                Intent intent1 = new Intent(this, New_AddVipHYActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 操作帮助的弹出框
     */
    private void showTipsDialog() {
        // A new PopupWindow is built on each tap of the help icon. The field keeps only the latest
        // one.
        tipsPop = new PopupWindow(this);
        // Dims the activity window to 80% opacity while the popup is shown. The dismiss listener
        // sets it back to 1.
        setBackgroundAlpha(0.8f);
        tipsPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsPop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.popupwindow_bg));
        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup or the back key dismiss it.
        tipsPop.setFocusable(true);
        tipsPop.setOutsideTouchable(true);

        View view = LayoutInflater.from(this).inflate(R.layout.new_popupwindow_step, null);

        tipsPop.setContentView(view);

        View view2 = LayoutInflater.from(this).inflate(
                R.layout.new_activity_addmember1, null);
        // Anchored to the decor view and centred, so the popup does not depend on any particular
        // child view's position.
        tipsPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        tipsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }

    // 设置添加屏幕的背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window attributes, which affects the whole
        // window rather than a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    void requestData1() {

        // CompanyID and CompanyName come from app.shopInfo, and ShopID comes from app.mMDInfoBean.
        // All three are sent as query-string parameters on a POST.
        RequestParams params = new RequestParams(MData.HttpWeChatQrcode);
        params.addQueryStringParameter("CompanyID",app.shopInfo.getCompanyID());
        params.addQueryStringParameter("CompanyName",app.shopInfo.getCompanyName());
        params.addQueryStringParameter("ShopID",app.mMDInfoBean.ID);
        Log.i("VipLogUrl",params.toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("VipLog",result.toString());
                // The "data" string of the reply is the text that gets encoded into the QR image.
                String codeUrl = JSON.parseObject(result).getString("data");
                try {
                    // If encoding throws WriterException, the trace is printed and both codeImage
                    // and the ImageView keep their previous state.
                    codeImage = BitmapTool.getQrCodeImage(300, 300, codeUrl);
                    ivCode.setImageBitmap(codeImage);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    void responseData1(HttpBean bean) {
    }

    @Override
    void handlerMessage(Message msg) {
    }
}
