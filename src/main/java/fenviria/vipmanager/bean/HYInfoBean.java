package fenviria.vipmanager.bean;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A member of the legacy member list (items of PageData.DataArr of 20610801). SEX is 0 for 男.
 * typeid, beginbirthdate and endbirthdate are the list filter (member level, birthday range in
 * epoch milliseconds) and are not read from the reply.
 */
public class HYInfoBean implements Serializable {
	public String CODE;
	public String NAME;
	public String LEVELNAME;
	public String MOBILENO;
	public int SEX;
	public String STATUS;

	public int typeid;
	public long beginbirthdate;
	public long endbirthdate;

	/**
	 * Fills CODE, NAME, LEVELNAME, MOBILENO, SEX and STATUS from one JSON item.
	 */
	public void init(String json) {
		JSONObject jo = JSON.parseObject(json);
		CODE = jo.getString("CODE");
		NAME = jo.getString("NAME");
		LEVELNAME = jo.getString("LEVELNAME");
		MOBILENO = jo.getString("MOBILENO");
		SEX = jo.getIntValue("SEX");
		STATUS = jo.getString("STATUS");
	}

	/**
	 * The card status as shown in the list: "0" 正常, "1" 停用, "2" 挂失; anything else shows empty.
	 */
	public String getStatusStr() {
		if ("0".equals(STATUS))
			return "正常";
		if ("1".equals(STATUS))
			return "停用";
		if ("2".equals(STATUS))
			return "挂失";
		return "";
	}
}
