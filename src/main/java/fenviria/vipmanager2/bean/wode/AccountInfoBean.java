/*
 * Holds the company account as nine String fields with pass-through accessors and no validation.
 */
package fenviria.vipmanager2.bean.wode;

import java.io.Serializable;

/**
 * The company account (whole content of 2100110).
 */
public class AccountInfoBean implements Serializable {
	/**
	 * Field names mix lower-case and capitalised spellings, so code that maps by field name must
	 * use each one as written.
	 */
	private String name;
	private String tradename;
	private String tradeid;
	/**
	 * Phone number is free text with no format check.
	 */
	private String phoneno;
	private String linker;
	private String address;
	private String SmsSign;
	/**
	 * SMS count is text; parse it before comparing or subtracting.
	 */
	private String SMSNumber;
	/**
	 * Expiry date text as set; nothing here checks it against the current date.
	 */
	private String InvalidDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTradename() {
		return tradename;
	}

	public void setTradename(String tradename) {
		this.tradename = tradename;
	}

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getLinker() {
		return linker;
	}

	public void setLinker(String linker) {
		this.linker = linker;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSmsSign() {
		return SmsSign;
	}

	public void setSmsSign(String SmsSign) {
		this.SmsSign = SmsSign;
	}

	public String getSMSNumber() {
		return SMSNumber;
	}

	public void setSMSNumber(String SMSNumber) {
		this.SMSNumber = SMSNumber;
	}

	public String getInvalidDate() {
		return InvalidDate;
	}

	public void setInvalidDate(String InvalidDate) {
		this.InvalidDate = InvalidDate;
	}
}
