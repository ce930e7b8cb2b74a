/*
 * Holds one line of a member detail report, covering bill, member, goods, quantity, price and paid
 * money, as thirteen string fields with plain getters and setters. toString prints them all.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

public class HYFXDetailsBean implements Serializable {
	private String GOODSNAME;
	private String BILLNO;
	private String GOODSCODE;
	/**
	 * PAYMONEY is stored as given; it is not computed from DETAILQTY and DETAILPRICE, and no check
	 * ties the three together.
	 */
	private String PAYMONEY;
	private String DETAILQTY;
	private String VIPCODE;
	/**
	 * RN is a plain string like the others and is not checked.
	 */
	private String RN;
	/**
	 * DATESTR and BILLDATE are kept separately, so one changing does not update the other.
	 */
	private String DATESTR;
	private String VIPNAME;
	private String BILLDATE;
	private String BILLID;
	private String VIPID;
	private String DETAILPRICE;
	
	public String getGOODSNAME() {
		return GOODSNAME;
	}
	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}
	public String getGOODSCODE() {
		return GOODSCODE;
	}
	public void setGOODSCODE(String gOODSCODE) {
		GOODSCODE = gOODSCODE;
	}
	public String getPAYMONEY() {
		return PAYMONEY;
	}
	public void setPAYMONEY(String pAYMONEY) {
		PAYMONEY = pAYMONEY;
	}
	public String getDETAILQTY() {
		return DETAILQTY;
	}
	public void setDETAILQTY(String dETAILQTY) {
		DETAILQTY = dETAILQTY;
	}
	public String getVIPCODE() {
		return VIPCODE;
	}
	public void setVIPCODE(String vIPCODE) {
		VIPCODE = vIPCODE;
	}
	public String getRN() {
		return RN;
	}
	public void setRN(String rN) {
		RN = rN;
	}
	public String getDATESTR() {
		return DATESTR;
	}
	public void setDATESTR(String dATESTR) {
		DATESTR = dATESTR;
	}
	public String getBILLNO() {
		return BILLNO;
	}
	public void setBILLNO(String bILLNO) {
		BILLNO = bILLNO;
	}
	public String getVIPNAME() {
		return VIPNAME;
	}
	public void setVIPNAME(String vIPNAME) {
		VIPNAME = vIPNAME;
	}
	public String getBILLDATE() {
		return BILLDATE;
	}
	public void setBILLDATE(String bILLDATE) {
		BILLDATE = bILLDATE;
	}
	public String getVIPID() {
		return VIPID;
	}
	public void setVIPID(String vIPID) {
		VIPID = vIPID;
	}
	public String getDETAILPRICE() {
		return DETAILPRICE;
	}
	public void setDETAILPRICE(String dETAILPRICE) {
		DETAILPRICE = dETAILPRICE;
	}
	public String getBILLID() {
		return BILLID;
	}
	public void setBILLID(String bILLID) {
		BILLID = bILLID;
	}
	@Override
	public String toString() {
		// Prints all thirteen fields, but in its own order rather than declaration order. A field
		// added to the class must be added here by hand to appear in the output.
		return "HYFXDetailsBean [GOODSNAME=" + GOODSNAME + ", GOODSCODE="
				+ GOODSCODE + ", PAYMONEY=" + PAYMONEY + ", DETAILQTY="
				+ DETAILQTY + ", VIPCODE=" + VIPCODE + ", RN=" + RN
				+ ", DATESTR=" + DATESTR + ", BILLNO=" + BILLNO + ", VIPNAME="
				+ VIPNAME + ", BILLDATE=" + BILLDATE + ", VIPID=" + VIPID
				+ ", DETAILPRICE=" + DETAILPRICE + ", BILLID=" + BILLID + "]";
	}

	

}
