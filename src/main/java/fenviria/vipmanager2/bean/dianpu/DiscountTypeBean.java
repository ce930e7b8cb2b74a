package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One discount type / member level (List of 21002060201). RATE is the price multiplier as
 * text, ISDEF "1" for the default.
 */
public class DiscountTypeBean implements Serializable {
	private String ID;
	private String NAME;
	private String RATE;
	private String ISDEF;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getRATE() {
		return RATE;
	}

	public void setRATE(String RATE) {
		this.RATE = RATE;
	}

	public String getISDEF() {
		return ISDEF;
	}

	public void setISDEF(String ISDEF) {
		this.ISDEF = ISDEF;
	}
}
