/*
 * Holds one shop entry as id, name and a permission flag, each a String with pass-through
 * accessors.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One shop a login user may enter (ShopList of 2100104).
 */
public class ShopBean implements Serializable {
	private String SHOPID;
	private String SHOPNAME;
	/**
	 * Kept as a String, not a boolean, so tests must compare text.
	 */
	private String ISPURVIEW;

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

	public String getISPURVIEW() {
		return ISPURVIEW;
	}

	public void setISPURVIEW(String ISPURVIEW) {
		this.ISPURVIEW = ISPURVIEW;
	}
}
