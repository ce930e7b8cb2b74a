/*
 * Serializable holder for one sales bill of the shop, every field text with one getter and setter.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One sales bill of the shop (21002070902).
 */
public class SaleDetailsBean implements Serializable {
	/**
	 * Has the bill, member, payment, shop and date fields of MemberCSCountBean but no BILLID or
	 * GETINTEGRAL, and adds USERNAME.
	 */
	private String BILLNO;
	private String BILLTYPENAME;
	private String VIPNAME;
	private String VIPCODE;
	/**
	 * PAYMONEY is text, so summing bills means parsing each value first; null or blank values must
	 * be handled before that.
	 */
	private String PAYMONEY;
	private String PAYTYPENAME;
	private String SHOPNAME;
	private String USERNAME;
	/**
	 * DATESTR is display text; sorting by it is string order, which need not match date order.
	 */
	private String DATESTR;

	public String getBILLNO() {
		return BILLNO;
	}

	public void setBILLNO(String BILLNO) {
		this.BILLNO = BILLNO;
	}

	public String getBILLTYPENAME() {
		return BILLTYPENAME;
	}

	public void setBILLTYPENAME(String BILLTYPENAME) {
		this.BILLTYPENAME = BILLTYPENAME;
	}

	public String getVIPNAME() {
		return VIPNAME;
	}

	public void setVIPNAME(String VIPNAME) {
		this.VIPNAME = VIPNAME;
	}

	public String getVIPCODE() {
		return VIPCODE;
	}

	public void setVIPCODE(String VIPCODE) {
		this.VIPCODE = VIPCODE;
	}

	public String getPAYMONEY() {
		return PAYMONEY;
	}

	public void setPAYMONEY(String PAYMONEY) {
		this.PAYMONEY = PAYMONEY;
	}

	public String getPAYTYPENAME() {
		return PAYTYPENAME;
	}

	public void setPAYTYPENAME(String PAYTYPENAME) {
		this.PAYTYPENAME = PAYTYPENAME;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
