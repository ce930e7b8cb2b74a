package fenviria.vipmanager.bean;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The company account (账户) read right after login (20660609), kept as MyApplication.mZhangHu.
 * Its fields are the ones the account update (20660610) writes.
 */
public class ZhangHuBean implements Serializable {
	public String name;
	public String tradeid;
	public String SmsSign;
	public String IsUseSign;
	public String CardMode;

	public void init(String content) {
		JSONObject jo = JSON.parseObject(content);
		name = jo.getString("name");
		tradeid = jo.getString("tradeid");
		SmsSign = jo.getString("SmsSign");
		IsUseSign = jo.getString("IsUseSign");
		CardMode = jo.getString("CardMode");
	}
}
