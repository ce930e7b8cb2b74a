/*
 * Holds one money row of the day in five String fields with pass-through accessors.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One income, expense or turnover row of today (210020202/203/204). BILLDATE is epoch
 * milliseconds as text.
 */
public class SRBean implements Serializable {
	private String PAYNAME;
	/**
	 * Amount is text; any total must parse it first.
	 */
	private String PAYMONEY;
	private String REMARK;
	private String USERNAME;
	/**
	 * Convert with Long.parseLong before building a date; a non-numeric value would throw
	 * NumberFormatException there.
	 */
	private String BILLDATE;

	public String getPAYNAME() {
		return PAYNAME;
	}

	public void setPAYNAME(String PAYNAME) {
		this.PAYNAME = PAYNAME;
	}

	public String getPAYMONEY() {
		return PAYMONEY;
	}

	public void setPAYMONEY(String PAYMONEY) {
		this.PAYMONEY = PAYMONEY;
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

	public String getBILLDATE() {
		return BILLDATE;
	}

	public void setBILLDATE(String BILLDATE) {
		this.BILLDATE = BILLDATE;
	}
}
