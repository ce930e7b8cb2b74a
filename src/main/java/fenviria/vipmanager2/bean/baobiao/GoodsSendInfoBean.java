/*
 * Holds the values for one goods line: id, quantity, prices, discount and integral. It uses boxed
 * Integer and Float fields, so each starts as null.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * 商品信息
 * 
 */
public class GoodsSendInfoBean implements Serializable {

	private String GoodsId;
	/**
	 * Boxed, so an unset quantity is null; unboxing it, e.g. int q = getQty(), then throws
	 * NullPointerException.
	 */
	private Integer Qty;
	private Float Price;
	/**
	 * PayPrice is stored as set; it is not computed here from Price and Discount.
	 */
	private Float PayPrice;
	private Float Discount;
	/**
	 * Like Qty, this stays null until set.
	 */
	private Integer PayIntegral;

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}

	public Integer getQty() {
		return Qty;
	}

	public void setQty(Integer qty) {
		Qty = qty;
	}

	public Float getPrice() {
		return Price;
	}

	public void setPrice(Float price) {
		Price = price;
	}

	public Float getPayPrice() {
		return PayPrice;
	}

	public void setPayPrice(Float payPrice) {
		PayPrice = payPrice;
	}

	public Float getDiscount() {
		return Discount;
	}

	public void setDiscount(Float discount) {
		Discount = discount;
	}

	public Integer getPayIntegral() {
		return PayIntegral;
	}

	public void setPayIntegral(Integer payIntegral) {
		PayIntegral = payIntegral;
	}

}
