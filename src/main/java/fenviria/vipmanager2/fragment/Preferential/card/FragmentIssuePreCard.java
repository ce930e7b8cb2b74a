/*
 * Collects the input needed to issue a preferential card: amount, quantity, remark, phone, date
 * range and background colour. The date fields start at today and at the same day one year later;
 * tapping either opens a DatePickerDialog. Tapping the background row opens FragmentBgStyle, whose
 * callback stores the chosen index in imageId and recolours the sample. Commit validates the
 * input, packs it into a PreCardIssueBean and opens FragmentIssueCommit through showFragment.
 * showFragment hides this form instead of removing it, so going back returns here with every field
 * intact.
 */
package fenviria.vipmanager2.fragment.Preferential.card;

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
import fenviria.vipmanager2.bean.dianpu.PreCardIssueBean;
import fenviria.vipmanager2.utils.DateUtil;
import fenviria.vipmanager2.utils.Utils;

public class FragmentIssuePreCard extends Fragment implements View.OnClickListener {
    private New_PreferentialActivity activity;
    private Tab tab;
    private View view;
    private EditText etNum, etPrice, etRemark, etPhone;
    private LinearLayout ll_EndStartDate, ll_StartDate, ll_bg;
    private ImageView iv_bg;
    private TextView tvStartDate, tvEndStartDate;
    /**
     * Background index passed on as IMAGENAME. It keeps 0 until a colour is picked, which the
     * preview maps to ic_red.
     */
    private int imageId = 0;
    private Button btnCommit;

    @SuppressLint("ValidFragment")
    public FragmentIssuePreCard() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_issue_precard, container, false);
        // Views are wired here in onCreateView, because nothing in onActivityCreated depends on
        // them.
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
        ll_StartDate = (LinearLayout) view.findViewById(R.id.ll_StartDate);
        ll_EndStartDate = (LinearLayout) view.findViewById(R.id.ll_EndStartDate);
        ll_StartDate.setOnClickListener(this);
        ll_EndStartDate.setOnClickListener(this);

        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        etPrice = (EditText) view.findViewById(R.id.etPrice);
        etNum = (EditText) view.findViewById(R.id.etNum);
        etRemark = (EditText) view.findViewById(R.id.etRemark);
        etPhone = (EditText) view.findViewById(R.id.etPhone);
        tvStartDate = (TextView) view.findViewById(R.id.tvStartDate);
        tvEndStartDate = (TextView) view.findViewById(R.id.tvEndStartDate);

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence +1. Nothing is zero-padded, so month index 2, day 5
        // gives "-3-5" after the year. showdialog writes the same format, so DateUtil always
        // parses one form.
        tvStartDate.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.DAY_OF_MONTH)));
        // The default end date is the same month and day one year later.
        tvEndStartDate.setText((c.get(Calendar.YEAR) + 1) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.DAY_OF_MONTH)));

        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bg:
                // A new FragmentBgStyle is made on each tap. commit() in showFragment only
                // schedules the transaction, so the listener set just below is in place before the
                // picker runs.
                final FragmentBgStyle fragmentBgStyle = new FragmentBgStyle();
                showFragment(fragmentBgStyle, "FragmentBgStyle");
                fragmentBgStyle.setOnCheckBgListener(new FragmentBgStyle.OnCheckBgListener() {
                    @Override
                    public void checkBg(int selectID) {
                        imageId = selectID;
                        // An index outside 0 to 4 is still stored in imageId but leaves the sample
                        // unchanged; the preview then shows it as ic_kq.
                        if (selectID == 0)
                            iv_bg.setBackgroundResource(R.drawable.ic_red);
                        else if (selectID == 1)
                            iv_bg.setBackgroundResource(R.drawable.ic_yellow);
                        else if (selectID == 2)
                            iv_bg.setBackgroundResource(R.drawable.ic_green);
                        else if (selectID == 3)
                            iv_bg.setBackgroundResource(R.drawable.ic_blue);
                        else if (selectID == 4)
                            iv_bg.setBackgroundResource(R.drawable.ic_pink);

                    }
                });
                break;
            case R.id.btnCommit:
                CheckData();
                break;
            case R.id.ll_StartDate:
                // The second argument shifts the dialog's starting year: 0 for the start date, 1
                // for the end date.
                showdialog(tvStartDate, 0);
                break;
            case R.id.ll_EndStartDate:
                showdialog(tvEndStartDate, 1);
                break;
            case R.id.btn_left:
                // Pops the transaction that showed this form.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and stops: empty amount, end
     * before start, then empty quantity. Equal dates pass, because only a strictly smaller end is
     * rejected.
     */
    private void CheckData() {
        String endDate = tvEndStartDate.getText().toString().trim();
        String beginDate = tvStartDate.getText().toString().trim();
        if (etPrice.getText().toString().trim().length() <= 0)
            activity.showToast("请输入优惠金额");
        else if (DateUtil.getLongFromString(endDate) < DateUtil.getLongFromString(beginDate))
            activity.showToast("结束日期不能小于开始日期");
        else if (etNum.getText().toString().trim().length() <= 0)
            activity.showToast("请输入数量");
        else {
            PreCardIssueBean preCardIssueBean = new PreCardIssueBean();
            preCardIssueBean.setIMAGENAME(imageId);
            // Amount and quantity are only checked for being non-empty; they are kept as strings,
            // cleaned by Utils.getContent.
            preCardIssueBean.setMoney(Utils.getContent(etPrice.getText().toString().trim()));
            preCardIssueBean.setQty(Utils.getContent(etNum.getText().toString().trim()));
            preCardIssueBean.setBeginDate(Utils.getContent(beginDate));
            preCardIssueBean.setEndDate(Utils.getContent(endDate));
            preCardIssueBean.setRemark(Utils.getContent(etRemark.getText().toString().trim()));
            preCardIssueBean.setTel(Utils.getContent(etPhone.getText().toString().trim()));
            Bundle bundle = new Bundle();
            // The key "bean" must match the one FragmentIssueCommit.onCreate reads.
            bundle.putSerializable("bean", preCardIssueBean);
            FragmentIssueCommit fragmentIssueCommit = FragmentIssueCommit.newInstance(bundle);
            showFragment(fragmentIssueCommit, "FragmentIssueCommit");
        }
    }

    private void showFragment(Fragment fragment, String tag) {
        // A null fragment is ignored and no transaction is made.
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            // Hiding rather than replacing keeps this form's views and typed input alive beneath
            // the new fragment.
            beginTransaction.hide(this);
            // An already added fragment is only shown again, because adding the same instance
            // twice fails.
            if (fragment.isAdded()) {
                beginTransaction.show(fragment);
            } else {
                // The new fragment goes into the host's R.id.fragment container under the given
                // tag.
                beginTransaction.add(R.id.fragment, fragment, tag);
            }
            // Because of the back-stack entry, going back undoes both the hide and the add
            // together.
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }

    private void showdialog(final TextView tv, int num) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based; for example index 11 is written as "12".
                tv.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, c.get(Calendar.YEAR) + num, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
