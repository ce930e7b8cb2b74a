/*
 * Carries four report figures, all kept as strings. The getters and setters only store and return
 * them, with no parsing or checks, so any conversion to numbers is left to the caller.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming fields changes it.
 */
public class BKProfitBean implements Serializable {
	private String SUMPAYMONEY;
	private String SUMGPMONEY;
	private String RATE;
	private String PAYCOUNT;
	public String getSUMPAYMONEY() {
		return SUMPAYMONEY;
	}
	public void setSUMPAYMONEY(String sUMPAYMONEY) {
		SUMPAYMONEY = sUMPAYMONEY;
	}
	public String getSUMGPMONEY() {
		return SUMGPMONEY;
	}
	public void setSUMGPMONEY(String sUMGPMONEY) {
		SUMGPMONEY = sUMGPMONEY;
	}
	public String getRATE() {
		return RATE;
	}
	public void setRATE(String rATE) {
		RATE = rATE;
	}
	public String getPAYCOUNT() {
		return PAYCOUNT;
	}
	public void setPAYCOUNT(String pAYCOUNT) {
		PAYCOUNT = pAYCOUNT;
	}
	

}
