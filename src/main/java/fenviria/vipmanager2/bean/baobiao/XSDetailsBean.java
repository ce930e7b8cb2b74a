/*
 * Carries one detail line as five text fields, filled one by one through the setters; a new
 * instance has all five null until each setter is called.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One sales or recharge line of one employee (21002070802, 21002070804).
 */
public class XSDetailsBean implements Serializable {
	private String BILLNO;
	private String GOODSNAME;
	/**
	 * QTY, PAYMONEY and GPMONEY are text, so totals over many lines need each value parsed first;
	 * adding "2" and "3" as strings gives "23", not 5.
	 */
	private String QTY;
	private String PAYMONEY;
	private String GPMONEY;

	public String getBILLNO() {
		return BILLNO;
	}

	public void setBILLNO(String BILLNO) {
		this.BILLNO = BILLNO;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String QTY) {
		this.QTY = QTY;
	}

	public String getPAYMONEY() {
		return PAYMONEY;
	}

	public void setPAYMONEY(String PAYMONEY) {
		this.PAYMONEY = PAYMONEY;
	}

	public String getGPMONEY() {
		return GPMONEY;
	}

	public void setGPMONEY(String GPMONEY) {
		this.GPMONEY = GPMONEY;
	}
}
