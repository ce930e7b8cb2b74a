/*
 * Holds one member's row of the report as nine text fields: name, mobile, tag, shop name and
 * image, plus four money and points amounts. Nothing is computed here; every value comes in
 * through its setter and is read back unchanged, and a field whose setter is never called stays
 * null.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One member row of the balance and points report (21002070601).
 */
public class YEJFCountBean implements Serializable {
	private String NAME;
	private String MOBILENO;
	/**
	 * VIPFLAG has the same name and type as the single field of VipFlagBean.
	 */
	private String VIPFLAG;
	/**
	 * MONEY, INTEGRAL, ADDMONEY and PAYMONEY are text; parse them, for example with new
	 * BigDecimal("12.50"), before summing, since that constructor throws on null or on non-numeric
	 * text.
	 */
	private String MONEY;
	private String INTEGRAL;
	private String ADDMONEY;
	private String PAYMONEY;
	private String SHOPNAME;
	/**
	 * IMAGEURL is held exactly as given; nothing here checks its form.
	 */
	private String IMAGEURL;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getMOBILENO() {
		return MOBILENO;
	}

	public void setMOBILENO(String MOBILENO) {
		this.MOBILENO = MOBILENO;
	}

	public String getVIPFLAG() {
		return VIPFLAG;
	}

	public void setVIPFLAG(String VIPFLAG) {
		this.VIPFLAG = VIPFLAG;
	}

	public String getMONEY() {
		return MONEY;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public String getINTEGRAL() {
		return INTEGRAL;
	}

	public void setINTEGRAL(String INTEGRAL) {
		this.INTEGRAL = INTEGRAL;
	}

	public String getADDMONEY() {
		return ADDMONEY;
	}

	public void setADDMONEY(String ADDMONEY) {
		this.ADDMONEY = ADDMONEY;
	}

	public String getPAYMONEY() {
		return PAYMONEY;
	}

	public void setPAYMONEY(String PAYMONEY) {
		this.PAYMONEY = PAYMONEY;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getIMAGEURL() {
		return IMAGEURL;
	}

	public void setIMAGEURL(String IMAGEURL) {
		this.IMAGEURL = IMAGEURL;
	}
}
