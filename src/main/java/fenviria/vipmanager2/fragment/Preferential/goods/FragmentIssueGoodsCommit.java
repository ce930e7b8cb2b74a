/*
 * Shows a read-only preview of a discount goods offer passed in as a PreGoodsIssueBean plus the
 * chosen GoodsCZBean, and publishes it when Submit is tapped. Publishing is a chain: a background
 * request through HttpServer.getDt creates the record and returns a BillId, then the local picture
 * is compressed into a file named after that id and uploaded as multipart form data. When the
 * upload succeeds, the fragment back stack is popped. The billid and compressToFile fields carry
 * state between these steps, so getPic must run before postImage. The host must be
 * New_PreferentialActivity, which supplies the progress, toast and fragment manager calls.
 */
package fenviria.vipmanager2.fragment.Preferential.goods;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.bean.dianpu.PreGoodsIssueBean;
import fenviria.vipmanager2.compresshelper.CompressHelper;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class FragmentIssueGoodsCommit extends Fragment implements View.OnClickListener{
    private View view;
    private Tab tab;
    private Button btnLeft;
    private Button btnSubmit;
    private ImageView ivGoods;
    private TextView tvGoodsName;
    private TextView tvDisprice;
    private TextView tvPrice;
    private TextView tvGoodsBrand;
    private TextView tvRemark;
    private TextView tvTel;
    private TextView tvDate;
    private TextView tvAddress;

    private PreGoodsIssueBean bean;
    /**
     * The selected goods item; only its ID goes into the create request.
     */
    private GoodsCZBean goodsBean;
    private New_PreferentialActivity activity;
    /**
     * Filled from the create response on the worker thread, then used as the compressed file name
     * and as the upload name, so an id of 123 is uploaded as 123.png.
     */
    private String billid;
    /**
     * Written by getPic and read by postImage; it stays null until a create request has succeeded.
     */
    private File compressToFile;

    @SuppressLint("ValidFragment")
    public FragmentIssueGoodsCommit() {
    }
    /**
     * Arguments are attached only when a bundle is given; onCreate reads the Serializable values
     * stored under "bean" and "goodsBean".
     */
    public static FragmentIssueGoodsCommit newInstance(Bundle bundle){
        FragmentIssueGoodsCommit fragment = new FragmentIssueGoodsCommit();
        if (bundle != null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            bean = (PreGoodsIssueBean) getArguments().getSerializable("bean");
            goodsBean = (GoodsCZBean) getArguments().getSerializable("goodsBean");
        }
        // The cast throws ClassCastException under any other host activity.
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.new_fragment_check_pregoods1,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads the view field, which onCreateView has already set by this point.
        initView();
    }

    private void initView() {
        tab= (Tab) view.findViewById(R.id.tab);
        tab.setTitle("预览发行优惠商品");
        btnLeft= (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnSubmit= (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        ivGoods= (ImageView) view.findViewById(R.id.ivGoods);
        tvGoodsName= (TextView) view.findViewById(R.id.tvGoodsName);
        tvDisprice= (TextView) view.findViewById(R.id.tvDisprice);
        tvPrice= (TextView) view.findViewById(R.id.tvPrice);
        tvGoodsBrand= (TextView) view.findViewById(R.id.tvGoodsBrand);
        tvRemark= (TextView) view.findViewById(R.id.tvRemark);
        tvTel= (TextView) view.findViewById(R.id.tvTel);
        tvDate= (TextView) view.findViewById(R.id.tvDate);
        tvAddress= (TextView) view.findViewById(R.id.tvAddress);

        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(bean.getIMAGENAME()), ivGoods);
        tvGoodsName.setText("商品名称："+ Utils.getContent(bean.getGoodsName()));
        tvDisprice.setText("优惠价："+ Utils.getContent(bean.getDisprice()));
        tvPrice.setText("原价："+ Utils.getContent(bean.getPrice()));
        tvGoodsBrand.setText("规格："+ Utils.getContent(bean.getGoodsBrand()));
        tvRemark.setText("描述："+ Utils.getContent(bean.getRemark()));
        tvTel.setText("联系方式："+ Utils.getContent(bean.getTel()));
        // The validity period joins the begin and end strings typed on the form with 至 ("to")
        // between them.
        tvDate.setText("有效期："+ Utils.getContent(bean.getBeginDate()) + "至" +Utils.getContent(bean.getEndDate()));
        tvAddress.setText("地址："+Utils.getContent(bean.getAddress()));
    }
    /**
     * Compresses the picked image with the 720 by 750 bounds, quality 80 and PNG format set on the
     * builder, naming the output after billid. It must run after billid is assigned, because the
     * name comes from it. The result goes into the field so postImage can send it.
     */
    private void getPic() {
        File imageFile = new File(bean.getIMAGENAME());
        Log.i("oldimage", imageFile.length() + "," + imageFile.getPath());
        File compressToFile = new CompressHelper.Builder(getActivity())
                .setMaxWidth(720)
                .setMaxHeight(750)
                .setQuality(80)
                .setFileName(billid) // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.PNG)
                .build()
                .compressToFile(imageFile);
        this.compressToFile = compressToFile;
        Log.i("newimage", compressToFile.length() + "," + compressToFile.getPath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                requestData1();
                break;
            case R.id.btn_left:
                // Pops only this preview; the form screen hid itself and added this fragment on
                // the back stack, so it reappears with its entries intact.
                activity.getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Shows progress on the UI thread, then runs the create request on the MPools executor. getDt
     * hands back its HttpBean directly, so the result is checked in the same task.
     */
    private void requestData1() {
        activity.showProgress();
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021011");
                // ImgName and ShopList go out empty; the picture is sent separately by postImage
                // under the BillId name.
                map.put("ImgName", "");
                map.put("GoodsId", goodsBean.getID());
                // Until the local HttpBean below is declared, bean here still means the
                // PreGoodsIssueBean field.
                map.put("Price", bean.getPrice());
                map.put("DisPrice",  bean.getDisprice());
                map.put("GoodsBrand", bean.getGoodsBrand());
                map.put("GoodsRemark", bean.getRemark());
                // Each date is sent as the long returned by DateUtil.getLongFromString, turned
                // into its decimal string.
                map.put("BeginDate", DateUtil.getLongFromString(bean.getBeginDate()) + "");
                map.put("EndDate", DateUtil.getLongFromString(bean.getEndDate()) + "");
                map.put("Tel",bean.getTel());
                map.put("Address", bean.getAddress());
                map.put("ShopList", "");
                HttpServer httpServer= HttpServer.getInstance();
                // From here to the end of run(), bean is the response and hides the form field of
                // the same name.
                HttpBean bean = httpServer.getDt(map);
                if (bean.success){
                    // The response content is parsed as a JSON object; its BillId names both the
                    // compressed file and the upload.
                    billid = JSONObject.parseObject(bean.content).getString("BillId");
                    Log.e("fbrbillid", billid);
                    // Order matters: getPic needs billid, and postImage needs the file that getPic
                    // stores.
                    getPic();
                    postImage(bean);
                } else {
                    // This code is on the worker thread, so the progress and toast calls are
                    // posted to the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideProgress();
                            activity.showToast("发行失败");
                        }
                    });
                }
            }
        });
    }
    /**
     * Posts compressToFile as multipart form data to MData.HttpFileUpload through xUtils, with the
     * name billid.png and the folder value goodsimage. The bean parameter is the earlier create
     * response, passed on unchanged to postMessage.
     */
    private void postImage(final HttpBean bean) {
        Log.e("uploader", compressToFile.length() + "," + compressToFile.getAbsolutePath());
        RequestParams params = new RequestParams(MData.HttpFileUpload);
        params.setMultipart(true);
        params.addBodyParameter("file", compressToFile);
        params.addBodyParameter("name", billid + ".png");
        params.addBodyParameter("filePath", "goodsimage");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("uploader", result);
                // Progress is hidden here, before postMessage decides whether to report success.
                activity.hideProgress();
                postMessage(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload only hides progress and shows a toast; nothing here touches the
                // record the create request already made.
                activity.hideProgress();
                activity.showToast("图片上传失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reached only after the create request succeeded and the upload finished, so success is
     * already true on this path. The toast and pop depend on the content still having a BillId
     * key; without it the screen stays open and nothing is shown.
     */
    private void postMessage(final HttpBean bean){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("fbr",bean+"");
                if (bean.success) {
                    String content = bean.content;
                    if (JSONObject.parseObject(content).containsKey("BillId")) {
                        activity.showToast("发行成功");
                        // With a null name and the inclusive flag, the support FragmentManager
                        // pops every back stack entry, so both this preview and the form that
                        // added it are removed at once.
                        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }
        });
    }
}
