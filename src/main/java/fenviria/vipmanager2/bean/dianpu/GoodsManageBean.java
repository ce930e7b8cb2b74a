/*
 * Holds one goods record as a Serializable bean, with a get/set pair for each private field and a
 * toString that renders most of them. Setters store the value they are given without checks, so
 * the record is only as consistent as its caller makes it, and no call order is required. Unset
 * fields keep Java defaults: null for the String fields, 0 for the int prices, counts and stock
 * limits, and false for the flags. Because JavaBeans decapitalization leaves names that start with
 * two capitals unchanged, the bean property names are exactly the uppercase field names.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * There are no transient fields and no custom writeObject or readObject, so default serialization
 * writes every field.
 */
public class GoodsManageBean implements Serializable {

	/**
	 * ID and COMPANYID are plain Strings with no format or null check. equals and hashCode are not
	 * overridden, so two beans with the same ID are still different objects in sets and maps.
	 */
	private String ID;
	private String COMPANYID;
	private String CODE;
	private String NAME;
	private String UNITID;
	private String BARCODE;
	private int STATUS;
	/**
	 * PRICE, VIPPRICE, PURPRICE and PRICE1 to PRICE6 are int, so they hold whole numbers only, and
	 * this class does no scaling or rounding on them.
	 */
	private int PRICE;
	private int VIPPRICE;
	private int PURPRICE;
	private int INTEGRAL;
	/**
	 * ISCALCORTIME, ISGIFT and ISSTOCKTIPS default to false, so a bean that never had them set
	 * cannot be told apart from one explicitly set to false.
	 */
	private boolean ISCALCORTIME;
	private int STOCKNUMBER;
	private int POSNUMBER;
	private boolean ISGIFT;
	private int GIFTINTEGRAL;
	private int VERSION;
	private String WRITER;
	/**
	 * WRITETIME and MODIFYTIME are kept as Strings, not parsed, so their format is whatever the
	 * setter received.
	 */
	private String WRITETIME;
	private String MODIFYER;
	private String MODIFYTIME;
	private int PRICETYPE;
	/**
	 * Nothing here makes MINSTOCKNUMBER <= MAXSTOCKNUMBER true or relates either limit to
	 * STOCKNUMBER or STOCKQTY. Any such check must be done by the caller.
	 */
	private int MINSTOCKNUMBER;
	private int MAXSTOCKNUMBER;
	private boolean ISSTOCKTIPS;
	private int INVALIDDAY;
	private int PRICE1;
	private int PRICE2;
	private int PRICE3;

	private int PRICE4;

	private int PRICE5;

	private int PRICE6;
	private int GOODSMODE;
	private String UNITNAME;
	private int RN;
	/**
	 * STOCKQTY and STOCKNUMBER are separate fields with their own accessors, and setting one
	 * leaves the other unchanged.
	 */
	private int STOCKQTY;
	private String REMARK;

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getID() {
		return ID;
	}

	public void setCOMPANYID(String COMPANYID) {
		this.COMPANYID = COMPANYID;
	}

	public String getCOMPANYID() {
		return COMPANYID;
	}

	public void setCODE(String CODE) {
		this.CODE = CODE;
	}

