/*
 * Collects the filter choices for a report query: a date range, member code and flags, a shop, a
 * pay mode, consumption types and a charge bean. Two methods turn the stored date strings into
 * epoch milliseconds. Every other method only stores or returns a field.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import fenviria.vipmanager2.bean.dianpu.ChoosePayModeBean;
import fenviria.vipmanager2.bean.dianpu.GoodsCZBean;
import fenviria.vipmanager2.bean.dianpu.MDInfoBean;
import fenviria.vipmanager2.utils.DateUtil;

public class FilterBean implements Serializable {
	/**
	 * Date bounds are kept as the raw strings that were set. They are parsed only when the
	 * TypeLong getters are called.
	 */
	private String beginDate;// 开始日期
	private String endDate;// 结束时间

	private String vipCode;// 会员代码
	private String vipFilter;// vip过滤方式
	private String goodsAndFW;// 服务过滤
	private String vipFlag;
	
	
	/**
	 * Parses beginDate with DateUtil.getDateFromString1 and returns Date.getTime() as decimal
	 * text. For example, a parsed Date whose getTime() is 1000 gives "1000". beginDate must be set
	 * to a form that parser accepts before this is called.
	 */
	public String getBeginDateTypeLong() {
		Date d = DateUtil.getDateFromString1(this.beginDate);
		return d.getTime() + "";
	}
	
		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		/**
		 * Converts endDate the same way getBeginDateTypeLong converts beginDate, so both bounds
		 * come out in the same millisecond text form.
		 */
		public String getEndDateTypeLong() {
			Date d = DateUtil.getDateFromString1(this.endDate);
			return d.getTime() + "";
		}
	
		
	/**
	 * Holds a whole MDInfoBean object, not an id string, despite the accessor names.
	 */
	private MDInfoBean shopId;
	public String getBeginDate() {
		return beginDate;
	}

	

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public MDInfoBean getShopId() {
		return shopId;
	}

	public void setShopId(MDInfoBean shopId) {
		this.shopId = shopId;
	}

	public ChoosePayModeBean getPayType() {
		return payType;
	}

	public void setPayType(ChoosePayModeBean payType) {
		this.payType = payType;
	}

	/**
	 * Declared after its accessors; field order in the class has no effect.
	 */
	private ChoosePayModeBean payType;

	public String getVipCode() {
		return vipCode;
	}

	public void setVipCode(String vipCode) {
		this.vipCode = vipCode;
	}

	private List<ConsumTypeBean> cType;

	private GoodsCZBean czBean;
	/**
	 * Leaves every field null; each filter is filled in through its own setter.
	 */
	public FilterBean() {

	}

	public List<ConsumTypeBean> getcType() {
		return cType;
	}

	public void setcType(List<ConsumTypeBean> cType) {
		this.cType = cType;
	}

	public String getVipFilter() {
		return vipFilter;
	}

	public void setVipFilter(String vipFilter) {
		this.vipFilter = vipFilter;
	}

	public String getGoodsAndFW() {
		return goodsAndFW;
	}

	public void setGoodsAndFW(String goodsAndFW) {
		this.goodsAndFW = goodsAndFW;
	}

	public String getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(String vipFlag) {
		this.vipFlag = vipFlag;
	}

	/**
	 * Lists every field except czBean, so two filters that differ only in the charge bean print
	 * the same.
	 */
	@Override
	public String toString() {
		return "FilterBean [beginDate=" + beginDate + ", endDate=" + endDate
				+ ", vipCode=" + vipCode + ", vipFilter=" + vipFilter
				+ ", goodsAndFW=" + goodsAndFW + ", vipFlag=" + vipFlag
				+ ", shopId=" + shopId + ", payType=" + payType + ", cType="
				+ cType + "]";
	}

	public GoodsCZBean getCzBean() {
		return czBean;
	}

	public void setCzBean(GoodsCZBean czBean) {
		this.czBean = czBean;
	}


}
