// Part of the backend replacement (see Backend): money. The pay accounts' ledger is derived from the stored bills:
// credits are the sales not paid from a balance (types 1, 2: MONEY), the recharges (11-13: ADDMONEY) and transfers in;
// debits are the expenses (31) and transfers out (32); an account's opening amount (33) is a signed credit. Codes: home
// figures 210020201 and its rows 210020202/203/204, expense items 210020801/803, expenses 210020810/812, accounts with
// balances 210020901, opening amount 210020903, transfer 210020905, ledger 210020907.
package fenviria.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

class MoneyApi {

    static void register(Backend b) {
        b.session("210020201", MoneyApi::home);
        b.sessionOrShop("210020202", r -> r.paged(todayIncome(r)));
        b.sessionOrShop("210020203", r -> r.paged(todayExpenses(r)));
        b.sessionOrShop("210020204", r -> r.paged(todaySales(r)));
        b.session("210020801", MoneyApi::items);
        b.session("210020803", MoneyApi::addItem);
        b.session("210020810", MoneyApi::addExpense);
        b.session("210020812", MoneyApi::expenses);
        b.session("210020901", MoneyApi::accounts);
        b.session("210020903", MoneyApi::opening);
        b.session("210020905", MoneyApi::transfer);
        b.session("210020907", MoneyApi::ledgerPage);
    }

