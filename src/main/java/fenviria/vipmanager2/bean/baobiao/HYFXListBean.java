/*
 * Plain serializable holder for one member row of the analysis ranking; every field is text, with
 * a getter and setter each.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One member row of the member analysis report (PageData.DataArr of 21002070501).
 * SHOPID and VIPID are sent on to the member detail report.
 */
public class HYFXListBean implements Serializable {
	private String VIPID;
	private String SHOPID;
	/**
	 * VIPAnalysisAdapter shows NAME and CODE together as name(code), with MOBILENO and SHOPNAME on
	 * their own lines.
	 */
	private String NAME;
	private String CODE;
	private String MOBILENO;
	/**
	 * Given to ImageLoader as the address of the row's icon.
	 */
	private String IMAGEURL;
	private String SHOPNAME;
	/**
	 * Shown through Utils.getContentZ: BILLCOUNT as 消费N次, e.g. 4 gives 消费4次, and SALEMONEY after
	 * the unit from Utils.getRMBUinit.
	 */
	private String BILLCOUNT;
	private String SALEMONEY;

	public String getVIPID() {
		return VIPID;
	}

	public void setVIPID(String VIPID) {
		this.VIPID = VIPID;
	}

	public String getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(String SHOPID) {
		this.SHOPID = SHOPID;
	}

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

	public String getIMAGEURL() {
		return IMAGEURL;
	}

	public void setIMAGEURL(String IMAGEURL) {
		this.IMAGEURL = IMAGEURL;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getBILLCOUNT() {
		return BILLCOUNT;
	}

	public void setBILLCOUNT(String BILLCOUNT) {
		this.BILLCOUNT = BILLCOUNT;
	}

	public String getSALEMONEY() {
		return SALEMONEY;
	}

	public void setSALEMONEY(String SALEMONEY) {
		this.SALEMONEY = SALEMONEY;
	}
}
