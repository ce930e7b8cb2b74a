/*
 * Holds one bill row of a report as eleven string fields with plain getters and setters. No value
 * is derived or checked.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

public class CZDetailsBean implements Serializable {
	private String REMARK;
	/**
	 * ADDMONEY and GIFTMONEY are kept as text exactly as set, with no rounding or format applied.
	 * Neither one is computed from the other.
	 */
	private String GIFTMONEY;
	private String PAYTYPENAME;
	private String RN;
	private String BILLNO;
	private String VIPNAME;
	private String VIPCODE;
	private String SHOPNAME;
	private String ADDMONEY;
	private String BILLTYPENAME;
	private String BILLDATE;
	/**
	 * The accessors follow a different order from the fields, which has no effect on behaviour or
	 * on serialization.
	 */
	public String getBILLNO() {
		return BILLNO;
	}
	public void setBILLNO(String bILLNO) {
		BILLNO = bILLNO;
	}
	public String getBILLDATE() {
		return BILLDATE;
	}
	public void setBILLDATE(String bILLDATE) {
		BILLDATE = bILLDATE;
	}
	public String getADDMONEY() {
		return ADDMONEY;
	}
	public void setADDMONEY(String aDDMONEY) {
		ADDMONEY = aDDMONEY;
	}
	public String getSHOPNAME() {
		return SHOPNAME;
	}
	public void setSHOPNAME(String sHOPNAME) {
		SHOPNAME = sHOPNAME;
	}
	public String getVIPCODE() {
		return VIPCODE;
	}
	public void setVIPCODE(String vIPCODE) {
		VIPCODE = vIPCODE;
	}
	public String getVIPNAME() {
		return VIPNAME;
	}
	public void setVIPNAME(String vIPNAME) {
		VIPNAME = vIPNAME;
	}
	public String getGIFTMONEY() {
		return GIFTMONEY;
	}
	public void setGIFTMONEY(String gIFTMONEY) {
		GIFTMONEY = gIFTMONEY;
	}
	public String getPAYTYPENAME() {
		return PAYTYPENAME;
	}
	public void setPAYTYPENAME(String pAYTYPENAME) {
		PAYTYPENAME = pAYTYPENAME;
	}
	public String getBILLTYPENAME() {
		return BILLTYPENAME;
	}
	public void setBILLTYPENAME(String bILLTYPENAME) {
		BILLTYPENAME = bILLTYPENAME;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public String getRN() {
		return RN;
	}
	public void setRN(String rN) {
		RN = rN;
	}
	
}
