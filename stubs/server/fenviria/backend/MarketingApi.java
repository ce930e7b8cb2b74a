// Part of the backend replacement (see Backend): marketing. Coupon batches (优惠卡券, table couponBatches) each issue
// QTY coupons (table coupons) with unique 12-digit codes, used at checkout (BillApi); promoted goods (优惠商品,
// table promoGoods) and promotions (优惠活动, table promotions). Codes: coupons 210021021/023/024/025/026, promoted
// goods 210021011/012/013/014, promotions 210021001/002/003/004. The lists show every row (IsValid is always -1).
package fenviria.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

class MarketingApi {
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.session("210021021", MarketingApi::issueCoupons);
        b.session("210021023", r -> r.paged(rows(r, "couponBatches")));
        b.session("210021024", r -> obj(r, "couponBatches"));
        b.session("210021025", r -> toggle(r, "couponBatches"));
        b.session("210021026", MarketingApi::couponUses);
        b.session("210021011", MarketingApi::publishGoods);
        b.session("210021012", r -> r.paged(rows(r, "promoGoods")));
        b.session("210021013", r -> obj(r, "promoGoods"));
        b.session("210021014", MarketingApi::deleteGoods);
        b.session("210021001", MarketingApi::publishPromotion);
        b.session("210021002", r -> r.paged(rows(r, "promotions")));
        b.session("210021003", r -> obj(r, "promotions"));
        b.session("210021004", r -> toggle(r, "promotions"));
    }

    /** The state of a coupon: 已停用 (batch stopped), 已使用, 已过期, 未生效 (before its batch begins) or 未使用. */
    static String status(Store.Company co, JSONObject coupon) {
        JSONObject batch = co.find("couponBatches", "BILLID", coupon.getString("BILLID"));
        long now = System.currentTimeMillis();
        if (batch == null || batch.getBooleanValue("ISSTOP")) {
            return "已停用";
        }
        if (coupon.getBooleanValue("ISUSE")) {
            return "已使用";
        }
        if (now >= batch.getLongValue("ENDDATE") + Store.DAY) {
            return "已过期";
        }
        return now < batch.getLongValue("BEGINDATE") ? "未生效" : "未使用";
    }

    /** A new marketing row with the common fields (period, contact, image style), stored; BeginDate ≤ EndDate. */
    static JSONObject add(Req r, String table) {
        long begin = Req.date(r.get("BeginDate"));
        long end = Req.date(r.get("EndDate"));
        if (begin == Long.MIN_VALUE || end == Long.MIN_VALUE || end < begin) {
            return null;
        }
        JSONObject row = Store.row("BILLID", r.store.newId(), "SHOPID", r.shop(), "IMGNAME", r.get("ImgName"),
                "BEGINDATE", begin, "ENDDATE", end, "TEL", r.get("Tel"), "ADDRESS", r.get("Address"), "ISSTOP", false,
                "WRITER", r.user.getString("USERID"), "WRITETIME", System.currentTimeMillis());
        r.co.table(table).add(row);
        return row;
    }

    /** 210021021: a batch of Qty coupons worth Money each. */
    static JSONObject issueCoupons(Req r) {
        double money = Store.money(r.num("Money"));
        int qty = (int) r.num("Qty");
        if (money <= 0 || qty <= 0) {
            return Req.fail("请输入金额和数量");
        }
        JSONObject batch = add(r, "couponBatches");
        if (batch == null) {
            return Req.fail("请选择正确的有效期");
        }
        batch.fluentPut("MONEY", money).fluentPut("QTY", qty).put("REMARK", r.get("Remark"));
        for (int i = 0; i < qty; i++) {
            String code;
            do {
                code = String.format("%06d%06d", RANDOM.nextInt(1000000), RANDOM.nextInt(1000000));
            } while (code.startsWith("0") || r.co.find("coupons", "CODE", code) != null);
            r.co.table("coupons").add(Store.row("CODE", code, "BILLID", batch.getString("BILLID"), "VIPID", "",
                    "RECEIVETIME", 0L, "USEVIPID", "", "USETIME", 0L, "ISUSE", false));
        }
        return Req.billOk(batch).fluentPut("Message", "发行成功");
    }

    /** 210021011: a goods offered at DisPrice. */
    static JSONObject publishGoods(Req r) {
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsId"));
        if (g == null) {
            return Req.fail("请选择商品");
        }
        JSONObject row = add(r, "promoGoods");
        if (row == null) {
            return Req.fail("请选择正确的活动时间");
        }
        row.fluentPut("GOODSID", g.getString("ID")).fluentPut("GOODSNAME", g.getString("NAME"))
                .fluentPut("PRICE", Store.n(r.num("Price"))).fluentPut("DISPRICE", Store.n(r.num("DisPrice")))
                .fluentPut("GOODSBRAND", r.get("GoodsBrand")).put("GOODSREMARK", r.get("GoodsRemark"));
        return Req.billOk(row).fluentPut("Message", "发布成功");
    }

    /** 210021001: a promotion with its caption and three texts. */
    static JSONObject publishPromotion(Req r) {
        if (r.get("Caption").isEmpty()) {
            return Req.fail("请输入活动标题");
        }
        JSONObject row = add(r, "promotions");
        if (row == null) {
            return Req.fail("请选择正确的活动时间");
        }
        row.fluentPut("CAPTION", r.get("Caption")).fluentPut("REMARK1", r.get("Remark1")).fluentPut("REMARK2", r.get("Remark2"))
                .put("REMARK3", r.get("Remark3"));
        return Req.billOk(row).fluentPut("Message", "发布成功");
    }

    /** A marketing row as shown: DATENAME "活动时间:from至to"; for a batch its received and used counts. */
    static JSONObject view(Store.Company co, String table, JSONObject row) {
        JSONObject v = new JSONObject(true);
        v.putAll(row);
        v.put("DATENAME", "活动时间:" + Store.format(row.getLongValue("BEGINDATE"), "yyyy-MM-dd") + "至"
                + Store.format(row.getLongValue("ENDDATE"), "yyyy-MM-dd"));
        if (table.equals("couponBatches")) {
            int rece = 0;
            int use = 0;
            for (JSONObject c : co.table("coupons")) {
                if (row.getString("BILLID").equals(c.getString("BILLID"))) {
                    rece += c.getLongValue("RECEIVETIME") > 0 ? 1 : 0;
                    use += c.getBooleanValue("ISUSE") ? 1 : 0;
                }
            }
            v.put("RECEQTY", rece);
            v.put("USEQTY", use);
        }
        return v;
    }

    /** The rows of a marketing table, newest first. */
    static List<JSONObject> rows(Req r, String table) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : r.co.table(table)) {
            rows.add(view(r.co, table, row));
        }
        Collections.reverse(rows);
        return rows;
    }

    /** 210021024 / 210021013 / 210021003: one row (obj) by BillId. */
    static JSONObject obj(Req r, String table) {
        JSONObject row = r.co.find(table, "BILLID", r.get("BillId"));
        if (row == null) {
            return Req.fail("该信息不存在");
        }
        JSONObject o = Req.ok("");
        o.put("obj", view(r.co, table, row));
        return o;
    }

    /** 210021025 / 210021004: stops a batch or promotion, or starts it again. */
    static JSONObject toggle(Req r, String table) {
        JSONObject row = r.co.find(table, "BILLID", r.get("BillId"));
        if (row == null) {
            return Req.fail("该信息不存在");
        }
        row.put("ISSTOP", !row.getBooleanValue("ISSTOP"));
        return Req.ok(row.getBooleanValue("ISSTOP") ? "已停用" : "已启用");
    }

    /** 210021014: deletes a promoted goods. */
    static JSONObject deleteGoods(Req r) {
        JSONObject row = r.co.find("promoGoods", "BILLID", r.get("BillId"));
        if (row == null) {
            return Req.fail("该信息不存在");
        }
        r.co.table("promoGoods").remove(row);
        return Req.ok("删除成功");
    }

    /** 210021026: the coupons received or used in the month DateStr ("yyyy-M"; anything else = every month). */
    static JSONObject couponUses(Req r) {
        String month = r.get("DateStr");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : r.co.table("coupons")) {
            long rece = c.getLongValue("RECEIVETIME");
            long use = c.getLongValue("USETIME");
            boolean any = !month.matches("\\d{4}-\\d{1,2}");
            if (!(rece > 0 && (any || Store.format(rece, "yyyy-M").equals(month))) && !(use > 0 && (any || Store.format(use, "yyyy-M").equals(month)))) {
                continue;
            }
            JSONObject batch = r.co.find("couponBatches", "BILLID", c.getString("BILLID"));
            rows.add(Store.row("CODE", c.getString("CODE"), "MONEY", Store.m2(batch == null ? 0 : batch.getDoubleValue("MONEY")),
                    "SM", status(r.co, c), "VIPNAME", Store.name(r.co, "members", "ID", c.getString("VIPID"), "NAME"),
                    "RECEIVETIME", rece > 0 ? Store.dt(rece) : "",
                    "USEVIPNAME", Store.name(r.co, "members", "ID", c.getString("USEVIPID"), "NAME"),
                    "USETIME", use > 0 ? Store.dt(use) : ""));
        }
        Collections.reverse(rows);
        return r.paged(rows);
    }
}
