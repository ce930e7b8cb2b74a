package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * Income of the home page (InInfo of 210020201): MONEY1 today, MONEY2 yesterday.
 */
public class InInfo implements Serializable {
	private Float MONEY1;
	private Float MONEY2;

	public Float getMONEY1() {
		return MONEY1;
	}

	public void setMONEY1(Float MONEY1) {
		this.MONEY1 = MONEY1;
	}

	public Float getMONEY2() {
		return MONEY2;
	}

	public void setMONEY2(Float MONEY2) {
		this.MONEY2 = MONEY2;
	}
}
