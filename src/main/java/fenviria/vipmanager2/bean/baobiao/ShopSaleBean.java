package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * Shop operating summary (whole content of 21002070901). SaleMoney is the divisor of the
 * member / walk-in shares, so the money values are floats.
 */
public class ShopSaleBean implements Serializable {
	private float SaleMoney;
	private float SaleVipMoney;
	private float SaleGuestMoney;
	private String RegCount;
	private String AddMoney;

	public float getSaleMoney() {
		return SaleMoney;
	}

	public void setSaleMoney(float SaleMoney) {
		this.SaleMoney = SaleMoney;
	}

	public float getSaleVipMoney() {
		return SaleVipMoney;
	}

	public void setSaleVipMoney(float SaleVipMoney) {
		this.SaleVipMoney = SaleVipMoney;
	}

	public float getSaleGuestMoney() {
		return SaleGuestMoney;
	}

	public void setSaleGuestMoney(float SaleGuestMoney) {
		this.SaleGuestMoney = SaleGuestMoney;
	}

	public String getRegCount() {
		return RegCount;
	}

	public void setRegCount(String RegCount) {
		this.RegCount = RegCount;
	}

	public String getAddMoney() {
		return AddMoney;
	}

	public void setAddMoney(String AddMoney) {
		this.AddMoney = AddMoney;
	}
}
