package fenviria.vipmanager2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager2.utils.Utils;

/**
 * 积分变动统计: the points bills of the chosen period (今日, 昨日, 近7天, 近一月, 近一年) in the current
 * shop (20630404). Rows: VIPNAME, BILLTYPENAME, DATESTR, GETINTEGRAL, PAYINTEGRAL; the points got and
 * used at the bottom.
 */
public class New_VIPIntegralTotalActivity extends New_VIPChargeTotalActivity {

	public New_VIPIntegralTotalActivity() {
		title = "积分变动统计";
	}

	@Override
	HttpBean request() {
		return mHttpServer.SaleDetail(app.user.CompanyID, app.user.UserID, beginDate, endDate,
				Utils.getContent(app.mMDInfoBean.ID), "", "", pn, "");
	}

	@Override
	void fillRow(Map<String, String> row, JSONObject o) {
		row.put("item1", Utils.getContent(o.getString("VIPNAME")) + "  "
				+ Utils.getContent(o.getString("BILLTYPENAME")));
		row.put("item3", "获得" + Utils.getContent(o.getString("GETINTEGRAL")) + " 使用"
				+ Utils.getContent(o.getString("PAYINTEGRAL")));
	}

	@Override
	void fillBottom(JSONObject all, JSONObject pageData) {
		tvBottom1.setText("单数:" + pageData.getIntValue("TotalNumber"));
		tvBottom2.setText("获得:" + all.getLongValue("GetIntegral") + " 使用:" + all.getLongValue("PayIntegral"));
	}
}
