package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One employee picked as seller or operator (List of 21002060701). The picked ones go out as
 * SaleEmpList (their IDs) and are shown by NAME.
 */
public class StaffBean implements Serializable {
	public String ID;
	public String NAME;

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
}
