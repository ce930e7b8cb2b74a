/*
 * Base class for the report fragments: initData turns pageNo 1 to 5 into a begin and end time in
 * the shared cCount and then calls the subclass's initDataPost. changeAdapter clears a list
 * adapter and reloads page 1 with a new filter. Requests registered through onCanceAdd are kept in
 * cances and cancelled in onDestroy. pageNo is saved and restored across recreation.
 */
package fenviria.vipmanager2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.text.ParseException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.common.Callback;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.adapter.newadapter.MyBaseAdapter;
import fenviria.vipmanager2.bean.baobiao.FilterBean;
import fenviria.vipmanager2.parambean.CzCount;
import fenviria.vipmanager2.utils.Cances;
import fenviria.vipmanager2.utils.Utils;

/**
 * Fragment 的父类，按页码设置查询日期区间并加载数据;
 */
public abstract class MyFragmet extends Fragment implements Cances {

    /**
     * This query state is shared with subclasses, which read its dates and page number PN when
     * they build requests.
     */
    public CzCount cCount = new CzCount();
    public int pageNo;
    public FilterBean fBean;
    public List<Callback.Cancelable> cances = new LinkedList<>();

    void requstData() {
    }

    /**
     * Any other pageNo leaves the dates in cCount unchanged and still sends a request. A
     * ParseException is only printed, and the request goes out with whatever dates cCount holds at
     * that point.
     */
    public void initData() {
        if (pageNo == 1) {
            try {
                cCount.setBeginDate(Utils.getTodayTimeLong());
                cCount.setEndDate(new Date().getTime());
                cCount.setAppType(1);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 2) {
            try {
                cCount.setBeginDate(Utils.getYestodayTimeLong());
                // Page 2 ends one millisecond before the value page 1 uses as its begin time, so
                // the two ranges do not overlap.
                cCount.setEndDate(Utils.getTodayTimeLong() - 1);
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 3) {
            try {
                cCount.setBeginDate(Utils.getSevenDayTimeLong());
                cCount.setEndDate(new Date().getTime());
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 4) {
            try {
                cCount.setBeginDate(Utils.getOneMonthTimeLong());
                cCount.setEndDate(new Date().getTime());
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 5) {
            try {
                cCount.setBeginDate(Utils.getOneYearTimeLong());
                cCount.setEndDate(new Date().getTime());
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        initDataPost();
    }

    public abstract void initDataPost();

    /**
     * Clears and invalidates the adapter, stores the filter in this class's fBean, resets PN to 1,
     * and reloads, so the new results are not appended to the old ones.
     */
    public void changeAdapter(MyBaseAdapter adapter, FilterBean fBean) {
        adapter.clean();
        adapter.notifyDataSetInvalidated();
        this.fBean = fBean;
        cCount.setPN(1);
        initData();
    }

    public void setXUX(ListView lv) {
        lv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        lv.setDivider(getResources().getDrawable(R.drawable.listview_point_line));
        // The divider height is in pixels.
        lv.setDividerHeight(5);
    }

    @Override
    public void onCanceAdd(Callback.Cancelable post) {
        cances.add(post);
    }

    @Override
    public void onCanceSub(Callback.Cancelable post) {
        // Removing a request that was never added leaves the list unchanged.
        if (cances.contains(post)) {
            cances.remove(post);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system recreates comes back through the no-argument constructor.
        if (savedInstanceState != null) {
            pageNo = savedInstanceState.getInt("pageNo");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, because a recreated page loses the value its constructor set.
        outState.putInt("pageNo", pageNo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every request still in cances is cancelled when the fragment is destroyed.
        for (int i = 0; i < cances.size(); i++) {
            Callback.Cancelable cancelable = cances.get(i);
            cancelable.cancel();
        }
    }

}
