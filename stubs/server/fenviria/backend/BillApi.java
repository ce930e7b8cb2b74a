// Part of the backend replacement (see Backend): the bills (单据) that change a member or take money, one ledger for
// every transaction. Bill types (BILLTYPE, as SaleTypes numbers them): 1 快速消费, 2 商品消费, 3 计次消费, 4 时段消费,
// 5 积分兑换, 11 会员充值, 12 计次充值, 13 时段充值, 14 开卡 (MemberApi), 21 余额调整, 22 积分调整, 23 有效期调整,
// 24 挂失/解挂, 25 补卡, 26 计次调整, 31 支出, 32 转账, 33 期初金额 (MoneyApi). Pay type "-199" is the member's balance.
// Codes: recharges 210020111/112/113, adjustments 210020120/121/122/123/125/126, member histories 210020131/132, tags
// 210020140, checkout 210020501-504, count/time cards 210020506/507/510/511, points gifts 210020515, coupon 210020521.
package fenviria.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds each bill InterfaceCode to a method here, all of them needing a session, and answers each
 * call from the caller's company data under Backend's lock on the store, so the handlers take no
 * locks of their own. A handler finds the member (VipId or ID), goods and pay account, and returns
 * Req.fail with a message when a check fails. Otherwise it changes the member, item or coupon rows
 * in place, adds a bill through r.bill and replies with Req.billOk. Count and time items are rows
 * in countItems and timeItems keyed by VIPID and GOODSID, made empty by item() on first use.
 * Member histories read the bills table back newest first, and checkout and points gifts take
 * stock out through GoodsApi.stockOut only after the bill exists.
 */
class BillApi {
    static final String BALANCE = "-199";

    static void register(Backend b) {
        b.session("210020111", BillApi::recharge);
        b.session("210020112", BillApi::rechargeCount);
        b.session("210020113", BillApi::rechargeTime);
        b.session("210020120", BillApi::adjustMoney);
        b.session("210020121", BillApi::adjustPoints);
        b.session("210020122", BillApi::adjustCount);
        b.session("210020123", BillApi::adjustPeriod);
        b.session("210020125", BillApi::lost);
        b.session("210020126", BillApi::changeCard);
        b.session("210020131", BillApi::rechargeHistory);
        b.session("210020132", BillApi::pointsHistory);
        b.session("210020140", BillApi::tags);
        b.session("210020501", BillApi::checkout);
        b.session("210020502", BillApi::checkout);
        b.session("210020503", BillApi::checkout);
        b.session("210020504", BillApi::checkout);
        b.session("210020506", r -> Req.list("List", countItems(r)));
        b.session("210020510", r -> Req.list("List", timeItems(r)));
        b.session("210020507", BillApi::useCount);
        b.session("210020511", BillApi::useTime);
        b.session("210020515", BillApi::gifts);
        b.session("210020521", BillApi::coupon);
    }

    /** The member named by VipId/ID, or null. */
    static JSONObject member(Req r) {
        return r.co.find("members", "ID", r.get("VipId", "ID"));
    }

    /** A pay account of the company, or null (the balance "-199" is none). */
    static JSONObject payAccount(Req r, String id) {
        return r.co.find("payAccounts", "ID", id);
    }

    static void addPoints(JSONObject m, long points) {
        m.put("INTEGRAL", m.getLongValue("INTEGRAL") + points);
    }

    // ---- recharges -------------------------------------------------------------------------------

