/*
 * Collects the fields for a discount goods offer and, once they pass checks, hands them to
 * FragmentIssueGoodsCommit for preview and submission. Tapping the goods row opens
 * New_CZProjectsActivity and tapping the picture row opens the Picker. Both answers arrive in
 * onActivityResult, told apart by request code, and fill goodsBean, the price field and the image
 * path. Start and end dates are edited with DatePickerDialog and kept only as the text of their
 * TextViews. CheckData reads the views into a PreGoodsIssueBean, and showFragment hides this form
 * and adds the preview on the back stack so the form can be returned to.
 */
package fenviria.vipmanager2.fragment.Preferential.goods;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.Calendar;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_CZProjectsActivity;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.bean.dianpu.PreGoodsIssueBean;
import fenviria.vipmanager2.picker.Picker;
import fenviria.vipmanager2.picker.engine.ImageLoaderEngine;
import fenviria.vipmanager2.picker.utils.PicturePickerUtils;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class FragmentIssuePreGoods extends Fragment implements View.OnClickListener {
    private View view;
    private Tab tab;
    private LinearLayout ll_pic;
    private TextView tv_Tips;
    private ImageView iv_Pic;
    private LinearLayout ll_GoodsName;
    private TextView tvGoodsName;
    private EditText etPrice;
    private EditText etDisprice;
    private EditText etGoodsbrand;
    private EditText etRemark;
    private LinearLayout ll_StartDate;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private LinearLayout ll_EndDate;
    private EditText etPhone;
    private EditText etAddress;
    private Button btnCommit;
    /**
     * These codes only need to differ from each other so onActivityResult can tell the goods
     * picker from the image picker.
     */
    private static final int CHOOSEGOODS = 14123;
    private static final int REQUEST_CODE_CHOOSE = 15123;
    /**
     * Set only by the goods picker result and passed to the preview as is.
     */
    private GoodsCZBean goodsBean;
    private New_PreferentialActivity activity;
    /*存放图片uri的集合*/
    private List<Uri> mSelected;
    private String realPathFromUri;
    private String imageUri;

    @SuppressLint("ValidFragment")
    public FragmentIssuePreGoods() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_issue_pregoods, container, false);
        // Views are bound before returning so that the view field is already set when initView
        // runs.
        initView();
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        ll_pic = (LinearLayout) view.findViewById(R.id.ll_pic);
        ll_pic.setOnClickListener(this);
        ll_GoodsName = (LinearLayout) view.findViewById(R.id.ll_GoodsName);
        ll_GoodsName.setOnClickListener(this);
        ll_StartDate = (LinearLayout) view.findViewById(R.id.ll_StartDate);
        ll_EndDate = (LinearLayout) view.findViewById(R.id.ll_EndDate);
        ll_StartDate.setOnClickListener(this);
        ll_EndDate.setOnClickListener(this);
        etPrice = (EditText) view.findViewById(R.id.etPrice);
        etDisprice = (EditText) view.findViewById(R.id.etDisprice);
        etGoodsbrand = (EditText) view.findViewById(R.id.etGoodsbrand);
        etRemark = (EditText) view.findViewById(R.id.etRemark);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        etAddress = (EditText) view.findViewById(R.id.etAddress);
        tv_Tips = (TextView) view.findViewById(R.id.tv_Tips);
        tvGoodsName = (TextView) view.findViewById(R.id.tvGoodsName);
        tvStartDate = (TextView) view.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) view.findViewById(R.id.tvEndDate);
        iv_Pic = (ImageView) view.findViewById(R.id.iv_Pic);
        Calendar c = Calendar.getInstance();
        // The start date defaults to today as year-month-day without zero padding; Calendar months
        // count from 0, so one is added and month index 0 shows as 1.
        tvStartDate.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH)+1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        // default end date: one month after today, rolling over the year when needed
        Calendar end = Calendar.getInstance();
        // Calendar.add keeps the day valid, so a 31st becomes the last day of a shorter following
        // month.
        end.add(Calendar.MONTH, 1);
        tvEndDate.setText(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH)+1) + "-" + end.get(Calendar.DAY_OF_MONTH));
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click, but only the goods row uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_GoodsName:
                intent.setClass(activity, New_CZProjectsActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with CHOOSEGOODS.
                startActivityForResult(intent, CHOOSEGOODS);
                break;
            case R.id.btn_left:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.ll_pic:
                choosePicture();
                break;
            case R.id.ll_StartDate:
                // The second argument is a month offset: the start picker opens on today and the
                // end picker opens on the same day next month, whatever the field currently shows.
                showdialog(tvStartDate, 0);
                break;
            case R.id.ll_EndDate:
                showdialog(tvEndDate, 1);
                break;
            case R.id.btnCommit:
                CheckData();
                break;
        }
    }

    /*选择图片*/
    private void choosePicture() {
        // Requests one picture, with the camera allowed and ImageLoaderEngine as the loading
        // engine; the answer returns under REQUEST_CODE_CHOOSE.
        Picker.from(this)
                .count(1)
                .enableCamera(true)
                .setEngine(new ImageLoaderEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns something other than RESULT_OK and changes nothing.
        if (requestCode == CHOOSEGOODS && resultCode == getActivity().RESULT_OK) {
            goodsBean = (GoodsCZBean) data.getSerializableExtra("project");
            tvGoodsName.setText(goodsBean.getNAME());
            // The goods price is copied into the price field, where it can still be edited.
            etPrice.setText(goodsBean.getPRICE());
        }else if (requestCode==REQUEST_CODE_CHOOSE&&resultCode == getActivity().RESULT_OK){
            // The tip is swapped for the image as soon as a picture result arrives.
            iv_Pic.setVisibility(View.VISIBLE);
            tv_Tips.setVisibility(View.GONE);
            mSelected = PicturePickerUtils.obtainResult(data);
            // Each URI overwrites the path, so if several come back, the last one is what gets
            // submitted.
            for (Uri u :mSelected){
                realPathFromUri = Utils.getRealPathFromUri(getActivity(), u);
                imageUri = ImageDownloader.Scheme.FILE.wrap(realPathFromUri);
                ImageLoader.getInstance().displayImage(imageUri, iv_Pic);
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: goods chosen, price not
     * empty, discount not empty, then end not before start. Equal dates pass, because only a
     * strictly smaller end is rejected. The picture, brand, remark, phone and address are not
     * checked and are copied as typed.
     */
    private void CheckData() {
        String endDate = tvEndDate.getText().toString().trim();
        String beginDate = tvStartDate.getText().toString().trim();

        if (tvGoodsName.getText().toString().trim().length() <= 0) {
            activity.showToast("请选择商品");
        } else if (etPrice.getText().toString().trim().length() <= 0) {
            activity.showToast("请输入原价");
        } else if (etDisprice.getText().toString().trim().length() <= 0) {
            activity.showToast("请输入优惠金额");
        } else if (DateUtil.getLongFromString(endDate) < DateUtil.getLongFromString(beginDate)) {
            activity.showToast("结束日期不能小于开始日期");
        } else {
            PreGoodsIssueBean bean = new PreGoodsIssueBean();
            bean.setIMAGENAME(realPathFromUri);
            bean.setGoodsName(tvGoodsName.getText().toString().trim());
            bean.setPrice(etPrice.getText().toString().trim());
            bean.setDisprice(etDisprice.getText().toString().trim());
            bean.setGoodsBrand(etGoodsbrand.getText().toString().trim());
            bean.setRemark(etRemark.getText().toString().trim());
            bean.setBeginDate(beginDate);
            bean.setEndDate(endDate);
            bean.setTel(etPhone.getText().toString().trim());
            bean.setAddress(etAddress.getText().toString().trim());

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("bean", bean);
            mBundle.putSerializable("goodsBean",goodsBean);
            // The preview receives both beans as arguments under the keys its onCreate reads.
            FragmentIssueGoodsCommit fragmentIssueGoodsCommit = FragmentIssueGoodsCommit.newInstance(mBundle);
            showFragment(fragmentIssueGoodsCommit, "FragmentIssueGoodsCommit");
        }
    }

    /**
     * Hiding instead of replacing keeps this form's views and typed values. Because the
     * transaction is on the back stack, popping it removes the preview and shows the form again. A
     * fresh instance is passed in each time, so the add branch is the one that runs, into the
     * R.id.fragment container.
     */
    private void showFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(this);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fragment, fragment, tag);
            }
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Opens a date picker that starts the given number of months from today. The chosen date is
     * written to tv in the same unpadded year-month-day form as the defaults, adding one to the
     * 0-based month.
     */
    private void showdialog(final TextView tv, int number) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, number);
        DatePickerDialog dialog=new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tv.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();


    }
}
