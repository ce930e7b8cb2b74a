package fenviria.vipmanager2.bean.dianpu;

/**
 * One time-card item of a member (objTime of 210020104_2, List of 210020510): the
 * HYCZDetails.ObjTime record as a class of its own, plus PAYCALCCOUNT, the times it was used.
 * BEGINDATE and INVALIDDATE are "yyyy-MM-dd".
 */
public class ObjTime extends HYCZDetails.ObjTime {
	private String PAYCALCCOUNT;

	public ObjTime() {
		new HYCZDetails().super();
	}

	public String getPAYCALCCOUNT() {
		return PAYCALCCOUNT;
	}

	public void setPAYCALCCOUNT(String PAYCALCCOUNT) {
		this.PAYCALCCOUNT = PAYCALCCOUNT;
	}
}
