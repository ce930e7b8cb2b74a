/*
 * Holds one employee as eleven fields: id and code, name, sex, mobile, position, shop id and name,
 * birth date, ID card number and remark. BIRTHDATE is the only numeric field; all the others are
 * text.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One employee (21002060701 / 21002060702). SEX is "1" (男) or "2" (女); BIRTHDATE is epoch
 * milliseconds, 0 or less when none.
 */
public class EmployeeBean implements Serializable {
	private String ID;
	private String CODE;
	private String NAME;
	/**
	 * SEX is compared as text, "1" or "2"; JZFSBean keeps its SEX as an int with different values,
	 * so the two cannot be checked with the same code.
	 */
	private String SEX;
	private String MOBILENO;
	private String POSITION;
	/**
	 * SHOPID and SHOPNAME are set separately; nothing keeps the name in step when the id changes.
	 */
	private String SHOPID;
	private String SHOPNAME;
	/**
	 * BIRTHDATE is a primitive long, so an employee whose birth date was never set reads 0, which
	 * counts as none; turn it into a date only when it is above 0, for example with new
	 * java.util.Date(BIRTHDATE).
	 */
	private long BIRTHDATE;
	private String IDCARDNO;
	private String REMARK;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String CODE) {
		this.CODE = CODE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
	}

	public String getMOBILENO() {
		return MOBILENO;
	}

	public void setMOBILENO(String MOBILENO) {
		this.MOBILENO = MOBILENO;
	}

	public String getPOSITION() {
		return POSITION;
	}

	public void setPOSITION(String POSITION) {
		this.POSITION = POSITION;
	}

	public String getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(String SHOPID) {
		this.SHOPID = SHOPID;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.SHOPNAME = SHOPNAME;
	}

	public long getBIRTHDATE() {
		return BIRTHDATE;
	}

	public void setBIRTHDATE(long BIRTHDATE) {
		this.BIRTHDATE = BIRTHDATE;
	}

	public String getIDCARDNO() {
		return IDCARDNO;
	}

	public void setIDCARDNO(String IDCARDNO) {
		this.IDCARDNO = IDCARDNO;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}
