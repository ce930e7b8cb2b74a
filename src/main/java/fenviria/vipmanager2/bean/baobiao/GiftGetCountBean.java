/*
 * Holds one line of a gift exchange report, covering bill, member, goods, quantity and paid
 * integral, as ten string fields with plain getters and setters.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

public class GiftGetCountBean implements Serializable{
private String BILLNO;
private String BILLID;
private String VIPNAME;
private String VIPCODE;
private String DATESTR;
private String BILLDATE;
private String RN;

/**
 * Quantity is text, so an unset value is null rather than zero.
 */
private String QTY;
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
public String getPAYINTEGRAL() {
	return PAYINTEGRAL;
}
public void setPAYINTEGRAL(String pAYINTEGRAL) {
	PAYINTEGRAL = pAYINTEGRAL;
}
/**
 * These three fields are declared after some of their accessors; Java allows that, and it has no
 * effect on behaviour.
 */
private String SHOPNAME;
private String GOODSNAME;
/**
 * The paid integral is stored as given; it is not derived from QTY or any other field.
 */
private String PAYINTEGRAL;
public String getBILLNO() {
	return BILLNO;
}
public void setBILLNO(String bILLNO) {
	BILLNO = bILLNO;
}
public String getBILLID() {
	return BILLID;
}
public void setBILLID(String bILLID) {
	BILLID = bILLID;
}
public String getVIPNAME() {
	return VIPNAME;
}
public void setVIPNAME(String vIPNAME) {
	VIPNAME = vIPNAME;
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
public String getBILLDATE() {
	return BILLDATE;
}
public void setBILLDATE(String bILLDATE) {
	BILLDATE = bILLDATE;
}
public String getDATESTR() {
	return DATESTR;
}
public void setDATESTR(String dATESTR) {
	DATESTR = dATESTR;
}
public String getSHOPNAME() {
	return SHOPNAME;
}
public void setSHOPNAME(String sHOPNAME) {
	SHOPNAME = sHOPNAME;
}
}
