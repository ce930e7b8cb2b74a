/*
 * Lists the fixed Total.MOCK_DATAS entries, one row each. Each row shows the item's name in the
 * type field and its data value in the time field, which is made visible on every row. There is no
 * click handling and no request; the list comes only from that static data.
 */
package fenviria.vipmanager2;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.adapter.base.CommonAdapter;
import fenviria.vipmanager2.adapter.base.ViewHolder;
import fenviria.vipmanager2.bean.baobiao.Total;

public class New_FXdetailActivity extends BaseActivity {

    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        lv = (ListView) findViewById(R.id.listview);
        lv.setAdapter(new CommonAdapter<Total>(this, R.layout.item_xf_details, Total.MOCK_DATAS) {

            @Override
            protected void convert(ViewHolder viewHolder, Total item, int position) {
                viewHolder.setText(R.id.tv_type, item.getName());
                viewHolder.setVisible(R.id.tv_time, true);
                viewHolder.setText(R.id.tv_time, item.getData());
            }

        });

    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    @Override
    void handlerMessage(Message msg) {

    }
}
