/*
 * Holds one login user row as five String fields and two boolean flags, each with a plain getter
 * and setter.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One login user (2100106).
 */
public class UserManagerBean implements Serializable {
	private String USERID;
	private String USERNAME;
	/**
	 * USERCODE is a separate field from USERID and USERNAME; none is derived from another.
	 */
	private String USERCODE;
	/**
	 * Both flags are primitive booleans, so a fresh instance reads as neither admin nor stopped.
	 */
	private boolean ISADMIN;
	private boolean ISSTOP;
	/**
	 * Permission and shop counts are text; parse them before any arithmetic.
	 */
	private String PURVIEWCOUNT;
	private String SHOPCOUNT;

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String USERID) {
		this.USERID = USERID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	public String getUSERCODE() {
		return USERCODE;
	}

	public void setUSERCODE(String USERCODE) {
		this.USERCODE = USERCODE;
	}

	public boolean getISADMIN() {
		return ISADMIN;
	}

	public void setISADMIN(boolean ISADMIN) {
		this.ISADMIN = ISADMIN;
	}

	public boolean getISSTOP() {
		return ISSTOP;
	}

	public void setISSTOP(boolean ISSTOP) {
		this.ISSTOP = ISSTOP;
	}

	public String getPURVIEWCOUNT() {
		return PURVIEWCOUNT;
	}

	public void setPURVIEWCOUNT(String PURVIEWCOUNT) {
		this.PURVIEWCOUNT = PURVIEWCOUNT;
	}

	public String getSHOPCOUNT() {
		return SHOPCOUNT;
	}

	public void setSHOPCOUNT(String SHOPCOUNT) {
		this.SHOPCOUNT = SHOPCOUNT;
	}
}
