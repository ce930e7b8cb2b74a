/*
 * Shows the account page inside New_MainActivity: the shop's company name and the NAME of
 * mMDInfoBean, taken from the application-wide MyApplication state, plus rows that open account,
 * password, share, purchase, printer and about screens or dialogs. One onClick handles both the
 * page rows and the buttons of the share and purchase dialogs, which are built with this fragment
 * passed in. The dialog-button cases use the dialog field set by an earlier row click.
 * shareContent carries the text shared between the share chooser, the SMS intent and the editable
 * share dialog, which writes edits back into it.
 */
package fenviria.vipmanager2.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import fenviria.vipmanager.LoginActivity;
import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.databinding.NewActivityPersonalEnterBinding;
import fenviria.vipmanager.utils.VersionManager;
import fenviria.vipmanager2.AccountAboutActivity;
import fenviria.vipmanager2.AccountInfoActivity;
import fenviria.vipmanager2.AccountPWDActivity;
import fenviria.vipmanager2.New_MainActivity;
import fenviria.vipmanager2.PrinterActivity;
import fenviria.vipmanager2.YJShareActivity;
import fenviria.vipmanager2.bean.dianpu.ShopInfoBean;
import fenviria.vipmanager2.dialog.InvaliDateDialog;
import fenviria.vipmanager2.dialog.ShareDialog;
import fenviria.vipmanager2.utils.Utils;

@SuppressLint("ValidFragment")
public class Fragment_Personal_Enter extends Fragment implements View.OnClickListener, VersionManager.CallBack {

    /**
     * Kept for the life of the fragment instance, so onCreateView inflates and fills it only the
     * first time.
     */
    public NewActivityPersonalEnterBinding mBinding;

    private TextView tv_shopName, tv_addr;

    private New_MainActivity ctx;

    private View layout;
    private ShareDialog shareDialog;// 分享弹出框

    private InvaliDateDialog invalDialog;

    public void requestData1() {
    }

