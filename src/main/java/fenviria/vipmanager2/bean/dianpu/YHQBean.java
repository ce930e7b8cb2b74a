/*
 * Holds one coupon with its issue, receive and use data in ten String fields, each null until set
 * and returned unchanged.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One coupon (whole content of 210020521). StatusName "未使用" means it can still be used.
 */
public class YHQBean implements Serializable {
	private String Code;
	private String Money;
	/**
	 * Status is text; compare with equals called on the constant, so a null status yields false
	 * instead of throwing.
	 */
	private String StatusName;
	/**
	 * Validity dates are text, with no parsing or ordering check.
	 */
	private String BeginDate;
	private String EndDate;
	/**
	 * VipName and UseVipName are separate fields, so the receiving member and the using member are
	 * held independently.
	 */
	private String VipName;
	private String UseVipName;
	private String UseTime;
	/**
	 * Username is independent of both member names.
	 */
	private String Username;
	private String ReceiveTime;

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String Money) {
		this.Money = Money;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String StatusName) {
		this.StatusName = StatusName;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String BeginDate) {
		this.BeginDate = BeginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String EndDate) {
		this.EndDate = EndDate;
	}

	public String getVipName() {
		return VipName;
	}

	public void setVipName(String VipName) {
		this.VipName = VipName;
	}

	public String getUseVipName() {
		return UseVipName;
	}

	public void setUseVipName(String UseVipName) {
		this.UseVipName = UseVipName;
	}

	public String getUseTime() {
		return UseTime;
	}

	public void setUseTime(String UseTime) {
		this.UseTime = UseTime;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String Username) {
		this.Username = Username;
	}

	public String getReceiveTime() {
		return ReceiveTime;
	}

	public void setReceiveTime(String ReceiveTime) {
		this.ReceiveTime = ReceiveTime;
	}
}
