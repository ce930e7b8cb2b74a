/*
 * Shows the details of one preferential goods bill, whose id comes from the "BILLID" argument, and
 * lets the user commit an action on it. onCreate reads the id and the host activity.
 * onActivityCreated queues a fetch on the MPools pool, and postMessage parses the reply on that
 * worker thread into dataBean. changeUI then fills the views on the UI thread. The commit button
 * sends a second request for the same bill; only on success does postMessage2 show a toast and pop
 * the back stack.
 */
package fenviria.vipmanager2.fragment.Preferential.goods;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import fenviria.vipmanager.data.MData;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.PreGoodsCheckBean;
import fenviria.vipmanager2.utils.Utils;

public class FragmentCheckGoods extends Fragment implements  View.OnClickListener {
    private View view;
    private New_PreferentialActivity activity;
    /**
     * Sent as BillId in both requests; stays null when no arguments were set.
     */
    private String billid;
    private Button btnLeft;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private TextView tvDisprice;
    private TextView tvRemark;
    private TextView tvDate;
    private TextView tvAddress;
    private TextView tvSpecification;
    private TextView tvPhone;
    private ImageView ivGoods;
    /**
     * Written on the worker thread by postMessage and read on the UI thread by changeUI; it stays
     * null if the fetch fails, so the views are never filled.
     */
    private PreGoodsCheckBean dataBean;
    private Button btnCommit;

    @SuppressLint("ValidFragment")
    public FragmentCheckGoods() {
        super();
    }

    /**
     * A null bundle leaves the arguments unset, so billid remains null.
     */
    public static FragmentCheckGoods newInstance(Bundle bundle) {
        FragmentCheckGoods fragmentCheckCard = new FragmentCheckGoods();
        if (bundle != null) {
            fragmentCheckCard.setArguments(bundle);
        }

        return fragmentCheckCard;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            billid = getArguments().getString("BILLID");
        }
        // The host must be a New_PreferentialActivity, or this cast throws ClassCastException.
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_check_pregoods, container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // requestData1 only queues work and returns, so initView still binds the views that
        // changeUI later fills.
        initData();
        initView();

    }

    private void initData() {
        requestData1();
    }

    private void initView() {
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(this);
        tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvDisprice = (TextView) view.findViewById(R.id.tvDisprice);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvRemark = (TextView) view.findViewById(R.id.tvRemark);
        ivGoods = (ImageView) view.findViewById(R.id.ivGoods);

        // setFlags replaces the paint's existing flags, so anti-aliasing is set again alongside
        // the strike-through for the original price.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                requestData2();
                break;
            case R.id.btn_left:
                // Popping the back stack reverses the transaction that added this fragment and
                // shows the list fragment it hid.
                activity.getSupportFragmentManager().popBackStack();
                break;
        }
    }
    /**
     * getDt is called synchronously on the pool thread, and its result goes to postMessage on that
     * same thread.
     */
    private void requestData1() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021013");
                map.put("BillId", billid);
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    /**
     * The reply content is parsed as JSON, and its "obj" field is mapped onto PreGoodsCheckBean.
     */
    private void postMessage(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            String content = bean.content;
            dataBean = JSON.parseObject(JSONObject.parseObject(content).getString("obj"), PreGoodsCheckBean.class);
        }
        if (dataBean != null) {
            changeUI();
        }
    }
    /**
     * Removes the first occurrence of part from text, e.g. "abXcd" minus "X" gives "abcd". part must
     * occur in text, since otherwise indexOf returns -1 and substring(0, -1) throws.
     */
    public String removeFirst(String text, String part){
        int postion = text.indexOf(part);
        int partLength = part.length();
        int textLength = text.length();
        String newString = text.substring(0, postion)+ text.substring(postion + partLength, textLength);
        return newString;
    }
    private void changeUI() {
        // The views may only be touched on the UI thread, so the updates are posted there from the
        // worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGoodsName.setText("商品名称:"+dataBean.getGOODSNAME());
                tvDisprice.setText("￥"+dataBean.getDISPRICE());
                tvPrice.setText("(原价:"+dataBean.getPRICE()+")");
                tvSpecification.setText(dataBean.getGOODSBRAND());
                tvAddress.setText(dataBean.getADDRESS());
                tvRemark.setText(dataBean.getGOODSREMARK());
                tvPhone.setText(dataBean.getTEL());
                // Strips the label prefix from the activity date text, e.g. "活动时间:X" becomes "X";
                // DATENAME must contain that label.
                tvDate.setText((removeFirst(dataBean.getDATENAME(),"活动时间:")));
                // The image name is the bill id plus ".png", appended to MData.HttpGoodsImgUrl
                // before it passes through Utils.getContent.
                String imageUrl = Utils.getContent(MData.HttpGoodsImgUrl+ dataBean.getBILLID() + ".png");
                ImageLoader.getInstance().displayImage(imageUrl,ivGoods,ops);

            }
        });
    }

    /**
     * This field initializer runs at construction, so the options exist before any changeUI call
     * uses them.
     */
    DisplayImageOptions ops = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_sp) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.ic_sp)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.ic_sp)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();

    /**
     * Uses the same BillId as the detail fetch but a different interface code; the reply is
     * handled on the pool thread.
     */
    private void requestData2() {
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterfaceCode", "210021014");
                map.put("BillId", billid );
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage2(bean);
            }
        });
    }

    /**
     * A failed reply shows nothing and leaves this fragment open.
     */
    private void postMessage2(HttpBean bean) {
        Log.e("fbr", bean.toString());
        if (bean.success) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast("成功删除");
                    activity.getSupportFragmentManager().popBackStack();


                }
            });
        }
    }
}
