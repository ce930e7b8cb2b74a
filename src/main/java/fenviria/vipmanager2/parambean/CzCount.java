/*
 * Serializable holder for a member query: VipCode, Shops, PayTypes and a BeginDate to EndDate
 * range held as Long values, plus page number PN, carry the filter. PageData, billcount and
 * totalmoney carry what comes back. Every member is a plain getter and setter pair, so nothing
 * here is checked or derived.
 */
package fenviria.vipmanager2.parambean;

import java.io.Serializable;

public class CzCount implements Serializable{
    private String VipCode;
    private String Shops;
    private String PayTypes;
    private Long BeginDate;
    private Long EndDate;
    /**
     * PN starts at 1, so a fresh instance asks for the first page unless setPN changes it. Every
     * other field starts as null.
     */
    private Integer PN = 1;
    /**
     * Typed as Object, so a reader must cast PageData to whatever payload was stored.
     */
    private Object PageData;
    private Integer AppType;
    /**
     * 总消费次数
     */
    private Integer billcount;
    /**
     * 总消费金额
     */
    private Float totalmoney;

    public String getVipCode() {
        return VipCode;
    }

    public void setVipCode(String vipCode) {
        VipCode = vipCode;
    }

    public String getShops() {
        return Shops;
    }

    public void setShops(String shops) {
        Shops = shops;
    }

    public String getPayTypes() {
        return PayTypes;
    }

    public void setPayTypes(String payTypes) {
        PayTypes = payTypes;
    }

    public Long getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(Long beginDate) {
        BeginDate = beginDate;
    }

    public Long getEndDate() {
        return EndDate;
    }

    public void setEndDate(Long endDate) {
        EndDate = endDate;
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

    public Integer getAppType() {
        return AppType;
    }

    public void setAppType(Integer appType) {
        AppType = appType;
    }

    public Integer getBillcount() {
        return billcount;
    }

    public void setBillcount(Integer billcount) {
        this.billcount = billcount;
    }

    public Float getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(Float totalmoney) {
        this.totalmoney = totalmoney;
    }
}
