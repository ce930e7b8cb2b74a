/*
 * Gathers the inputs of a promoted goods entry in ten mutable String fields; the class itself
 * neither checks that they are complete nor formats any value.
 */
package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * The promoted goods being published, filled page by page. IMAGENAME is the path of the
 * picked picture.
 */
public class PreGoodsIssueBean implements Serializable {
	/**
	 * A String here, unlike the int style index of the coupon and promotion issue beans, so it
	 * carries a path rather than a number.
	 */
	private String IMAGENAME;
	private String GoodsName;
	/**
	 * Price and Disprice are text and are not compared here.
	 */
	private String Price;
	private String Disprice;
	private String GoodsBrand;
	private String Remark;
	/**
	 * Dates are text; nothing checks that BeginDate comes before EndDate.
	 */
	private String BeginDate;
	private String EndDate;
	private String Tel;
	private String Address;

	public String getIMAGENAME() {
		return IMAGENAME;
	}

	public void setIMAGENAME(String IMAGENAME) {
		this.IMAGENAME = IMAGENAME;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String GoodsName) {
		this.GoodsName = GoodsName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getDisprice() {
		return Disprice;
	}

	public void setDisprice(String Disprice) {
		this.Disprice = Disprice;
	}

	public String getGoodsBrand() {
		return GoodsBrand;
	}

	public void setGoodsBrand(String GoodsBrand) {
		this.GoodsBrand = GoodsBrand;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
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

	public String getTel() {
		return Tel;
	}

	public void setTel(String Tel) {
		this.Tel = Tel;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}
}
