package fenviria.vipmanager2.bean.wode;

import java.io.Serializable;

/**
 * One trade (industry) of the register screens (list of 20640103). checked marks the picked
 * row in the chooser.
 */
public class HyBean implements Serializable {
	private String ID;
	private String NAME;
	private boolean checked;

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

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
