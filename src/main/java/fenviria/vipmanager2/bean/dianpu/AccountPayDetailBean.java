/*
 * Holds one ledger line as eight text fields: bill number and type name, pay type name, money in
 * and money out, remark, user name and date. Each line carries both amounts, so the change it
 * makes is CMONEY minus DMONEY once both are parsed.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One ledger entry of a pay account (210020907). CMONEY is money in, DMONEY money out.
 */
public class AccountPayDetailBean implements Serializable {
	private String BILLNO;
	private String BILLTYPENAME;
	private String PAYTYPENAME;
	/**
	 * With CMONEY "50" and DMONEY "0" the entry adds 50; with "0" and "30" it takes 30 away. A
	 * null amount has to be handled before parsing, since parsing null throws.
	 */
	private String CMONEY;
	private String DMONEY;
	private String REMARK;
	private String USERNAME;
	/**
	 * DATESTR is kept as the text it was set with; no date parsing happens here.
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

	public String getPAYTYPENAME() {
		return PAYTYPENAME;
	}

	public void setPAYTYPENAME(String PAYTYPENAME) {
		this.PAYTYPENAME = PAYTYPENAME;
	}

	public String getCMONEY() {
		return CMONEY;
	}

	public void setCMONEY(String CMONEY) {
		this.CMONEY = CMONEY;
	}

	public String getDMONEY() {
		return DMONEY;
	}

	public void setDMONEY(String DMONEY) {
		this.DMONEY = DMONEY;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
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
