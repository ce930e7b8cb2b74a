package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One shop (门店), as listed by 21002060901. The same shop is also held as the current shop of the
 * login (MyApplication.mMDInfoBean), which reads the public ID, CODE and NAME; the SHOPID, SHOPCODE
 * and SHOPNAME of the shop list are those same three values under the list's names.
 * INVALIDDATE is the end of the shop's paid period in epoch milliseconds.
 */
public class MDInfoBean implements Serializable {
	public String ID;
	public String CODE;
	public String NAME;
	private String MANAGER;
	private String PHONENO;
	private String PROVINCENAME;
	private String CITYNAME;
	private String DISTRICTNAME;
	private String PROVINCEID;
	private String CITYID;
	private String DISTRICTID;
	private String ADDRESS;
	private Long INVALIDDATE;

	public String getSHOPID() {
		return ID;
	}

	public void setSHOPID(String SHOPID) {
		this.ID = SHOPID;
	}

	public String getSHOPCODE() {
		return CODE;
	}

	public void setSHOPCODE(String SHOPCODE) {
		this.CODE = SHOPCODE;
	}

	public String getSHOPNAME() {
		return NAME;
	}

	public void setSHOPNAME(String SHOPNAME) {
		this.NAME = SHOPNAME;
	}

	public String getMANAGER() {
		return MANAGER;
	}

	public void setMANAGER(String MANAGER) {
		this.MANAGER = MANAGER;
	}

	public String getPHONENO() {
		return PHONENO;
	}

	public void setPHONENO(String PHONENO) {
		this.PHONENO = PHONENO;
	}

	public String getPROVINCENAME() {
		return PROVINCENAME;
	}

	public void setPROVINCENAME(String PROVINCENAME) {
		this.PROVINCENAME = PROVINCENAME;
	}

	public String getCITYNAME() {
		return CITYNAME;
	}

	public void setCITYNAME(String CITYNAME) {
		this.CITYNAME = CITYNAME;
	}

	public String getDISTRICTNAME() {
		return DISTRICTNAME;
	}

	public void setDISTRICTNAME(String DISTRICTNAME) {
		this.DISTRICTNAME = DISTRICTNAME;
	}

	public String getPROVINCEID() {
		return PROVINCEID;
	}

	public void setPROVINCEID(String PROVINCEID) {
		this.PROVINCEID = PROVINCEID;
	}

	public String getCITYID() {
		return CITYID;
	}

	public void setCITYID(String CITYID) {
		this.CITYID = CITYID;
	}

	public String getDISTRICTID() {
		return DISTRICTID;
	}

	public void setDISTRICTID(String DISTRICTID) {
		this.DISTRICTID = DISTRICTID;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public Long getINVALIDDATE() {
		return INVALIDDATE;
	}

	public void setINVALIDDATE(Long INVALIDDATE) {
		this.INVALIDDATE = INVALIDDATE;
	}
}