    /** 210020111: stored value: balance += AddMoney + GiftMoney, paid into PayTypeID; points by the default rate. */
    static JSONObject recharge(Req r) {
        JSONObject m = member(r);
        if (m == null) {
            return Req.fail("会员不存在");
        }
        double add = Store.money(r.num("AddMoney"));
        double gift = Store.money(r.num("GiftMoney"));
        if (payAccount(r, r.get("PayTypeID")) == null) {
            return Req.fail("请选择支付方式");
        }
        if (add <= 0 && gift <= 0) {
            return Req.fail("请输入充值金额");
        }
        m.put("MONEY", Store.money(m.getDoubleValue("MONEY") + add + gift));
        long points = (long) (add * Store.num(AccountApi.def(r.co.table("pointsRules")).getString("RATE")));
        addPoints(m, points);
        JSONObject bill = r.bill(11, "会员充值", "CZ", r.shop(), m);
        bill.fluentPut("MONEY", add).fluentPut("ADDMONEY", add).fluentPut("GIFTMONEY", gift).fluentPut("GETINTEGRAL", points)
                .put("PAYTYPEID", r.get("PayTypeID"));
        return Req.billOk(bill).fluentPut("Message", "充值成功");
    }

    /** 210020112: count card: the member's count item of GoodsID += AddCount (made when new). */
    static JSONObject rechargeCount(Req r) {
        JSONObject m = member(r);
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsID"));
        if (m == null) {
            return Req.fail("会员不存在");
        }
        if (g == null) {
            return Req.fail("请选择充值项目");
        }
        int count = (int) r.num("AddCount");
        if (count <= 0) {
            return Req.fail("请输入充值次数");
        }
        String pay = r.get("PayTypeID");
        double add = Store.money(r.num("AddMoney"));
        if (add > 0 && payAccount(r, pay) == null) {
            return Req.fail("请选择支付方式");
        }
        JSONObject item = item(r.co, "countItems", m, g);
        item.put("CALCCOUNT", item.getIntValue("CALCCOUNT") + count);
        long points = (long) r.num("GetIntegral");
        addPoints(m, points);
        JSONObject bill = r.bill(12, "计次充值", "CZ", r.shop(), m);
        bill.fluentPut("MONEY", add).fluentPut("ADDMONEY", add).fluentPut("ADDCOUNT", count).fluentPut("GOODSID", g.getString("ID"))
                .fluentPut("GETINTEGRAL", points).put("PAYTYPEID", pay);
        return Req.billOk(bill).fluentPut("Message", "充值成功");
    }

    /** 210020113: time card: the member's time item of GoodsID gets the period BeginDate..Invaliddate. */
    static JSONObject rechargeTime(Req r) {
        JSONObject m = member(r);
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsID"));
        if (m == null) {
            return Req.fail("会员不存在");
        }
        if (g == null) {
            return Req.fail("请选择充值项目");
        }
        long begin = Req.date(r.get("BeginDate"));
        long end = Req.date(r.get("Invaliddate"));
        if (begin == Long.MIN_VALUE || end == Long.MIN_VALUE || end < begin) {
            return Req.fail("请选择正确的有效期");
        }
        String pay = r.get("PayTypeID");
        double add = Store.money(r.num("AddMoney"));
        if (add > 0 && payAccount(r, pay) == null) {
            return Req.fail("请选择支付方式");
        }
        JSONObject item = item(r.co, "timeItems", m, g);
        item.fluentPut("BEGINDATE", begin).put("INVALIDDATE", end);
        long points = (long) r.num("GetIntegral");
        addPoints(m, points);
        JSONObject bill = r.bill(13, "时段充值", "CZ", r.shop(), m);
        bill.fluentPut("MONEY", add).fluentPut("ADDMONEY", add).fluentPut("GOODSID", g.getString("ID"))
                .fluentPut("GETINTEGRAL", points).fluentPut("BEGINDATE", begin).fluentPut("INVALIDDATE", end).put("PAYTYPEID", pay);
        return Req.billOk(bill).fluentPut("Message", "充值成功");
    }

    /** The member's count or time item of the goods, made (empty) when new. */
    static JSONObject item(Store.Company co, String table, JSONObject m, JSONObject g) {
        for (JSONObject i : co.table(table)) {
            if (m.getString("ID").equals(i.getString("VIPID")) && g.getString("ID").equals(i.getString("GOODSID"))) {
                return i;
            }
        }
        JSONObject i = Store.row("VIPID", m.getString("ID"), "GOODSID", g.getString("ID"), "CALCCOUNT", 0, "PAYCALCCOUNT", 0);
        co.table(table).add(i);
        return i;
    }

