/*
 * Holds the full detail of one promotion in eight String fields, all null until set and returned
 * unchanged.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * Detail of one promotion (obj of 210021003).
 */
public class PrePromotionCheckBean implements Serializable {
	/**
	 * Unlike PrePromotionBean, it has no BILLID or stop flag, so an instance alone does not
	 * identify its promotion.
	 */
	private String CAPTION;
	private String REMARK1;
	/**
	 * The three remarks are independent text fields, and any of them can be null.
	 */
	private String REMARK2;
	private String REMARK3;
	private String TEL;
	private String ADDRESS;
	private String DATENAME;
	/**
	 * Image name text as set; it is not resolved to a file or URL here.
	 */
	private String IMGNAME;

	public String getCAPTION() {
		return CAPTION;
	}

	public void setCAPTION(String CAPTION) {
		this.CAPTION = CAPTION;
	}

	public String getREMARK1() {
		return REMARK1;
	}

	public void setREMARK1(String REMARK1) {
		this.REMARK1 = REMARK1;
	}

	public String getREMARK2() {
		return REMARK2;
	}

	public void setREMARK2(String REMARK2) {
		this.REMARK2 = REMARK2;
	}

	public String getREMARK3() {
		return REMARK3;
	}

	public void setREMARK3(String REMARK3) {
		this.REMARK3 = REMARK3;
	}

	public String getTEL() {
		return TEL;
	}

	public void setTEL(String TEL) {
		this.TEL = TEL;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getDATENAME() {
		return DATENAME;
	}

	public void setDATENAME(String DATENAME) {
		this.DATENAME = DATENAME;
	}

	public String getIMGNAME() {
		return IMGNAME;
	}

	public void setIMGNAME(String IMGNAME) {
		this.IMGNAME = IMGNAME;
	}
}
