/*
 * Holds the detail of one coupon batch as ten private fields; every getter returns its field
 * unchanged and every setter stores the given value without checks.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * Detail of one coupon batch (obj of 210021024).
 */
public class PreCardCheckBean implements Serializable {
	private String BILLID;
	/**
	 * Amount kept as text, like QTY, RECEQTY and USEQTY below; callers parse it if they need a
	 * number.
	 */
	private String MONEY;
	private String REMARK;
	private String TEL;
	/**
	 * Date text is stored as given; no format is enforced here.
	 */
	private String DATENAME;
	/**
	 * Primitive boolean defaulting to false, unlike the String fields, which stay null until set.
	 */
	private boolean ISSTOP;
	private String QTY;
	private String RECEQTY;
	private String USEQTY;
	private String IMGNAME;

	public String getBILLID() {
		return BILLID;
	}

	public void setBILLID(String BILLID) {
		this.BILLID = BILLID;
	}

	public String getMONEY() {
		return MONEY;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getTEL() {
		return TEL;
	}

	public void setTEL(String TEL) {
		this.TEL = TEL;
	}

	public String getDATENAME() {
		return DATENAME;
	}

	public void setDATENAME(String DATENAME) {
		this.DATENAME = DATENAME;
	}

	public boolean getISSTOP() {
		return ISSTOP;
	}

	public void setISSTOP(boolean ISSTOP) {
		this.ISSTOP = ISSTOP;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String QTY) {
		this.QTY = QTY;
	}

	public String getRECEQTY() {
		return RECEQTY;
	}

	public void setRECEQTY(String RECEQTY) {
		this.RECEQTY = RECEQTY;
	}

	public String getUSEQTY() {
		return USEQTY;
	}

	public void setUSEQTY(String USEQTY) {
		this.USEQTY = USEQTY;
	}

	public String getIMGNAME() {
		return IMGNAME;
	}

	public void setIMGNAME(String IMGNAME) {
		this.IMGNAME = IMGNAME;
	}
}