    /** The ledger entries of the bills in the shops (null = all): {BILL, PAYTYPEID, C (credit), D (debit)}, oldest first. */
    static List<JSONObject> ledger(Store.Company co, Set<String> shops) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : co.table("bills")) {
            if (!Req.in(shops, b)) {
                continue;
            }
            int t = b.getIntValue("BILLTYPE");
            if ((t == 1 || t == 2) && !BillApi.BALANCE.equals(b.getString("PAYTYPEID"))) {
                out.add(Store.row("BILL", b, "PAYTYPEID", b.getString("PAYTYPEID"), "C", b.getDoubleValue("MONEY"), "D", 0.0));
            } else if (t >= 11 && t <= 13 && b.getDoubleValue("ADDMONEY") != 0) {
                out.add(Store.row("BILL", b, "PAYTYPEID", b.getString("PAYTYPEID"), "C", b.getDoubleValue("ADDMONEY"), "D", 0.0));
            } else if (t == 33) {
                double v = b.getDoubleValue("MONEY");
                out.add(Store.row("BILL", b, "PAYTYPEID", b.getString("PAYTYPEID"), "C", Math.max(v, 0), "D", Math.max(-v, 0)));
            } else if (t == 31) {
                out.add(Store.row("BILL", b, "PAYTYPEID", b.getString("PAYTYPEID"), "C", 0.0, "D", b.getDoubleValue("MONEY")));
            } else if (t == 32) {
                out.add(Store.row("BILL", b, "PAYTYPEID", b.getString("OUTPAYTYPEID"), "C", 0.0, "D", b.getDoubleValue("MONEY")));
                out.add(Store.row("BILL", b, "PAYTYPEID", b.getString("INPAYTYPEID"), "C", b.getDoubleValue("MONEY"), "D", 0.0));
            }
        }
        return out;
    }

    static Set<String> one(String shopId) {
        return shopId.isEmpty() ? null : Collections.singleton(shopId);
    }

    /** [today 00:00, now] */
    static long[] today() {
        long now = System.currentTimeMillis();
        return new long[]{Store.day(now, 0), now};
    }

    /** 210020201: the shop's income (ledger credits, transfers and opening amounts aside), expenses and sales, today (1) and yesterday (2). */
    static JSONObject home(Req r) {
        Set<String> shops = one(r.shop());
        long today = Store.day(System.currentTimeMillis(), 0);
        long[] day1 = today();
        long[] day2 = {today - Store.DAY, today - 1};
        double[] in = new double[2];
        double[] out = new double[2];
        double[] sale = new double[2];
        for (int i = 0; i < 2; i++) {
            long[] d = i == 0 ? day1 : day2;
            for (JSONObject e : ledger(r.co, shops)) {
                JSONObject b = e.getJSONObject("BILL");
                if (b.getIntValue("BILLTYPE") < 32 && Req.within(d, b.getLongValue("BILLDATE"))) {
                    in[i] += e.getDoubleValue("C");
                }
            }
            for (JSONObject b : r.co.table("bills")) {
                if (Req.in(shops, b) && Req.within(d, b.getLongValue("BILLDATE"))) {
                    out[i] += BillApi.is(b, 31) ? b.getDoubleValue("MONEY") : 0;
                    sale[i] += BillApi.is(b, 1, 2) ? b.getDoubleValue("MONEY") : 0;
                }
            }
        }
        JSONObject o = Req.ok("");
        o.put("InInfo", Store.row("MONEY1", Store.money(in[0]), "MONEY2", Store.money(in[1])));
        o.put("OutInfo", Store.row("SUMMONEY1", Store.money(out[0]), "SUMMONEY2", Store.money(out[1])));
        o.put("SaleInfo", Store.row("SUMMONEY1", Store.money(sale[0]), "SUMMONEY2", Store.money(sale[1])));
        return o;
    }

    /** An SRBean row of a bill. */
    static JSONObject sr(Store.Company co, JSONObject b, String payName, double money, String remark) {
        return Store.row("PAYNAME", payName, "PAYMONEY", Store.m2(money), "REMARK", remark,
                "USERNAME", Store.name(co, "users", "USERID", b.getString("WRITER"), "USERNAME"),
                "BILLDATE", String.valueOf(b.getLongValue("BILLDATE")));
    }

    /** 210020202: today's income rows of the shop, newest first. */
    static List<JSONObject> todayIncome(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject e : ledger(r.co, one(r.shop()))) {
            JSONObject b = e.getJSONObject("BILL");
            if (b.getIntValue("BILLTYPE") < 32 && e.getDoubleValue("C") > 0 && Req.within(today(), b.getLongValue("BILLDATE"))) {
                rows.add(sr(r.co, b, BillApi.payName(r.co, e.getString("PAYTYPEID")), e.getDoubleValue("C"),
                        (b.getString("BILLTYPENAME") + " " + b.getString("REMARK")).trim()));
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** 210020203: today's expenses of the shop, newest first. */
    static List<JSONObject> todayExpenses(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : bills(r, one(r.shop()), today(), 31)) {
            rows.add(sr(r.co, b, Store.name(r.co, "expenseItems", "ID", b.getString("ITEMID"), "NAME"), b.getDoubleValue("MONEY"),
                    b.getString("REMARK")));
        }
        return rows;
    }

    /** 210020204: today's sales of the shop, newest first. */
    static List<JSONObject> todaySales(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : bills(r, one(r.shop()), today(), 1, 2)) {
            String vip = Store.name(r.co, "members", "ID", b.getString("VIPID"), "NAME");
            rows.add(sr(r.co, b, BillApi.payName(r.co, b.getString("PAYTYPEID")), b.getDoubleValue("MONEY"), vip.isEmpty() ? "散客" : vip));
        }
        return rows;
    }

    /** The bills of the types in the shops (null = all) and the range, newest first. */
    static List<JSONObject> bills(Req r, Set<String> shops, long[] range, int... types) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : r.co.table("bills")) {
            if (Req.in(shops, b) && Req.within(range, b.getLongValue("BILLDATE")) && BillApi.is(b, types)) {
                out.add(b);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- expenses --------------------------------------------------------------------------------

    /** 210020801: the expense items whose name contains Name. */
    static JSONObject items(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject i : r.co.table("expenseItems")) {
            if (i.getString("NAME").contains(r.get("Name"))) {
                rows.add(i);
            }
        }
        return Req.list("List", rows);
    }

    /** 210020803: a new expense item (unique name); replies OutId. */
    static JSONObject addItem(Req r) {
        String name = r.get("Name");
        if (name.isEmpty()) {
            return Req.fail("请输入项目名称");
        }
        if (r.co.find("expenseItems", "NAME", name) != null) {
            return Req.fail("该项目已存在");
        }
        JSONObject i = Store.row("ID", r.store.newId(), "NAME", name, "REMARK", r.get("Remark"));
        r.co.table("expenseItems").add(i);
        JSONObject o = Req.ok("保存成功");
        o.put("OutId", i.getString("ID"));
        return o;
    }

    /** 210020810: an expense (bill 31) on the day BillDate, paid from PayTypeId. */
    static JSONObject addExpense(Req r) {
        double money = Store.money(r.num("Money"));
        if (r.co.find("expenseItems", "ID", r.get("ItemId")) == null) {
            return Req.fail("请选择支出项目");
        }
        if (BillApi.payAccount(r, r.get("PayTypeId")) == null) {
            return Req.fail("请选择支付方式");
        }
        if (money <= 0) {
            return Req.fail("请输入支出金额");
        }
        JSONObject b = r.bill(31, "支出", "ZC", r.shop(), null);
        long day = Req.date(r.get("BillDate"));
        if (day != Long.MIN_VALUE) {
            long now = System.currentTimeMillis();
            b.put("BILLDATE", Store.day(day, 0) + (now - Store.day(now, 0)));
        }
        b.fluentPut("MONEY", money).fluentPut("ITEMID", r.get("ItemId")).fluentPut("PAYTYPEID", r.get("PayTypeId"))
                .put("EMPID", r.get("EmpId"));
        return Req.billOk(b);
    }

    /** 210020812: the expenses in range (ShopId, PayTypeId, ItemId filters), with their count and sum. */
    static JSONObject expenses(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double sum = 0;
        for (JSONObject b : bills(r, one(r.shop()), r.range(), 31)) {
            if ((!r.get("PayTypeId").isEmpty() && !r.get("PayTypeId").equals(b.getString("PAYTYPEID")))
                    || (!r.get("ItemId").isEmpty() && !r.get("ItemId").equals(b.getString("ITEMID")))) {
                continue;
            }
            sum += b.getDoubleValue("MONEY");
            rows.add(Store.row("ITEMNAME", Store.name(r.co, "expenseItems", "ID", b.getString("ITEMID"), "NAME"),
                    "EXPENDMONEY", Store.m2(b.getDoubleValue("MONEY")), "SHOPNAME", ShopApi.shopName(r.co, b.getString("SHOPID")),
                    "PAYTYPENAME", BillApi.payName(r.co, b.getString("PAYTYPEID")),
                    "EMPNAME", Store.name(r.co, "employees", "ID", b.getString("EMPID"), "NAME"),
                    "DATESTR", Store.dt(b.getLongValue("BILLDATE")), "REMARK", b.getString("REMARK")));
        }
        JSONObject o = r.paged(rows);
        o.put("SumCount", rows.size());
        o.put("SumMoney", Store.m2(sum));
        return o;
    }

    // ---- accounts --------------------------------------------------------------------------------

    /** 210020901: the pay accounts with their balances in ShopId ("" = all shops). */
    static JSONObject accounts(Req r) {
        List<JSONObject> ledger = ledger(r.co, one(r.shop()));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject a : r.co.table("payAccounts")) {
            if (!a.getString("NAME").contains(r.get("Filter"))) {
                continue;
            }
            double balance = 0;
            for (JSONObject e : ledger) {
                if (a.getString("ID").equals(e.getString("PAYTYPEID"))) {
                    balance += e.getDoubleValue("C") - e.getDoubleValue("D");
                }
            }
            JSONObject v = new JSONObject(true);
            v.putAll(a);
            v.put("MONEY", Store.m2(balance));
            rows.add(v);
        }
        return Req.list("List", rows);
    }

    /** 210020903: an opening amount (signed) booked into the pay account PaytypeId (bill 33). */
    static JSONObject opening(Req r) {
        double money = Store.money(r.num("Money"));
        if (BillApi.payAccount(r, r.get("PaytypeId")) == null) {
            return Req.fail("请选择账户");
        }
        if (money == 0) {
            return Req.fail("请输入金额");
        }
        JSONObject b = r.bill(33, "期初金额", "QC", r.shop(), null);
        b.fluentPut("MONEY", money).put("PAYTYPEID", r.get("PaytypeId"));
        return Req.billOk(b).fluentPut("Message", "保存成功");
    }

    /** 210020905: Money moves from OutPaytypeId to InPaytypeId (bill 32). */
    static JSONObject transfer(Req r) {
        double money = Store.money(r.num("Money"));
        String from = r.get("OutPaytypeId");
        String to = r.get("InPaytypeId");
        if (BillApi.payAccount(r, from) == null || BillApi.payAccount(r, to) == null) {
            return Req.fail("请选择转出和转入账户");
        }
        if (from.equals(to)) {
            return Req.fail("转出和转入账户不能相同");
        }
        if (money <= 0) {
            return Req.fail("请输入转账金额");
        }
        JSONObject b = r.bill(32, "转账", "ZZ", r.shop(), null);
        b.fluentPut("MONEY", money).fluentPut("OUTPAYTYPEID", from).put("INPAYTYPEID", to);
        return Req.billOk(b).fluentPut("Message", "创建成功");
    }

    /** 210020907: the ledger entries in range (PayTypeId filter), with the sums in and out. */
    static JSONObject ledgerPage(Req r) {
        long[] range = r.range();
        String pay = r.get("PayTypeId");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        double c = 0;
        double d = 0;
        for (JSONObject e : ledger(r.co, one(r.shop()))) {
            JSONObject b = e.getJSONObject("BILL");
            if (!Req.within(range, b.getLongValue("BILLDATE")) || (!pay.isEmpty() && !pay.equals(e.getString("PAYTYPEID")))) {
                continue;
            }
            c += e.getDoubleValue("C");
            d += e.getDoubleValue("D");
            rows.add(Store.row("BILLID", b.getString("BILLID"), "BILLNO", b.getString("BILLNO"), "BILLTYPENAME", b.getString("BILLTYPENAME"),
                    "PAYTYPENAME", BillApi.payName(r.co, e.getString("PAYTYPEID")), "CMONEY", Store.m2(e.getDoubleValue("C")),
                    "DMONEY", Store.m2(e.getDoubleValue("D")), "REMARK", b.getString("REMARK"),
                    "USERNAME", Store.name(r.co, "users", "USERID", b.getString("WRITER"), "USERNAME"),
                    "DATESTR", Store.dt(b.getLongValue("BILLDATE"))));
        }
        Collections.reverse(rows);
        JSONObject o = r.paged(rows);
        o.put("BillCount", String.valueOf(rows.size()));
        o.put("CMoney", Store.m2(c));
        o.put("DMoney", Store.m2(d));
        o.put("PayTypeAmount", Store.m2(c - d));
        return o;
    }
}
