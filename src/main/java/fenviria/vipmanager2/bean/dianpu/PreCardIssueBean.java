/*
 * Collects the inputs of a new coupon batch in seven mutable fields that callers set one by one;
 * nothing here checks that all of them were filled.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * The coupon batch being issued, filled page by page. IMAGENAME is the style 0 to 4.
 */
public class PreCardIssueBean implements Serializable {
	/**
	 * An int field defaults to 0, so an instance whose style was never set reads as style 0, not
	 * as missing.
	 */
	private int IMAGENAME;
	private String Money;
	private String Qty;
	private String Remark;
	/**
	 * Both dates are plain text; nothing checks that BeginDate precedes EndDate.
	 */
	private String BeginDate;
	private String EndDate;
	private String Tel;

	public int getIMAGENAME() {
		return IMAGENAME;
	}

	public void setIMAGENAME(int IMAGENAME) {
		this.IMAGENAME = IMAGENAME;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String Money) {
		this.Money = Money;
	}

	public String getQty() {
		return Qty;
	}

	public void setQty(String Qty) {
		this.Qty = Qty;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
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
}