    public void responseData1(HttpBean result) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a New_MainActivity or this cast throws ClassCastException; ctx is then
        // used by clearLoginInfo, share and showShareDialog.
        ctx = (New_MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.new_activity_personal_enter, container, false);
            // initData runs only on first inflation, so the shop texts and listeners are not
            // refreshed when the view is recreated.
            initData();
        } else {
            // A view can have only one parent, so the reused root is detached from its old
            // container before it is returned again; otherwise adding it to the new container
            // would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) mBinding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(mBinding.getRoot());
            }
        }

        return mBinding.getRoot();

    }

    private void initData() {
        ShopInfoBean shopInfo = MyApplication.getmDemoApp().shopInfo;
        mBinding.tvShopName.setText(shopInfo.getCompanyName());
        mBinding.tvName.setText(shopInfo.getCompanyName());
        mBinding.tvAddr.setText(MyApplication.getmDemoApp().mMDInfoBean.NAME);

        mBinding.llPerson.setOnClickListener(this);
        mBinding.llAbout.setOnClickListener(this);
        mBinding.llPurch.setOnClickListener(this);
        mBinding.llYjShare.setOnClickListener(this);
        mBinding.llShare.setOnClickListener(this);
        mBinding.llCancelLogin.setOnClickListener(this);
        mBinding.llChangePwd.setOnClickListener(this);
        mBinding.llPrint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        // Ids not listed here, such as ll_print, fall to the default case and open
        // PrinterActivity.
        switch (v.getId()) {
            case R.id.ll_person:
                it = new Intent(getActivity(), AccountInfoActivity.class);
                startActivity(it);
                break;
            // This button belongs to the purchase dialog, so invalDialog is the instance created
            // by the ll_purch case below; the number it returns is handed to Utils.call before the
            // dialog is closed.
            case R.id.tv_sure_bh:
                //拨打电话
                Utils.call(getActivity(), invalDialog.getResult());
                invalDialog.dismiss();
                break;
            case R.id.ll_change_pwd://修改密码
                it = new Intent(getActivity(), AccountPWDActivity.class);
                startActivity(it);
                break;
            case R.id.ll_purch:
                // The fragment is passed as the dialog's listener, which is how its tv_sure_bh
                // click comes back into this method.
                invalDialog = new InvaliDateDialog(getActivity(), R.style.dialog_custom, this);
                invalDialog.show();
                break;
            case R.id.ll_yj_share:
                it = new Intent(getActivity(), YJShareActivity.class);
                startActivity(it);
                break;
            case R.id.ll_share://分享

                // The fragment is passed in so that the dialog's tv_share_* clicks reach the cases
                // below, which dismiss this same shareDialog.
                shareDialog = new ShareDialog(getActivity(), R.style.dialog_custom, this);
                shareDialog.show();

                break;
            case R.id.tv_share_sms:
                shareDialog.dismiss();
                sendSMS();
                break;
            case R.id.tv_share_sina:
            case R.id.tv_share_qq:
                shareDialog.dismiss();
                // Sina maps to flag 0 and QQ to flag 1, and showShareDialog titles flag 0 as Sina
                // Weibo and any other value as Tencent Weibo.
                showShareDialog(v.getId() == R.id.tv_share_sina ? 0 : 1);
                break;
            case R.id.ll_about://关于
                it = new Intent(getActivity(), AccountAboutActivity.class);
                startActivity(it);
                break;
            case R.id.ll_cancel_login://取消登陆

                clearLoginInfo();
                break;
            default:
                startActivity(new Intent(getActivity(), PrinterActivity.class));
                break;
        }
    }


    public void sendSMS() {
        // An ACTION_VIEW intent with the SMS MIME type and an sms_body extra opens a messaging app
        // with the fixed promotional text prefilled.
        Intent it = new Intent(Intent.ACTION_VIEW);

        it.putExtra("sms_body", "云图店务通,用app管理您的店铺,会员管理、pos收银、拓客推广的好帮手。。。");
        it.setType("vnd.android-dir/mms-sms");
        startActivity(it);
    }

    public void clearLoginInfo() {
        // Nothing changes unless the user confirms; the negative button has no listener and only
        // closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle("提示")
                .setMessage("是否清空登陆信息")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the keep-password flag is cleared before the login screen opens.
                        ctx.getApp().mConfig.setKeepPassWord(false);
                        ctx.showToast("操作成功!");
                        Intent intent = new Intent(ctx, LoginActivity.class);
                        startActivity(intent);
                        // Finishing the host activity removes it from the back stack, so Back from
                        // LoginActivity does not return to this page.
                        ctx.finish();

                    }
                }).create();
        dialog.show();
    }

    /**
     * Starts empty and is updated only by the text watcher in showShareDialog, so the SMS choice
     * in share() sends whatever was last typed there.
     */
    String shareContent = "";


    /**
     * 分享对话框
     */
    public void share() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("分享到");
        String[] arr = new String[]{"短信", "新浪微博", "腾讯微博"};
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item positions follow arr: 0 sends SMS with shareContent, 1 opens the Sina
                // dialog (flag 0) and 2 the Tencent dialog (flag 1).
                switch (which) {
                    case 0:
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.putExtra("sms_body", shareContent);
                        it.setType("vnd.android-dir/mms-sms");
                        startActivity(it);
                        break;
                    case 1:
                        showShareDialog(0);
                        break;
                    case 2:
                        showShareDialog(1);
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
        // Runs right after the chooser is shown, on the calling thread, so shareImgPath is
        // prepared before any item can be tapped.
        initShareImagePath();
    }

    /**
     * 第三方微博分享图片路径
     */
    String shareImgPath = null;

    /**
     * 初始化第三方微博分享图片路径
     */
    private void initShareImagePath() {
        try {
            // External storage is used only when it is mounted and its root exists; otherwise the
            // app's private files directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists()) {
                // SHARE_IMG_NAME begins with a slash, so plain concatenation yields a file
                // directly under the chosen directory.
                shareImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + SHARE_IMG_NAME;
            } else {
                shareImgPath = ctx.getApplication().getFilesDir().getAbsolutePath() + SHARE_IMG_NAME;
            }

            File file = new File(shareImgPath);
            // An existing file is reused as is; the logo is decoded and written as a PNG only when
            // the file is absent.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_logo);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
            shareImgPath = null;
        }
    }

    @Override
    public void checkfinish(int a) {

    }

    /**
     * An instance field initializer, so it is set during construction, before initShareImagePath
     * can run even though it is declared below it.
     */
    private final String SHARE_IMG_NAME = "/shareimg.png";

    void showShareDialog(int flag) {
        String s1 = flag == 0 ? "新浪微博分享" : "腾讯微博分享";
        LinearLayout layout = (LinearLayout) ctx.getLayoutInflater().inflate(R.layout.dialog_share, null);
        EditText edt = (EditText) layout.findViewById(R.id.edt_ShareContent);
        // Prefills the editor with the last text entered, so reopening either dialog keeps earlier
        // edits.
        edt.setText(shareContent);
        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing back on every change keeps shareContent in step with the editor even if
                // the dialog is cancelled.
                shareContent = s.toString();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(s1);
        builder.setView(layout);
        builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }


}
