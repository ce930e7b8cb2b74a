package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One node of the permission tree (List of 2100104). PID is the MODULEID of the parent;
 * ISPURVIEW is "1" when granted.
 */
public class QXBean implements Serializable {
	private String MODULEID;
	private String MODULENAME;
	private String PID;
	private String FUNID;
	private String ISPURVIEW;

	public String getMODULEID() {
		return MODULEID;
	}

	public void setMODULEID(String MODULEID) {
		this.MODULEID = MODULEID;
	}

	public String getMODULENAME() {
		return MODULENAME;
	}

	public void setMODULENAME(String MODULENAME) {
		this.MODULENAME = MODULENAME;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String PID) {
		this.PID = PID;
	}

	public String getFUNID() {
		return FUNID;
	}

	public void setFUNID(String FUNID) {
		this.FUNID = FUNID;
	}

	public String getISPURVIEW() {
		return ISPURVIEW;
	}

	public void setISPURVIEW(String ISPURVIEW) {
		this.ISPURVIEW = ISPURVIEW;
	}
}
