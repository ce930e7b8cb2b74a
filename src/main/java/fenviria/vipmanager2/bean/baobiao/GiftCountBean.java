/*
 * Holds one row of a gift or integral report as seventeen string fields, each with a plain getter
 * and setter. No value is derived from another, and nothing is checked.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the class;
 * adding or removing a field changes it.
 */
public class GiftCountBean implements Serializable{
	/**
	 * SHOPID, SHOPCODE and SHOPNAME are independent; setting one never updates the others.
	 */
	private String SHOPID;
	private String 	USERNAME	;
/**
 * GETINTEGRAL and CURRINTEGRAL are text, so this class does no arithmetic between them; for
 * example, a current balance is not recomputed when the gained amount changes.
 */
private String 	GETINTEGRAL	;
private String 	BILLNO;
private String 	BILLID;
private String 	VIPNAME;
private String 	VIPCODE;
/**
 * EXCHANGETYPE and EXCHANGETYPENAME are stored separately, so keeping the code and its name in
 * step is up to whoever fills the bean.
 */
private String 	EXCHANGETYPE;
private String 	EXCHANGEMEMO;
private String 	VIPID;
private String 	EXCHANGETYPENAME;
private String 	CURRINTEGRAL;
private String 	SHOPCODE;
private String 	SHOPNAME;
/**
 * DATESTR and BILLDATE are two separate strings with no link enforced between them.
 */
private String 	DATESTR;
private String 	BILLDATE;
private String 	RN;

public String getSHOPID() {
	return SHOPID;
}
public void setSHOPID(String sHOPID) {
	SHOPID = sHOPID;
}
public String getUSERNAME() {
	return USERNAME;
}
public void setUSERNAME(String uSERNAME) {
	USERNAME = uSERNAME;
}
public String getGETINTEGRAL() {
	return GETINTEGRAL;
}
public void setGETINTEGRAL(String gETINTEGRAL) {
	GETINTEGRAL = gETINTEGRAL;
}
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
public String getEXCHANGETYPE() {
	return EXCHANGETYPE;
}
public void setEXCHANGETYPE(String eXCHANGETYPE) {
	EXCHANGETYPE = eXCHANGETYPE;
}
public String getEXCHANGEMEMO() {
	return EXCHANGEMEMO;
}
public void setEXCHANGEMEMO(String eXCHANGEMEMO) {
	EXCHANGEMEMO = eXCHANGEMEMO;
}
public String getVIPID() {
	return VIPID;
}
public void setVIPID(String vIPID) {
	VIPID = vIPID;
}
public String getEXCHANGETYPENAME() {
	return EXCHANGETYPENAME;
}
public void setEXCHANGETYPENAME(String eXCHANGETYPENAME) {
	EXCHANGETYPENAME = eXCHANGETYPENAME;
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

public String getSHOPCODE() {
	return SHOPCODE;
}
public void setSHOPCODE(String sHOPCODE) {
	SHOPCODE = sHOPCODE;
}
public String getCURRINTEGRAL() {
	return CURRINTEGRAL;
}
public void setCURRINTEGRAL(String cURRINTEGRAL) {
	CURRINTEGRAL = cURRINTEGRAL;
}

}
