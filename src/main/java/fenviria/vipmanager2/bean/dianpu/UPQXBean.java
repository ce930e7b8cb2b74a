/*
 * Holds one permission entry as company id, function id and an int flag, each with a pass-through
 * accessor.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One granted permission sent by 2100105 (written with PascalNameFilter).
 */
public class UPQXBean implements Serializable {
	private String CompanyID;
	private String FunID;
	/**
	 * An int defaulting to 0, unlike the String ISPURVIEW of ShopBean.
	 */
	private int IsPurview;

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String CompanyID) {
		this.CompanyID = CompanyID;
	}

	public String getFunID() {
		return FunID;
	}

	public void setFunID(String FunID) {
		this.FunID = FunID;
	}

	public int getIsPurview() {
		return IsPurview;
	}

	public void setIsPurview(int IsPurview) {
		this.IsPurview = IsPurview;
	}
}
