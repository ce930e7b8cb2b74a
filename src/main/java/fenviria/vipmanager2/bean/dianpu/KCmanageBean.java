/*
 * Holds one stock row as six text fields: shop id, goods id and name, price, quantity and unit
 * name.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * Stock of one goods in one shop.
 */
public class KCmanageBean implements Serializable {
	/**
	 * SHOPID together with GOODSID names the row; neither one alone is enough when several shops
	 * stock the same goods.
	 */
	private String SHOPID;
	private String GOODSID;
	private String GOODSNAME;
	private String PRICE;
	/**
	 * QTY is text and UNITNAME is its unit label; parse QTY before comparing, as "10" sorts before
	 * "9".
	 */
	private String QTY;
	private String UNITNAME;

	public String getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(String SHOPID) {
		this.SHOPID = SHOPID;
	}

	public String getGOODSID() {
		return GOODSID;
	}

	public void setGOODSID(String GOODSID) {
		this.GOODSID = GOODSID;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String QTY) {
		this.QTY = QTY;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String UNITNAME) {
		this.UNITNAME = UNITNAME;
	}
}
