/*
 * Holds one unit of measure as an id, a name and a remark, all Strings passed through their
 * accessors unchanged and null until set.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One unit of measure (List of 2100206101).
 */
public class SPUnitBean2 implements Serializable {
	private String ID;
	private String NAME;
	private String REMARK;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}
