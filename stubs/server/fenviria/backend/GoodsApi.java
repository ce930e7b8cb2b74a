// Part of the backend replacement (see Backend): goods and services (商品/服务), their units and stock. Stock is kept
// per shop (table stock: SHOPID, GOODSID, QTY) and moved only by the sales and gifts of goods (GOODSMODE 0), each move
// recorded (table stockMoves). Codes: picker/manager list 210020114, detail 21002030102, add/edit 21002030103, stock
// moves 21002030210, barcode lookup 20710207, units 2100206101/102/103.
package fenviria.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GoodsApi {

    static void register(Backend b) {
        b.session("210020114", GoodsApi::list);
        b.session("21002030102", GoodsApi::detail);
        b.session("21002030103", GoodsApi::save);
        b.session("21002030210", GoodsApi::moves);
        b.session("20710207", GoodsApi::byBarcode);
        b.session("2100206101", GoodsApi::units);
        b.session("2100206102", GoodsApi::saveUnit);
        b.session("2100206103", GoodsApi::deleteUnit);
    }

    /** A goods row as the replies show it: prices as numbers, the unit's name, the stock in the shop ("" = all). */
    static JSONObject view(Store.Company co, JSONObject g, String shopId) {
        JSONObject v = new JSONObject(true);
        v.putAll(g);
        v.put("UNITNAME", MemberApi.unitName(co, g));
        v.put("STOCKQTY", Store.n(stock(co, shopId, g.getString("ID"))));
        v.put("SHOPID", shopId);
        return v;
    }

    /** The stock of goods in a shop ("" = all shops). */
    static double stock(Store.Company co, String shopId, String goodsId) {
        double q = 0;
        for (JSONObject s : co.table("stock")) {
            if (goodsId.equals(s.getString("GOODSID")) && (shopId.isEmpty() || shopId.equals(s.getString("SHOPID")))) {
                q += s.getDoubleValue("QTY");
            }
        }
        return q;
    }

    /** Takes a bill line's goods (GOODSMODE 0 only) out of the shop's stock, recording the move. */
    static void stockOut(Req r, String shopId, JSONObject line, String what) {
        if (line.getIntValue("GOODSMODE") != 0) {
            return;
        }
        String goodsId = line.getString("GOODSID");
        JSONObject s = null;
        for (JSONObject row : r.co.table("stock")) {
            if (goodsId.equals(row.getString("GOODSID")) && shopId.equals(row.getString("SHOPID"))) {
                s = row;
            }
        }
        if (s == null) {
            s = Store.row("SHOPID", shopId, "GOODSID", goodsId, "QTY", 0.0);
            r.co.table("stock").add(s);
        }
        double qty = line.getDoubleValue("QTY");
        s.put("QTY", s.getDoubleValue("QTY") - qty);
        r.co.table("stockMoves").add(Store.row("ID", r.store.newId(), "SHOPID", shopId, "GOODSID", goodsId,
                "BILLTYPENAME", what, "QTY", -qty, "PRICE", line.getDoubleValue("PRICE"),
                "WRITER", r.user.getString("USERNAME"), "BILLDATE", System.currentTimeMillis()));
    }

    /**
     * 210020114: goods matching Filter (or the search text CZProjects puts in PageData) in name, code or barcode;
     * GoodsMode "0"/"1" limits to goods/services, IsGift "1" to those points can buy. Under PagaData and PageData.
     */
    static JSONObject list(Req r) {
        String search = r.get("Filter").isEmpty() ? r.get("PageData") : r.get("Filter");
        String mode = r.get("GoodsMode");
        boolean giftsOnly = "1".equals(r.get("IsGift"));
        String shop = r.shop();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject g : r.co.table("goods")) {
            if ((mode.equals("0") || mode.equals("1")) && !mode.equals(g.getString("GOODSMODE"))) {
                continue;
            }
            if (giftsOnly && !g.getBooleanValue("ISGIFT")) {
                continue;
            }
            if (!search.isEmpty() && !g.getString("NAME").contains(search) && !g.getString("CODE").contains(search)
                    && !String.valueOf(g.getString("BARCODE")).contains(search)) {
                continue;
            }
            rows.add(view(r.co, g, shop));
        }
        JSONObject o = r.paged(rows);
        o.put("PagaData", o.get("PageData"));
        o.put("VipCount", String.valueOf(rows.size()));
        o.put("TotalMoney", "0");
        o.put("TotalIntegral", "0");
        return o;
    }

    /** 21002030102: one goods (obj, GoodsManageBean). */
    static JSONObject detail(Req r) {
        JSONObject g = r.co.find("goods", "ID", r.get("ID"));
        if (g == null) {
            return Req.fail("商品不存在");
        }
        JSONObject o = Req.ok("");
        o.put("obj", view(r.co, g, r.shop()));
        return o;
    }

    /** 21002030103: adds (Id "") or edits a goods; Code unique, Name required. Replies Outid. */
    static JSONObject save(Req r) {
        String id = r.get("Id");
        String code = r.get("Code");
        if (code.isEmpty() || r.get("Name").isEmpty()) {
            return Req.fail("请输入商品编码和名称");
        }
        JSONObject same = r.co.find("goods", "CODE", code);
        JSONObject g = id.isEmpty() ? null : r.co.find("goods", "ID", id);
        if (!id.isEmpty() && g == null) {
            return Req.fail("商品不存在");
        }
        if (same != null && same != g) {
            return Req.fail("商品编码已存在");
        }
        long now = System.currentTimeMillis();
        String userName = r.user.getString("USERNAME");
        if (g == null) {
            g = Store.row("ID", r.store.newId(), "COMPANYID", r.co.id(), "WRITER", userName, "WRITETIME", String.valueOf(now),
                    "VERSION", 0, "GOODSMODE", 0);
            r.co.table("goods").add(g);
        }
        g.fluentPut("CODE", code).fluentPut("NAME", r.get("Name")).fluentPut("UNITID", r.get("Unitid"))
                .fluentPut("BARCODE", r.get("Barcode")).fluentPut("STATUS", "true".equalsIgnoreCase(r.get("Status")) ? 1 : 0)
                .fluentPut("PRICE", Store.n(r.num("Price"))).fluentPut("VIPPRICE", Store.n(r.num("Vipprice")))
                .fluentPut("PURPRICE", Store.n(r.num("Purprice"))).fluentPut("REMARK", r.get("Remark"))
                .fluentPut("ISGIFT", "true".equalsIgnoreCase(r.get("Isgift"))).fluentPut("GIFTINTEGRAL", (long) r.num("Giftintegral"))
                .fluentPut("MODIFYER", userName).fluentPut("MODIFYTIME", String.valueOf(now)).put("VERSION", g.getIntValue("VERSION") + 1);
        if (!r.get("GoodsMode").isEmpty()) {
            g.put("GOODSMODE", (int) r.num("GoodsMode"));
        }
        JSONObject o = Req.ok("操作成功");
        o.put("Outid", g.getString("ID"));
        return o;
    }

    /** 21002030210: the stock moves of GoodsId in ShopId ("" = all shops), newest first, under PagaData and PageData. */
    static JSONObject moves(Req r) {
        String goodsId = r.get("GoodsId");
        String shop = r.shop();
        JSONObject g = r.co.find("goods", "ID", goodsId);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : r.co.table("stockMoves")) {
            if (goodsId.equals(m.getString("GOODSID")) && (shop.isEmpty() || shop.equals(m.getString("SHOPID")))) {
                rows.add(Store.row("GOODSNAME", g == null ? "" : g.getString("NAME"), "PRICE", Store.n(m.getDoubleValue("PRICE")),
                        "BILLTYPENAME", m.getString("BILLTYPENAME"), "QTY", Store.n(m.getDoubleValue("QTY")),
                        "WRITER", m.getString("WRITER"), "DATESTR", Store.dt(m.getLongValue("BILLDATE"))));
            }
        }
        Collections.reverse(rows);
        JSONObject o = r.paged(rows);
        o.put("PagaData", o.get("PageData"));
        return o;
    }

    /** 20710207: the goods whose barcode or code is the scanned text (obj). */
    static JSONObject byBarcode(Req r) {
        String code = r.get("barcode");
        JSONObject g = code.isEmpty() ? null : r.co.find("goods", "BARCODE", code);
        g = g == null ? r.co.find("goods", "CODE", code) : g;
        if (g == null) {
            return Req.fail("商品不存在");
        }
        JSONObject o = Req.ok("");
        o.put("obj", view(r.co, g, r.shop()));
        return o;
    }

    /** 2100206101: the units whose name contains Filter. */
    static JSONObject units(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject u : r.co.table("units")) {
            if (u.getString("NAME").contains(r.get("Filter"))) {
                rows.add(u);
            }
        }
        return Req.list("List", rows);
    }

    /** 2100206102: adds (id "") or renames a unit; names are unique. */
    static JSONObject saveUnit(Req r) {
        String name = r.get("Name");
        if (name.isEmpty()) {
            return Req.fail("请输入单位名称");
        }
        JSONObject u = r.get("id").isEmpty() ? null : r.co.find("units", "ID", r.get("id"));
        JSONObject same = r.co.find("units", "NAME", name);
        if (same != null && same != u) {
            return Req.fail("单位名称已存在");
        }
        if (u == null) {
            if (!r.get("id").isEmpty()) {
                return Req.fail("单位不存在");
            }
            u = Store.row("ID", r.store.newId());
            r.co.table("units").add(u);
        }
        u.fluentPut("NAME", name).put("REMARK", r.get("Remark"));
        return Req.ok("操作成功");
    }

    /** 2100206103: deletes a unit no goods uses. */
    static JSONObject deleteUnit(Req r) {
        JSONObject u = r.co.find("units", "ID", r.get("id"));
        if (u == null) {
            return Req.fail("单位不存在");
        }
        if (r.co.find("goods", "UNITID", u.getString("ID")) != null) {
            return Req.fail("该单位已被商品使用，不能删除");
        }
        r.co.table("units").remove(u);
        return Req.ok("删除成功");
    }
}
