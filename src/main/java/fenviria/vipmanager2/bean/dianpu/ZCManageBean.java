/*
 * Holds one expense bill row as seven String fields, each null until set and passed through its
 * accessor unchanged.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One expense bill (210020812).
 */
public class ZCManageBean implements Serializable {
	private String ITEMNAME;
	/**
	 * The amount is text; totals must parse it first.
	 */
	private String EXPENDMONEY;
	/**
	 * Shop, pay type and employee appear as names, not ids, so this row alone cannot be matched
	 * back to those records by id.
	 */
	private String SHOPNAME;
	private String PAYTYPENAME;
	private String EMPNAME;
	/**
	 * Date text as set, with no format enforced.
	 */
	private String DATESTR;
	private String REMARK;

	public String getITEMNAME() {
		return ITEMNAME;
	}

	public void setITEMNAME(String ITEMNAME) {
		this.ITEMNAME = ITEMNAME;
	}

	public String getEXPENDMONEY() {
		return EXPENDMONEY;
	}

	public void setEXPENDMONEY(String EXPENDMONEY) {
		this.EXPENDMONEY = EXPENDMONEY;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getPAYTYPENAME() {
		return PAYTYPENAME;
	}

	public void setPAYTYPENAME(String PAYTYPENAME) {
		this.PAYTYPENAME = PAYTYPENAME;
	}

	public String getEMPNAME() {
		return EMPNAME;
	}

	public void setEMPNAME(String EMPNAME) {
		this.EMPNAME = EMPNAME;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}
