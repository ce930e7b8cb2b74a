/*
 * Collects the fields of a new promotion and hands them to a submit screen: caption, up to three
 * remarks, phone, address, a date range and a card background. Views are bound in onCreateView,
 * with the dates defaulted to today and one month ahead. Tapping the background row opens a style
 * picker fragment, and its callback stores the chosen index in imageId and updates the preview.
 * The date rows open date pickers. Commit validates the input in CheckData; if it passes,
 * FragmentIssuePromotionSubmit is pushed with a serialized bean and this fragment is hidden
 * through showFragment.
 */
package fenviria.vipmanager2.fragment.Preferential.Promotion;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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

import java.util.Calendar;

import fenviria.vipmanager.R;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.New_PreferentialActivity;
import fenviria.vipmanager2.bean.dianpu.PrePromotionIssueBean;
import fenviria.vipmanager2.fragment.Preferential.card.FragmentBgStyle;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class FragmentIssuePrePromotion extends Fragment implements View.OnClickListener {

    private View view;
    private Button btnCommit;
    private Tab tab;
    private New_PreferentialActivity activity;
    private LinearLayout ll_BeginDate;
    private LinearLayout ll_EndDate;
    private LinearLayout ll_bg;
    private TextView tvBeginDate;
    private TextView tvEndDate;
    private ImageView iv_bg;
    private EditText etCaption;
    private EditText etRemark1;
    private EditText etRemark2;
    private EditText etRemark3;
    private EditText etPhone;
    private EditText etAddress;
    /**
     * Chosen card style index, later sent as ImgName; it stays 0 if the user never opens the style
     * picker.
     */
    private int imageId =0;

    @SuppressLint("ValidFragment")
    public FragmentIssuePrePromotion() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_issue_prepromotion, container, false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        ll_bg.setOnClickListener(this);
        ll_BeginDate = (LinearLayout) view.findViewById(R.id.ll_BeginDate);
        ll_EndDate = (LinearLayout) view.findViewById(R.id.ll_EndDate);
        ll_BeginDate.setOnClickListener(this);
        ll_EndDate.setOnClickListener(this);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        etCaption = (EditText) view.findViewById(R.id.etCaption);
        etRemark1 = (EditText) view.findViewById(R.id.etRemark1);
        etRemark2 = (EditText) view.findViewById(R.id.etRemark2);
        etRemark3 = (EditText) view.findViewById(R.id.etRemark3);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        etAddress = (EditText) view.findViewById(R.id.etAddress);
        tvBeginDate = (TextView) view.findViewById(R.id.tvBeginDate);
        tvEndDate = (TextView) view.findViewById(R.id.tvEndDate);

        Calendar c = Calendar.getInstance();
        // Dates are written as year-month-day with no zero padding, adding 1 because Calendar
        // months count from 0. CheckData reads this same text back for its comparison and for the
        // bean.
        tvBeginDate.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        // Default end date: one month after today
        Calendar end = Calendar.getInstance();
        // Calendar.add clamps the day when the next month is shorter, so the 31st of a month
        // followed by a 30-day month becomes the 30th.
        end.add(Calendar.MONTH, 1);
        tvEndDate.setText(end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH));


        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bg:
                // A fresh picker is created on every click, so showFragment always takes its add
                // branch for it.
                final FragmentBgStyle fragmentBgStyle = new FragmentBgStyle();
                showFragment(fragmentBgStyle, "FragmentBgStyle");
                // commit only schedules the transaction, so this listener is in place before the
                // picker can be shown or tapped.
                fragmentBgStyle.setOnCheckBgListener(new FragmentBgStyle.OnCheckBgListener() {
                    @Override
                    public void checkBg(int selectID) {
                        // The index is stored even outside 0 to 4, where no branch matches and the
                        // preview keeps its previous background.
                        imageId=selectID;
                        if (selectID == 0) {
                            iv_bg.setBackgroundResource(R.drawable.ic_hs);
                        } else if (selectID == 1) {
                            iv_bg.setBackgroundResource(R.drawable.ic_huangs);
                        } else if (selectID == 2) {
                            iv_bg.setBackgroundResource(R.drawable.ic_ls);
                        } else if (selectID == 3) {
                            iv_bg.setBackgroundResource(R.drawable.ic_lans);
                        } else if (selectID == 4) {
                            iv_bg.setBackgroundResource(R.drawable.ic_fs);
                        }
                    }
                });
                break;
            case R.id.btnCommit:
                CheckData();
                break;
            case R.id.ll_EndDate:
                // The second argument is a month offset for the picker's starting date: the end
                // picker opens one month ahead and the begin picker opens on today.
                showdialog(tvEndDate, 1);
                break;
            case R.id.ll_BeginDate:
                showdialog(tvBeginDate, 0);
                break;

            case R.id.btn_left:
                // Pops one entry, returning to the fragment beneath without submitting anything.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: an empty caption, then all three
     * remarks empty, then an end date before the begin date. Equal dates pass because the
     * comparison is strict, and one non-empty remark is enough.
     */
    private void CheckData() {
        String endDate = tvEndDate.getText().toString().trim();
        String beginDate = tvBeginDate.getText().toString().trim();
        String remark1 = etRemark1.getText().toString().trim();
        String remark2 = etRemark2.getText().toString().trim();
        String remark3 = etRemark3.getText().toString().trim();
        String Caption = etCaption.getText().toString().trim();
        if (Caption.length() <= 0) {
            activity.showToast("请输入活动主题");
        } else if (remark1.length() <= 0 && remark2.length() <= 0 && remark3.length() <= 0) {
            activity.showToast("请输入优惠内容");
        } else if (DateUtil.getLongFromString(endDate) < DateUtil.getLongFromString(beginDate)) {
            activity.showToast("结束日期不能小于开始日期");
        } else {
            PrePromotionIssueBean prePromotionIssueBean = new PrePromotionIssueBean();
            prePromotionIssueBean.setImgName(imageId);
            // Text fields are trimmed again and passed through Utils.getContent before being
            // stored, while the two date strings are stored exactly as displayed.
            prePromotionIssueBean.setCaption(Utils.getContent(etCaption.getText().toString().trim()));
            prePromotionIssueBean.setRemark1(Utils.getContent(etRemark1.getText().toString().trim()));
            prePromotionIssueBean.setRemark2(Utils.getContent(etRemark2.getText().toString().trim()));
            prePromotionIssueBean.setRemark3(Utils.getContent(etRemark3.getText().toString().trim()));
            prePromotionIssueBean.setBeginDate(beginDate);
            prePromotionIssueBean.setEndDate(endDate);
            prePromotionIssueBean.setTel(Utils.getContent(etPhone.getText().toString().trim()));
            prePromotionIssueBean.setAddress(Utils.getContent(etAddress.getText().toString().trim()));

            Bundle bundle = new Bundle();
            // The bean travels to the next fragment as a Serializable argument under the key
            // "bean".
            bundle.putSerializable("bean", prePromotionIssueBean);
            FragmentIssuePromotionSubmit fragmentIssueSubmit = FragmentIssuePromotionSubmit.newInstance(bundle);
            showFragment(fragmentIssueSubmit, "FragmentIssuePromotionSubmit");
        }
    }

    private void showFragment(Fragment fragment, String tag) {

        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // Hiding instead of removing keeps this fragment and its typed text alive. The
            // back-stack entry lets a later pop undo both the hide and the add or show together.
            beginTransaction.hide(this);
            if (fragment.isAdded()) {
                beginTransaction.show(fragment);
            } else {
                // New fragments go into the activity's R.id.fragment container under the given
                // tag; a fragment that is already added is only shown again.
                beginTransaction.add(R.id.fragment, fragment, tag);
            }
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }

    }


    private void showdialog(final TextView tv, int num) {
        Calendar c = Calendar.getInstance();
        // The picker opens at today plus num months, not at the date currently shown in tv.
        c.add(Calendar.MONTH, num);
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Uses the same unpadded year-month-day format as the defaults; the picker's month
                // is 0-based, so 1 is added.
                tv.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
