/*
 * Holds three summary values (money, integral and a count) as strings with plain getters and
 * setters.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

public class DataInfo implements Serializable {
	/**
	 * Although the values are numeric in meaning, they are stored as text, so each one is null
	 * until its setter runs.
	 */
	private String TotalMoney;
	private String TotalIntegral;
	private String VipCount;
	public String getVipCount() {
		return VipCount;
	}
	public void setVipCount(String vipCount) {
		VipCount = vipCount;
	}
	public String getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		TotalMoney = totalMoney;
	}
	public String getTotalIntegral() {
		return TotalIntegral;
	}
	public void setTotalIntegral(String totalIntegral) {
		TotalIntegral = totalIntegral;
	}
	

}
