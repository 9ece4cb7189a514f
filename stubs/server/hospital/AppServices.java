// Stand-in for the hospital's server: the app's own services (user feedback with the service desk's replies, the version check and the update download).
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Feedback: each entry keeps the sender's idNo, the text, and the desk's reply (a test hook writes it) with
 * whether the sender has read it; reading the list marks the replies read. Update: GET /update/check answers a
 * JSON array with one check result against the latest version of seed-App.json, GET /update/apk/&lt;version&gt;.apk
 * serves that version's package (contentLength bytes).
 */
class AppServices {

    private final JSONObject latest;
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final State state;

    AppServices(Services services, State state) {
        this.state = state;
        JSONObject seed = JSON.parseObject(State.readSeed("seed-App.json"), Feature.OrderedField);
        latest = seed.getJSONObject("latestVersion");
        seed.getJSONArray("feedbacks").forEach(o -> feedbacks.add((JSONObject) o));
        services.on("addFeedback", false, this::addFeedback);
        services.on("getFeedbackUnreadCount", false, this::getFeedbackUnreadCount);
        services.on("getFeedbackList", false, this::getFeedbackList);
    }

    // ---------------------------------------------------------------- feedback

    /** content (required), idNo, name, phone; rspData = {id}. */
    private Services.Reply addFeedback(Services.Req req) {
        String content = req.str("content").trim();
        if (content.isEmpty()) {
            return Services.Reply.fail(0, "反馈内容不能为空");
        }
        if (content.length() > 500) {
            return Services.Reply.fail(0, "反馈内容不能超过500字");
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("idNo", req.str("idNo"));
        feedback.put("name", req.str("name"));
        feedback.put("phone", req.str("phone"));
        feedback.put("content", content);
        feedback.put("reply", "");
        feedback.put("replyRead", true);
        feedbacks.add(feedback);
        JSONObject data = new JSONObject(true);
        data.put("id", String.valueOf(feedbacks.size()));
        return Services.Reply.ok(data);
    }

    /** idNo (required); rspData = {count}: the replies to this sender not yet read. */
    private Services.Reply getFeedbackUnreadCount(Services.Req req) {
        if (req.str("idNo").isEmpty()) {
            return Services.Reply.fail(0, "身份证号不能为空");
        }
        int count = 0;
        for (JSONObject f : feedbacks) {
            if (f.getString("idNo").equals(req.str("idNo")) && !f.getBooleanValue("replyRead")) {
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("count", String.valueOf(count));
        return Services.Reply.ok(data);
    }

    /** idNo (required); body = [{content, reply}] of this sender, oldest first; their replies are read now. */
    private Services.Reply getFeedbackList(Services.Req req) {
        if (req.str("idNo").isEmpty()) {
            return Services.Reply.fail(0, "身份证号不能为空");
        }
        List<JSONObject> body = new ArrayList<>();
        for (JSONObject f : feedbacks) {
            if (f.getString("idNo").equals(req.str("idNo"))) {
                JSONObject item = new JSONObject(true);
                item.put("content", f.getString("content"));
                item.put("reply", f.getString("reply"));
                body.add(item);
                f.put("replyRead", true);
            }
        }
        return Services.Reply.list(body);
    }

    /** The texts of all feedback received, oldest first. */
    List<String> feedbackTexts() {
        List<String> texts = new ArrayList<>();
        for (JSONObject f : feedbacks) {
            texts.add(f.getString("content"));
        }
        return texts;
    }

    /** The desk replies to the latest feedback of idNo that has no reply yet; false when there is none. */
    boolean reply(String idNo, String text) {
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            JSONObject f = feedbacks.get(i);
            if (f.getString("idNo").equals(idNo) && f.getString("reply").isEmpty()) {
                f.put("reply", text);
                f.put("replyRead", false);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- update

    /** GET /update/check?product&amp;os&amp;channel&amp;version and GET /update/apk/&lt;version&gt;.apk */
    void update(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json; charset=utf-8";
        synchronized (state) {
            if (path.equals("/update/check")) {
                answer = check(HospitalServer.query(ex)).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/update/apk/" + latest.getString("versionInfo") + ".apk")) {
                answer = new byte[latest.getIntValue("contentLength")];
                for (int i = 0; i < answer.length; i++) {
                    answer[i] = (byte) i;
                }
                type = "application/vnd.android.package-archive";
            } else {
                answer = null;
            }
        }
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** "[]" for another product or os; otherwise one result, updateOrNot when the latest version is newer. */
    private String check(Map<String, String> q) {
        JSONArray results = new JSONArray();
        if (!latest.getString("product").equals(q.get("product")) || !"android".equals(q.get("os"))) {
            return results.toJSONString();
        }
        JSONObject result = new JSONObject(true);
        result.put("updateOrNot", newer(latest.getString("versionInfo"), q.get("version")));
        result.put("versionInfo", latest.getString("versionInfo"));
        result.put("maxInforId", latest.getString("maxInforId"));
        result.put("maxType", latest.getString("maxType"));
        result.put("remarksUpdate", latest.getString("remarksUpdate"));
        result.put("contentLength", latest.getIntValue("contentLength"));
        result.put("upgradeUrl", state.base + "/update/apk/" + latest.getString("versionInfo") + ".apk");
        results.add(result);
        return results.toJSONString();
    }

    /** Whether dotted version a is above b ("2.0" &gt; "1.0"; a missing or unreadable b counts as 0). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? number(x[i]) : 0;
            int n = i < y.length ? number(y[i]) : 0;
            if (m != n) {
                return m > n;
            }
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Test hook target: the update type of the latest version ("1" forced, "2" the user may wait). */
    void setUpdateType(String maxType) {
        latest.put("maxType", maxType);
    }
}
