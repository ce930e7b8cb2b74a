/*
 * Holds one sales-profit summary as four strings: sales money, sales quantity, gross profit rate
 * and gross profit amount. It has plain getters and setters and a toString that prints all four
 * fields.
 */
package fenviria.vipmanager2.adapter.newadapter;

public class SPFXProfitBean {
	private String	SALEMONEY;	// 销售额
	private String	SALEQTY;	// 销售数量
	private String	GROSSPROFITRATE;	// 毛利率
	private String	GROSSPROFITMONEY;	// 毛利额
	public String getSALEMONEY() {
		return SALEMONEY;
	}
	public void setSALEMONEY(String SALEMONEY) {
		this.SALEMONEY = SALEMONEY;
	}
	public String getSALEQTY() {
		return SALEQTY;
	}
	public void setSALEQTY(String SALEQTY) {
		this.SALEQTY = SALEQTY;
	}
	public String getGROSSPROFITRATE() {
		return GROSSPROFITRATE;
	}
	public void setGROSSPROFITRATE(String GROSSPROFITRATE) {
		this.GROSSPROFITRATE = GROSSPROFITRATE;
	}
	public String getGROSSPROFITMONEY() {
		return GROSSPROFITMONEY;
	}
	public void setGROSSPROFITMONEY(String GROSSPROFITMONEY) {
		this.GROSSPROFITMONEY = GROSSPROFITMONEY;
	}
	/**
	 * Prints every field by name, for example SPFXProfitBean [SALEMONEY=100, SALEQTY=2,
	 * GROSSPROFITRATE=0.3, GROSSPROFITMONEY=30]. Unset fields print as null.
	 */
	@Override
	public String toString() {
		return "SPFXProfitBean [SALEMONEY=" + SALEMONEY + ", SALEQTY=" + SALEQTY + ", GROSSPROFITRATE=" + GROSSPROFITRATE + ", GROSSPROFITMONEY=" + GROSSPROFITMONEY
				+ "]";
	}
}
