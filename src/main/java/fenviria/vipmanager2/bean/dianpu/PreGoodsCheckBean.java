/*
 * Holds the detail of one promoted goods in nine String fields, each null until set and returned
 * unchanged by its getter.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * Detail of one promoted goods (obj of 210021013). DATENAME starts with "活动时间:".
 */
public class PreGoodsCheckBean implements Serializable {
	private String BILLID;
	private String GOODSNAME;
	/**
	 * Regular and discount price are separate text values; nothing here compares or parses them.
	 */
	private String PRICE;
	private String DISPRICE;
	private String GOODSBRAND;
	private String GOODSREMARK;
	private String ADDRESS;
	/**
	 * Phone and address are free text with no format check.
	 */
	private String TEL;
	/**
	 * Stored and returned exactly as set, so any leading label remains part of the text a caller
	 * displays or parses.
	 */
	private String DATENAME;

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

	public String getDISPRICE() {
		return DISPRICE;
	}

	public void setDISPRICE(String DISPRICE) {
		this.DISPRICE = DISPRICE;
	}

	public String getGOODSBRAND() {
		return GOODSBRAND;
	}

	public void setGOODSBRAND(String GOODSBRAND) {
		this.GOODSBRAND = GOODSBRAND;
	}

	public String getGOODSREMARK() {
		return GOODSREMARK;
	}

	public void setGOODSREMARK(String GOODSREMARK) {
		this.GOODSREMARK = GOODSREMARK;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getTEL() {
		return TEL;
	}

	public void setTEL(String TEL) {
		this.TEL = TEL;
	}

	public String getDATENAME() {
		return DATENAME;
	}

	public void setDATENAME(String DATENAME) {
		this.DATENAME = DATENAME;
	}
}