    // ---- adjustments -----------------------------------------------------------------------------

    /** 210020120: balance += Money (signed), never below 0. */
    static JSONObject adjustMoney(Req r) {
        JSONObject m = member(r);
        if (m == null) {
            return Req.fail("会员不存在");
        }
        double money = Store.money(r.num("Money"));
        double after = Store.money(m.getDoubleValue("MONEY") + money);
        if (after < 0) {
            return Req.fail("调整后余额不能小于0");
        }
        m.put("MONEY", after);
        JSONObject bill = r.bill(21, "余额调整", "TZ", r.shop(), m);
        bill.put("MONEY", money);
        return Req.billOk(bill);
    }

    /** 210020121: points += Integral (signed), never below 0. */
    static JSONObject adjustPoints(Req r) {
        JSONObject m = member(r);
        if (m == null) {
            return Req.fail("会员不存在");
        }
        long points = (long) r.num("Integral");
        if (m.getLongValue("INTEGRAL") + points < 0) {
            return Req.fail("调整后积分不能小于0");
        }
        addPoints(m, points);
        JSONObject bill = r.bill(22, "积分调整", "TZ", r.shop(), m);
        bill.fluentPut("GETINTEGRAL", Math.max(points, 0)).put("PAYINTEGRAL", Math.max(-points, 0));
        return Req.billOk(bill);
    }

    /** 210020122: the member's count item of GoodsId += Count (signed), never below 0. */
    static JSONObject adjustCount(Req r) {
        JSONObject m = member(r);
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsId"));
        if (m == null || g == null) {
            return Req.fail("会员或项目不存在");
        }
        int count = (int) r.num("Count");
        JSONObject item = item(r.co, "countItems", m, g);
        if (item.getIntValue("CALCCOUNT") + count < 0) {
            return Req.fail("调整后次数不能小于0");
        }
        item.put("CALCCOUNT", item.getIntValue("CALCCOUNT") + count);
        JSONObject bill = r.bill(26, "计次调整", "TZ", r.shop(), m);
        bill.fluentPut("GOODSID", g.getString("ID")).put("ADDCOUNT", count);
        return Req.billOk(bill);
    }

    /** 210020123: the end of the member's time item of GoodsId becomes EndDate. */
    static JSONObject adjustPeriod(Req r) {
        JSONObject m = member(r);
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsId"));
        long end = Req.date(r.get("EndDate"));
        if (m == null || g == null) {
            return Req.fail("会员或项目不存在");
        }
        if (end <= 0) {
            return Req.fail("请选择有效期");
        }
        JSONObject item = item(r.co, "timeItems", m, g);
        if (!item.containsKey("BEGINDATE")) {
            item.put("BEGINDATE", Store.day(System.currentTimeMillis(), 0));
        }
        item.put("INVALIDDATE", end);
        JSONObject bill = r.bill(23, "有效期调整", "TZ", r.shop(), m);
        bill.fluentPut("GOODSID", g.getString("ID")).put("INVALIDDATE", end);
        return Req.billOk(bill);
    }

    /** 210020125: Type 0 reports the card lost (STATUS "2"), Type 1 cancels it ("0"). */
    static JSONObject lost(Req r) {
        JSONObject m = member(r);
        if (m == null) {
            return Req.fail("会员不存在");
        }
        boolean report = "0".equals(r.get("Type"));
        if (report == "2".equals(m.getString("STATUS"))) {
            return Req.fail(report ? "该卡已挂失" : "该卡未挂失");
        }
        m.put("STATUS", report ? "2" : "0");
        return Req.billOk(r.bill(24, report ? "挂失" : "解挂", "GS", r.shop(), m));
    }

