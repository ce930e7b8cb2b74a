/*
 * Lists paged income, expense or turnover detail rows for the current shop, with a header showing
 * the given total. pageNo selects both the interface code and the header label. The page number
 * lives in cCount: refresh resets it to 1 after clearing the adapter, load-more increments it, and
 * onFail steps it back. Each reply arrives in onSuccess, which parses the rows and paging info
 * into fields. initLV then appends the rows and enables pull-to-load only while pages remain.
 */
package fenviria.vipmanager2.fragment.sz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenviria.vipmanager.MyApplication;
import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.adapter.newadapter.YXDetailsAdapter;
import fenviria.vipmanager2.bean.baobiao.PageInfo;
import fenviria.vipmanager2.bean.dianpu.SRBean;
import fenviria.vipmanager2.fragment.MyFragmet;
import fenviria.vipmanager2.utils.NetCallBack;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.utils.XUitlsHttp;
import fenviria.vipmanager2.views.XListView;

@SuppressLint("ValidFragment")
public class SrDetailsFragment extends MyFragmet implements View.OnClickListener, NetCallBack, XListView.XListViewListener {
    /**
     * The values 0, 1 and 2 pick income, expense or turnover. Any other value sends no
     * InterfaceCode and leaves the header text unset.
     */
    private int pageNo;
    View view;

    private XListView lv;
    private YXDetailsAdapter adapter;
    private TextView tv_info;
    private Float showMoney;
    private List<SRBean> srBeans;
    private PageInfo pageInfo;

    public SrDetailsFragment() {
    }

    @SuppressLint("ValidFragment")
    public SrDetailsFragment(int pageNo, Float showMoney) {
        this.pageNo = pageNo;
        this.showMoney = showMoney;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and wires the list, then starts the first request. Later calls
        // only detach and reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_sz_details, null);
            lv = (XListView) view.findViewById(R.id.lv);
            // Load-more starts disabled, and initLV enables it once a reply reports further pages.
            lv.setPullLoadEnable(false);
            setXUX(lv);
            adapter = new YXDetailsAdapter(getActivity());
            lv.setAdapter(adapter);
            lv.setRefreshListViewListener(this);
            initDataPost();
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            switch (pageNo) {
                case 0:
                    tv_info.setText("今日收入:" + Utils.m2(showMoney));
                    break;
                case 1:
                    tv_info.setText("今日支出:" + Utils.m2(showMoney));
                    break;
                case 2:
                    tv_info.setText("今日营业额:" + Utils.m2(showMoney));
                    break;
            }

        } else if (view.getParent() != null) {
            ViewGroup pa = (ViewGroup) view.getParent();
            pa.removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initDataPost() {
        Map<String, String> map = new HashMap<>();
        MyApplication app = MyApplication.getmDemoApp();
        switch (pageNo) {
            case 0:
                map.put("InterfaceCode", "210020202");
                break;
            case 1:
                map.put("InterfaceCode", "210020203");
                break;
            case 2:
                map.put("InterfaceCode", "210020204");
                break;
        }
        // The shop comes from the application's current MDInfoBean, and the page from the shared
        // cCount.
        map.put("ShopID", app.mMDInfoBean.ID);
        map.put("PageData", "");
        map.put("PN", "" + cCount.getPN());
        // This fragment is passed as the NetCallBack, so the reply comes back through onSuccess or
        // onFail.
        XUitlsHttp.http().post(map, this, this, 1);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        Log.e("AppLog", result);
        // The raw reply is wrapped in an HttpBean, and its success flag decides between parsing
        // and onFail.
        HttpBean bean = new HttpBean(HttpBean.FLAGSUCCESS, result);
        if (bean.success) {
            JSONObject jso = JSONObject.parseObject(bean.content);
            // PageData carries both the DataArr row array and the paging fields that are parsed
            // into PageInfo.
            JSONObject pageData = jso.getJSONObject("PageData");
            String arr = pageData.getString("DataArr");
            srBeans = JSONArray.parseArray(arr, SRBean.class);
            pageInfo = JSON.parseObject(pageData.toString(), PageInfo.class);
            initLV();
        } else {
            onFail(bean, requestCode);
        }

    }


    private void initLV() {
        lv.stopLoadMore();
        lv.stopRefresh();
        // Rows are appended, not replaced. onRefresh empties the adapter first, so page 1 starts
        // from an empty list and each later page extends it.
        adapter.addData(srBeans);
        adapter.notifyDataSetChanged();
        // The list is hidden only when this reply is empty and the adapter holds nothing. An empty
        // later page leaves the earlier rows visible.
        if ((srBeans == null || srBeans.size() == 0) && adapter.getCount() == 0) {
            lv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);
            // For example, PN 2 of PageNumber 3 keeps load-more on, while PN 3 of 3 turns it off.
            if (pageInfo.getPN() < pageInfo.getPageNumber()) {
                lv.setPullLoadEnable(true);
            } else {
                lv.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onFail(Object e, int requestCode) {
        lv.stopLoadMore();
        lv.stopRefresh();
        // This undoes onLoadMore's increment, so the next load-more asks for the same page again.
        // Page 1 is never decremented below 1.
        if (cCount.getPN() > 1) {
            cCount.setPN(cCount.getPN() - 1);
        }
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared before the page resets to 1, so the first page does not append
        // to stale data.
        adapter.clean();
        adapter.notifyDataSetChanged();
        cCount.setPN(1);
        initDataPost();

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is built, and onFail rolls it back if the
        // request fails.
        cCount.setPN(cCount.getPN() + 1);
        initDataPost();

    }
}
