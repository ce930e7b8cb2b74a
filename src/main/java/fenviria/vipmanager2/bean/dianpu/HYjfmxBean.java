/*
 * Holds one points movement as seven text fields: bill number and type name, two point amounts,
 * shop name, remark and date.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One points movement of a member (210020132).
 */
public class HYjfmxBean implements Serializable {
	private String BILLNO;
	private String BILLTYPENAME;
	/**
	 * Both point amounts are held as text on every line; parse them before any arithmetic, since
	 * adding "20" and "5" as strings gives "205".
	 */
	private String GETINTEGRAL;
	private String PAYINTEGRAL;
	private String SHOPNAME;
	private String REMARK;
	/**
	 * DATESTR is plain text and is not parsed here.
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

	public String getGETINTEGRAL() {
		return GETINTEGRAL;
	}

	public void setGETINTEGRAL(String GETINTEGRAL) {
		this.GETINTEGRAL = GETINTEGRAL;
	}

	public String getPAYINTEGRAL() {
		return PAYINTEGRAL;
	}

	public void setPAYINTEGRAL(String PAYINTEGRAL) {
		this.PAYINTEGRAL = PAYINTEGRAL;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
