package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * Expense or turnover of the home page (OutInfo / SaleInfo of 210020201): SUMMONEY1 today,
 * SUMMONEY2 yesterday.
 */
public class OtherInfo implements Serializable {
	private Float SUMMONEY1;
	private Float SUMMONEY2;

	public Float getSUMMONEY1() {
		return SUMMONEY1;
	}

	public void setSUMMONEY1(Float SUMMONEY1) {
		this.SUMMONEY1 = SUMMONEY1;
	}

	public Float getSUMMONEY2() {
		return SUMMONEY2;
	}

	public void setSUMMONEY2(Float SUMMONEY2) {
		this.SUMMONEY2 = SUMMONEY2;
	}
}
