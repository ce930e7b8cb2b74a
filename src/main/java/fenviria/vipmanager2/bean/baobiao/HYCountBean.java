/*
 * Holds the same five report fields that GrossProfit has, but every one is a string. The accessors
 * only store and return values, so an unset field is null and nothing is parsed.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

public class HYCountBean implements Serializable {
	private String VIPTYPE;
	/**
	 * Counts and money are text here, unlike the int and float fields in GrossProfit, so turning
	 * them into numbers is left to the caller.
	 */
	private String BILLCOUNT;	
	private String DETAILQTY	;
	private String SALEMONEY	;
	private String GROSSPROFIT	;

	public String getDETAILQTY() {
		return DETAILQTY;
	}
	public void setDETAILQTY(String dETAILQTY) {
		DETAILQTY = dETAILQTY;
	}
	public String getGROSSPROFIT() {
		return GROSSPROFIT;
	}
	public void setGROSSPROFIT(String gROSSPROFIT) {
		GROSSPROFIT = gROSSPROFIT;
	}
	public String getSALEMONEY() {
		return SALEMONEY;
	}
	public void setSALEMONEY(String sALEMONEY) {
		SALEMONEY = sALEMONEY;
	}
		public String getVIPTYPE() {
		return VIPTYPE;
	}
	public void setVIPTYPE(String vIPTYPE) {
		VIPTYPE = vIPTYPE;
	}
	public String getBILLCOUNT() {
		return BILLCOUNT;
	}
	public void setBILLCOUNT(String bILLCOUNT) {
		BILLCOUNT = bILLCOUNT;
	}

}
