/*
 * Holds one stock movement as six text fields: goods name, price, bill type name, quantity, writer
 * and date.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One stock movement of one goods in one shop (21002030210).
 */
public class KCdetailBean implements Serializable {
	private String GOODSNAME;
	private String PRICE;
	private String BILLTYPENAME;
	/**
	 * QTY is text; parse it before summing movements. The row has no separate in or out flag
	 * beyond BILLTYPENAME.
	 */
	private String QTY;
	private String WRITER;
	/**
	 * DATESTR is plain text; nothing here parses it.
	 */
	private String DATESTR;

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

	public String getBILLTYPENAME() {
		return BILLTYPENAME;
	}

	public void setBILLTYPENAME(String BILLTYPENAME) {
		this.BILLTYPENAME = BILLTYPENAME;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String QTY) {
		this.QTY = QTY;
	}

	public String getWRITER() {
		return WRITER;
	}

	public void setWRITER(String WRITER) {
		this.WRITER = WRITER;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}
}
