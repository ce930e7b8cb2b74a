// Part of the backend replacement (see Backend): reports, each computed from the stored bills (BillApi), members and
// cards at the time asked. Filters: the shops (Shops / ShipIDList / ShipID / ShopID, "" = all), the range
// BeginDate..EndDate (an end on a midnight = the end of that day), VipCode (member code, name or mobile). "Sales" are
// bills 1 and 2, "consumption" 1-5, "recharges" 11-13 (and 14, card opening, by employee). A line's gross profit is
// PAYPRICE - PURPRICE x QTY; a sale without lines (quick sale) has no cost. Totals cover every row of the filter.
package fenviria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ReportApi {
    static final int[] SALES = {1, 2};
    static final int[] CONSUMPTION = {1, 2, 3, 4, 5};
    static final int[] RECHARGES = {11, 12, 13};

    static void register(Backend b) {
        b.session("21002070201", ReportApi::consumption);
        b.session("21002070202", ReportApi::billLines);
        b.session("21002070401", ReportApi::gifts);
        b.session("21002070501", ReportApi::memberAnalysis);
        b.session("21002070502", ReportApi::memberLines);
        b.session("21002070601", ReportApi::balances);
        b.session("21002070602", r -> cards(r, "countItems"));
        b.session("21002070603", r -> cards(r, "timeItems"));
        b.session("21002070701", ReportApi::goodsSales);
        b.session("21002070702", ReportApi::goodsLines);
        b.session("21002070801", r -> byEmployee(r, false));
        b.session("21002070803", r -> byEmployee(r, true));
        b.session("21002070802", r -> employeeLines(r, false));
        b.session("21002070804", r -> employeeLines(r, true));
        b.session("21002070901", ReportApi::shopSummary);
        b.session("21002070902", ReportApi::salesBills);
        b.session("21002070904", ReportApi::rechargeBills);
        b.session("21002070905", ReportApi::openedCards);
        b.session("20631002", ReportApi::recharges);
        b.session("20630404", ReportApi::pointsBills);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The bills of the types in the request's shops and range, newest first. */
    static List<JSONObject> bills(Req r, int... types) {
        return MoneyApi.bills(r, r.shops(), r.range(), types);
    }

    /** Whether the member matches VipCode (code, name or mobile; "" = any, a walk-in matches only ""). */
    static boolean vip(Req r, String vipId) {
        String s = r.get("VipCode");
        if (s.isEmpty()) {
            return true;
        }
        JSONObject m = r.co.find("members", "ID", vipId);
        return m != null && (m.getString("CODE").contains(s) || m.getString("NAME").contains(s) || m.getString("MOBILENO").contains(s));
    }

    static String member(Req r, String vipId, String field) {
        return Store.name(r.co, "members", "ID", vipId, field);
    }

    static JSONArray lines(JSONObject bill) {
        JSONArray l = bill.getJSONArray("LINES");
        return l == null ? new JSONArray() : l;
    }

    static double profit(JSONObject line) {
        return line.getDoubleValue("PAYPRICE") - line.getDoubleValue("PURPRICE") * line.getDoubleValue("QTY");
    }

    /** A bill's gross profit: its MONEY less the cost of its lines. */
    static double profitOfBill(JSONObject bill) {
        double cost = 0;
        for (int i = 0; i < lines(bill).size(); i++) {
            JSONObject l = lines(bill).getJSONObject(i);
            cost += l.getDoubleValue("PURPRICE") * l.getDoubleValue("QTY");
        }
        return bill.getDoubleValue("MONEY") - cost;
    }

    static double qtyOfBill(JSONObject bill) {
        double q = 0;
        for (int i = 0; i < lines(bill).size(); i++) {
            q += lines(bill).getJSONObject(i).getDoubleValue("QTY");
        }
        return lines(bill).isEmpty() ? 1 : q;
    }

    /** The common fields of a bill row: number, type, member, shop, date. */
    static JSONObject billRow(Req r, JSONObject b) {
        String vipId = b.getString("VIPID");
        return Store.row("BILLID", b.getString("BILLID"), "BILLNO", b.getString("BILLNO"), "BILLTYPENAME", b.getString("BILLTYPENAME"),
                "VIPID", vipId, "VIPNAME", vipId.isEmpty() ? "散客" : member(r, vipId, "NAME"), "VIPCODE", member(r, vipId, "CODE"),
                "IMAGEURL", "", "SHOPID", b.getString("SHOPID"), "SHOPNAME", ShopApi.shopName(r.co, b.getString("SHOPID")),
                "PAYTYPENAME", BillApi.payName(r.co, b.getString("PAYTYPEID")),
                "USERNAME", Store.name(r.co, "users", "USERID", b.getString("WRITER"), "USERNAME"),
                "DATESTR", Store.dt(b.getLongValue("BILLDATE")), "BILLDATE", Store.dt(b.getLongValue("BILLDATE")));
    }

    /** A member row for the member reports. */
    static JSONObject memberRow(Req r, JSONObject m) {
        JSONObject v = MemberApi.view(r.co, m);
        v.remove("PASSWORD");
        v.put("SEX", String.valueOf(m.getIntValue("SEX")));
        return v;
    }

    /** Whether the member is in the shops and matches VipCode and VipFlag. */
    static boolean memberIn(Req r, Set<String> shops, JSONObject m) {
        return Req.in(shops, m) && vip(r, m.getString("ID")) && (r.get("VipFlag").isEmpty() || String.valueOf(m.getString("VIPFLAG")).contains(r.get("VipFlag")));
    }

    // ---- consumption -----------------------------------------------------------------------------

    /** 21002070201: consumption bills (PayTypes, SaleTypes "1=3=", VipCode filters) with count, money and points. */
    static JSONObject consumption(Req r) {
        Set<String> types = new HashSet<String>(Arrays.asList(r.get("SaleTypes").split("=")));
        types.remove("");
        String pay = r.get("PayTypes");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double money = 0;
        long points = 0;
        for (JSONObject b : bills(r, CONSUMPTION)) {
            if ((!types.isEmpty() && !types.contains(b.getString("BILLTYPE"))) || (!pay.isEmpty() && !pay.equals(b.getString("PAYTYPEID")))
                    || !vip(r, b.getString("VIPID"))) {
                continue;
            }
            money += b.getDoubleValue("MONEY");
            points += b.getLongValue("GETINTEGRAL");
            rows.add(billRow(r, b).fluentPut("PAYMONEY", Store.m2(b.getDoubleValue("MONEY")))
                    .fluentPut("GETINTEGRAL", b.getLongValue("GETINTEGRAL")).fluentPut("PAYINTEGRAL", b.getLongValue("PAYINTEGRAL")));
        }
        return r.paged(rows).fluentPut("billcount", rows.size()).fluentPut("totalmoney", Store.money(money)).fluentPut("totalintegral", points);
    }

    /** 21002070202: the lines of one bill (a bill without lines shows as one line named after its type). */
    static JSONObject billLines(Req r) {
        JSONObject b = r.co.find("bills", "BILLID", r.get("BillID"));
        if (b == null) {
            return Req.fail("单据不存在");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < lines(b).size(); i++) {
            JSONObject l = lines(b).getJSONObject(i);
            rows.add(Store.row("GOODSID", l.getString("GOODSID"), "GOODSNAME", l.getString("GOODSNAME"), "PRICE", Store.m2(l.getDoubleValue("PRICE")),
                    "QTY", Store.n(l.getDoubleValue("QTY")), "DISCOUNT", Store.n(l.getDoubleValue("DISCOUNT")),
                    "PAYPRICE", Store.m2(l.getDoubleValue("PAYPRICE")),
                    "MONEYSTR", l.getLongValue("PAYINTEGRAL") > 0 ? l.getLongValue("PAYINTEGRAL") + "积分" : "¥" + Store.m2(l.getDoubleValue("PAYPRICE"))));
        }
        if (rows.isEmpty()) {
            String m = Store.m2(b.getDoubleValue("MONEY"));
            rows.add(Store.row("GOODSID", "", "GOODSNAME", b.getString("BILLTYPENAME"), "PRICE", m, "QTY", 1, "DISCOUNT", 1,
                    "PAYPRICE", m, "MONEYSTR", "¥" + m));
        }
        return Req.list("List", rows);
    }

    /** 21002070401: the lines of the points gifts (bill 5), with the points paid. */
    static JSONObject gifts(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        long points = 0;
        for (JSONObject b : bills(r, 5)) {
            if (!vip(r, b.getString("VIPID"))) {
                continue;
            }
            for (int i = 0; i < lines(b).size(); i++) {
                JSONObject l = lines(b).getJSONObject(i);
                points += l.getLongValue("PAYINTEGRAL");
                rows.add(billRow(r, b).fluentPut("GOODSNAME", l.getString("GOODSNAME")).fluentPut("QTY", Store.n(l.getDoubleValue("QTY")))
                        .fluentPut("PAYINTEGRAL", l.getLongValue("PAYINTEGRAL")));
            }
        }
        return r.paged(rows).fluentPut("billcount", rows.size()).fluentPut("totalmoney", 0).fluentPut("totalintegral", points);
    }

    /** 20631002 (会员充值统计): the recharge bills (11-13) of shopid in begindate..enddate, with their count and money. */
    static JSONObject recharges(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double money = 0;
        for (JSONObject b : bills(r, RECHARGES)) {
            money += b.getDoubleValue("ADDMONEY");
            rows.add(billRow(r, b).fluentPut("ADDMONEY", Store.m2(b.getDoubleValue("ADDMONEY"))));
        }
        return r.paged(rows).fluentPut("BillCount", rows.size()).fluentPut("AddMoney", Store.m2(money));
    }

    /** 20630404 (积分变动统计): the bills that gave or took points in shopid and begindate..enddate, with the sums. */
    static JSONObject pointsBills(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        long got = 0;
        long paid = 0;
        for (JSONObject b : bills(r, 1, 2, 5, 11, 12, 13, 22)) {
            long g = b.getLongValue("GETINTEGRAL");
            long p = b.getLongValue("PAYINTEGRAL");
            if (g != 0 || p != 0) {
                got += g;
                paid += p;
                rows.add(billRow(r, b).fluentPut("GETINTEGRAL", g).fluentPut("PAYINTEGRAL", p));
            }
        }
        return r.paged(rows).fluentPut("GetIntegral", got).fluentPut("PayIntegral", paid);
    }

    // ---- members ---------------------------------------------------------------------------------

    /** 21002070501: sales of members and walk-ins (shares and gross profit), and the members ranked by their sales. */
    static JSONObject memberAnalysis(Req r) {
        double[] money = new double[2];
        double[] gp = new double[2];
        int[] count = new int[2];
        double[] qty = new double[2];
        Map<String, JSONObject> byVip = new LinkedHashMap<String, JSONObject>();
        for (JSONObject b : bills(r, SALES)) {
            String vipId = b.getString("VIPID");
            int k = vipId.isEmpty() ? 1 : 0;
            money[k] += b.getDoubleValue("MONEY");
            gp[k] += profitOfBill(b);
            count[k]++;
            qty[k] += qtyOfBill(b);
            if (k == 0) {
                JSONObject row = byVip.get(vipId);
                if (row == null) {
                    byVip.put(vipId, row = Store.row("VIPID", vipId, "SHOPID", b.getString("SHOPID"), "NAME", member(r, vipId, "NAME"),
                            "CODE", member(r, vipId, "CODE"), "MOBILENO", member(r, vipId, "MOBILENO"), "IMAGEURL", "",
                            "SHOPNAME", ShopApi.shopName(r.co, b.getString("SHOPID")), "BILLCOUNT", 0, "SALEMONEY", 0.0));
                }
                row.fluentPut("BILLCOUNT", row.getIntValue("BILLCOUNT") + 1).put("SALEMONEY", Store.money(row.getDoubleValue("SALEMONEY") + b.getDoubleValue("MONEY")));
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>(byVip.values());
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue("SALEMONEY"), a.getDoubleValue("SALEMONEY"));
            }
        });
        double total = money[0] + money[1];
        JSONArray percent = new JSONArray();
        JSONArray profit = new JSONArray();
        String[] names = {"会员", "散客"};
        for (int k = 0; k < 2; k++) {
            percent.add(Store.row("AMOUNT", names[k] + "消费", "AMOUNTRATE", total == 0 ? 0 : money[k] / total));
            profit.add(Store.row("VIPTYPE", names[k], "BILLCOUNT", count[k], "DETAILQTY", (int) qty[k], "SALEMONEY", Store.money(money[k]),
                    "GROSSPROFIT", Store.money(gp[k])));
        }
        return r.paged(rows).fluentPut("totalmoney", Store.money(total)).fluentPut("AmountPercent", percent).fluentPut("GrossProfit", profit);
    }

    /** 21002070502: the sales lines of one member (vipid). */
    static JSONObject memberLines(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : bills(r, SALES)) {
            if (!b.getString("VIPID").equals(r.get("vipid"))) {
                continue;
            }
            JSONArray ls = lines(b).isEmpty() ? pseudo(b) : lines(b);
            for (int i = 0; i < ls.size(); i++) {
                JSONObject l = ls.getJSONObject(i);
                rows.add(billRow(r, b).fluentPut("GOODSNAME", l.getString("GOODSNAME")).fluentPut("GOODSCODE", l.getString("GOODSCODE"))
                        .fluentPut("DETAILPRICE", Store.m2(l.getDoubleValue("PRICE"))).fluentPut("DETAILQTY", Store.n(l.getDoubleValue("QTY")))
                        .fluentPut("PAYMONEY", Store.m2(l.getDoubleValue("PAYPRICE"))));
            }
        }
        return r.paged(rows);
    }

    /** A quick sale as one line. */
    static JSONArray pseudo(JSONObject b) {
        JSONArray a = new JSONArray();
        a.add(Store.row("GOODSNAME", b.getString("BILLTYPENAME"), "GOODSCODE", "", "PRICE", b.getDoubleValue("MONEY"), "QTY", 1,
                "PAYPRICE", b.getDoubleValue("MONEY"), "PURPRICE", 0));
        return a;
    }

    /** 21002070601: the members' balances and points (VipCode, VipFlag, Shops filters) with their totals. */
    static JSONObject balances(Req r) {
        Set<String> shops = r.shops();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double money = 0;
        long points = 0;
        for (JSONObject m : r.co.table("members")) {
            if (memberIn(r, shops, m)) {
                money += m.getDoubleValue("MONEY");
                points += m.getLongValue("INTEGRAL");
                rows.add(memberRow(r, m));
            }
        }
        return r.paged(rows).fluentPut("VipCount", String.valueOf(rows.size())).fluentPut("TotalMoney", Store.m2(money))
                .fluentPut("TotalIntegral", String.valueOf(points));
    }

    /**
     * 21002070602 (count items left, CALCCOUNT > 0; GoodsId = goods id) and 21002070603 (time items with their
     * periods; GoodsId = the goods NAME): one row per item, with its member.
     */
    static JSONObject cards(Req r, String table) {
        Set<String> shops = r.shops();
        boolean count = table.equals("countItems");
        String goods = r.get("GoodsId");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        Set<String> vips = new HashSet<String>();
        long left = 0;
        for (JSONObject t : r.co.table(table)) {
            JSONObject m = r.co.find("members", "ID", t.getString("VIPID"));
            JSONObject g = r.co.find("goods", "ID", t.getString("GOODSID"));
            String goodsName = g == null ? "" : g.getString("NAME");
            if (m == null || !memberIn(r, shops, m) || (count && t.getIntValue("CALCCOUNT") <= 0)
                    || (!goods.isEmpty() && !goods.equals(count ? t.getString("GOODSID") : goodsName))) {
                continue;
            }
            vips.add(m.getString("ID"));
            left += count ? t.getIntValue("CALCCOUNT") : 0;
            JSONObject row = memberRow(r, m).fluentPut("GOODSNAME", goodsName).fluentPut("CALCCOUNT", t.getIntValue("CALCCOUNT"));
            row.put("DATESTR", count ? "" : Store.format(t.getLongValue("BEGINDATE"), "yyyy-MM-dd") + "至"
                    + Store.format(t.getLongValue("INVALIDDATE"), "yyyy-MM-dd"));
            rows.add(row);
        }
        return r.paged(rows).fluentPut("VipCount", String.valueOf(vips.size())).fluentPut("TotalMoney", "0")
                .fluentPut("TotalIntegral", String.valueOf(left));
    }

    // ---- goods -----------------------------------------------------------------------------------

    /** 21002070701: sales lines by goods (GoodCode: comma list of codes), ordered by Orderby, with the totals when GrossProfitData is 1. */
    static JSONObject goodsSales(Req r) {
        Set<String> codes = new HashSet<String>(Req.ids(r.get("GoodCode")));
        Map<String, JSONObject> byGoods = new LinkedHashMap<String, JSONObject>();
        double money = 0;
        double qty = 0;
        double gp = 0;
        for (JSONObject b : bills(r, SALES)) {
            for (int i = 0; i < lines(b).size(); i++) {
                JSONObject l = lines(b).getJSONObject(i);
                if (!codes.isEmpty() && !codes.contains(l.getString("GOODSCODE"))) {
                    continue;
                }
                JSONObject row = byGoods.get(l.getString("GOODSID"));
                if (row == null) {
                    byGoods.put(l.getString("GOODSID"), row = Store.row("GOODSID", l.getString("GOODSID"), "GOODSCODE", l.getString("GOODSCODE"),
                            "GOODSNAME", l.getString("GOODSNAME"), "DETAILQTY", 0.0, "SALEMONEY", 0.0, "GROSSPROFITMONEY", 0.0));
                }
                row.fluentPut("DETAILQTY", row.getDoubleValue("DETAILQTY") + l.getDoubleValue("QTY"))
                        .fluentPut("SALEMONEY", Store.money(row.getDoubleValue("SALEMONEY") + l.getDoubleValue("PAYPRICE")))
                        .put("GROSSPROFITMONEY", Store.money(row.getDoubleValue("GROSSPROFITMONEY") + profit(l)));
                money += l.getDoubleValue("PAYPRICE");
                qty += l.getDoubleValue("QTY");
                gp += profit(l);
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>(byGoods.values());
        for (JSONObject row : rows) {
            row.put("DETAILPRICE", Store.money(row.getDoubleValue("SALEMONEY") / row.getDoubleValue("DETAILQTY")));
            row.put("DETAILQTY", Store.n(row.getDoubleValue("DETAILQTY")));
        }
        final boolean desc = r.get("Orderby").toLowerCase().endsWith("desc");
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int c = Double.compare(a.getDoubleValue("DETAILQTY"), b.getDoubleValue("DETAILQTY"));
                return desc ? -c : c;
            }
        });
        JSONArray total = new JSONArray();
        total.add(Store.row("SALEMONEY", Store.m2(money), "SALEQTY", Store.n(qty), "GROSSPROFITMONEY", Store.m2(gp),
                "GROSSPROFITRATE", money == 0 ? 0 : Math.round(gp / money * 10000) / 10000.0));
        return "1".equals(r.get("GrossProfitData")) ? r.paged(rows).fluentPut("GrossProfitData", total) : r.paged(rows);
    }

    /** 21002070702: the sales lines of one goods (Goodsid). */
    static JSONObject goodsLines(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : bills(r, SALES)) {
            for (int i = 0; i < lines(b).size(); i++) {
                JSONObject l = lines(b).getJSONObject(i);
                if (!l.getString("GOODSID").equals(r.get("Goodsid"))) {
                    continue;
                }
                double rate = l.getDoubleValue("DISCOUNT");
                rows.add(billRow(r, b).fluentPut("GOODSID", l.getString("GOODSID")).fluentPut("GOODSNAME", l.getString("GOODSNAME"))
                        .fluentPut("PRICE", Store.m2(l.getDoubleValue("PRICE"))).fluentPut("PURPRICE", Store.m2(l.getDoubleValue("PURPRICE")))
                        .fluentPut("QTY", Store.n(l.getDoubleValue("QTY"))).fluentPut("PAYPRICE", Store.m2(l.getDoubleValue("PAYPRICE")))
                        .fluentPut("DISCOUNTSTR", rate <= 0 || rate >= 1 ? "无折扣" : Store.n(rate * 10) + "折"));
            }
        }
        return r.paged(rows);
    }

    // ---- employees -------------------------------------------------------------------------------

    /** The employees of a bill (its SaleEmpList ids), or [""] when none. */
    static List<String> emps(JSONObject b) {
        List<String> ids = Req.ids(b.getString("SALEEMPLIST") == null ? "" : b.getString("SALEEMPLIST"));
        return ids.isEmpty() ? Collections.singletonList("") : ids;
    }

    /**
     * 21002070801 (sales) / 21002070803 (recharges and card openings, by type): per employee and shop, each bill split
     * equally among its employees. Info holds the totals; RATE is the gross profit in percent.
     */
    static JSONObject byEmployee(Req r, boolean recharges) {
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        double qty = 0;
        double pay = 0;
        double gp = 0;
        int count = 0;
        for (JSONObject b : recharges ? bills(r, 11, 12, 13, 14) : bills(r, SALES)) {
            List<String> ids = emps(b);
            double money = recharges ? b.getDoubleValue(b.getIntValue("BILLTYPE") == 14 ? "MONEY" : "ADDMONEY") : b.getDoubleValue("MONEY");
            double profit = recharges ? money : profitOfBill(b);
            double q = recharges ? 1 : qtyOfBill(b);
            count++;
            pay += money;
            gp += profit;
            qty += q;
            for (String id : ids) {
                String key = id + "|" + b.getString("SHOPID") + (recharges ? "|" + b.getString("BILLTYPE") : "");
                JSONObject row = rows.get(key);
                if (row == null) {
                    rows.put(key, row = Store.row("SALEEMPLIST", id, "SALEEMPNAME", Store.name(r.co, "employees", "ID", id, "NAME"),
                            "SHOPID", b.getString("SHOPID"), "SHOPNAME", ShopApi.shopName(r.co, b.getString("SHOPID")),
                            "BILLTYPENAME", recharges ? b.getString("BILLTYPENAME") : "", "SUMQTY", 0.0, "SUMPAYMONEY", 0.0,
                            "SUMGPMONEY", 0.0, "PAYCOUNT", 0));
                }
                row.fluentPut("SUMQTY", Store.money(row.getDoubleValue("SUMQTY") + q / ids.size()))
                        .fluentPut("SUMPAYMONEY", Store.money(row.getDoubleValue("SUMPAYMONEY") + money / ids.size()))
                        .fluentPut("SUMGPMONEY", Store.money(row.getDoubleValue("SUMGPMONEY") + profit / ids.size()))
                        .put("PAYCOUNT", row.getIntValue("PAYCOUNT") + 1);
            }
        }
        JSONObject info = Store.row("SUMQTY", Store.n(qty), "SUMPAYMONEY", Store.money(pay), "SUMGPMONEY", Store.money(gp),
                "RATE", pay == 0 ? 0 : Store.money(gp / pay * 100), "PAYCOUNT", count);
        return Req.list("List", new ArrayList<JSONObject>(rows.values())).fluentPut("Info", info);
    }

    /** 21002070802 (sales lines) / 21002070804 (recharge bills) of the employee SaleEmpID ("" = bills without one). */
    static JSONObject employeeLines(Req r, boolean recharges) {
        String emp = r.get("SaleEmpID");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : recharges ? bills(r, 11, 12, 13, 14) : bills(r, SALES)) {
            List<String> ids = emps(b);
            if (!ids.contains(emp)) {
                continue;
            }
            if (recharges) {
                double money = b.getDoubleValue(b.getIntValue("BILLTYPE") == 14 ? "MONEY" : "ADDMONEY");
                String goods = Store.name(r.co, "goods", "ID", b.getString("GOODSID"), "NAME");
                rows.add(billRow(r, b).fluentPut("GOODSNAME", goods.isEmpty() ? b.getString("BILLTYPENAME") : goods)
                        .fluentPut("QTY", b.getIntValue("ADDCOUNT") > 0 ? b.getIntValue("ADDCOUNT") : 1)
                        .fluentPut("PAYMONEY", Store.m2(money)).fluentPut("GPMONEY", Store.m2(money)));
                continue;
            }
            JSONArray ls = lines(b).isEmpty() ? pseudo(b) : lines(b);
            for (int i = 0; i < ls.size(); i++) {
                JSONObject l = ls.getJSONObject(i);
                rows.add(billRow(r, b).fluentPut("GOODSNAME", l.getString("GOODSNAME")).fluentPut("QTY", Store.n(l.getDoubleValue("QTY")))
                        .fluentPut("PAYMONEY", Store.m2(l.getDoubleValue("PAYPRICE"))).fluentPut("GPMONEY", Store.m2(profit(l))));
            }
        }
        return r.paged(rows);
    }

    // ---- shops -----------------------------------------------------------------------------------

    /** 21002070901: the shops' sales (members / walk-ins), new members and recharges in range. */
    static JSONObject shopSummary(Req r) {
        double vip = 0;
        double guest = 0;
        double add = 0;
        for (JSONObject b : bills(r, SALES)) {
            if (b.getString("VIPID").isEmpty()) {
                guest += b.getDoubleValue("MONEY");
            } else {
                vip += b.getDoubleValue("MONEY");
            }
        }
        for (JSONObject b : bills(r, RECHARGES)) {
            add += b.getDoubleValue("ADDMONEY");
        }
        JSONObject o = Req.ok("");
        o.put("SaleMoney", Store.money(vip + guest));
        o.put("SaleVipMoney", Store.money(vip));
        o.put("SaleGuestMoney", Store.money(guest));
        o.put("RegCount", String.valueOf(opened(r).size()));
        o.put("AddMoney", Store.m2(add));
        return o;
    }

    /** 21002070902: the sales bills. */
    static JSONObject salesBills(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : bills(r, SALES)) {
            rows.add(billRow(r, b).fluentPut("PAYMONEY", Store.m2(b.getDoubleValue("MONEY"))));
        }
        return r.paged(rows);
    }

    /** 21002070904: the recharge bills. */
    static JSONObject rechargeBills(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : bills(r, RECHARGES)) {
            rows.add(billRow(r, b).fluentPut("ADDMONEY", Store.m2(b.getDoubleValue("ADDMONEY")))
                    .fluentPut("GIFTMONEY", Store.m2(b.getDoubleValue("GIFTMONEY"))).fluentPut("REMARK", b.getString("REMARK")));
        }
        return r.paged(rows);
    }

    /** The members created in the range in the shops, newest first. */
    static List<JSONObject> opened(Req r) {
        Set<String> shops = r.shops();
        long[] range = r.range();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : r.co.table("members")) {
            if (Req.in(shops, m) && Req.within(range, (long) Store.num(m.getString("CREATEDATE")))) {
                rows.add(memberRow(r, m));
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** 21002070905: the members created in range. */
    static JSONObject openedCards(Req r) {
        return r.paged(opened(r));
    }
}
