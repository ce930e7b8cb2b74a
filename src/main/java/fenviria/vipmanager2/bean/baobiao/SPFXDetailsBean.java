/*
 * Serializable holder for one sale of a single goods: price pair, discount text, member and date,
 * each text with a getter and setter.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One sales line of one goods (21002070702).
 */
public class SPFXDetailsBean implements Serializable {
	/**
	 * Carries GOODSID like SPFXCountBean, which lets rows of the two reports be matched.
	 */
	private String GOODSID;
	private String GOODSNAME;
	/**
	 * PRICE and PURPRICE are text, so a difference such as PRICE minus PURPRICE needs both parsed,
	 * e.g. 12.5 and 8 give 4.5.
	 */
	private String PRICE;
	private String PURPRICE;
	/**
	 * The discount comes already formatted as text.
	 */
	private String DISCOUNTSTR;
	private String VIPCODE;
	private String VIPNAME;
	private String DATESTR;

	public String getGOODSID() {
		return GOODSID;
	}

	public void setGOODSID(String GOODSID) {
		this.GOODSID = GOODSID;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public String getPURPRICE() {
		return PURPRICE;
	}

	public void setPURPRICE(String PURPRICE) {
		this.PURPRICE = PURPRICE;
	}

	public String getDISCOUNTSTR() {
		return DISCOUNTSTR;
	}

	public void setDISCOUNTSTR(String DISCOUNTSTR) {
		this.DISCOUNTSTR = DISCOUNTSTR;
	}

	public String getVIPCODE() {
		return VIPCODE;
	}

	public void setVIPCODE(String VIPCODE) {
		this.VIPCODE = VIPCODE;
	}

	public String getVIPNAME() {
		return VIPNAME;
	}

	public void setVIPNAME(String VIPNAME) {
		this.VIPNAME = VIPNAME;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
