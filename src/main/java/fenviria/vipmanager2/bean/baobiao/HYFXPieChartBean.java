package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One slice of the member / walk-in pie chart (AmountPercent of 21002070501).
 * AMOUNTRATE is the share from 0 to 1; COLOR is set by the client, not sent by the server.
 */
public class HYFXPieChartBean implements Serializable {
	private String AMOUNT;
	private float AMOUNTRATE;
	private String COLOR;

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	public float getAMOUNTRATE() {
		return AMOUNTRATE;
	}

	public void setAMOUNTRATE(float AMOUNTRATE) {
		this.AMOUNTRATE = AMOUNTRATE;
	}

	public String getCOLOR() {
		return COLOR;
	}

	public void setCOLOR(String COLOR) {
		this.COLOR = COLOR;
	}
}
