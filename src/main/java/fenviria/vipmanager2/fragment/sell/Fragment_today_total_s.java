/*
 * Sets up a sales summary query over a date range chosen by pageNo and a request type chosen by
 * countNo. initData1 writes the range into this class's own CzCount, then sends the request on the
 * MPools thread pool. postMessage only logs the reply, and initDataPost is empty.
 */
package fenviria.vipmanager2.fragment.sell;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.utils.MPools;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.parambean.CzCount;

/**
 * sell-log汇总
 */
public class Fragment_today_total_s extends BaseSellFragment<Total> {
    /**
     * Query state owned by this class, declared and created here.
     */
    CzCount cCount = new CzCount();
    /**
     * Selects the date range: 1 today, 2 yesterday, 3 the last seven days, 4 the last thirty days.
     */
    private int pageNo;
    /**
     * Selects the interface code: 1 or 2.
     */
    private int countNo;

    @SuppressLint("ValidFragment")
    public Fragment_today_total_s() {
        super();
    }

    @SuppressLint("ValidFragment")
    public Fragment_today_total_s(int pageNo, int countNo) {
        super();
        this.pageNo = pageNo;
        this.countNo = countNo;
    }

    private void initData1() {
        // Formatting a date as yyyy-MM-dd and parsing it back yields midnight of that day in the
        // default time zone.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        // Today runs from midnight to the current moment, so at 15:40 it covers 00:00 to 15:40.
        if (pageNo == 1) {
            try {
                String s = format1.format(new Date());
                Long startTime = format1.parse(s).getTime();
                cCount.setBeginDate(startTime);
                cCount.setEndDate(new Date().getTime());
                cCount.setPN(1);
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 2) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -1);
                String s = format1.format(cal.getTime());
                Long startTime = format1.parse(s).getTime();
                String s1 = format1.format(new Date());
                Long endDate = format1.parse(s1).getTime();
                cCount.setBeginDate(startTime);
                cCount.setEndDate(endDate);
                cCount.setPN(1);
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 3) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -7);
                String s = format1.format(cal.getTime());
                Long startTime = format1.parse(s).getTime();
                String s1 = format1.format(new Date());
                Long endDate = format1.parse(s1).getTime();
                cCount.setBeginDate(startTime);
                cCount.setEndDate(endDate);
                cCount.setPN(1);
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (pageNo == 4) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -30);
                String s = format1.format(cal.getTime());
                Long startTime = format1.parse(s).getTime();
                String s1 = format1.format(new Date());
                Long endDate = format1.parse(s1).getTime();
                cCount.setBeginDate(startTime);
                cCount.setEndDate(endDate);
                cCount.setPN(1);
                cCount.setAppType(1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Any other pageNo leaves cCount's dates as they were before the request is built.
        MPools.getPools().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                // Any other countNo sends the request without an InterfaceCode.
                if (countNo == 1) {
                    map.put("InterfaceCode", "21002070801");
                } else if (countNo == 2) {
                    map.put("InterfaceCode", "21002070803");
                }
                map.put("ShipIDList", "");//发货人ID，多个用","分隔，不填则查询全部
                map.put("BeginDate", "" + cCount.getBeginDate());//开始日期
                map.put("EndDate", "" + cCount.getEndDate());//结束日期
                // Empty List, ShipIDList and Info values send no shipping filter, which per the
                // comment on ShipIDList queries all.
                map.put("List", "");// 0,门店发货 1，总部发货
                map.put("Info", "");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });

    }

    /**
     * The reply is only written to the log; nothing is parsed or shown.
     */
    private void postMessage(HttpBean bean) {
        Log.e("wangqin", bean.toString());
    }

    @Override
    public void initDataPost() {

    }
}
