// Part of the backend replacement (see Backend): settings. Discount types (member levels) 21002060201/203/204/205,
// pay accounts 21002060301/303/304/305, points rates 21002060401/403/404/405, employees 21002060701/702/703/704 and
// the old picker 20610701, shops 21002060901/903/904 and regions 20610905, login users and their rights
// 2100104/105/106/107/108/109 and 20660622, the account's details 2100112, feedback 20640501, the old member list
// 20610801 and the IC card lookup 20610506. A new shop's paid period ends with the company's; none is ever extended.
package fenviria.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class SettingsApi {

    static void register(Backend b) {
        b.session("21002060201", r -> Req.list("List", named(r, "discountTypes", "Name")));
        b.session("21002060203", SettingsApi::saveDiscount);
        b.session("21002060204", r -> delete(r, "discountTypes", "members", "LEVELID", "该折扣类型已有会员使用，不能删除"));
        b.session("21002060205", r -> setDefault(r, "discountTypes", "1"));
        b.session("21002060301", r -> Req.list("List", named(r, "payAccounts", "Name")));
        b.session("21002060303", SettingsApi::savePayAccount);
        b.session("21002060304", SettingsApi::deletePayAccount);
        b.session("21002060305", r -> setDefault(r, "payAccounts", "1").fluentPut("Message", "设置默认成功!"));
        b.session("21002060401", r -> Req.list("List", r.co.table("pointsRules")));
        b.session("21002060403", SettingsApi::savePoints);
        b.session("21002060404", r -> delete(r, "pointsRules", null, null, null));
        b.session("21002060405", r -> setDefault(r, "pointsRules", 1));
        b.session("21002060701", r -> Req.list("List", employees(r, r.get("Condition"))));
        b.session("21002060702", SettingsApi::employee);
        b.session("21002060703", SettingsApi::saveEmployee);
        b.session("21002060704", r -> delete(r, "employees", null, null, null));
        b.session("20610701", SettingsApi::oldEmployees);
        b.session("21002060901", SettingsApi::shops);
        b.session("21002060903", SettingsApi::saveShop);
        b.session("21002060904", SettingsApi::deleteShop);
        b.session("20610905", SettingsApi::regions);
        b.session("2100104", SettingsApi::rights);
        b.session("2100105", SettingsApi::saveRights);
        b.session("2100106", SettingsApi::users);
        b.session("2100107", SettingsApi::editUser);
        b.session("2100108", SettingsApi::saveUserShops);
        b.session("2100109", SettingsApi::addUser);
        b.session("20660622", SettingsApi::checkLimit);
        b.session("2100112", SettingsApi::saveAccount);
        b.session("20640501", SettingsApi::feedback);
        b.session("20610801", SettingsApi::oldMembers);
        b.session("20610506", SettingsApi::byIcCard);
    }

    // ---- generic helpers for the small tables ----------------------------------------------------

    /** The rows whose NAME contains the parameter. */
    static List<JSONObject> named(Req r, String table, String param) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : r.co.table(table)) {
            if (row.getString("NAME").contains(r.get(param))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The row named by ID, made (and stored) when ID is ""; null when ID names no row. */
    static JSONObject row(Req r, String table) {
        String id = r.get("ID");
        if (!id.isEmpty()) {
            return r.co.find(table, "ID", id);
        }
        JSONObject row = Store.row("ID", r.store.newId(), "ISDEF", "0");
        r.co.table(table).add(row);
        return row;
    }

    /** Makes the row named by ID the table's only default (ISDEF = on, the others "0"/0). */
    static JSONObject setDefault(Req r, String table, Object on) {
        JSONObject row = r.co.find(table, "ID", r.get("ID"));
        if (row == null) {
            return Req.fail("该记录不存在");
        }
        for (JSONObject other : r.co.table(table)) {
            other.put("ISDEF", on instanceof Integer ? (Object) 0 : "0");
        }
        row.put("ISDEF", on);
        return Req.ok("设置成功");
    }

    /** Deletes the row named by ID unless it is the default or a row of usedBy refers to it by field. */
    static JSONObject delete(Req r, String table, String usedBy, String field, String usedMessage) {
        JSONObject row = r.co.find(table, "ID", r.get("ID"));
        if (row == null) {
            return Req.fail("该记录不存在");
        }
        if ("1".equals(row.getString("ISDEF"))) {
            return Req.fail("默认项不能删除");
        }
        if (usedBy != null && r.co.find(usedBy, field, row.getString("ID")) != null) {
            return Req.fail(usedMessage);
        }
        r.co.table(table).remove(row);
        return Req.ok("删除成功");
    }

    // ---- discount types, pay accounts, points rates ----------------------------------------------

    /** 21002060203: adds (ID "") or edits a discount type; Rate is a price multiplier in (0, 1]. */
    static JSONObject saveDiscount(Req r) {
        double rate = r.num("Rate");
        if (r.get("Name").isEmpty() || rate <= 0 || rate > 1) {
            return Req.fail("请输入名称和正确的折扣率");
        }
        JSONObject row = row(r, "discountTypes");
        if (row == null) {
            return Req.fail("该记录不存在");
        }
        row.fluentPut("NAME", r.get("Name")).fluentPut("RATE", r.get("Rate")).put("REMARK", r.get("Remark"));
        return Req.ok("保存成功");
    }

    /** 21002060303: adds (ID "") or edits a pay account; the built-in one (系统内置) stays as it is. */
    static JSONObject savePayAccount(Req r) {
        if (r.get("Name").isEmpty()) {
            return Req.fail("请输入账户名称");
        }
        JSONObject same = r.co.find("payAccounts", "NAME", r.get("Name"));
        if (same != null && !same.getString("ID").equals(r.get("ID"))) {
            return Req.fail("账户名称已存在");
        }
        JSONObject old = r.co.find("payAccounts", "ID", r.get("ID"));
        if (old != null && old.getString("REMARK").contains("系统内置")) {
            return Req.fail("系统内置账户不能修改");
        }
        JSONObject row = row(r, "payAccounts");
        if (row == null) {
            return Req.fail("该记录不存在");
        }
        row.fluentPut("NAME", r.get("Name")).put("REMARK", r.get("Remark"));
        return Req.ok("保存成功");
    }

    /** 21002060304: deletes a pay account that is neither built in, the default, nor used by a bill. */
    static JSONObject deletePayAccount(Req r) {
        JSONObject row = r.co.find("payAccounts", "ID", r.get("ID"));
        if (row != null && row.getString("REMARK").contains("系统内置")) {
            return Req.fail("系统内置账户不能删除");
        }
        for (JSONObject b : r.co.table("bills")) {
            if (row != null && (row.getString("ID").equals(b.getString("PAYTYPEID")) || row.getString("ID").equals(b.getString("OUTPAYTYPEID"))
                    || row.getString("ID").equals(b.getString("INPAYTYPEID")))) {
                return Req.fail("该账户已有收支记录，不能删除");
            }
        }
        return delete(r, "payAccounts", null, null, null);
    }

    /** 21002060403: adds (ID "") or edits a points rate: Money yuan give Integral points (RATE = Integral/Money). */
    static JSONObject savePoints(Req r) {
        if (r.num("Money") <= 0 || r.num("Integral") <= 0) {
            return Req.fail("请输入金额和积分");
        }
        JSONObject row = r.get("ID").isEmpty() ? null : r.co.find("pointsRules", "ID", r.get("ID"));
        if (row == null) {
            if (!r.get("ID").isEmpty()) {
                return Req.fail("该记录不存在");
            }
            row = Store.row("ID", r.store.newId(), "ISDEF", 0);
            r.co.table("pointsRules").add(row);
        }
        String rate = r.num("Rate") > 0 ? r.get("Rate") : String.format("%.2f", r.num("Integral") / r.num("Money"));
        row.fluentPut("NAME", r.get("Money") + "元=" + r.get("Integral") + "积分").fluentPut("MONEY", r.get("Money"))
                .fluentPut("INTEGRAL", r.get("Integral")).put("RATE", rate);
        return Req.ok("保存成功");
    }

    // ---- employees -------------------------------------------------------------------------------

    /** The employees whose name, code or mobile contains the search, with their shop's name. */
    static List<JSONObject> employees(Req r, String search) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject e : r.co.table("employees")) {
            if (search.isEmpty() || e.getString("NAME").contains(search) || e.getString("CODE").contains(search)
                    || e.getString("MOBILENO").contains(search)) {
                JSONObject v = new JSONObject(true);
                v.putAll(e);
                v.put("SHOPNAME", ShopApi.shopName(r.co, e.getString("SHOPID")));
                rows.add(v);
            }
        }
        return rows;
    }

    /** 21002060702: one employee (obj). */
    static JSONObject employee(Req r) {
        JSONObject e = r.co.find("employees", "ID", r.get("ID"));
        if (e == null) {
            return Req.fail("员工不存在");
        }
        JSONObject v = new JSONObject(true);
        v.putAll(e);
        v.put("SHOPNAME", ShopApi.shopName(r.co, e.getString("SHOPID")));
        return Req.ok("").fluentPut("obj", v);
    }

    /** 21002060703: adds (ID "") or edits an employee; Code unique, Name required; Sex "1" 男 / "2" 女. */
    static JSONObject saveEmployee(Req r) {
        if (r.get("Code").isEmpty() || r.get("Name").isEmpty()) {
            return Req.fail("请输入员工编号和姓名");
        }
        JSONObject same = r.co.find("employees", "CODE", r.get("Code"));
        if (same != null && !same.getString("ID").equals(r.get("ID"))) {
            return Req.fail("员工编号已存在");
        }
        JSONObject e = row(r, "employees");
        if (e == null) {
            return Req.fail("员工不存在");
        }
        long birth = Req.date(r.get("BirthDate"));
        e.remove("ISDEF");
        e.fluentPut("CODE", r.get("Code")).fluentPut("NAME", r.get("Name")).fluentPut("SEX", r.get("Sex").isEmpty() ? "1" : r.get("Sex"))
                .fluentPut("POSITION", r.get("Position")).fluentPut("SHOPID", r.shop()).fluentPut("BIRTHDATE", birth == Long.MIN_VALUE ? 0L : birth)
                .fluentPut("IDCARDNO", r.get("IDCardNo")).fluentPut("REMARK", r.get("Remark")).put("MOBILENO", r.get("MobileNo"));
        return Req.ok("操作成功!");
    }

    /** 20610701: the old staff picker: employees (FilterStr) paged, SEX "0" 男 / "1" 女. */
    static JSONObject oldEmployees(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject e : employees(r, r.get("FilterStr"))) {
            e.put("SEX", "2".equals(e.getString("SEX")) ? "1" : "0");
            rows.add(e);
        }
        return r.paged(rows);
    }

    // ---- shops and regions -----------------------------------------------------------------------

    /** 21002060901: the company's shops with their regions' names and paid periods. */
    static JSONObject shops(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : r.co.table("shops")) {
            JSONObject v = new JSONObject(true);
            v.putAll(s);
            for (String level : new String[]{"PROVINCE", "CITY", "DISTRICT"}) {
                v.put(level + "NAME", region(r, s.getString(level + "ID")));
                if (!v.containsKey(level + "ID")) {
                    v.put(level + "ID", "");
                }
            }
            rows.add(v);
        }
        return Req.list("List", rows);
    }

    static String region(Req r, String id) {
        JSONArray all = r.store.statics.getJSONArray("regions");
        for (int i = 0; id != null && all != null && i < all.size(); i++) {
            if (id.equals(all.getJSONObject(i).getString("ID"))) {
                return all.getJSONObject(i).getString("NAME");
            }
        }
        return "";
    }

    /** 20610905: the regions under pid ("1" = the provinces). */
    static JSONObject regions(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray all = r.store.statics.getJSONArray("regions");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (r.get("pid").equals(all.getJSONObject(i).getString("PID"))) {
                rows.add(all.getJSONObject(i));
            }
        }
        return Req.list("list", rows);
    }

    /** 21002060903: adds (ShopID "") or edits a shop. A new shop gets the next code and the company's period end. */
    static JSONObject saveShop(Req r) {
        if (r.get("ShopName").isEmpty()) {
            return Req.fail("请输入门店名称");
        }
        JSONObject s = r.co.find("shops", "SHOPID", r.get("ShopID"));
        if (s == null) {
            if (!r.get("ShopID").isEmpty()) {
                return Req.fail("门店不存在");
            }
            int code = 0;
            for (JSONObject other : r.co.table("shops")) {
                code = Math.max(code, (int) Store.num(other.getString("SHOPCODE")));
            }
            s = Store.row("SHOPID", r.store.newId(), "SHOPCODE", String.format("%04d", code + 1),
                    "INVALIDDATE", r.co.info.getLongValue("INVALIDDATE"));
            r.co.table("shops").add(s);
            if (!r.user.getBooleanValue("ISADMIN")) {
                JSONArray mine = r.user.getJSONArray("SHOPIDS");
                if (mine == null) {
                    r.user.put("SHOPIDS", mine = new JSONArray());
                }
                mine.add(s.getString("SHOPID"));
            }
        }
        s.fluentPut("SHOPNAME", r.get("ShopName")).fluentPut("MANAGER", r.get("Manager")).fluentPut("ADDRESS", r.get("Address"))
                .fluentPut("PHONENO", r.get("PhoneNo")).fluentPut("PROVINCEID", r.get("ProvinceID")).fluentPut("CITYID", r.get("CityID"))
                .fluentPut("DISTRICTID", r.get("DistrictID")).fluentPut("LONGITUDE", r.get("Longitude")).put("LATITUDE", r.get("Latitude"));
        return Req.ok("操作成功!");
    }

    /** 21002060904: deletes a shop that is not the last one and has no members or bills. */
    static JSONObject deleteShop(Req r) {
        JSONObject s = r.co.find("shops", "SHOPID", r.get("ID"));
        if (s == null) {
            return Req.fail("门店不存在");
        }
        if (r.co.table("shops").size() == 1) {
            return Req.fail("最后一个门店不能删除");
        }
        if (r.co.find("members", "SHOPID", s.getString("SHOPID")) != null || r.co.find("bills", "SHOPID", s.getString("SHOPID")) != null) {
            return Req.fail("该门店已有业务数据，不能删除");
        }
        r.co.table("shops").remove(s);
        return Req.ok("删除成功");
    }

    // ---- login users and rights ------------------------------------------------------------------

    static JSONObject userOf(Req r) {
        return r.co.find("users", "USERID", r.get("UserID"));
    }

    /** 2100104: the module tree with the user's grants (ISPURVIEW; an admin has all) and the shops it may enter. */
    static JSONObject rights(Req r) {
        JSONObject u = userOf(r);
        JSONArray funs = u == null ? null : u.getJSONArray("FUNIDS");
        boolean admin = u != null && u.getBooleanValue("ISADMIN");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray modules = r.store.statics.getJSONArray("modules");
        for (int i = 0; modules != null && i < modules.size(); i++) {
            JSONObject m = new JSONObject(true);
            m.putAll(modules.getJSONObject(i));
            m.put("ISPURVIEW", admin || (funs != null && funs.contains(m.getString("FUNID"))) ? "1" : "0");
            rows.add(m);
        }
        JSONObject o = Req.list("List", rows);
        JSONArray shops = new JSONArray();
        for (JSONObject s : r.co.table("shops")) {
            boolean mine = u != null && ShopApi.userShops(r.co, u).contains(s);
            shops.add(Store.row("SHOPID", s.getString("SHOPID"), "SHOPNAME", s.getString("SHOPNAME"), "ISPURVIEW", mine ? "1" : "0"));
        }
        o.put("ShopList", shops);
        return o;
    }

    /** 2100105: the user's granted functions become the rows of List with IsPurview 1. */
    static JSONObject saveRights(Req r) {
        JSONObject u = userOf(r);
        if (u == null) {
            return Req.fail("用户不存在");
        }
        JSONArray funs = new JSONArray();
        JSONArray list = JSON.parseArray(r.get("List").isEmpty() ? "[]" : r.get("List"));
        for (int i = 0; i < list.size(); i++) {
            JSONObject g = list.getJSONObject(i);
            if (!"0".equals(g.getString("IsPurview")) && !funs.contains(g.getString("FunID"))) {
                funs.add(g.getString("FunID"));
            }
        }
        u.put("FUNIDS", funs);
        return Req.ok("保存成功");
    }

    /** 2100108: the shops the user may enter become those of list [{ShopID}]. */
    static JSONObject saveUserShops(Req r) {
        JSONObject u = r.co.find("users", "USERID", r.get("userid"));
        if (u == null) {
            return Req.fail("用户不存在");
        }
        JSONArray ids = new JSONArray();
        JSONArray list = JSON.parseArray(r.get("list").isEmpty() ? "[]" : r.get("list"));
        for (int i = 0; i < list.size(); i++) {
            String id = list.getJSONObject(i).getString("ShopID");
            if (r.co.find("shops", "SHOPID", id) != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        u.put("SHOPIDS", ids);
        return Req.ok("保存成功");
    }

    /** 2100106: the company's login users (filter in code or name), with their counts of rights and shops. */
    static JSONObject users(Req r) {
        String filter = r.get("filter");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject u : r.co.table("users")) {
            if (!filter.isEmpty() && !u.getString("USERCODE").contains(filter) && !u.getString("USERNAME").contains(filter)) {
                continue;
            }
            JSONArray funs = u.getJSONArray("FUNIDS");
            rows.add(Store.row("USERID", u.getString("USERID"), "USERCODE", u.getString("USERCODE"), "USERNAME", u.getString("USERNAME"),
                    "ISADMIN", u.getBooleanValue("ISADMIN"), "ISSTOP", u.getBooleanValue("ISSTOP"),
                    "PURVIEWCOUNT", String.valueOf(funs == null ? 0 : funs.size()),
                    "SHOPCOUNT", String.valueOf(ShopApi.userShops(r.co, u).size())));
        }
        return r.paged(rows);
    }

    /** 2100107: a user's code (unique), name, stop and admin flags; the session's own user can't stop itself. */
    static JSONObject editUser(Req r) {
        JSONObject u = userOf(r);
        if (u == null) {
            return Req.fail("用户不存在");
        }
        JSONObject same = r.co.find("users", "USERCODE", r.get("UserCode"));
        if (same != null && same != u) {
            return Req.fail("用户编号已存在");
        }
        boolean stop = "true".equalsIgnoreCase(r.get("IsStop"));
        if (stop && u == r.user) {
            return Req.fail("不能停用当前登录用户");
        }
        if (!r.get("UserCode").isEmpty()) {
            u.put("USERCODE", r.get("UserCode"));
        }
        if (!r.get("UserName").isEmpty()) {
            u.put("USERNAME", r.get("UserName"));
        }
        u.put("ISSTOP", stop);
        if (!r.get("IsAdmin").isEmpty()) {
            u.put("ISADMIN", "true".equalsIgnoreCase(r.get("IsAdmin")));
        }
        return Req.ok("保存成功");
    }

    /** 2100109: a new login user (code unique in the company; password MD5 hex); replies its id. */
    static JSONObject addUser(Req r) {
        String code = r.get("usercode");
        if (code.isEmpty() || r.get("password").isEmpty()) {
            return Req.fail("请输入用户编号和密码");
        }
        if (r.co.find("users", "USERCODE", code) != null) {
            return Req.fail("用户编号已存在");
        }
        JSONObject u = Store.row("USERID", r.store.newId(), "USERCODE", code, "USERNAME", r.get("username").isEmpty() ? code : r.get("username"),
                "PASSWORD", r.get("password"), "ISADMIN", "true".equalsIgnoreCase(r.get("isadmin")), "ISSTOP", false,
                "SHOPIDS", new JSONArray(), "FUNIDS", new JSONArray());
        r.co.table("users").add(u);
        JSONObject o = Req.ok("添加成功");
        o.put("id", u.getString("USERID"));
        return o;
    }

    /** 20660622: whether the user (userid, else the session's) may use the module ModuleCode. */
    static JSONObject checkLimit(Req r) {
        JSONObject u = r.co.find("users", "USERID", r.get("userid"));
        u = u == null ? r.user : u;
        JSONArray funs = u.getJSONArray("FUNIDS");
        if (u.getBooleanValue("ISADMIN") || (funs != null && funs.contains(r.get("ModuleCode")))) {
            return Req.ok("");
        }
        return Req.fail("您没有权限访问该内容!");
    }

    // ---- account, feedback, old member lookups ---------------------------------------------------

    /**
     * 2100112: the company's details. The screens send the whole profile, so the trade, contact,
     * phone, address and SMS signature are stored as sent (cleared when empty); the other fields
     * change only when sent non-empty.
     */
    static JSONObject saveAccount(Req r) {
        List<String> asSent = java.util.Arrays.asList("TradeID", "Linker", "PhoneNo", "Address", "SmsSign");
        for (String[] f : new String[][]{{"CompanyName", "NAME"}, {"TradeID", "TRADEID"}, {"LicenseNo", "LICENSENO"}, {"Linker", "LINKER"},
                {"PhoneNo", "PHONENO"}, {"Address", "ADDRESS"}, {"SmsSign", "SMSSIGN"}, {"QQ", "QQ"}, {"Remark", "REMARK"}}) {
            if (!r.get(f[0]).isEmpty() || asSent.contains(f[0])) {
                r.co.info.put(f[1], r.get(f[0]));
            }
        }
        return Req.ok("保存成功");
    }

    /** 20640501: a feedback message, kept (and logged). */
    static JSONObject feedback(Req r) {
        if (r.get("remark").isEmpty()) {
            return Req.fail("请输入您的意见");
        }
        r.co.table("feedback").add(Store.row("ID", r.store.newId(), "TITLE", r.get("title"), "REMARK", r.get("remark"),
                "WRITER", r.user.getString("USERID"), "TIME", System.currentTimeMillis()));
        r.log("feedback from " + r.co.get("AUTHCODE") + ": " + r.get("remark"));
        return Req.ok("保存成功");
    }

    /** 20610801: the old member list: Filterstr in name/code/mobile, typeid = level, shopid, birthdays in a range. */
    static JSONObject oldMembers(Req r) {
        String search = r.get("Filterstr");
        String level = r.get("typeid");
        String shop = r.co.find("shops", "SHOPID", r.get("shopid")) == null ? "" : r.get("shopid");
        long from = (long) r.num("beginbirthdate");
        long to = (long) r.num("endbirthdate");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : r.co.table("members")) {
            long birth = (long) Store.num(m.getString("BIRTHDATE"));
            if ((!search.isEmpty() && !m.getString("NAME").contains(search) && !m.getString("CODE").contains(search)
                    && !m.getString("MOBILENO").contains(search)) || (!level.isEmpty() && !level.equals("0") && !level.equals(m.getString("LEVELID")))
                    || (!shop.isEmpty() && !shop.equals(m.getString("SHOPID"))) || (from > 0 && birth < from) || (to > 0 && birth > to)) {
                continue;
            }
            rows.add(MemberApi.view(r.co, m));
        }
        return r.paged(rows);
    }

    /** 20610506: the members whose IC card id is IcID. */
    static JSONObject byIcCard(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : r.co.table("members")) {
            if (!r.get("IcID").isEmpty() && r.get("IcID").equalsIgnoreCase(m.getString("ICID"))) {
                rows.add(Store.row("CODE", m.getString("CODE"), "NAME", m.getString("NAME")));
            }
        }
        return Req.list("list", rows);
    }
}
