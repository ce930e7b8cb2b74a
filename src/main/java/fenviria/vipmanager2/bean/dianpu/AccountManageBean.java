/*
 * Holds one account's name, money, default flag and remark as text; all four start null.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One pay account with its balance (List of 210020901).
 */
public class AccountManageBean implements Serializable {
	private String NAME;
	private String MONEY;
	/**
	 * ISDEF is text, so a flag test compares strings with equals; putting the literal first, as in
	 * "1".equals(getISDEF()), gives false on null rather than throwing.
	 */
	private String ISDEF;
	private String REMARK;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getMONEY() {
		return MONEY;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public String getISDEF() {
		return ISDEF;
	}

	public void setISDEF(String ISDEF) {
		this.ISDEF = ISDEF;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}
