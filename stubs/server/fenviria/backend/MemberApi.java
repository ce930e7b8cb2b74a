// Part of the backend replacement (see Backend): members (会员): open a card (210020102) and the sign-up QR link, edit (210020110), list and search
// (210020104_1), one member with its count and time items (210020104_2), the member tag presets (210020103), the card password (20621201).
// Counts and sums shown with a member (PAYCOUNT, ADDMONEY, PAYMONEY, COUPONNUM) are computed from the stored bills.
package fenviria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MemberApi {

    static void register(Backend b) {
        b.session("210020102", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return add(r);
            }
        });
        b.session("210020110", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return edit(r);
            }
        });
        b.session("210020104_1", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return list(r);
            }
        });
        b.session("210020104_2", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return detail(r);
            }
        });
        b.session("20621201", new Backend.Handler() {
            public JSONObject handle(Req r) {
                JSONObject m = r.co.find("members", "ID", r.get("vipid"));
                if (m == null) {
                    return Req.fail("会员不存在");
                }
                m.put("PASSWORD", r.get("newpassword"));
                return Req.ok("修改成功");
            }
        });
        b.session("210020103", new Backend.Handler() {
            public JSONObject handle(Req r) {
                JSONObject o = Req.ok("");
                JSONArray list = new JSONArray();
                JSONArray flags = r.store.statics.getJSONArray("vipFlags");
                for (int i = 0; flags != null && i < flags.size(); i++) {
                    list.add(Store.row("ID", String.valueOf(i + 1), "VIPFLAG", flags.getString(i)));
                }
                o.put("List", list);
                return o;
            }
        });
    }

    /**
     * The WeChat sign-up QR call of New_AddMember1 (a POST to MData.HttpWeChatQrcode, no InterfaceCode): the text the
     * app draws as the shop's QR code, here the shop's sign-up link on this server; null for an unknown shop.
     */
    static String signUpLink(Store store, Map<String, String> p, String base) {
        Store.Company co = store.company(p.get("CompanyID"));
        if (co == null || co.find("shops", "SHOPID", p.get("ShopID")) == null) {
            return null;
        }
        return base + "/join?CompanyID=" + co.id() + "&ShopID=" + p.get("ShopID");
    }

    /** 210020102: opens a card. The card number (Code) is unique in the company; a 开卡 bill records the deposit. */
    static JSONObject add(Req r) {
        Store.Company co = r.co;
        String code = r.get("Code");
        if (code.isEmpty()) {
            return Req.fail("请输入卡号");
        }
        if (co.find("members", "CODE", code) != null) {
            return Req.fail("卡号已存在");
        }
        String shopId = r.get("ShopID");
        if (co.find("shops", "SHOPID", shopId) == null) {
            List<JSONObject> shops = ShopApi.userShops(co, r.user);
            shopId = shops.isEmpty() ? "" : shops.get(0).getString("SHOPID");
        }
        String levelId = r.get("LevelID");
        if (co.find("discountTypes", "ID", levelId) == null) {
            levelId = AccountApi.def(co.table("discountTypes")).getString("ID");
        }
        String birth = r.get("BirthDate");
        long now = System.currentTimeMillis();
        double deposit = Store.money(Store.num(r.get("DepositMoney")));
        JSONObject m = Store.row("ID", r.store.newId(), "COMPANYID", co.id(), "CODE", code, "NAME", r.get("Name"),
                "SEX", (int) Store.num(r.get("Sex")), "MOBILENO", r.get("PhoneNo"), "BIRTHDATE", birth.isEmpty() ? "0" : birth,
                "LEVELID", levelId, "VIPFLAG", r.get("VipFlag"), "SHOPID", shopId, "QQ", r.get("QQ"), "WECHAT", r.get("WeChat"),
                "ADDRESS", r.get("Address"), "EMAIL", r.get("EMail"), "REMARK", r.get("Remark"), "IDCARDNO", "",
                "PASSWORD", r.get("Passwd"), "DEPOSITMONEY", deposit, "MONEY", 0.0, "INTEGRAL", 0, "STATUS", "0",
                "ISFOREVER", "true", "INVALIDDATE", "0", "CREATEDATE", String.valueOf(now), "IMAGEURL", "", "ICID", "",
                "VERSION", "1", "MODIFYTIME", String.valueOf(now), "MODIFYER", r.user.getString("USERNAME"));
        co.table("members").add(m);
        co.table("bills").add(Store.row("BILLID", r.store.newId(), "BILLNO", r.store.billNo("KK"), "BILLTYPE", 14,
                "BILLTYPENAME", "开卡", "COMPANYID", co.id(), "SHOPID", shopId, "VIPID", m.getString("ID"),
                "BILLDATE", now, "MONEY", deposit, "SALEEMPLIST", "", "REMARK", r.get("Remark"),
                "WRITER", r.user.getString("USERID")));
        JSONObject o = Req.ok("添加成功");
        o.put("VipID", m.getString("ID"));
        return o;
    }

    /**
     * 210020110: saves the detail screen's edits of a member. Fields the screen always sends empty (address, EMail,
     * Remark, IDCardNo) are left as stored; the member stays in its shop; STATUS changes only by 210020125.
     */
    static JSONObject edit(Req r) {
        Store.Company co = r.co;
        JSONObject m = co.find("members", "ID", r.get("VipID"));
        if (m == null) {
            return Req.fail("会员不存在");
        }
        String code = r.get("VipCode");
        if (!code.isEmpty() && !code.equals(m.getString("CODE"))) {
            if (co.find("members", "CODE", code) != null) {
                return Req.fail("卡号已存在");
            }
            m.put("CODE", code);
        }
        m.put("NAME", r.get("VipName"));
        m.put("MOBILENO", r.get("MobileNo"));
        m.put("SEX", (int) Store.num(r.get("Sex")));
        m.put("BIRTHDATE", r.get("BirthDate").isEmpty() ? "0" : r.get("BirthDate"));
        if (co.find("discountTypes", "ID", r.get("LevelID")) != null) {
            m.put("LEVELID", r.get("LevelID"));
        }
        m.put("VIPFLAG", r.get("VipFlag"));
        m.put("QQ", r.get("QQ"));
        m.put("WECHAT", r.get("WeChat"));
        m.put("DEPOSITMONEY", Store.money(Store.num(r.get("DepositMoney"))));
        for (String[] f : new String[][]{{"IsForever", "ISFOREVER"}, {"InvalidDate", "INVALIDDATE"}, {"Password", "PASSWORD"},
                {"address", "ADDRESS"}, {"EMail", "EMAIL"}, {"Remark", "REMARK"}, {"IDCardNo", "IDCARDNO"}}) {
            if (!r.get(f[0]).isEmpty()) {
                m.put(f[1], r.get(f[0]));
            }
        }
        m.put("VERSION", String.valueOf(m.getIntValue("VERSION") + 1));
        m.put("MODIFYTIME", String.valueOf(System.currentTimeMillis()));
        m.put("MODIFYER", r.user.getString("USERNAME"));
        JSONObject o = Req.ok("保存成功");
        o.put("VipID", m.getString("ID"));
        return o;
    }

    /**
     * 210020104_1: members matching Name (in name, card number or mobile), newest first, paged, with the totals of
     * all matches. ShopId naming a shop of the company limits the list to that shop's members; any other ShopId
     * is search text (a caller puts a typed number there).
     */
    static JSONObject list(Req r) {
        Store.Company co = r.co;
        String search = r.get("Name");
        String shopId = r.get("ShopId");
        if (!shopId.isEmpty() && co.find("shops", "SHOPID", shopId) == null) {
            search = search.isEmpty() ? shopId : search;
            shopId = "";
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        double totalMoney = 0;
        long totalIntegral = 0;
        for (JSONObject m : co.table("members")) {
            if (!shopId.isEmpty() && !shopId.equals(m.getString("SHOPID"))) {
                continue;
            }
            if (!search.isEmpty() && !m.getString("NAME").contains(search) && !m.getString("CODE").contains(search)
                    && !m.getString("MOBILENO").contains(search)) {
                continue;
            }
            found.add(m);
            totalMoney += m.getDoubleValue("MONEY");
            totalIntegral += m.getLongValue("INTEGRAL");
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(Long.parseLong(b.getString("CREATEDATE")), Long.parseLong(a.getString("CREATEDATE")));
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : found) {
            rows.add(view(co, m));
        }
        JSONObject o = Req.ok("");
        o.put("PageData", r.page(rows));
        o.put("VipCount", String.valueOf(found.size()));
        o.put("TotalMoney", String.format("%.2f", totalMoney));
        o.put("TotalIntegral", String.valueOf(totalIntegral));
        return o;
    }

    /** 210020104_2: one member (obj) with its count items (objCount) and time items (objTime); ID "" = none. */
    static JSONObject detail(Req r) {
        Store.Company co = r.co;
        String id = r.get("ID");
        JSONObject o = Req.ok("");
        JSONArray counts = new JSONArray();
        JSONArray times = new JSONArray();
        if (id.isEmpty()) {
            o.put("obj", new JSONObject());
        } else {
            JSONObject m = co.find("members", "ID", id);
            if (m == null) {
                return Req.fail("会员不存在");
            }
            o.put("obj", view(co, m));
            counts.addAll(items(co, id, "countItems"));
            times.addAll(items(co, id, "timeItems"));
        }
        o.put("objCount", counts);
        o.put("objTime", times);
        return o;
    }

    /** The member's count items (ObjCount) or time items (ObjTime, dates as yyyy-MM-dd), goods names joined. */
    static List<JSONObject> items(Store.Company co, String vipId, String table) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : co.table(table)) {
            if (!vipId.equals(t.getString("VIPID"))) {
                continue;
            }
            JSONObject g = co.find("goods", "ID", t.getString("GOODSID"));
            JSONObject row = Store.row("VIPID", vipId, "GOODSID", t.getString("GOODSID"),
                    "GOODSNAME", g == null ? "" : g.getString("NAME"), "UNITNAME", g == null ? "" : unitName(co, g));
            if ("countItems".equals(table)) {
                row.put("CALCCOUNT", t.getIntValue("CALCCOUNT"));
            } else {
                row.put("BEGINDATE", Store.format(t.getLongValue("BEGINDATE"), "yyyy-MM-dd"));
                row.put("INVALIDDATE", Store.format(t.getLongValue("INVALIDDATE"), "yyyy-MM-dd"));
                row.put("PAYCALCCOUNT", String.valueOf(t.getIntValue("PAYCALCCOUNT")));
            }
            out.add(row);
        }
        return out;
    }

    /** A member as the replies show it: the stored fields plus names and sums computed from other tables. */
    static JSONObject view(Store.Company co, JSONObject m) {
        JSONObject v = new JSONObject(true);
        v.putAll(m);
        String id = m.getString("ID");
        v.put("MONEY", String.format("%.2f", m.getDoubleValue("MONEY")));
        v.put("DEPOSITMONEY", String.format("%.2f", m.getDoubleValue("DEPOSITMONEY")));
        v.put("SHOPNAME", ShopApi.shopName(co, m.getString("SHOPID")));
        JSONObject level = co.find("discountTypes", "ID", m.getString("LEVELID"));
        v.put("DISCOUNTNAME", level == null ? "" : level.getString("NAME"));
        v.put("LEVELNAME", level == null ? "" : level.getString("NAME"));
        int payCount = 0;
        double addMoney = 0;
        double payMoney = 0;
        for (JSONObject bill : co.table("bills")) {
            if (!id.equals(bill.getString("VIPID"))) {
                continue;
            }
            int type = bill.getIntValue("BILLTYPE");
            if (type >= 1 && type <= 5) {
                payCount++;
            }
            if (type == 1 || type == 2) {
                payMoney += bill.getDoubleValue("MONEY");
            }
            if (type >= 11 && type <= 13) {
                addMoney += bill.getDoubleValue("ADDMONEY");
            }
        }
        int coupons = 0;
        for (JSONObject c : co.table("coupons")) {
            if (id.equals(c.getString("VIPID")) && !c.getBooleanValue("ISUSE")) {
                coupons++;
            }
        }
        v.put("PAYCOUNT", String.valueOf(payCount));
        v.put("ADDMONEY", String.format("%.2f", addMoney));
        v.put("PAYMONEY", String.format("%.2f", payMoney));
        v.put("COUPONNUM", String.valueOf(coupons));
        v.put("GOODSNAME", "");
        return v;
    }

    static String unitName(Store.Company co, JSONObject goods) {
        JSONObject u = co.find("units", "ID", goods.getString("UNITID"));
        return u == null ? "" : u.getString("NAME");
    }
}
