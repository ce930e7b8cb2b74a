// Part of the backend replacement (see Backend): shops. 20610901 lists the shops a user may enter, each with the
// end of its paid period (INVALIDDATE, ms) that the app's shop chooser checks; no call here ever extends it.
package fenviria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShopApi {

    static void register(Backend b) {
        b.session("20610901", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return loginShops(r);
            }
        });
    }

    /** The shops the user may enter: all of the company's for an admin, else those in the user's SHOPIDS. */
    static List<JSONObject> userShops(Store.Company co, JSONObject user) {
        List<JSONObject> all = co.table("shops");
        if (user.getBooleanValue("ISADMIN")) {
            return all;
        }
        JSONArray ids = user.getJSONArray("SHOPIDS");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject s : all) {
            if (ids != null && ids.contains(s.getString("SHOPID"))) {
                mine.add(s);
            }
        }
        return mine;
    }

    /** 20610901: the shop chooser after login; Filterstr searches name and code. */
    static JSONObject loginShops(Req r) {
        String filter = r.get("Filterstr");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : userShops(r.co, r.user)) {
            if (!filter.isEmpty() && !s.getString("SHOPNAME").contains(filter) && !s.getString("SHOPCODE").contains(filter)) {
                continue;
            }
            rows.add(Store.row("ID", s.getString("SHOPID"), "CODE", s.getString("SHOPCODE"), "NAME", s.getString("SHOPNAME"),
                    "INVALIDDATE", s.getLongValue("INVALIDDATE"), "SHOPID", s.getString("SHOPID"),
                    "SHOPCODE", s.getString("SHOPCODE"), "SHOPNAME", s.getString("SHOPNAME")));
        }
        JSONObject o = Req.ok("");
        o.put("PageData", r.page(rows));
        return o;
    }

    /** The name of a shop of the company ("" if none). */
    static String shopName(Store.Company co, String shopId) {
        JSONObject s = co.find("shops", "SHOPID", shopId);
        return s == null ? "" : s.getString("SHOPNAME");
    }
}