	public String getCODE() {
		return CODE;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getNAME() {
		return NAME;
	}

	public void setUNITID(String UNITID) {
		this.UNITID = UNITID;
	}

	public String getUNITID() {
		return UNITID;
	}

	public void setBARCODE(String BARCODE) {
		this.BARCODE = BARCODE;
	}

	public String getBARCODE() {
		return BARCODE;
	}

	public void setSTATUS(int STATUS) {
		this.STATUS = STATUS;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public void setPRICE(int PRICE) {
		this.PRICE = PRICE;
	}

	public int getPRICE() {
		return PRICE;
	}

	public void setVIPPRICE(int VIPPRICE) {
		this.VIPPRICE = VIPPRICE;
	}

	public int getVIPPRICE() {
		return VIPPRICE;
	}

	public void setPURPRICE(int PURPRICE) {
		this.PURPRICE = PURPRICE;
	}

	public int getPURPRICE() {
		return PURPRICE;
	}

	public void setINTEGRAL(int INTEGRAL) {
		this.INTEGRAL = INTEGRAL;
	}

	public int getINTEGRAL() {
		return INTEGRAL;
	}

	public void setISCALCORTIME(boolean ISCALCORTIME) {
		this.ISCALCORTIME = ISCALCORTIME;
	}

	/**
	 * The boolean getter uses the get prefix instead of is. java.beans introspection accepts
	 * either for a boolean, so the property is still read as ISCALCORTIME.
	 */
	public boolean getISCALCORTIME() {
		return ISCALCORTIME;
	}

	public void setSTOCKNUMBER(int STOCKNUMBER) {
		this.STOCKNUMBER = STOCKNUMBER;
	}

	public int getSTOCKNUMBER() {
		return STOCKNUMBER;
	}

	public void setPOSNUMBER(int POSNUMBER) {
		this.POSNUMBER = POSNUMBER;
	}

	public int getPOSNUMBER() {
		return POSNUMBER;
	}

	public void setISGIFT(boolean ISGIFT) {
		this.ISGIFT = ISGIFT;
	}

	public boolean getISGIFT() {
		return ISGIFT;
	}

	public void setGIFTINTEGRAL(int GIFTINTEGRAL) {
		this.GIFTINTEGRAL = GIFTINTEGRAL;
	}

	public int getGIFTINTEGRAL() {
		return GIFTINTEGRAL;
	}

	public void setVERSION(int VERSION) {
		this.VERSION = VERSION;
	}

	public int getVERSION() {
		return VERSION;
	}

	public void setWRITER(String WRITER) {
		this.WRITER = WRITER;
	}

	public String getWRITER() {
		return WRITER;
	}

	public void setWRITETIME(String WRITETIME) {
		this.WRITETIME = WRITETIME;
	}

	public String getWRITETIME() {
		return WRITETIME;
	}

	public void setMODIFYER(String MODIFYER) {
		this.MODIFYER = MODIFYER;
	}

	public String getMODIFYER() {
		return MODIFYER;
	}

	public void setMODIFYTIME(String MODIFYTIME) {
		this.MODIFYTIME = MODIFYTIME;
	}

	public String getMODIFYTIME() {
		return MODIFYTIME;
	}

	public void setPRICETYPE(int PRICETYPE) {
		this.PRICETYPE = PRICETYPE;
	}

	public int getPRICETYPE() {
		return PRICETYPE;
	}

	public void setMINSTOCKNUMBER(int MINSTOCKNUMBER) {
		this.MINSTOCKNUMBER = MINSTOCKNUMBER;
	}

	public int getMINSTOCKNUMBER() {
		return MINSTOCKNUMBER;
	}

	public void setMAXSTOCKNUMBER(int MAXSTOCKNUMBER) {
		this.MAXSTOCKNUMBER = MAXSTOCKNUMBER;
	}

	public int getMAXSTOCKNUMBER() {
		return MAXSTOCKNUMBER;
	}

	public void setISSTOCKTIPS(boolean ISSTOCKTIPS) {
		this.ISSTOCKTIPS = ISSTOCKTIPS;
	}

	public boolean getISSTOCKTIPS() {
		return ISSTOCKTIPS;
	}

	public void setINVALIDDAY(int INVALIDDAY) {
		this.INVALIDDAY = INVALIDDAY;
	}

	public int getINVALIDDAY() {
		return INVALIDDAY;
	}

	public void setPRICE1(int PRICE1) {
		this.PRICE1 = PRICE1;
	}

	public int getPRICE1() {
		return PRICE1;
	}

	public void setPRICE2(int PRICE2) {
		this.PRICE2 = PRICE2;
	}

	public int getPRICE2() {
		return PRICE2;
	}

	public void setPRICE3(int PRICE3) {
		this.PRICE3 = PRICE3;
	}

	public int getPRICE3() {
		return PRICE3;
	}

	public void setPRICE4(int PRICE4) {
		this.PRICE4 = PRICE4;
	}

	public int getPRICE4() {
		return PRICE4;
	}

	public void setPRICE5(int PRICE5) {
		this.PRICE5 = PRICE5;
	}

	public int getPRICE5() {
		return PRICE5;
	}

	public void setPRICE6(int PRICE6) {
		this.PRICE6 = PRICE6;
	}

	public int getPRICE6() {
		return PRICE6;
	}

	public void setGOODSMODE(int GOODSMODE) {
		this.GOODSMODE = GOODSMODE;
	}

	public int getGOODSMODE() {
		return GOODSMODE;
	}

	public void setUNITNAME(String UNITNAME) {
		this.UNITNAME = UNITNAME;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setRN(int RN) {
		this.RN = RN;
	}

	public int getRN() {
		return RN;
	}

	public int getSTOCKQTY() {
		return STOCKQTY;
	}

	/**
	 * Because the parameter is spelled sTOCKQTY, it does not shadow the field, so the plain
	 * assignment writes STOCKQTY without needing this.
	 */
	public void setSTOCKQTY(int sTOCKQTY) {
		STOCKQTY = sTOCKQTY;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	/**
	 * Each field up to RN is printed twice, first read directly and then through its getter. The
	 * two values are always equal, because every getter just returns its field.
	 */
	@Override
	public String toString() {
		// STOCKQTY and REMARK are not part of this string, so a new field must be added here by
		// hand to show up. hashCode() is the identity hash, and super.toString() gives Object's
		// class-name@hex form.
		return "GoodsManageBean [ID=" + ID + ", COMPANYID=" + COMPANYID + ", CODE=" + CODE + ", NAME=" + NAME
				+ ", UNITID=" + UNITID + ", BARCODE=" + BARCODE + ", STATUS=" + STATUS + ", PRICE=" + PRICE
				+ ", VIPPRICE=" + VIPPRICE + ", PURPRICE=" + PURPRICE + ", INTEGRAL=" + INTEGRAL + ", ISCALCORTIME="
				+ ISCALCORTIME + ", STOCKNUMBER=" + STOCKNUMBER + ", POSNUMBER=" + POSNUMBER + ", ISGIFT=" + ISGIFT
				+ ", GIFTINTEGRAL=" + GIFTINTEGRAL + ", VERSION=" + VERSION + ", WRITER=" + WRITER + ", WRITETIME="
				+ WRITETIME + ", MODIFYER=" + MODIFYER + ", MODIFYTIME=" + MODIFYTIME + ", PRICETYPE=" + PRICETYPE
				+ ", MINSTOCKNUMBER=" + MINSTOCKNUMBER + ", MAXSTOCKNUMBER=" + MAXSTOCKNUMBER + ", ISSTOCKTIPS="
				+ ISSTOCKTIPS + ", INVALIDDAY=" + INVALIDDAY + ", PRICE1=" + PRICE1 + ", PRICE2=" + PRICE2 + ", PRICE3="
				+ PRICE3 + ", PRICE4=" + PRICE4 + ", PRICE5=" + PRICE5 + ", PRICE6=" + PRICE6 + ", GOODSMODE="
				+ GOODSMODE + ", UNITNAME=" + UNITNAME + ", RN=" + RN + ", getID()=" + getID() + ", getCOMPANYID()="
				+ getCOMPANYID() + ", getCODE()=" + getCODE() + ", getNAME()=" + getNAME() + ", getUNITID()="
				+ getUNITID() + ", getBARCODE()=" + getBARCODE() + ", getSTATUS()=" + getSTATUS() + ", getPRICE()="
				+ getPRICE() + ", getVIPPRICE()=" + getVIPPRICE() + ", getPURPRICE()=" + getPURPRICE()
				+ ", getINTEGRAL()=" + getINTEGRAL() + ", getISCALCORTIME()=" + getISCALCORTIME()
				+ ", getSTOCKNUMBER()=" + getSTOCKNUMBER() + ", getPOSNUMBER()=" + getPOSNUMBER() + ", getISGIFT()="
				+ getISGIFT() + ", getGIFTINTEGRAL()=" + getGIFTINTEGRAL() + ", getVERSION()=" + getVERSION()
				+ ", getWRITER()=" + getWRITER() + ", getWRITETIME()=" + getWRITETIME() + ", getMODIFYER()="
				+ getMODIFYER() + ", getMODIFYTIME()=" + getMODIFYTIME() + ", getPRICETYPE()=" + getPRICETYPE()
				+ ", getMINSTOCKNUMBER()=" + getMINSTOCKNUMBER() + ", getMAXSTOCKNUMBER()=" + getMAXSTOCKNUMBER()
				+ ", getISSTOCKTIPS()=" + getISSTOCKTIPS() + ", getINVALIDDAY()=" + getINVALIDDAY() + ", getPRICE1()="
				+ getPRICE1() + ", getPRICE2()=" + getPRICE2() + ", getPRICE3()=" + getPRICE3() + ", getPRICE4()="
				+ getPRICE4() + ", getPRICE5()=" + getPRICE5() + ", getPRICE6()=" + getPRICE6() + ", getGOODSMODE()="
				+ getGOODSMODE() + ", getUNITNAME()=" + getUNITNAME() + ", getRN()=" + getRN() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}

}
