package fenviria.vipmanager.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A shop of the shop chooser shown after login (items of PageData.DataArr of 20610901). It is
 * the same shop record as the shop list's bean, plus the chooser's check mark and the validity
 * test of the shop's paid period.
 */
public class MDInfoBean extends fenviria.vipmanager2.bean.dianpu.MDInfoBean {
	private boolean checked;

	/**
	 * Fills ID, CODE, NAME and INVALIDDATE (epoch milliseconds) from one JSON item.
	 */
	public void init(String json) {
		JSONObject jo = JSON.parseObject(json);
		ID = jo.getString("ID");
		CODE = jo.getString("CODE");
		NAME = jo.getString("NAME");
		setINVALIDDATE(jo.getLong("INVALIDDATE"));
	}

	/**
	 * True while the shop's paid period lasts: INVALIDDATE is set and still in the future. A shop
	 * without INVALIDDATE counts as expired.
	 */
	public boolean isInvalid() {
		return getINVALIDDATE() != null && getINVALIDDATE() > System.currentTimeMillis();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
