/*
 * Lists member tags fetched in one unpaged request and returns the tapped one to the calling
 * activity. Pull-to-refresh clears the adapter and repeats the request. responseData1 either
 * appends the parsed List entries or shows the empty text when the request fails or returns
 * nothing. Picking a row sets RESULT_OK with the chosen VipLogoBean under VIPLOGO and closes the
 * screen.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.adapter.newadapter.VipLogoAdapter;
import fenviria.vipmanager2.bean.dianpu.VipLogoBean;
import fenviria.vipmanager2.views.XListView;

public class New_VipLogoActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private XListView lv;
    private VipLogoAdapter adapter;
    /**
     * Replaced by each successful parse; onItemClick indexes into it, so it holds the same rows
     * the adapter was last filled with.
     */
    private List<VipLogoBean> logos=new ArrayList<VipLogoBean>();
    private VipLogoBean vipLogoBean;
    private TextView tvEmpty;
    private Tab tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_listview);
        initView();
        requestData1();
    }

    private void initView() {
        tab=(Tab)findViewById(R.id.tab);
        lv=(XListView)findViewById(R.id.listview);
        tvEmpty=(TextView)findViewById(R.id.tv_no_data);
        tab.setTitle("会员标识");
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        adapter=new VipLogoAdapter(getApplicationContext());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setRefreshListViewListener(new XListView.XListViewListener() {
			
			@Override
			public void onRefresh() {
				// Cleared first because responseData1 appends to the adapter rather than replacing
				// its rows.
				adapter.clean();
				requestData1();
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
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
        showProgress();
        execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("InterfaceCode", "210020103");
                HttpBean bean = HttpServer.getInstance().getDt(map);
                postMessage(bean);
            }
        });
    }

    @Override
    void responseData1(HttpBean bean) {
        hideProgress();
        Log.i("fbr", bean.toString());
        lv.stopLoadMore();
        lv.stopRefresh();
        if (bean.success) {
            String content = bean.content;
            // The rows sit in the List field of the response content.
            logos=JSON.parseArray(JSON.parseObject(content).getString("List"), VipLogoBean.class);
            if(logos!=null&&logos.size()>0){
               lv.stopLoadMore();
               lv.stopRefresh();
               adapter.addData(logos);
               adapter.notifyDataSetChanged();
            }else{
        	   lv.setVisibility(View.GONE);	
               tvEmpty.setVisibility(View.VISIBLE);
            }
            
        } else {
            lv.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void handlerMessage(Message msg) {

    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// XListView counts its header rows in position, so they are subtracted before indexing
		// logos: with one header, the first data row arrives as 1 and maps to 0.
		vipLogoBean = logos.get(position-lv.getHeaderViewsCount());
		 Intent intent = new Intent();
		 intent.putExtra("VIPLOGO", vipLogoBean);
		 // The caller gets the bean through the Intent extra, and this screen closes straight
		 // away.
		 setResult(RESULT_OK, intent);
		 finish();
	}

}
