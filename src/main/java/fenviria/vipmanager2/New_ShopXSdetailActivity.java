/*
 * Shows one of three detail lists, picked by the integer "type" extra: 1 is sales, 2 is card
 * opening and 3 is top-up. onCreate reads the type and a CzCount date range from the launching
 * Intent. initView sets the title and adapter for that type, then requests data. The request
 * builds a parameter map with the type's interface code and the CzCount dates, passes it to
 * HttpServer.getDt inside execute, and hands the HttpBean to postMessage. responseData1 only logs
 * the result.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.XfAdapter;
import fenviria.vipmanager2.adapter.base.CommonAdapter;
import fenviria.vipmanager2.adapter.base.ViewHolder;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.parambean.CzCount;

/**
 * 此Activity可显示 销售详情、开卡详情、充值详情
 *
 */
public class New_ShopXSdetailActivity extends BaseActivity {


    /**
     * Defaults to 0 when the extra is absent; 0 matches no branch in initView, so no title or
     * adapter is set.
     */
    private int type;
    ListView lv;
    CzCount cCount;
    private Tab mTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        // requestData1 reads the begin and end dates from this object, so the launching Intent has
        // to supply it.
        cCount = (CzCount) intent.getSerializableExtra("cCount");
        initView();
    }

    private void initView() {
        mTab = (Tab) findViewById(R.id.tab);
        lv = (ListView) findViewById(R.id.listview);
        if (type == 1) {
            mTab.setTitle("销售详情");
            // For each type the rows come from Total.MOCK_DATAS, not from the server response.
            lv.setAdapter(new XfAdapter(this, Total.MOCK_DATAS));
        } else if (type == 2) {
            mTab.setTitle("开卡详情");
            lv.setAdapter(new CommonAdapter<Total>(getApplicationContext(),
                    R.layout.new_item_open_card, Total.MOCK_DATAS) {
                @Override
                protected void convert(ViewHolder viewHolder, Total item,
                                       int position) {
                }

            });
        } else if (type == 3) {
            mTab.setTitle("充值详情");
            lv.setAdapter(new CommonAdapter<Total>(getApplicationContext(), R.layout.item_total_vipcz, Total.MOCK_DATAS) {

                @Override
                protected void convert(ViewHolder viewHolder, Total item,
                                       int position) {

                }
            });

        }
        // Called for every type, after the adapter has been chosen.
        requestData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    void requestData1() {
        execute(new Runnable() {
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Only types 1 and 3 put an InterfaceCode; type 2 sends the map without one.
                if (type == 1) {
                    map.put("InterfaceCode", "21002070902");
                } else if (type == 3) {
                    map.put("InterfaceCode", "21002070904");
                }
                // Concatenating with an empty string turns each date into a String, and a null
                // date becomes the text "null".
                map.put("BeginDate", cCount.getBeginDate() + "");
                map.put("EndDate", cCount.getEndDate() + "");
                map.put("PageData", "");
                map.put("SaleEmpID", "");
                map.put("PN", "1");

                HttpBean bean = HttpServer.getInstance().getDt(map);

                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        Log.e("zhangsan", bean.toString());
    }

    @Override
    void handlerMessage(Message msg) {

    }
}
