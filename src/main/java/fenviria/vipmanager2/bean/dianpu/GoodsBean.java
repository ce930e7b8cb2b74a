package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One goods or service of the picker (210020114). tempPrice, tempGifg, sellerNum, check and pay
 * are set on the client while the cart is edited; they are not sent by the server. sellerNum
 * starts at 0.
 */
public class GoodsBean implements Serializable {
	private String ID;
	private String CODE;
	private String NAME;
	private String PRICE;
	private String GIFTINTEGRAL;
	private String tempPrice;
	private String tempGifg;
	private Integer sellerNum = 0;
	private boolean check;
	private boolean pay;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String CODE) {
		this.CODE = CODE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String PRICE) {
		this.PRICE = PRICE;
	}

	public String getGIFTINTEGRAL() {
		return GIFTINTEGRAL;
	}

	public void setGIFTINTEGRAL(String GIFTINTEGRAL) {
		this.GIFTINTEGRAL = GIFTINTEGRAL;
	}

	public String getTempPrice() {
		return tempPrice;
	}

	public void setTempPrice(String tempPrice) {
		this.tempPrice = tempPrice;
	}

	public String getTempGifg() {
		return tempGifg;
	}

	public void setTempGifg(String tempGifg) {
		this.tempGifg = tempGifg;
	}

	public Integer getSellerNum() {
		return sellerNum;
	}

	public void setSellerNum(Integer sellerNum) {
		this.sellerNum = sellerNum;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}
}
