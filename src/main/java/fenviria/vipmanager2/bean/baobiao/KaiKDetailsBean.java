/*
 * Serializable holder for one newly opened member, one getter and setter per text field.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One member opened in the range (21002070905). CREATEDATE is epoch milliseconds as text.
 */
public class KaiKDetailsBean implements Serializable {
	private String NAME;
	private String CODE;
	private String MOBILENO;
	/**
	 * PAYCOUNT is also text, so it is shown as sent unless parsed.
	 */
	private String PAYCOUNT;
	private String IMAGEURL;
	/**
	 * Being text, CREATEDATE needs Long.parseLong before it can become a java.util.Date; a blank
	 * or null value makes that parse throw.
	 */
	private String CREATEDATE;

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

	public String getMOBILENO() {
		return MOBILENO;
	}

	public void setMOBILENO(String MOBILENO) {
		this.MOBILENO = MOBILENO;
	}

	public String getPAYCOUNT() {
		return PAYCOUNT;
	}

	public void setPAYCOUNT(String PAYCOUNT) {
		this.PAYCOUNT = PAYCOUNT;
	}

	public String getIMAGEURL() {
		return IMAGEURL;
	}

	public void setIMAGEURL(String IMAGEURL) {
		this.IMAGEURL = IMAGEURL;
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String CREATEDATE) {
		this.CREATEDATE = CREATEDATE;
	}
}
