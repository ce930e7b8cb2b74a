// Part of the backend replacement (see Backend): bookings (预约). A shop publishes booking projects (table
// bookProjects: a service with price, period and the most that may be booked, LIMITQTY, 0 = no limit); customers'
// bookings (table bookings) are pending (STATUS 0), then arrived (1) or cancelled (2). Codes: publish 210020400,
// projects 210020405, book 210020406, list by status 210020401, set status 210020402, pending count 20660624.
package fenviria.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class BookingApi {

    static void register(Backend b) {
        b.session("210020400", BookingApi::publish);
        b.session("210020405", BookingApi::projects);
        b.session("210020406", BookingApi::book);
        b.session("210020401", BookingApi::list);
        b.session("210020402", BookingApi::setStatus);
        b.session("20660624", r -> {
            int n = 0;
            for (JSONObject k : r.co.table("bookings")) {
                n += "0".equals(k.getString("STATUS")) ? 1 : 0;
            }
            return Req.ok("").fluentPut("count", n);
        });
    }

    /** 210020400: a booking project for the service GoodsID in the shop, BeginTime..EndTime. */
    static JSONObject publish(Req r) {
        JSONObject g = r.co.find("goods", "ID", r.get("GoodsID"));
        if (g == null) {
            return Req.fail("请选择预约项目");
        }
        long begin = Req.date(r.get("BeginTime"));
        long end = Req.date(r.get("EndTime"));
        if (begin == Long.MIN_VALUE || end == Long.MIN_VALUE || end < begin) {
            return Req.fail("请选择正确的预约时间");
        }
        r.co.table("bookProjects").add(Store.row("BILLID", r.store.newId(), "SHOPID", r.shop(), "GOODSID", g.getString("ID"),
                "PRICE", Store.n(r.num("Price")), "BEGINTIME", begin, "ENDTIME", end, "SERVICEQTY", (int) r.num("ServiceQty"),
                "LIMITQTY", (int) r.num("LimitQty"), "REMARK", r.get("Remark"), "WRITETIME", System.currentTimeMillis()));
        return Req.ok("发布成功");
    }

    /** 210020405: the shop's booking projects, newest first. */
    static JSONObject projects(Req r) {
        String shop = r.shop();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : r.co.table("bookProjects")) {
            if (shop.isEmpty() || shop.equals(p.getString("SHOPID"))) {
                JSONObject v = new JSONObject(true);
                v.putAll(p);
                v.put("GOODSNAME", Store.name(r.co, "goods", "ID", p.getString("GOODSID"), "NAME"));
                v.put("DATESTR", Store.format(p.getLongValue("BEGINTIME"), "yyyy-MM-dd") + "至"
                        + Store.format(p.getLongValue("ENDTIME"), "yyyy-MM-dd"));
                rows.add(v);
            }
        }
        Collections.reverse(rows);
        return r.paged(rows);
    }

    /** 210020406: a pending booking of the project BillId (refused once LIMITQTY is booked). */
    static JSONObject book(Req r) {
        JSONObject p = r.co.find("bookProjects", "BILLID", r.get("BillId"));
        if (p == null) {
            return Req.fail("请选择预约项目");
        }
        JSONObject m = r.co.find("members", "ID", r.get("VipId"));
        String name = r.get("Name").isEmpty() && m != null ? m.getString("NAME") : r.get("Name");
        String phone = r.get("PhoneNo").isEmpty() && m != null ? m.getString("MOBILENO") : r.get("PhoneNo");
        if (name.isEmpty() || phone.isEmpty()) {
            return Req.fail("请输入姓名和电话");
        }
        int qty = Math.max(1, (int) r.num("Qty"));
        int booked = 0;
        for (JSONObject k : r.co.table("bookings")) {
            if (p.getString("BILLID").equals(k.getString("BILLID")) && !"2".equals(k.getString("STATUS"))) {
                booked += k.getIntValue("QTY");
            }
        }
        if (p.getIntValue("LIMITQTY") > 0 && booked + qty > p.getIntValue("LIMITQTY")) {
            return Req.fail("预约已满");
        }
        long time = Req.date(r.get("Servicetime"));
        r.co.table("bookings").add(Store.row("ID", r.store.newId(), "SHOPID", r.shop().isEmpty() ? p.getString("SHOPID") : r.shop(),
                "BILLID", p.getString("BILLID"), "VIPID", m == null ? "" : m.getString("ID"), "NAME", name, "PHONENO", phone,
                "SERVICETIME", time == Long.MIN_VALUE ? System.currentTimeMillis() : time, "QTY", qty,
                "SERVICEEMPID", r.get("Serviceempid"), "REMARK", r.get("Remark"), "STATUS", "0",
                "WRITETIME", System.currentTimeMillis()));
        return Req.ok("预约成功");
    }

    /** 210020401: the shop's bookings with Status, Filter in name or phone, by service time; VipCount = members among them. */
    static JSONObject list(Req r) {
        String shop = r.shop();
        String status = r.get("Status");
        String filter = r.get("Filter");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        Set<String> vips = new HashSet<String>();
        for (JSONObject k : r.co.table("bookings")) {
            if ((!shop.isEmpty() && !shop.equals(k.getString("SHOPID"))) || !status.equals(k.getString("STATUS"))
                    || (!filter.isEmpty() && !k.getString("NAME").contains(filter) && !k.getString("PHONENO").contains(filter))) {
                continue;
            }
            JSONObject p = r.co.find("bookProjects", "BILLID", k.getString("BILLID"));
            JSONObject v = new JSONObject(true);
            v.putAll(k);
            v.put("GOODSNAME", p == null ? "" : Store.name(r.co, "goods", "ID", p.getString("GOODSID"), "NAME"));
            v.put("PRICE", p == null ? 0 : p.get("PRICE"));
            v.put("DATESTR", Store.format(k.getLongValue("SERVICETIME"), "yyyy-MM-dd HH:mm"));
            v.put("SERVICEEMPNAME", Store.name(r.co, "employees", "ID", k.getString("SERVICEEMPID"), "NAME"));
            v.put("SHOPNAME", ShopApi.shopName(r.co, k.getString("SHOPID")));
            rows.add(v);
            if (!k.getString("VIPID").isEmpty()) {
                vips.add(k.getString("VIPID"));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("SERVICETIME"), b.getLongValue("SERVICETIME"));
            }
        });
        return r.paged(rows).fluentPut("VipCount", vips.size());
    }

    /** 210020402: a pending booking is cancelled (Status 2) or the customer arrived (1). */
    static JSONObject setStatus(Req r) {
        JSONObject k = r.co.find("bookings", "ID", r.get("ID"));
        String status = r.get("Status");
        if (k == null) {
            return Req.fail("预约不存在");
        }
        if (!status.equals("1") && !status.equals("2")) {
            return Req.fail("状态错误");
        }
        if (!"0".equals(k.getString("STATUS"))) {
            return Req.fail("该预约已处理");
        }
        k.put("STATUS", status);
        return Req.ok("操作成功");
    }
}
