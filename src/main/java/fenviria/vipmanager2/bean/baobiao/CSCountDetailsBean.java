/*
 * Holds one detail line of a report as seven string fields with plain getters and setters. Nothing
 * is computed or checked here.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

public class CSCountDetailsBean implements Serializable {
	/**
	 * Quantity, price, pay price and discount are all text, so an unset field reads as null, not
	 * zero. No relation between PRICE, DISCOUNT and PAYPRICE is kept by this class; each value is
	 * stored exactly as set.
	 */
	private String PAYPRICE;
	private String QTY;
	private String GOODSNAME;
	private String MONEYSTR;
	private String GOODSID;
	private String DISCOUNT;
	private String PRICE;
	
	public String getPAYPRICE() {
		return PAYPRICE;
	}
	public void setPAYPRICE(String pAYPRICE) {
		PAYPRICE = pAYPRICE;
	}
	public String getQTY() {
		return QTY;
	}
	public void setQTY(String qTY) {
		QTY = qTY;
	}
	public String getGOODSNAME() {
		return GOODSNAME;
	}
	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}
	public String getMONEYSTR() {
		return MONEYSTR;
	}
	public void setMONEYSTR(String mONEYSTR) {
		MONEYSTR = mONEYSTR;
	}
	public String getDISCOUNT() {
		return DISCOUNT;
	}
	public void setDISCOUNT(String dISCOUNT) {
		DISCOUNT = dISCOUNT;
	}
	public String getGOODSID() {
		return GOODSID;
	}
	public void setGOODSID(String gOODSID) {
		GOODSID = gOODSID;
	}
	public String getPRICE() {
		return PRICE;
	}
	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}
	
		
		
}
