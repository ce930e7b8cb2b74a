/*
 * The shop's backend, replaced for local runs and tests.
 *
 * The app posts every business call as a form POST to one URL (MData.HttpIP) with an InterfaceCode; this small
 * server on the loopback interface answers those calls from data it keeps in memory, per company, starting from
 * seed.json beside this file (a demo company for the trial login, a second company with several shops, static
 * lists). Every reply is computed from what is stored; writes change what is stored.
 *   - Reply: the flat envelope {"Success":..,"Message":..,<payload keys at the top level>}, always HTTP 200.
 *   - Session: 2100102 (login) sets the cookie VMSESSION; other codes answer "请先登录" without it, except the
 *     pre-login codes registered as open.
 *   - GET <any path>/update.xml: the version file the app's update check reads (nothing newer is ever offered
 *     unless seed.json says so).
 *   - POST <any path>/WeChatQrcodeCallBackApi: {"data": the text of the shop's sign-up QR code} (MemberApi.signUpLink).
 *   - A multipart POST (file, name, filePath) keeps the file; GET <any path>/resources/<filePath>/<name> serves it
 *     (the goods pictures of the marketing screens, MData.HttpFileUpload and MData.HttpGoodsImgUrl).
 *   - Billing and SMS are stand-ins: nothing is ever paid, so no shop's paid period is ever extended; an SMS
 *     verification code is only written to this server's log (log(), and standard output).
 * Handlers: one per InterfaceCode, grouped by entity in SystemApi, AccountApi, ShopApi, MemberApi, BillApi (member
 * recharges, adjustments and checkout), GoodsApi, BookingApi, MoneyApi (home figures, expenses, pay accounts),
 * MarketingApi, SettingsApi and ReportApi.
 *
 * In-process (tests):  Backend b = Backend.start(0);  ... "http://127.0.0.1:" + b.port() ...;  b.stop();
 * Standalone:          java -cp <fastjson>:<classes> fenviria.backend.Backend [port, default 8686] [seed.json]
 * The app points at it through the system property vipmanager.server (default "http://127.0.0.1:8686"), which
 * MData turns into HttpIP and HttpUpdate.
 */
package fenviria.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    /** One InterfaceCode's work. */
    public interface Handler {
        JSONObject handle(Req r);
    }

    /** How a code may be called. */
    enum Access { OPEN, SESSION, SESSION_OR_SHOP }

    static final String COOKIE = "VMSESSION";

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Access> access = new HashMap<String, Access>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Store store;
    /** Files uploaded by the app (multipart file, name, filePath), kept as "filePath/name". */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    private HttpServer http;
    private ExecutorService pool;

    private Backend(Store store) {
        this.store = store;
        SystemApi.register(this);
        AccountApi.register(this);
        ShopApi.register(this);
        MemberApi.register(this);
        BillApi.register(this);
        GoodsApi.register(this);
        MarketingApi.register(this);
        MoneyApi.register(this);
        BookingApi.register(this);
        SettingsApi.register(this);
        ReportApi.register(this);
    }

    /** Starts on the loopback interface with the default seed; port 0 = a free port. */
    public static Backend start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts with the given seed file (null = seed.json on the classpath or beside the sources). */
    public static Backend start(int port, String seedFile) throws IOException {
        Backend b = new Backend(Store.load(seedFile));
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.http.createContext("/", b.new Entry());
        b.pool = Executors.newFixedThreadPool(4);
        b.http.setExecutor(b.pool);
        b.http.start();
        b.log("backend listening on http://127.0.0.1:" + b.port());
        return b;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (system property vipmanager.server). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The stored data, for tests to look at what the app's calls stored. */
    public Store store() {
        return store;
    }

    /** An uploaded file by "filePath/name" (e.g. "goodsimage/12.png"), or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** The server's log lines (SMS codes "sent" are written here). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    void log(String line) {
        String l = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + line;
        log.add(l);
        System.out.println("[backend] " + l);
    }

    void open(String code, Handler h) {
        handlers.put(code, h);
        access.put(code, Access.OPEN);
    }

    void session(String code, Handler h) {
        handlers.put(code, h);
        access.put(code, Access.SESSION);
    }

    /**
     * For the codes the app sends through xUtils (register screens' path), whose session cookie may not arrive:
     * without a session, the shop named by ShopID gives the company.
     */
    void sessionOrShop(String code, Handler h) {
        handlers.put(code, h);
        access.put(code, Access.SESSION_OR_SHOP);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        Backend b = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Backend replacement running at " + b.url() + " (Ctrl-C to stop)");
    }

    // ---------------------------------------------------------------------------------------------

    private class Entry implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                    get(ex);
                } else {
                    post(ex);
                }
            } catch (RuntimeException e) {
                log("error: " + e);
                e.printStackTrace();
                send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        }
    }

    private void get(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/update.xml")) {
            send(ex, 200, "text/xml; charset=utf-8", SystemApi.updateXml(store).getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("/resources/") && files.containsKey(path.substring(path.indexOf("/resources/") + 11))) {
            send(ex, 200, "image/png", files.get(path.substring(path.indexOf("/resources/") + 11)));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void post(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            upload(ex, type);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        if (ex.getRequestURI().getPath().endsWith("/WeChatQrcodeCallBackApi")) {
            String link;
            synchronized (store) {
                link = MemberApi.signUpLink(store, params, url());
            }
            send(ex, link == null ? 404 : 200, "application/json; charset=utf-8",
                    JSON.toJSONString(Collections.singletonMap("data", link)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        Req r = new Req(this, store, params, token);
        JSONObject reply;
        synchronized (store) {
            reply = dispatch(r);
        }
        if (r.newToken != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newToken + "; Path=/");
        }
        String body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A file upload: the parts file, name and filePath; the file is kept as filePath/name. */
    private void upload(HttpExchange ex, String type) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> parts = new HashMap<String, String>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)));
            }
        }
        JSONObject reply;
        if (parts.get("file") == null || parts.get("name") == null) {
            reply = Req.fail("没有文件");
        } else {
            String path = parts.get("filePath") + "/" + new String(parts.get("name").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            files.put(path, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
            reply = Req.ok("上传成功");
        }
        log("upload -> " + reply.getString("Message"));
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject dispatch(Req r) {
        String code = r.get("InterfaceCode");
        if (code.isEmpty()) {
            return Req.fail("未知接口");
        }
        Handler h = handlers.get(code);
        if (h == null) {
            log(code + ": 接口未实现");
            return Req.fail("接口未实现");
        }
        Access a = access.get(code);
        if (a != Access.OPEN && !r.resolveSession() && !(a == Access.SESSION_OR_SHOP && r.resolveShop())) {
            return Req.fail("请先登录");
        }
        JSONObject reply;
        try {
            reply = h.handle(r);
        } catch (RuntimeException e) {
            log(code + ": error " + e);
            e.printStackTrace();
            return Req.fail("服务器内部错误");
        }
        log(code + " -> " + reply.getBooleanValue("Success") + " " + reply.getString("Message"));
        return reply;
    }

    /** Form or query string into params, keys as sent; a bare key (no '=') is an empty value. */
    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) {
                return p.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
