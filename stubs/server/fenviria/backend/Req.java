// Part of the backend replacement (see Backend): one request, its parameters (read case-insensitively, as the app
// spells them inconsistently), the session's company and user, and the reply helpers every handler uses.
package fenviria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.UUID;

public class Req {
    static final int PAGE_SIZE = 20;

    final Backend backend;
    final Store store;
    private final Map<String, String> params = new HashMap<String, String>();
    private final String token;
    /** Set by the login: the session cookie to send back. */
    String newToken;
    Store.Company co;
    JSONObject user;

    Req(Backend backend, Store store, Map<String, String> raw, String token) {
        this.backend = backend;
        this.store = store;
        this.token = token;
        for (Map.Entry<String, String> e : raw.entrySet()) {
            params.put(e.getKey().toLowerCase(), e.getValue() == null ? "" : e.getValue());
        }
    }

    /** The parameter by any spelling case; "" when absent. The first name present wins. */
    String get(String... names) {
        for (String n : names) {
            String v = params.get(n.toLowerCase());
            if (v != null) {
                return v.trim();
            }
        }
        return "";
    }

    /** The parameter as a number ("" or junk = 0). */
    double num(String... names) {
        return Store.num(get(names));
    }

    /** The shop the request names (ShopId/ShopID/shopid/ShipID), if it is one of the company's; else "". */
    String shop() {
        String id = get("ShopId", "ShipID");
        return co.find("shops", "SHOPID", id) == null ? "" : id;
    }

    /** The shops a report is limited to (Shops / ShipIDList / ShipID / ShopId, quoted or comma lists); null = all. */
    Set<String> shops() {
        String v = get("Shops", "ShipIDList", "ShipID", "ShopId").replace("'", "");
        Set<String> ids = new HashSet<String>();
        for (String id : v.split("[,;]")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    /** Whether a row's SHOPID is within shops() (null = all). */
    static boolean in(Set<String> shops, JSONObject row) {
        return shops == null || shops.contains(row.getString("SHOPID"));
    }

    /**
     * [from, to] of BeginDate/EndDate: epoch ms or "yyyy-MM-dd"; "", "null" or junk = unbounded. An end on a local
     * midnight (or a date-only string) means the end of that day.
     */
    long[] range() {
        long from = date(get("BeginDate"));
        long to = date(get("EndDate"));
        if (to == Long.MIN_VALUE) {
            to = Long.MAX_VALUE;
        } else {
            Calendar cal = Calendar.getInstance(Store.ZONE);
            cal.setTimeInMillis(to);
            if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0) {
                to += Store.DAY - 1;
            }
        }
        return new long[]{from, to};
    }

    /** A request date (ms or yyyy-MM-dd); MIN_VALUE when absent or unreadable. */
    static long date(String s) {
        if (s.matches("-?\\d{9,}")) {
            return Long.parseLong(s);
        }
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-M-d");
            f.setTimeZone(Store.ZONE);
            try {
                return f.parse(s).getTime();
            } catch (java.text.ParseException ignored) {
                // unbounded
            }
        }
        return Long.MIN_VALUE;
    }

    static boolean within(long[] range, long t) {
        return t >= range[0] && t <= range[1];
    }

    /** Split of a SaleEmpList (comma or semicolon list of employee ids, empties ignored). */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<String>();
        for (String id : list.split("[,;]")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    boolean resolveSession() {
        Store.Session s = token == null ? null : store.sessions.get(token);
        if (s == null) {
            return false;
        }
        co = store.company(s.companyId);
        user = co == null ? null : co.find("users", "USERID", s.userId);
        return co != null && user != null;
    }

    /** No session: the company of the shop named by ShopID, acting as its administrator. */
    boolean resolveShop() {
        String shopId = get("ShopID");
        for (Store.Company c : store.companies()) {
            if (!shopId.isEmpty() && c.find("shops", "SHOPID", shopId) != null) {
                for (JSONObject u : c.table("users")) {
                    if (u.getBooleanValue("ISADMIN")) {
                        co = c;
                        user = u;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Starts a session for the user of the company (login). */
    void login(Store.Company c, JSONObject u) {
        newToken = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(newToken, new Store.Session(c.id(), u.getString("USERID")));
        co = c;
        user = u;
    }

    /**
     * A new bill of the company, stored: type and name (see BillApi), its number's prefix, shop (the member's when
     * none is named) and member; the request's SaleEmpList and Remark; written now by the session's user.
     */
    JSONObject bill(int type, String name, String prefix, String shopId, JSONObject member) {
        if (shopId.isEmpty() && member != null) {
            shopId = member.getString("SHOPID");
        }
        JSONObject b = Store.row("BILLID", store.newId(), "BILLNO", store.billNo(prefix), "BILLTYPE", type,
                "BILLTYPENAME", name, "COMPANYID", co.id(), "SHOPID", shopId, "VIPID", member == null ? "" : member.getString("ID"),
                "BILLDATE", System.currentTimeMillis(), "MONEY", 0.0, "SALEEMPLIST", get("SaleEmpList"), "REMARK", get("Remark"),
                "WRITER", user.getString("USERID"));
        co.table("bills").add(b);
        return b;
    }

    /** Success carrying the bill's id (BillId), as the bill writers reply. */
    static JSONObject billOk(JSONObject bill) {
        JSONObject o = ok("操作成功");
        o.put("BillId", bill.getString("BILLID"));
        return o;
    }

    void log(String line) {
        backend.log(line);
    }

    // ---- replies ------------------------------------------------------------------------------

    static JSONObject ok() {
        return ok("操作成功");
    }

    static JSONObject ok(String message) {
        JSONObject o = new JSONObject(true);
        o.put("Success", true);
        o.put("Message", message);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("Success", false);
        o.put("Message", message);
        return o;
    }

    /** Success with the rows under key (a bare list, no paging). */
    static JSONObject list(String key, List<JSONObject> rows) {
        JSONObject o = ok("");
        o.put(key, new JSONArray(new ArrayList<Object>(rows)));
        return o;
    }

    /** Success with the page asked for under PageData. */
    JSONObject paged(List<JSONObject> rows) {
        JSONObject o = ok("");
        o.put("PageData", page(rows));
        return o;
    }

    /** The paged block {PN, PageSize, PageNumber, TotalNumber, DataArr} of the page asked for by PN (1-based). */
    JSONObject page(List<JSONObject> rows) {
        int pn = 1;
        try {
            pn = Math.max(1, Integer.parseInt(get("PN")));
        } catch (NumberFormatException ignored) {
            // no PN: the first page
        }
        int total = rows.size();
        JSONArray arr = new JSONArray();
        for (int i = (pn - 1) * PAGE_SIZE; i < Math.min(total, pn * PAGE_SIZE); i++) {
            JSONObject row = new JSONObject(true);
            row.putAll(rows.get(i));
            row.put("RN", String.valueOf(i + 1));
            arr.add(row);
        }
        JSONObject p = new JSONObject(true);
        p.put("PN", pn);
        p.put("PageSize", PAGE_SIZE);
        p.put("PageNumber", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        p.put("TotalNumber", total);
        p.put("DataArr", arr);
        return p;
    }
}
