/*
 * Holds the company defaults of the login: the pay account id and name, the points rule rate and
 * name, and the discount name and rate. Only DISCOUNTTYPERATE is numeric; the other five fields
 * are text.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * The company defaults sent with the login (CompanyConfig of 2100102): default pay account,
 * points rule and discount type. DISCOUNTTYPERATE is the price multiplier of the default discount.
 */
public class CompanyConfig implements Serializable {
	private String PAYTYPEID;
	private String PAYTYPENAME;
	/**
	 * INTEGRALTYPERATE is text even though it is a rate, so it must be parsed before use, unlike
	 * DISCOUNTTYPERATE.
	 */
	private String INTEGRALTYPERATE;
	private String INTEGRALTYPENAME;
	private String DISCOUNTTYPENAME;
	/**
	 * As a primitive float it defaults to 0, so a price times an unset rate gives 0; a rate of 0.8
	 * turns a price of 100 into 80. A float keeps only about seven significant digits, so round
	 * money before showing it.
	 */
	private float DISCOUNTTYPERATE;

	public String getPAYTYPEID() {
		return PAYTYPEID;
	}

	public void setPAYTYPEID(String PAYTYPEID) {
		this.PAYTYPEID = PAYTYPEID;
	}

	public String getPAYTYPENAME() {
		return PAYTYPENAME;
	}

	public void setPAYTYPENAME(String PAYTYPENAME) {
		this.PAYTYPENAME = PAYTYPENAME;
	}

	public String getINTEGRALTYPERATE() {
		return INTEGRALTYPERATE;
	}

	public void setINTEGRALTYPERATE(String INTEGRALTYPERATE) {
		this.INTEGRALTYPERATE = INTEGRALTYPERATE;
	}

	public String getINTEGRALTYPENAME() {
		return INTEGRALTYPENAME;
	}

	public void setINTEGRALTYPENAME(String INTEGRALTYPENAME) {
		this.INTEGRALTYPENAME = INTEGRALTYPENAME;
	}

	public String getDISCOUNTTYPENAME() {
		return DISCOUNTTYPENAME;
	}

	public void setDISCOUNTTYPENAME(String DISCOUNTTYPENAME) {
		this.DISCOUNTTYPENAME = DISCOUNTTYPENAME;
	}

	public float getDISCOUNTTYPERATE() {
		return DISCOUNTTYPERATE;
	}

	public void setDISCOUNTTYPERATE(float DISCOUNTTYPERATE) {
		this.DISCOUNTTYPERATE = DISCOUNTTYPERATE;
	}
}
