package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One pay account (List of 21002060301). ISDEF is "1" for the default account; a REMARK
 * containing "系统内置" marks a built-in one. ID "-199" is the member balance.
 */
public class ChoosePayModeBean implements Serializable {
	private String ID;
	private String NAME;
	private String REMARK;
	private String ISDEF;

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

	public String getISDEF() {
		return ISDEF;
	}

	public void setISDEF(String ISDEF) {
		this.ISDEF = ISDEF;
	}
}