    /** 210020126: the member's card number becomes NewCode (unique), and the card is normal again. */
    static JSONObject changeCard(Req r) {
        JSONObject m = member(r);
        String code = r.get("NewCode");
        if (m == null) {
            return Req.fail("会员不存在");
        }
        if (code.isEmpty()) {
            return Req.fail("请输入新卡号");
        }
        if (r.co.find("members", "CODE", code) != null) {
            return Req.fail("卡号已存在");
        }
        JSONObject bill = r.bill(25, "补卡", "BK", r.shop(), m);
        bill.fluentPut("OLDCODE", m.getString("CODE")).put("NEWCODE", code);
        m.fluentPut("CODE", code).put("STATUS", "0");
        return Req.billOk(bill);
    }

    // ---- member histories ------------------------------------------------------------------------

    /** The member's bills of the given types, newest first. */
    static List<JSONObject> bills(Store.Company co, String vipId, int... types) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : co.table("bills")) {
            if (vipId.equals(b.getString("VIPID")) && is(b, types)) {
                out.add(b);
            }
        }
        Collections.reverse(out);
        return out;
    }

    static boolean is(JSONObject bill, int... types) {
        for (int t : types) {
            if (bill.getIntValue("BILLTYPE") == t) {
                return true;
            }
        }
        return false;
    }

    /** 210020131: the member's recharges (11-13) with their sum. */
    static JSONObject rechargeHistory(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double sum = 0;
        for (JSONObject b : bills(r.co, r.get("VipId"), 11, 12, 13)) {
            sum += b.getDoubleValue("ADDMONEY");
            rows.add(Store.row("BILLNO", b.getString("BILLNO"), "BILLTYPENAME", b.getString("BILLTYPENAME"),
                    "ADDMONEY", Store.m2(b.getDoubleValue("ADDMONEY")), "GIFTMONEY", Store.m2(b.getDoubleValue("GIFTMONEY")),
                    "ADDCOUNT", String.valueOf(b.getIntValue("ADDCOUNT")), "GOODSNAME", Store.name(r.co, "goods", "ID", b.getString("GOODSID"), "NAME"),
                    "PAYTYPENAME", payName(r.co, b.getString("PAYTYPEID")), "SHOPNAME", ShopApi.shopName(r.co, b.getString("SHOPID")),
                    "REMARK", b.getString("REMARK"), "DATESTR", Store.dt(b.getLongValue("BILLDATE"))));
        }
        JSONObject o = r.paged(rows);
        o.put("SumMoney", Store.m2(sum));
        o.put("SumBillCount", String.valueOf(rows.size()));
        return o;
    }

    /** 210020132: the member's bills that gave or took points, with the sums. */
    static JSONObject pointsHistory(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        long got = 0;
        long paid = 0;
        for (JSONObject b : bills(r.co, r.get("VipId"), 1, 2, 5, 11, 12, 13, 22)) {
            long g = b.getLongValue("GETINTEGRAL");
            long p = b.getLongValue("PAYINTEGRAL");
            if (g == 0 && p == 0) {
                continue;
            }
            got += g;
            paid += p;
            rows.add(Store.row("BILLNO", b.getString("BILLNO"), "BILLTYPENAME", b.getString("BILLTYPENAME"),
                    "GETINTEGRAL", String.valueOf(g), "PAYINTEGRAL", String.valueOf(p),
                    "SHOPNAME", ShopApi.shopName(r.co, b.getString("SHOPID")), "REMARK", b.getString("REMARK"),
                    "DATESTR", Store.dt(b.getLongValue("BILLDATE"))));
        }
        JSONObject o = r.paged(rows);
        o.put("SumGetintegral", String.valueOf(got));
        o.put("SumPayintegral", String.valueOf(paid));
        return o;
    }

    /** 210020140: the member tags: the presets and the tags members carry. */
    static JSONObject tags(Req r) {
        List<String> seen = new ArrayList<String>();
        JSONArray flags = r.store.statics.getJSONArray("vipFlags");
        for (int i = 0; flags != null && i < flags.size(); i++) {
            seen.add(flags.getString(i));
        }
        for (JSONObject m : r.co.table("members")) {
            String f = m.getString("VIPFLAG");
            if (f != null && !f.isEmpty() && !seen.contains(f)) {
                seen.add(f);
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < seen.size(); i++) {
            rows.add(Store.row("ID", String.valueOf(i + 1), "VIPFLAG", seen.get(i)));
        }
        return Req.list("List", rows);
    }

    static String payName(Store.Company co, String payTypeId) {
        return BALANCE.equals(payTypeId) ? "余额支付" : Store.name(co, "payAccounts", "ID", payTypeId, "NAME");
    }

    // ---- checkout --------------------------------------------------------------------------------

    /**
     * 210020501/502 (walk-in) and 210020503/504 (member): a quick sale (type 1) or a goods sale (type 2, goodsdetail
     * lines; stock goes out for goods). Paid from the balance (-199) or into a pay account; the member gets
     * GetIntegral points; a coupon (CouponNo) must be usable and is then used.
     */
    static JSONObject checkout(Req r) {
        String code = r.get("InterfaceCode");
        boolean goods = code.equals("210020502") || code.equals("210020504");
        JSONObject m = code.equals("210020503") || code.equals("210020504") ? member(r) : null;
        if (m == null && !code.equals("210020501") && !code.equals("210020502")) {
            return Req.fail("会员不存在");
        }
        if (m != null && "2".equals(m.getString("STATUS"))) {
            return Req.fail("该卡已挂失");
        }
        double money = Store.money(r.num("Money"));
        String pay = r.get("PaytypeId");
        boolean balance = BALANCE.equals(pay) || "1".equals(r.get("IsPayVipMoney"));
        if (balance && m == null) {
            return Req.fail("散客不能使用余额支付");
        }
        if (balance && m.getDoubleValue("MONEY") < money) {
            return Req.fail("会员余额不足");
        }
        if (!balance && payAccount(r, pay) == null) {
            return Req.fail("请选择支付方式");
        }
        JSONObject coupon = null;
        if (!r.get("CouponNo").isEmpty()) {
            coupon = r.co.find("coupons", "CODE", r.get("CouponNo"));
            if (coupon == null || !"未使用".equals(MarketingApi.status(r.co, coupon))) {
                return Req.fail("优惠卡不可用");
            }
        }
        JSONArray lines = new JSONArray();
        if (goods) {
            JSONArray detail = JSON.parseArray(r.get("goodsdetail").isEmpty() ? "[]" : r.get("goodsdetail"));
            for (int i = 0; i < detail.size(); i++) {
                JSONObject d = detail.getJSONObject(i);
                JSONObject g = r.co.find("goods", "ID", d.getString("GoodsId"));
                if (g == null) {
                    return Req.fail("商品不存在");
                }
                double qty = d.getDoubleValue("Qty");
                double price = d.getDoubleValue("Price");
                double rate = d.containsKey("Discount") ? d.getDoubleValue("Discount") : 1;
                double payPrice = d.containsKey("PayPrice") ? d.getDoubleValue("PayPrice") : price * qty * rate;
                lines.add(line(g, qty, price, rate, Store.money(payPrice), 0));
            }
            if (lines.isEmpty()) {
                return Req.fail("请选择商品");
            }
        }
        String shop = r.shop();
        JSONObject bill = r.bill(goods ? 2 : 1, goods ? "商品消费" : "快速消费", "XF", shop, m);
        long points = m == null ? 0 : (long) r.num("GetIntegral");
        bill.fluentPut("MONEY", money).fluentPut("DISCOUNTMONEY", Store.money(r.num("DiscountMoney"))).fluentPut("PAYTYPEID", balance ? BALANCE : pay)
                .fluentPut("ISPAYVIPMONEY", balance ? "1" : "0").fluentPut("GETINTEGRAL", points).fluentPut("COUPONNO", r.get("CouponNo"))
                .fluentPut("CUSTOMERNAME", r.get("CustomerName")).fluentPut("CUSTOMERPHONE", r.get("CustomerPhone")).put("LINES", lines);
        if (balance) {
            m.put("MONEY", Store.money(m.getDoubleValue("MONEY") - money));
        }
        if (m != null) {
            addPoints(m, points);
        }
        if (coupon != null) {
            long now = System.currentTimeMillis();
            String vip = m == null ? "" : m.getString("ID");
            if (coupon.getLongValue("RECEIVETIME") <= 0) { // no screen hands coupons out: the user receives it now
                coupon.fluentPut("RECEIVETIME", now).put("VIPID", vip);
            }
            coupon.fluentPut("ISUSE", true).fluentPut("USETIME", now).put("USEVIPID", vip);
        }
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            GoodsApi.stockOut(r, bill.getString("SHOPID"), l, "销售出库");
        }
        return Req.billOk(bill);
    }

    /** A bill line: a snapshot of the goods with quantity, price, discount rate, amount paid and points paid. */
    static JSONObject line(JSONObject g, double qty, double price, double rate, double payPrice, long payIntegral) {
        return Store.row("GOODSID", g.getString("ID"), "GOODSNAME", g.getString("NAME"), "GOODSCODE", g.getString("CODE"),
                "GOODSMODE", g.getIntValue("GOODSMODE"), "QTY", qty, "PRICE", price, "DISCOUNT", rate, "PAYPRICE", payPrice,
                "PAYINTEGRAL", payIntegral, "PURPRICE", g.getDoubleValue("PURPRICE"));
    }

    // ---- count and time cards --------------------------------------------------------------------

    /** 210020506: the member's count items with their remaining counts. */
    static List<JSONObject> countItems(Req r) {
        return MemberApi.items(r.co, r.get("VipId"), "countItems");
    }

    /** 210020510: the member's time items with their periods. */
    static List<JSONObject> timeItems(Req r) {
        return MemberApi.items(r.co, r.get("VipId"), "timeItems");
    }

    /** 210020507: uses Qty of the member's count item of GoodsId. */
    static JSONObject useCount(Req r) {
        return useCard(r, "countItems");
    }

    /** 210020511: uses the member's time item of GoodsId (in its period), counting the uses. */
    static JSONObject useTime(Req r) {
        return useCard(r, "timeItems");
    }

    static JSONObject useCard(Req r, String table) {
        JSONObject m = member(r);
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsId"));
        if (m == null || g == null) {
            return Req.fail("会员或项目不存在");
        }
        if ("2".equals(m.getString("STATUS"))) {
            return Req.fail("该卡已挂失");
        }
        int qty = Math.max(1, (int) r.num("Qty"));
        JSONObject item = null;
        for (JSONObject i : r.co.table(table)) {
            if (m.getString("ID").equals(i.getString("VIPID")) && g.getString("ID").equals(i.getString("GOODSID"))) {
                item = i;
            }
        }
        boolean count = table.equals("countItems");
        long now = System.currentTimeMillis();
        if (count && (item == null || item.getIntValue("CALCCOUNT") < qty)) {
            return Req.fail("剩余次数不足");
        }
        if (!count && (item == null || item.getLongValue("BEGINDATE") > now || item.getLongValue("INVALIDDATE") + Store.DAY <= now)) {
            return Req.fail("该项目已过期");
        }
        if (count) {
            item.put("CALCCOUNT", item.getIntValue("CALCCOUNT") - qty);
        } else {
            item.put("PAYCALCCOUNT", item.getIntValue("PAYCALCCOUNT") + qty);
        }
        JSONObject bill = r.bill(count ? 3 : 4, count ? "计次消费" : "时段消费", "XF", r.shop(), m);
        JSONArray lines = new JSONArray();
        lines.add(line(g, qty, 0, 1, 0, 0));
        bill.fluentPut("GOODSID", g.getString("ID")).put("LINES", lines);
        return Req.billOk(bill);
    }

    /** 210020515: points gifts: the member pays PayIntegral points for the goodsdetail lines; goods go out of stock. */
    static JSONObject gifts(Req r) {
        JSONObject m = member(r);
        if (m == null) {
            return Req.fail("会员不存在");
        }
        JSONArray detail = JSON.parseArray(r.get("goodsdetail").isEmpty() ? "[]" : r.get("goodsdetail"));
        JSONArray lines = new JSONArray();
        long total = 0;
        for (int i = 0; i < detail.size(); i++) {
            JSONObject d = detail.getJSONObject(i);
            JSONObject g = r.co.find("goods", "ID", d.getString("GoodsId"));
            if (g == null) {
                return Req.fail("商品不存在");
            }
            long pi = d.containsKey("PayIntegral") ? d.getLongValue("PayIntegral") : g.getLongValue("GIFTINTEGRAL") * d.getLongValue("Qty");
            total += pi;
            lines.add(line(g, d.getDoubleValue("Qty"), d.getDoubleValue("Price"), 1, 0, pi));
        }
        if (lines.isEmpty()) {
            return Req.fail("请选择礼品");
        }
        if (m.getLongValue("INTEGRAL") < total) {
            return Req.fail("积分不足");
        }
        addPoints(m, -total);
        JSONObject bill = r.bill(5, "积分兑换", "DH", r.shop(), m);
        bill.fluentPut("PAYINTEGRAL", total).put("LINES", lines);
        for (int i = 0; i < lines.size(); i++) {
            GoodsApi.stockOut(r, bill.getString("SHOPID"), lines.getJSONObject(i), "积分兑换");
        }
        return Req.billOk(bill);
    }

    /** 210020521: one coupon by Code, at the top level under the YHQBean names. */
    static JSONObject coupon(Req r) {
        JSONObject c = r.co.find("coupons", "CODE", r.get("Code"));
        if (c == null) {
            return Req.fail("优惠卡不存在");
        }
        JSONObject batch = r.co.find("couponBatches", "BILLID", c.getString("BILLID"));
        JSONObject o = Req.ok("");
        o.put("Code", c.getString("CODE"));
        o.put("Money", Store.m2(batch.getDoubleValue("MONEY")));
        o.put("StatusName", MarketingApi.status(r.co, c));
        o.put("IsUse", c.getBooleanValue("ISUSE") ? "1" : "0");
        o.put("BeginDate", Store.format(batch.getLongValue("BEGINDATE"), "yyyy-MM-dd"));
        o.put("EndDate", Store.format(batch.getLongValue("ENDDATE"), "yyyy-MM-dd"));
        o.put("OutTime", Store.dt(batch.getLongValue("WRITETIME")));
        for (String[] who : new String[][]{{"VIPID", "Vip", "ReceiveTime", "RECEIVETIME"}, {"USEVIPID", "UseVip", "UseTime", "USETIME"}}) {
            JSONObject v = r.co.find("members", "ID", c.getString(who[0]));
            o.put(who[1] + "Id", v == null ? "" : v.getString("ID"));
            o.put(who[1] + "Code", v == null ? "" : v.getString("CODE"));
            o.put(who[1] + "Name", v == null ? "" : v.getString("NAME"));
            o.put(who[2], c.getLongValue(who[3]) > 0 ? Store.dt(c.getLongValue(who[3])) : "");
        }
        JSONObject v = r.co.find("members", "ID", c.getString("VIPID"));
        o.put("MobileNo", v == null ? "" : v.getString("MOBILENO"));
        o.put("Username", Store.name(r.co, "users", "USERID", batch.getString("WRITER"), "USERNAME"));
        return o;
    }
}
