// Stand-in for the hospital's server: a local HTTP server with the config download, the business services, news pages and images.
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves, on 127.0.0.1 and a free port:
 * <ul>
 * <li>GET /downloadMainifest: the plain JSON config, every service name mapped to its own URL /svc/&lt;name&gt;;</li>
 * <li>POST /svc/&lt;name&gt;: a Base64 (UTF-8) body "k=v&amp;...&amp;paramContent=&lt;JSON&gt;", answered with the
 * Base64 of {rspCode, rspMsg, rspData, oprTime};</li>
 * <li>GET /cms/article/list, /cms/article/detail, /mhos/hospitalization: plain HTML pages;</li>
 * <li>GET /img/&lt;name&gt;.png: small generated images;</li>
 * <li>GET /imageview?…&amp;imageId=…: a visit record's uploaded image (redirects to /commonimageview/).</li>
 * </ul>
 */
public class HospitalServer {

    private final HttpServer http;
    private final State state;
    private final Services services;
    private final Pages pages;
    private int configFailures;

    private HospitalServer(HttpServer http) {
        this.http = http;
        this.state = new State(url());
        this.services = new Services(state);
        this.pages = new Pages(state, services.pay);
        http.createContext("/downloadMainifest", this::config);
        http.createContext("/svc/", this::service);
        http.createContext("/cms/", this::cms);
        http.createContext("/mhos/", this::mhos);
        http.createContext("/img/", this::image);
        http.createContext("/cloudfilm/", ex -> send(ex, 200, "text/html; charset=utf-8",
                services.reports.imageReportPage(query(ex).get("idnum"))));
        http.createContext("/upload/", services.account::upload);
        http.createContext("/commonimageview/", services.account::image);
        http.createContext("/imageview", ex -> { // a visit record's image: the uploaded one
            ex.getResponseHeaders().set("Location", "/commonimageview/" + query(ex).get("imageId"));
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        http.createContext("/update/", services.app::update);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static HospitalServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            HospitalServer server = new HospitalServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the texts of all feedback received (addFeedback), oldest first. */
    public java.util.List<String> feedbackTexts() {
        synchronized (state) {
            return services.app.feedbackTexts();
        }
    }

    /** Test hook: the service desk replies to the latest unanswered feedback of the account with this idNo. */
    public boolean replyFeedback(String idNo, String text) {
        synchronized (state) {
            return services.app.reply(idNo, text);
        }
    }

    /** Test hook: the update type of the latest version on the update host ("1" forced, "2" the user may wait). */
    public void setUpdateType(String maxType) {
        synchronized (state) {
            services.app.setUpdateType(maxType);
        }
    }

    /** Test hook: the next n config downloads answer HTTP 500. */
    public synchronized void failConfigDownloads(int n) {
        configFailures = n;
    }

    /** Test hook: a new session for the account with this idNo (a new, empty account when unknown). */
    public String issueSession(String idNo) {
        synchronized (state) {
            return state.issueSession(idNo);
        }
    }

    /** Test hook: how many type-08 adverts getProductBannerNew lists (none by default). */
    public void setAdverts(int n) {
        synchronized (state) {
            state.adverts = n;
        }
    }

    /** Test hook: sets a product parameter (getProductParam), e.g. the intro switch welcome_gif_switch. */
    public void setProductParam(String key, String value) {
        synchronized (state) {
            state.productParams.put(key, value);
        }
    }

    /** Test hook: the last SMS code the SMS gateway stand-in sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return services.account.smsCodes.get(phone);
        }
    }

    /** Test hook: the payment gateway's notice that the signed order of this bill (preNo), stay (zyFlow) or registration (flow) was paid. */
    public boolean notifyPaid(String ref) {
        synchronized (state) {
            return services.pay.notifyPaid(ref);
        }
    }

    /** Test hook: puts the account with this idNo offline, so its sessions get 9005 from services that need login. */
    public void putOffline(String idNo) {
        synchronized (state) {
            state.accounts.get(idNo).put("offline", true);
        }
    }

    /** Test hook: the names of the drugs the account with this idNo keeps (myDrug:drugList), in order. */
    public java.util.List<String> drugNames(String idNo) {
        synchronized (state) {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (Object o : state.accounts.get(idNo).getJSONArray("drugReminds")) {
                names.add(((JSONObject) o).getString("drugName"));
            }
            return names;
        }
    }

    /** Test hook: how many visit records (myRecord:recordList) the account with this idNo keeps. */
    public int recordCount(String idNo) {
        synchronized (state) {
            com.alibaba.fastjson.JSONArray records = state.accounts.get(idNo).getJSONArray("records");
            return records == null ? 0 : records.size();
        }
    }

    /** Test hook: the hospital approves (or refuses, for reason) the pregnancy card booking under review of this idNo. */
    public boolean reviewCard(String idNo, boolean approved, String reason) {
        synchronized (state) {
            return services.preg.reviewCard(idNo, approved, reason);
        }
    }

    /** Test hook: the hospital approves (or refuses, for reason) the delivery-room booking under review of this idNo. */
    public boolean reviewWard(String idNo, boolean approved, String reason) {
        synchronized (state) {
            return services.ldrp.review(idNo, approved, reason);
        }
    }

    /** Test hook: a copy of the visit record with this id that the account with this idNo keeps, or null. */
    public JSONObject record(String idNo, String recordId) {
        synchronized (state) {
            com.alibaba.fastjson.JSONArray records = state.accounts.get(idNo).getJSONArray("records");
            for (Object o : records == null ? new com.alibaba.fastjson.JSONArray() : records) {
                if (recordId.equals(((JSONObject) o).getString("recordId"))) {
                    return (JSONObject) ((JSONObject) o).clone();
                }
            }
            return null;
        }
    }

    /** Test hook: the clinic of the registration with this flow calls its next number (the queue). */
    public void callNext(String flow) {
        synchronized (state) {
            services.myReg.callNext(flow);
        }
    }

    /** Test hook: the hospital reviews the nutrition contract of team ("23101", "23101_yq") and idNo: "0" approved, "1" rejected with msg. */
    public boolean reviewContract(String team, String idNo, String option, String msg) {
        synchronized (state) {
            return services.nutrition.review(team, idNo, option, msg);
        }
    }

    /** Test hook: "date time type value" of the nutrition records of team and idNo, in order. */
    public java.util.List<String> nutritionRecords(String team, String idNo) {
        synchronized (state) {
            return services.nutrition.records(team, idNo);
        }
    }

    public static void main(String[] args) {
        HospitalServer server = start();
        System.out.println(server.url() + "/downloadMainifest");
    }

    // ---------------------------------------------------------------- handlers

    private void config(HttpExchange ex) throws IOException {
        synchronized (this) {
            if (configFailures > 0) {
                configFailures--;
                send(ex, 500, "text/plain", "config download failed");
                return;
            }
        }
        String base = url();
        Map<String, String> core = new LinkedHashMap<>();
        for (String name : ServiceNames.ALL) {
            core.put(name, base + "/svc/" + name);
        }
        JSONObject config = new JSONObject(true);
        config.put("serverurl", "");
        config.put("coreservice", core);
        config.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        config.put("alipay", base + "/pay/alipay");
        config.put("checkversion", base + "/checkversion");
        config.put("latestversion", "1.0");
        config.put("cms", base + "/cms");
        config.put("mhos", base + "/mhos");
        config.put("imgupload", base + "/upload/img");
        config.put("commonimgupload", base + "/upload/common");
        config.put("imageview", base + "/imageview");
        config.put("commonimageview", base + "/commonimageview/");
        config.put("showreport", base + "/mhos/report");
        config.put("showphysicalreport", base + "/mhos/physicalReport");
        config.put("showpacsreport", base + "/mhos/pacsReport");
        config.put("showrpacseport", base + "/mhos/pacsReport");
        send(ex, 200, "application/json", config.toJSONString());
    }

    private void service(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(read(ex.getRequestBody())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", "body is not Base64");
            return;
        }
        // "k=v&k=v&...&paramContent=<JSON>": paramContent is last and may itself hold '&' and '='.
        int at = text.indexOf("paramContent=");
        String prefix = at < 0 ? text : text.substring(0, at);
        String content = at < 0 ? "" : text.substring(at + "paramContent=".length()).trim();
        Map<String, String> head = new LinkedHashMap<>();
        for (String pair : prefix.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                head.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Services.Reply reply;
        JSONObject body;
        try {
            if (!content.isEmpty() && !content.startsWith("{")) {
                content = URLDecoder.decode(content, "UTF-8");
            }
            body = content.isEmpty() ? new JSONObject() : JSON.parseObject(content);
        } catch (RuntimeException e) {
            body = null;
        }
        String method = head.get("paramMethod");
        if (method == null || method.isEmpty()) {
            method = ex.getRequestURI().getPath().substring("/svc/".length());
        }
        if (body == null) {
            reply = Services.Reply.fail(0, "请求格式错误");
        } else {
            String sessionId = head.containsKey("sessionId") ? head.get("sessionId") : body.getString("sessionId");
            try {
                synchronized (state) {
                    reply = services.call(method, new Services.Req(body, state.account(sessionId)));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Services.Reply.fail(0, "服务器内部错误");
            }
        }
        JSONObject envelope = new JSONObject(true);
        envelope.put("rspCode", reply.code);
        envelope.put("rspMsg", reply.msg);
        envelope.put("rspData", reply.data);
        envelope.put("oprTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        String json = JSON.toJSONString(envelope);
        send(ex, 200, "text/plain", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    private void cms(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        String html;
        synchronized (state) {
            if (path.equals("/cms/article/list")) {
                html = pages.articleList(q.get("tab"), q.get("count"), "1".equals(q.get("removTab")));
            } else if (path.equals("/cms/article/detail")) {
                html = pages.articleDetail(q.get("id"));
            } else {
                html = null;
            }
        }
        if (html == null) {
            send(ex, 404, "text/html; charset=utf-8", Pages.page("未找到", "<p>页面不存在</p>"));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html);
        }
    }

    private void mhos(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/mhos/physicalReport") || path.equals("/mhos/report")) {
            String html;
            synchronized (state) {
                html = path.equals("/mhos/report") ? services.reports.labReportPage(query(ex).get("appData"))
                        : services.reports.physicalReportPage(query(ex).get("transData"));
            }
            send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? Pages.page("未找到", "<p>报告不存在</p>") : html);
            return;
        }
        if (!ex.getRequestURI().getPath().equals("/mhos/hospitalization")) {
            send(ex, 404, "text/html; charset=utf-8", Pages.page("未找到", "<p>页面不存在</p>"));
            return;
        }
        String html;
        synchronized (state) {
            html = pages.hospitalization(query(ex).get("sessionId"));
        }
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        if (!name.endsWith(".png") || name.length() <= 4) {
            send(ex, 404, "text/plain", "no such image");
            return;
        }
        byte[] png = Pages.png(name.substring(0, name.length() - 4));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png);
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
