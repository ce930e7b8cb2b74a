/*
 * Holds report totals: a bill count, a money sum and an integral sum. Only the money total starts
 * from an explicit value.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * 总计信息
 * 
 */
public class CountInfoBean implements Serializable {

	private int billcount;

	/**
	 * Starts at 0.0f rather than null, so a fresh bean prints totalmoney=0.0 and its getter can be
	 * unboxed to float without a NullPointerException. Calling setTotalmoney(null) removes that
	 * guarantee.
	 */
	private Float totalmoney = 0.0f;
	

	private int totalintegral;

	

	public int getBillcount() {
		return billcount;
	}

	public void setBillcount(int billcount) {
		this.billcount = billcount;
	}



	public int getTotalintegral() {
		return totalintegral;
	}

	public void setTotalintegral(int totalintegral) {
		this.totalintegral = totalintegral;
	}

	@Override
	public String toString() {
		// Reads the money total through its getter and the two int fields directly, e.g.
		// "CountInfoBean [billcount=0, totalmoney=0.0, totalintegral=0]" for a new bean.
		return "CountInfoBean [billcount=" + billcount + ", totalmoney="
				+ getTotalmoney() + ", totalintegral=" + totalintegral + "]";
	}

	public Float getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(Float totalmoney) {
		this.totalmoney = totalmoney;
	}

}
