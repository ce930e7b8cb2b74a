/*
 * Carries one list row as a Serializable bean in which every field except SEX is a String,
 * including values that look like numbers or dates, such as MONEY, INTEGRAL, VERSION, BIRTHDATE
 * and INVALIDDATE. Setters store values unchanged, so parsing and arithmetic are left to callers,
 * and a missing value reads as null rather than 0. There is no call order and no state beyond the
 * fields themselves.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

public class HYListbean implements Serializable {

	private String SHOPID;  //商店id
	/**
	 * SEX starts at 1, so a bean built without setSEX reports 1 instead of int's default 0. An
	 * explicit setSEX(0) still overrides it.
	 */
	private int SEX=1;
	private String MOBILENO;
	private String BIRTHDATE;
	/**
	 * HYCZDetails.Obj has fields with the same names but types int, long or boolean, and here they
	 * are Strings. For example, Integer.parseInt(getMONEY()) turns "120" into 120 but throws
	 * NumberFormatException on null or on text with non-digits.
	 */
	private String MONEY;
	private String STATUS;
	private String MODIFYTIME;
	private String INTEGRAL;
	private String VIPFLAG;
	private String MODIFYER;
	private String IDCARDNO;
	/**
	 * ISFOREVER is text, not a boolean, so checking it means comparing strings.
	 */
	private String ISFOREVER;
	private String VERSION;
	private String CREATEDATE;
	/**
	 * RN is a String here but an int in GoodsManageBean, so moving it between the two beans needs
	 * a conversion.
	 */
	private String RN;
	private String ID;
	private String PASSWORD;
	private String LEVELID;
	private String NAME;
	private String CODE;
	private String PAYCOUNT;
	private String SHOPNAME;
	private String GOODSNAME;	//商品名称
	private String IMAGEURL;
	private String COMPANYID;
	private String INVALIDDATE;


	public String getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(String SHOPID) {
		this.SHOPID = SHOPID;
	}

	/**
	 * SEX is the only field returned as a primitive, so it is never null.
	 */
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

	public String getBIRTHDATE() {
		return BIRTHDATE;
	}

	public void setBIRTHDATE(String BIRTHDATE) {
		this.BIRTHDATE = BIRTHDATE;
	}

	public String getMONEY() {
		return MONEY;
	}

	public void setMONEY(String MONEY) {
		this.MONEY = MONEY;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getMODIFYTIME() {
		return MODIFYTIME;
	}

	public void setMODIFYTIME(String MODIFYTIME) {
		this.MODIFYTIME = MODIFYTIME;
	}

	public String getINTEGRAL() {
		return INTEGRAL;
	}

	public void setINTEGRAL(String INTEGRAL) {
		this.INTEGRAL = INTEGRAL;
	}

	public String getVIPFLAG() {
		return VIPFLAG;
	}

	public void setVIPFLAG(String VIPFLAG) {
		this.VIPFLAG = VIPFLAG;
	}

	public String getMODIFYER() {
		return MODIFYER;
	}

	public void setMODIFYER(String MODIFYER) {
		this.MODIFYER = MODIFYER;
	}

	public String getIDCARDNO() {
		return IDCARDNO;
	}

	public void setIDCARDNO(String IDCARDNO) {
		this.IDCARDNO = IDCARDNO;
	}

	public String getISFOREVER() {
		return ISFOREVER;
	}

	public void setISFOREVER(String ISFOREVER) {
		this.ISFOREVER = ISFOREVER;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String CREATEDATE) {
		this.CREATEDATE = CREATEDATE;
	}

	public String getRN() {
		return RN;
	}

	public void setRN(String RN) {
		this.RN = RN;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public String getLEVELID() {
		return LEVELID;
	}

	public void setLEVELID(String LEVELID) {
		this.LEVELID = LEVELID;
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

	public String getPAYCOUNT() {
		return PAYCOUNT;
	}

	public void setPAYCOUNT(String PAYCOUNT) {
		this.PAYCOUNT = PAYCOUNT;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getIMAGEURL() {
		return IMAGEURL;
	}

	public void setIMAGEURL(String IMAGEURL) {
		this.IMAGEURL = IMAGEURL;
	}

	public String getCOMPANYID() {
		return COMPANYID;
	}

	public void setCOMPANYID(String COMPANYID) {
		this.COMPANYID = COMPANYID;
	}

	public String getINVALIDDATE() {
		return INVALIDDATE;
	}

	public void setINVALIDDATE(String INVALIDDATE) {
		this.INVALIDDATE = INVALIDDATE;
	}

	@Override
	public String toString() {
		// Every field is printed once, in declaration order, read directly rather than through
		// getters. SEX is shown as its number.
		return "HYListbean [SHOPID=" + SHOPID + ", SEX=" + SEX + ", MOBILENO=" + MOBILENO + ", BIRTHDATE=" + BIRTHDATE
				+ ", MONEY=" + MONEY + ", STATUS=" + STATUS + ", MODIFYTIME=" + MODIFYTIME + ", INTEGRAL=" + INTEGRAL
				+ ", VIPFLAG=" + VIPFLAG + ", MODIFYER=" + MODIFYER + ", IDCARDNO=" + IDCARDNO + ", ISFOREVER="
				+ ISFOREVER + ", VERSION=" + VERSION + ", CREATEDATE=" + CREATEDATE + ", RN=" + RN + ", ID=" + ID
				+ ", PASSWORD=" + PASSWORD + ", LEVELID=" + LEVELID + ", NAME=" + NAME + ", CODE=" + CODE
				+ ", PAYCOUNT=" + PAYCOUNT + ", SHOPNAME=" + SHOPNAME + ", GOODSNAME=" + GOODSNAME + ", IMAGEURL="
				+ IMAGEURL + ", COMPANYID=" + COMPANYID + ", INVALIDDATE=" + INVALIDDATE + "]";
	}



}
