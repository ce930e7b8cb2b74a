package fenviria.vipmanager.bean;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The logged-in user (top level of the 2100102 login reply), kept as MyApplication.user.
 */
public class UserInfoBean implements Serializable {
	public String CompanyID;
	public String UserID;
	public String ShopID;
	public String Broadcast;

	/**
	 * Fills CompanyID, UserID, ShopID and Broadcast from the login reply.
	 */
	public void init(String content) {
		JSONObject jo = JSON.parseObject(content);
		CompanyID = jo.getString("CompanyID");
		UserID = jo.getString("UserID");
		ShopID = jo.getString("ShopID");
		Broadcast = jo.getString("Broadcast");
	}
}
