/*
 * Serializable holder for one consumption bill, keeping the bill number and type, member name and
 * code, amounts, pay type, shop and date as text with one getter and setter per field.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One consumption bill of the consumption report (21002070201). BILLID opens the bill lines.
 */
public class MemberCSCountBean implements Serializable {
	private String BILLID;
	private String BILLNO;
	private String BILLTYPENAME;
	private String VIPNAME;
	private String VIPCODE;
	/**
	 * PAYMONEY and GETINTEGRAL are text, so totals over several bills need each value parsed
	 * first, and null or blank values handled before that.
	 */
	private String PAYMONEY;
	private String GETINTEGRAL;
	private String PAYTYPENAME;
	private String SHOPNAME;
	/**
	 * DATESTR is ready-made date text; ordering rows by it is string order, which need not match
	 * date order.
	 */
	private String DATESTR;

	public String getBILLID() {
		return BILLID;
	}

	public void setBILLID(String BILLID) {
		this.BILLID = BILLID;
	}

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

	public String getGETINTEGRAL() {
		return GETINTEGRAL;
	}

	public void setGETINTEGRAL(String GETINTEGRAL) {
		this.GETINTEGRAL = GETINTEGRAL;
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

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
