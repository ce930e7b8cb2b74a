/*
 * Holds one member's card record as twenty-one fields for display and editing: identity and
 * contact details, image, tag, points and money amounts, coupon count, discount name and level id,
 * birth and expiry dates, password, status, ISFOREVER, social ids and deposit. SEX is the only
 * int; every other field is text, so any number or date has to be parsed by the caller.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One member with card details (obj of 210020104_2). SEX is 0 (男) or 1 (女); STATUS "0" normal,
 * "2" lost; BIRTHDATE is epoch milliseconds as text, "0" when none.
 */
public class JZFSBean implements Serializable {
	private String ID;
	private String NAME;
	private String CODE;
	/**
	 * SEX is a primitive int, so a member whose sex was never set reads 0, the same value as 男; an
	 * unset value cannot be told apart from 0.
	 */
	private int SEX;
	private String MOBILENO;
	private String PAYCOUNT;
	private String VIPFLAG;
	private String IMAGEURL;
	private String INTEGRAL;
	/**
	 * INTEGRAL, MONEY, COUPONNUM, PAYCOUNT and DEPOSITMONEY are text; parse each one before
	 * arithmetic, since adding "10" and "5" as strings gives "105".
	 */
	private String MONEY;
	private String COUPONNUM;
	private String DISCOUNTNAME;
	private String LEVELID;
	/**
	 * BIRTHDATE is text, so read it with Long.parseLong and treat "0" as none; "0" parses to 0,
	 * which would otherwise show as the start of the epoch.
	 */
	private String BIRTHDATE;
	/**
	 * INVALIDDATE and ISFOREVER are separate fields; nothing here keeps them consistent with each
	 * other.
	 */
	private String INVALIDDATE;
	private String PASSWORD;
	/**
	 * STATUS is compared as text, so "0" and "2" must be matched with equals; any other value
	 * matches neither.
	 */
	private String STATUS;
	private String ISFOREVER;
	private String QQ;
	private String WECHAT;
	private String DEPOSITMONEY;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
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

	public int getSEX() {
		return SEX;
	}

	public void setSEX(int SEX) {
		this.SEX = SEX;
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

	public String getVIPFLAG() {
		return VIPFLAG;
	}

	public void setVIPFLAG(String VIPFLAG) {
		this.VIPFLAG = VIPFLAG;
	}

	public String getIMAGEURL() {
		return IMAGEURL;
	}

	public void setIMAGEURL(String IMAGEURL) {
		this.IMAGEURL = IMAGEURL;
	}

	public String getINTEGRAL() {
		return INTEGRAL;
	}

	public void setINTEGRAL(String INTEGRAL) {
		this.INTEGRAL = INTEGRAL;
	}

	public String getMONEY() {
		return MONEY;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public String getCOUPONNUM() {
		return COUPONNUM;
	}

	public void setCOUPONNUM(String COUPONNUM) {
		this.COUPONNUM = COUPONNUM;
	}

	public String getDISCOUNTNAME() {
		return DISCOUNTNAME;
	}

	public void setDISCOUNTNAME(String DISCOUNTNAME) {
		this.DISCOUNTNAME = DISCOUNTNAME;
	}

	public String getLEVELID() {
		return LEVELID;
	}

	public void setLEVELID(String LEVELID) {
		this.LEVELID = LEVELID;
	}

	public String getBIRTHDATE() {
		return BIRTHDATE;
	}

	public void setBIRTHDATE(String BIRTHDATE) {
		this.BIRTHDATE = BIRTHDATE;
	}

	public String getINVALIDDATE() {
		return INVALIDDATE;
	}

	public void setINVALIDDATE(String INVALIDDATE) {
		this.INVALIDDATE = INVALIDDATE;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getISFOREVER() {
		return ISFOREVER;
	}

	public void setISFOREVER(String ISFOREVER) {
		this.ISFOREVER = ISFOREVER;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getWECHAT() {
		return WECHAT;
	}

	public void setWECHAT(String WECHAT) {
		this.WECHAT = WECHAT;
	}

	public String getDEPOSITMONEY() {
		return DEPOSITMONEY;
	}

	public void setDEPOSITMONEY(String DEPOSITMONEY) {
		this.DEPOSITMONEY = DEPOSITMONEY;
	}
}
