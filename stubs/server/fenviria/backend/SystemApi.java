// Part of the backend replacement (see Backend): system codes: server time, tenant routing, the trade list,
// the SMS verification code (a stand-in: the code is only written to the server's log) and the update file.
package fenviria.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class SystemApi {
    private static final Random RANDOM = new Random();
    static final long CODE_VALID_MS = 10 * 60 * 1000;

    static void register(Backend b) {
        b.open("2100100", new Backend.Handler() {
            public JSONObject handle(Req r) {
                JSONObject o = Req.ok("");
                o.put("ServerTime", System.currentTimeMillis());
                return o;
            }
        });
        b.open("20660801", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return checkIP(r);
            }
        });
        b.open("20640103", new Backend.Handler() {
            public JSONObject handle(Req r) {
                JSONObject o = Req.ok("");
                o.put("list", r.store.statics.getJSONArray("trades"));
                return o;
            }
        });
        b.open("2100103", new Backend.Handler() {
            public JSONObject handle(Req r) {
                return sendCode(r);
            }
        });
    }

    /** 20660801: this server serves every tenant itself, so OutIP is always empty. */
    static JSONObject checkIP(Req r) {
        JSONObject o = Req.ok("");
        o.put("OutIP", "");
        o.put("OutIsRefresh", 0);
        return o;
    }

    /** 2100103: makes a 6-digit code for MobileNo; the "SMS" is a line in the server's log. */
    static JSONObject sendCode(Req r) {
        String mobile = r.get("MobileNo");
        if (mobile.length() != 11) {
            return Req.fail("请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store.verifyCodes.put(mobile, Store.row("CODE", code, "EXPIRES", System.currentTimeMillis() + CODE_VALID_MS));
        r.log("SMS to " + mobile + ": 您的验证码是 " + code + "，10分钟内有效");
        return Req.ok("验证码已发送");
    }

    /** Checks and uses up the code last sent to mobile; null when it is right, else the message to reply. */
    static String useCode(Req r, String mobile, String code) {
        JSONObject sent = r.store.verifyCodes.get(mobile);
        if (sent == null || code.isEmpty() || !code.equals(sent.getString("CODE"))) {
            return "验证码错误";
        }
        if (sent.getLongValue("EXPIRES") < System.currentTimeMillis()) {
            return "验证码已过期，请重新获取";
        }
        r.store.verifyCodes.remove(mobile);
        return null;
    }

    /** The version file read by the app's update check (element names of its VersionBean). */
    static String updateXml(Store store) {
        JSONObject u = store.statics.getJSONObject("update");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
        for (String k : new String[]{"version_code", "version_name", "description", "apk_name"}) {
            sb.append("  <").append(k).append('>').append(escape(u == null ? "" : u.getString(k)))
                    .append("</").append(k).append(">\n");
        }
        return sb.append("</update>\n").toString();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
