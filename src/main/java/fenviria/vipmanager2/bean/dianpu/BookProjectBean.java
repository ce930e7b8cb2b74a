/*
 * Holds one bookable project as seven text fields: id, goods name, price, two quantities, date and
 * remark.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One booking project (210020405). BILLID is sent as BillId when booking.
 */
public class BookProjectBean implements Serializable {
	/**
	 * getBILLID gives the property name BILLID, not billId, so code that copies it into a request
	 * under another spelling has to map the name by hand.
	 */
	private String BILLID;
	private String GOODSNAME;
	private String PRICE;
	/**
	 * SERVICEQTY and LIMITQTY are both text; compare them only after parsing, as "10" is less than
	 * "9" in string order.
	 */
	private String SERVICEQTY;
	private String LIMITQTY;
	private String DATESTR;
	private String REMARK;

	public String getBILLID() {
		return BILLID;
	}

	public void setBILLID(String BILLID) {
		this.BILLID = BILLID;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public String getSERVICEQTY() {
		return SERVICEQTY;
	}

	public void setSERVICEQTY(String SERVICEQTY) {
		this.SERVICEQTY = SERVICEQTY;
	}

	public String getLIMITQTY() {
		return LIMITQTY;
	}

	public void setLIMITQTY(String LIMITQTY) {
		this.LIMITQTY = LIMITQTY;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}
