/*
 * Holds a goods item's id, code, name and price as text; these are the same four fields GoodsBean
 * starts with, without its cart state.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One goods or service picked as a recharge / report item (210020114).
 */
public class GoodsCZBean implements Serializable {
	private String ID;
	private String CODE;
	private String NAME;
	/**
	 * PRICE is text, so parse it before any sum.
	 */
	private String PRICE;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String CODE) {
		this.CODE = CODE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}
}
