/*
 * Serializable holder for one member line of the remaining-count and validity reports, one getter
 * and setter per field.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One row of the remaining count / validity report (21002070602, 21002070603).
 * SEX is the text of 0 (男) or 1 (女); DATESTR is the validity text.
 */
public class HYYCCountBean implements Serializable {
	private String NAME;
	private String CODE;
	private String SEX;
	private String VIPFLAG;
	private String MOBILENO;
	private String SHOPNAME;
	private String IMAGEURL;
	private String GOODSNAME;
	/**
	 * Every field is a String, so CALCCOUNT stays as sent and must be parsed before any arithmetic
	 * or comparison.
	 */
	private String CALCCOUNT;
	/**
	 * Display text only; sorting or comparing these as dates needs parsing first, since string
	 * order need not follow date order.
	 */
	private String DATESTR;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String CODE) {
		this.CODE = CODE;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
	}

	public String getVIPFLAG() {
		return VIPFLAG;
	}

	public void setVIPFLAG(String VIPFLAG) {
		this.VIPFLAG = VIPFLAG;
	}

	public String getMOBILENO() {
		return MOBILENO;
	}

	public void setMOBILENO(String MOBILENO) {
		this.MOBILENO = MOBILENO;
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

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getCALCCOUNT() {
		return CALCCOUNT;
	}

	public void setCALCCOUNT(String CALCCOUNT) {
		this.CALCCOUNT = CALCCOUNT;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
