/*
 * Holds one booking as eight text fields: its ID, the goods name and quantity booked, the customer
 * name and phone, the date, the serving employee's name and a remark. Goods and employee are held
 * by name only, not by id.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One booking (210020401).
 */
public class BookManageBean implements Serializable {
	/**
	 * ID is the one field here that identifies the booking; the others are display text.
	 */
	private String ID;
	private String GOODSNAME;
	/**
	 * QTY is text; parse it before comparing, since "10" sorts before "9" as a string.
	 */
	private String QTY;
	private String NAME;
	private String PHONENO;
	private String DATESTR;
	private String SERVICEEMPNAME;
	private String REMARK;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getGOODSNAME() {
		return GOODSNAME;
	}

	public void setGOODSNAME(String GOODSNAME) {
		this.GOODSNAME = GOODSNAME;
	}

	public String getQTY() {
		return QTY;
	}

	public void setQTY(String QTY) {
		this.QTY = QTY;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getPHONENO() {
		return PHONENO;
	}

	public void setPHONENO(String PHONENO) {
		this.PHONENO = PHONENO;
	}

	public String getDATESTR() {
		return DATESTR;
	}

	public void setDATESTR(String DATESTR) {
		this.DATESTR = DATESTR;
	}

	public String getSERVICEEMPNAME() {
		return SERVICEEMPNAME;
	}

	public void setSERVICEEMPNAME(String SERVICEEMPNAME) {
		this.SERVICEEMPNAME = SERVICEEMPNAME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}
}
