/*
 * Holds the login user and company as four String fields; each getter returns what its setter
 * stored, null before any set, with no derived values.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * The login user and company (whole content of 2100102).
 */
public class ShopInfoBean implements Serializable {
	/**
	 * Company and user ids are text, not numbers, so compare them with equals.
	 */
	private String CompanyID;
	private String CompanyName;
	private String UserID;
	private String UserName;

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String CompanyID) {
		this.CompanyID = CompanyID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
}
