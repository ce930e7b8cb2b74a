/*
 * Serializable holder that pairs query filters with paging state PN and PageData and with the
 * totals SumMoney and SumCount. The filters are ShopId, PayTypeId, ItemId and a BeginDate/EndDate
 * range kept as strings. Only getters and setters exist, so any parsing of dates or numbers is
 * left to the code that fills and reads it.
 */
package fenviria.vipmanager2.parambean;

import java.io.Serializable;

public class ZcCount implements Serializable {
    private String ShopId;
    private String BeginDate;
    private String EndDate;
    private String PayTypeId;
    private String ItemId;
    /**
     * Unlike CzCount, PN has no default and stays null until setPN is called.
     */
    private Integer PN;
    private Object PageData;
    /**
     * 总金额
     */
    private String SumMoney;
    /**
     * 总次数
     */
    private Integer SumCount;

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        PayTypeId = payTypeId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public Integer getPN() {
        return PN;
    }

    public void setPN(Integer PN) {
        this.PN = PN;
    }

    public Object getPageData() {
        return PageData;
    }

    public void setPageData(Object pageData) {
        PageData = pageData;
    }

    public String getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(String sumMoney) {
        SumMoney = sumMoney;
    }

    public Integer getSumCount() {
        return SumCount;
    }

    public void setSumCount(Integer sumCount) {
        SumCount = sumCount;
    }
}
