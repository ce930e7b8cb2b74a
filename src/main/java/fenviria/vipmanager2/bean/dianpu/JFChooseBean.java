package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One points rule (List of 21002060401): MONEY yuan give INTEGRAL points, RATE is points per
 * yuan. ISDEF is 1 for the default rule.
 */
public class JFChooseBean implements Serializable {
	private String ID;
	private String MONEY;
	private String INTEGRAL;
	private String RATE;
	private int ISDEF;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getMONEY() {
		return MONEY;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public String getINTEGRAL() {
		return INTEGRAL;
	}

	public void setINTEGRAL(String INTEGRAL) {
		this.INTEGRAL = INTEGRAL;
	}

	public String getRATE() {
		return RATE;
	}

	public void setRATE(String RATE) {
		this.RATE = RATE;
	}

	public int getISDEF() {
		return ISDEF;
	}

	public void setISDEF(int ISDEF) {
		this.ISDEF = ISDEF;
	}
}
