/*
 * Shows the entries of Total.MOCK_DATAS in a plain list. It makes no server request, and its
 * request, response, click and message hooks do nothing.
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

/**
 * 销售详情
 */
public class New_SelldetailActivity extends BaseActivity {
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        lv = (ListView) findViewById(R.id.listview);
        // convert fills each row from its Total item through the ViewHolder. It writes the name to
        // tv_type and the data to tv_time, making tv_time visible first.
        lv.setAdapter(new CommonAdapter<Total>(this, R.layout.item_total_consumption_detail, Total.MOCK_DATAS) {
            @Override
            protected void convert(ViewHolder viewHolder, Total item, int position) {
                viewHolder.setText(R.id.tv_type, item.getName());
                viewHolder.setVisible(R.id.tv_time, true);
                viewHolder.setText(R.id.tv_time, item.getData());
            }
        });
    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    void handlerMessage(Message msg) {

    }
}
