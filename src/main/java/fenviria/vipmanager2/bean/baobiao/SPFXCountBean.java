/*
 * Serializable holder for one goods line of the sales-by-goods report, all fields text with a
 * getter and setter each.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One goods row of the sales-by-goods report (21002070701).
 */
public class SPFXCountBean implements Serializable {
	/**
	 * GOODSID is also a field of SPFXDetailsBean, so it lets this summary row be matched with
	 * sales lines of the same goods.
	 */
	private String GOODSID;
	private String GOODSCODE;
	private String GOODSNAME;
	/**
	 * Quantity, money, price and profit are all text, so any sum or ratio over them must parse
	 * each value first.
	 */
	private String DETAILQTY;
	private String SALEMONEY;
	private String DETAILPRICE;
	private String GROSSPROFITMONEY;

	public String getGOODSID() {
		return GOODSID;
	}

	public void setGOODSID(String GOODSID) {
		this.GOODSID = GOODSID;
	}

	public String getGOODSCODE() {
		return GOODSCODE;
	}

	public void setGOODSCODE(String GOODSCODE) {
		this.GOODSCODE = GOODSCODE;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getDETAILQTY() {
		return DETAILQTY;
	}

	public void setDETAILQTY(String DETAILQTY) {
		this.DETAILQTY = DETAILQTY;
	}

	public String getSALEMONEY() {
		return SALEMONEY;
	}

	public void setSALEMONEY(String SALEMONEY) {
		this.SALEMONEY = SALEMONEY;
	}

	public String getDETAILPRICE() {
		return DETAILPRICE;
	}

	public void setDETAILPRICE(String DETAILPRICE) {
		this.DETAILPRICE = DETAILPRICE;
	}

	public String getGROSSPROFITMONEY() {
		return GROSSPROFITMONEY;
	}

	public void setGROSSPROFITMONEY(String GROSSPROFITMONEY) {
		this.GROSSPROFITMONEY = GROSSPROFITMONEY;
	}
}
