// Stand-in for the hospital's server: the plain web pages (news on /cms, in-patient info on /mhos) and the images on /img.
package hospital;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Builds the pages from {@link State}; the caller holds the lock on it.
 */
class Pages {

    private final State state;
    private final PayServices pay;

    Pages(State state, PayServices pay) {
        this.state = state;
        this.pay = pay;
    }

    /** /cms/article/list?tab=..&count=..[&removTab=1]: the tab's articles (every news article without tab). */
    String articleList(String tab, String count, boolean removTab) {
        StringBuilder html = new StringBuilder();
        if (!removTab) {
            html.append("<nav>");
            for (String t : state.tabs.keySet()) {
                html.append("<a href=\"").append(state.base).append("/cms/article/list?tab=").append(t).append("\">")
                        .append(esc(state.tabs.get(t))).append("</a> ");
            }
            html.append("</nav>");
        }
        int max = count == null || count.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(count);
        int shown = 0;
        html.append("<ul>");
        for (JSONObject a : state.articles) {
            List<String> tabs = a.getJSONArray("tabs") == null ? null : a.getJSONArray("tabs").toJavaList(String.class);
            if (tabs == null || (tab != null && !tab.isEmpty() && !tabs.contains(tab)) || shown >= max) {
                continue;
            }
            shown++;
            html.append("<li><a href=\"").append(state.base).append("/cms/article/detail?id=").append(a.getString("id"))
                    .append("\">").append(esc(a.getString("title"))).append("</a> <small>").append(a.getString("date"))
                    .append("</small></li>");
        }
        html.append("</ul>");
        if (shown == 0) {
            html.append("<p>暂无资讯</p>");
        }
        String title = tab == null || !state.tabs.containsKey(tab) ? "资讯" : state.tabs.get(tab);
        return page(title, html.toString());
    }

    /** /cms/article/detail?id=..; null when there is no such article. */
    String articleDetail(String id) {
        JSONObject a = id == null ? null : state.article(id);
        if (a == null) {
            return null;
        }
        String date = a.getString("date");
        return page(a.getString("title"), "<h1>" + esc(a.getString("title")) + "</h1>"
                + (date == null ? "" : "<p><small>" + date + "</small></p>")
                + "<p>" + esc(a.getString("content")) + "</p>");
    }

    /**
     * /mhos/hospitalization?sessionId=..: the in-patient stay of the session's account with its current deposit balance,
     * and the top-up, which asks the in-patient screen's bridge (jsInterface.payReq); payCallBack reloads the page.
     */
    String hospitalization(String sessionId) {
        JSONObject account = state.account(sessionId);
        if (account == null) {
            return page("住院服务", "<p>请先登录</p>");
        }
        JSONObject stay = account.getJSONObject("inpatient");
        JSONObject deposit = pay.stay(account.getString("idNo"));
        if (stay == null || deposit == null) {
            return page("住院服务", "<p>暂无住院信息</p>");
        }
        String[][] rows = {{"患者", account.getString("name")}, {"医院", stay.getString("hospitalName")},
                {"科室", stay.getString("departmentName")}, {"病区", stay.getString("ward")}, {"床号", stay.getString("bed")},
                {"入院日期", stay.getString("admitDate")}, {"主治医生", stay.getString("doctor")},
                {"预交金余额（元）", deposit.getString("balance")}, {"已发生费用（元）", stay.getString("cost")}};
        StringBuilder html = new StringBuilder("<h1>住院信息</h1><table>");
        for (String[] row : rows) {
            html.append("<tr><th>").append(row[0]).append("</th><td>").append(esc(row[1])).append("</td></tr>");
        }
        JSONObject charge = new JSONObject(true).fluentPut("businessType", "Hospitalization_Charge")
                .fluentPut("hospitalCode", deposit.getString("hospitalCode")).fluentPut("zyFlow", deposit.getString("zyFlow"))
                .fluentPut("userId", account.getString("idNo"));
        html.append("</table><p>充值金额（元）<input id=\"transAmt\" type=\"number\" step=\"0.01\" value=\"200.00\"> ")
                .append("<button id=\"topUp\" onclick=\"topUp()\">预交金充值</button></p><script>var charge = ").append(charge.toJSONString())
                .append(";\nfunction topUp() { charge.transAmt = document.getElementById('transAmt').value; jsInterface.payReq(JSON.stringify(charge)); }")
                .append("\nfunction payCallBack(result) { location.reload(); }</script>");
        return page("住院服务", html.toString());
    }

    /** /img/<name>.png: a small plain image, its colour taken from the name. */
    static byte[] png(String name) {
        int w = name.startsWith("banner") ? 360 : name.startsWith("advert") ? 180 : 96;
        int h = name.startsWith("banner") ? 150 : name.startsWith("advert") ? 320 : 96;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 8, h * 3 / 8, w * 3 / 4, h / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;color:#333}a{color:#1a73c8;text-decoration:none}"
                + "li{margin:8px 0}nav a{margin-right:8px}th{text-align:left;padding-right:12px}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
