// Part of the backend replacement (see Backend): the company account and its login users: login (2100102),
// account info (20660609, 2100110), registration (2100101), forgot password (20660201), trial login (2100113),
// change password (20660617).
package fenviria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class AccountApi {

    static void register(Backend b) {
        b.open("2100102", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return login(r);
            }
        });
        b.session("20660609", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return accountInfo(r);
            }
        });
        b.session("2100110", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return accountInfo(r);
            }
        });
        b.open("2100101", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return registerCompany(r);
            }
        });
        b.open("20660201", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return resetPassword(r);
            }
        });
        b.open("2100113", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return trial(r);
            }
        });
        b.session("20660617", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return changePassword(r);
            }
        });
    }

    /** 2100102: AuthCode names the company, UserCode its user, Password the MD5 hex of the user's password. Fails when every shop of the user is past its paid period. */
    static JSONObject login(Req r) {
        Store.Company co = r.store.byAuthCode(r.get("AuthCode"));
        if (co == null) {
            return Req.fail("商家账号不存在");
        }
        JSONObject user = co.find("users", "USERCODE", r.get("UserCode"));
        String pwd = user == null ? null : user.getString("PASSWORD");
        if (pwd == null || pwd.isEmpty() || !pwd.equalsIgnoreCase(r.get("Password"))) {
            return Req.fail("用户名或密码错误");
        }
        if (user.getBooleanValue("ISSTOP")) {
            return Req.fail("该用户已停用");
        }
        List<JSONObject> shops = ShopApi.userShops(co, user);
        boolean open = shops.isEmpty();
        for (JSONObject s : shops) {
            open |= s.getLongValue("INVALIDDATE") > System.currentTimeMillis();
        }
        if (!open) { // every shop's paid period is over: the shop chooser's message
            return Req.fail(shops.get(0).getString("SHOPNAME") + "已过期，请及时续费！");
        }
        r.login(co, user);
        r.log("login " + co.get("AUTHCODE") + "/" + user.getString("USERCODE"));

        JSONObject first = shops.isEmpty() ? new JSONObject() : shops.get(0);
        JSONObject o = Req.ok("登录成功");
        o.put("UserID", user.getString("USERID"));
        o.put("UserName", user.getString("USERNAME"));
        o.put("CompanyID", co.id());
        o.put("CompanyName", co.get("NAME"));
        o.put("CompanyCode", first.getString("SHOPCODE"));
        o.put("ShopID", first.getString("SHOPID"));
        o.put("ShopName", first.getString("SHOPNAME"));
        o.put("ShopCount", shops.size());
        JSONArray list = new JSONArray();
        for (JSONObject s : shops) {
            list.add(Store.row("SHOPID", s.getString("SHOPID"), "SHOPNAME", s.getString("SHOPNAME")));
        }
        o.put("ShopList", list);
        o.put("CardMode", co.get("CARDMODE"));
        o.put("Broadcast", "");
        o.put("IsNewUI", "1");
        o.put("CompanyConfig", companyConfig(co));
        return o;
    }

    /** The defaults (ISDEF) of pay accounts, points rules and discount types. */
    static JSONObject companyConfig(Store.Company co) {
        JSONObject pay = def(co.table("payAccounts"));
        JSONObject rule = def(co.table("pointsRules"));
        JSONObject disc = def(co.table("discountTypes"));
        JSONObject cfg = new JSONObject(true);
        cfg.put("PAYTYPEID", pay.getString("ID"));
        cfg.put("PAYTYPENAME", pay.getString("NAME"));
        cfg.put("INTEGRALTYPERATE", rule.getString("RATE"));
        cfg.put("INTEGRALTYPENAME", rule.getString("NAME"));
        cfg.put("DISCOUNTTYPENAME", disc.getString("NAME"));
        cfg.put("DISCOUNTTYPERATE", Store.num(disc.getString("RATE")));
        return cfg;
    }

    /** The default row (ISDEF "1" or 1), else the first, else an empty row. */
    static JSONObject def(List<JSONObject> rows) {
        for (JSONObject row : rows) {
            if ("1".equals(row.getString("ISDEF"))) {
                return row;
            }
        }
        return rows.isEmpty() ? new JSONObject() : rows.get(0);
    }

    /** 20660609 / 2100110: the company account, under the names of the 2100110 request template. */
    static JSONObject accountInfo(Req r) {
        Store.Company co = r.co;
        JSONObject o = Req.ok("");
        o.put("name", co.get("NAME"));
        o.put("authcode", co.get("AUTHCODE"));
        o.put("tradeid", co.get("TRADEID"));
        o.put("tradename", tradeName(r.store, co.get("TRADEID")));
        o.put("phoneno", co.get("PHONENO"));
        o.put("linker", co.get("LINKER"));
        o.put("address", co.get("ADDRESS"));
        o.put("SmsSign", co.get("SMSSIGN"));
        o.put("IsUseSign", co.get("SMSSIGN").isEmpty() ? "0" : "1");
        o.put("SMSNumber", co.info.getIntValue("SMSNUMBER"));
        o.put("SMSAddCount", 0);
        o.put("SMSAddNumber", 0);
        o.put("SMSSendNumber", 0);
        o.put("InvalidDate", Store.format(co.info.getLongValue("INVALIDDATE"), "yyyy-MM-dd"));
        o.put("CardMode", co.get("CARDMODE"));
        o.put("ShopNumber", co.table("shops").size());
        o.put("shopnumber", co.table("shops").size());
        o.put("ProductCode", "");
        o.put("ProductName", "");
        o.put("ProductRemark", "");
        return o;
    }

    static String tradeName(Store store, String tradeId) {
        JSONArray trades = store.statics.getJSONArray("trades");
        for (int i = 0; trades != null && i < trades.size(); i++) {
            if (trades.getJSONObject(i).getString("ID").equals(tradeId)) {
                return trades.getJSONObject(i).getString("NAME");
            }
        }
        return "";
    }

    /**
     * 2100101: a new company whose AuthCode is the mobile number, checked against the code last sent to it, with
     * its shop "总店", the defaults and the owner login "boss" with the given password. Its paid period is the
     * seed's registerTrialDays from now and is never extended (nothing is ever paid here).
     */
    static JSONObject registerCompany(Req r) {
        String mobile = r.get("mobileno");
        if (mobile.length() != 11) {
            return Req.fail("请输入正确的手机号码");
        }
        if (r.get("companyname").isEmpty()) {
            return Req.fail("请输入商家名称");
        }
        if (r.store.byAuthCode(mobile) != null) {
            return Req.fail("该手机号已注册");
        }
        String wrong = SystemApi.useCode(r, mobile, r.get("verifycode"));
        if (wrong != null) {
            return Req.fail(wrong);
        }
        JSONObject info = Store.row("AUTHCODE", mobile, "NAME", r.get("companyname"), "TRADEID", r.get("tradeid"),
                "LINKER", r.get("linker"), "PHONENO", r.get("phoneno").isEmpty() ? mobile : r.get("phoneno"),
                "ADDRESS", r.get("address"), "LICENSENO", r.get("licenseno"), "QQ", r.get("qq"), "REMARK", r.get("remark"),
                "SMSSIGN", r.get("smssinger"), "CARDMODE", "0");
        Store.Company co = r.store.newCompany(info, r.store.statics.getIntValue("registerTrialDays"));
        co.table("users").add(Store.row("USERID", r.store.newId(), "USERCODE", "boss", "USERNAME", "boss",
                "PASSWORD", r.get("password"), "ISADMIN", true, "ISSTOP", false));
        r.log("registered company " + co.id() + " " + mobile + " " + co.get("NAME"));
        return Req.ok("注册成功");
    }

    /** 20660201: sets the owner's (boss) password of the company registered with mobileno. */
    static JSONObject resetPassword(Req r) {
        String mobile = r.get("mobileno");
        Store.Company co = r.store.byAuthCode(mobile);
        if (co == null) {
            for (Store.Company c : r.store.companies()) {
                if (c.get("PHONENO").equals(mobile)) {
                    co = c;
                }
            }
        }
        if (co == null) {
            return Req.fail("该手机号未注册");
        }
        String wrong = SystemApi.useCode(r, mobile, r.get("verifycode"));
        if (wrong != null) {
            return Req.fail(wrong);
        }
        if (r.get("newpassword").isEmpty()) {
            return Req.fail("请输入新密码");
        }
        JSONObject boss = co.find("users", "USERCODE", "boss");
        if (boss == null) {
            return Req.fail("该商家没有管理员账号");
        }
        boss.put("PASSWORD", r.get("newpassword"));
        return Req.ok("操作成功");
    }

    /** 20660617: sets the Password (MD5 hex) of the company's user UserID. */
    static JSONObject changePassword(Req r) {
        JSONObject user = r.co.find("users", "USERID", r.get("UserID"));
        if (user == null) {
            return Req.fail("用户不存在");
        }
        if (r.get("Password").isEmpty()) {
            return Req.fail("请输入新密码");
        }
        user.put("PASSWORD", r.get("Password"));
        return Req.ok("修改成功");
    }

    /** 2100113: the login of the demo company named in the seed's "trial" (its password as stored, MD5 hex). */
    static JSONObject trial(Req r) {
        JSONObject t = r.store.statics.getJSONObject("trial");
        Store.Company co = t == null ? null : r.store.byAuthCode(t.getString("AUTHCODE"));
        JSONObject user = co == null ? null : co.find("users", "USERCODE", t.getString("USERCODE"));
        if (user == null) {
            return Req.fail("体验账号不存在");
        }
        JSONObject o = Req.ok("");
        o.put("authCode", co.get("AUTHCODE"));
        o.put("userCode", user.getString("USERCODE"));
        o.put("password", user.getString("PASSWORD"));
        o.put("isPay", "");
        o.put("isShowReg", "");
        o.put("isvipsoft", r.get("isvipsoft"));
        o.put("versionText", "");
        return o;
    }
}
