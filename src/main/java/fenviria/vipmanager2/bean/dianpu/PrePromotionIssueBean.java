/*
 * Gathers the inputs of a new promotion in nine mutable fields set one at a time; the class
 * neither requires nor checks any of them.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * The promotion being published, filled page by page. ImgName is the style 0 to 4.
 */
public class PrePromotionIssueBean implements Serializable {
	/**
	 * An int, so an unset style reads as 0 rather than missing; the other fields are null until
	 * set.
	 */
	private int ImgName;
	private String Caption;
	/**
	 * These mixed-case names differ from the upper-case CAPTION and REMARK1 of the promotion
	 * beans, so values have to be copied field by field.
	 */
	private String Remark1;
	private String Remark2;
	private String Remark3;
	/**
	 * Dates are plain text, with no ordering check.
	 */
	private String BeginDate;
	private String EndDate;
	private String Tel;
	private String Address;

	public int getImgName() {
		return ImgName;
	}

	public void setImgName(int ImgName) {
		this.ImgName = ImgName;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String Caption) {
		this.Caption = Caption;
	}

	public String getRemark1() {
		return Remark1;
	}

	public void setRemark1(String Remark1) {
		this.Remark1 = Remark1;
	}

	public String getRemark2() {
		return Remark2;
	}

	public void setRemark2(String Remark2) {
		this.Remark2 = Remark2;
	}

	public String getRemark3() {
		return Remark3;
	}

	public void setRemark3(String Remark3) {
		this.Remark3 = Remark3;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String BeginDate) {
		this.BeginDate = BeginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String EndDate) {
		this.EndDate = EndDate;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String Tel) {
		this.Tel = Tel;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}
}
