/*
 * Holds one recharge bill as nine text fields: bill number and type name, two money amounts, goods
 * name, pay type name, shop name, remark and date. Every value is set through its own setter and
 * none depends on another.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One recharge bill of a member (210020131).
 */
public class HYczmxBean implements Serializable {
	private String BILLNO;
	private String BILLTYPENAME;
	/**
	 * ADDMONEY and GIFTMONEY are separate texts; a total across bills must parse each one and
	 * handle null first, since new BigDecimal on a null string throws.
	 */
	private String ADDMONEY;
	private String GIFTMONEY;
	private String GOODSNAME;
	private String PAYTYPENAME;
	private String SHOPNAME;
	private String REMARK;
	/**
	 * DATESTR is plain text; no date parsing or checking happens here.
	 */
	private String DATESTR;

	public String getBILLNO() {
		return BILLNO;
	}

	public void setBILLNO(String BILLNO) {
		this.BILLNO = BILLNO;
	}

	public String getBILLTYPENAME() {
		return BILLTYPENAME;
	}

	public void setBILLTYPENAME(String BILLTYPENAME) {
		this.BILLTYPENAME = BILLTYPENAME;
	}

	public String getADDMONEY() {
		return ADDMONEY;
	}

	public void setADDMONEY(String ADDMONEY) {
		this.ADDMONEY = ADDMONEY;
	}

	public String getGIFTMONEY() {
		return GIFTMONEY;
	}

	public void setGIFTMONEY(String GIFTMONEY) {
		this.GIFTMONEY = GIFTMONEY;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getPAYTYPENAME() {
		return PAYTYPENAME;
	}

	public void setPAYTYPENAME(String PAYTYPENAME) {
		this.PAYTYPENAME = PAYTYPENAME;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
