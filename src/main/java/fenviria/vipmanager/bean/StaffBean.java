package fenviria.vipmanager.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * An employee of the legacy staff picker (items of PageData.DataArr of 20610701). SEX is "0" for
 * 男; isCheck follows the row's check box.
 */
public class StaffBean extends fenviria.vipmanager2.bean.dianpu.StaffBean {
	public String CODE;
	public String SEX;
	public boolean isCheck;

	/**
	 * Fills ID, CODE, NAME and SEX from one JSON item.
	 */
	public void init(String json) {
		JSONObject jo = JSON.parseObject(json);
		ID = jo.getString("ID");
		CODE = jo.getString("CODE");
		NAME = jo.getString("NAME");
		SEX = jo.getString("SEX");
	}
}
