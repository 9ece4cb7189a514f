/*
 * Bridge exposed as "newsJsInterface" for article pages. getShareData parses the page's share JSON
 * into title, content, imgSrc, articleId and a formatted time, then passes them to a ShareData
 * context on the UI thread. getReportData forwards its raw string to a ReportCallBack context.
 * getTargetUrl loads a new URL in the WebView.
 */
package com.prirator.mm.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.prirator.mm.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用JS接受js发来的消息
 */
public class NewsJsInterface extends BaseJs {
    protected String shareData = "";
    protected String reportData = "";

    protected String title = "";
    protected String content = "";
    protected String imgSrc = "";
    /**
     * Public, unlike the other fields, so code holding this object can read the last shared
     * article ID and time.
     */
    public String articleId = "";
    public String time = "";

    public NewsJsInterface(Object ctx) {
        name = "newsJsInterface";
        sitCtx(ctx);
    }


    @Keep
    @JavascriptInterface
    public final void getShareData(String shareData) {
        Log.e(TAG, "getShareData: " + shareData, null);
        this.shareData = shareData;
        getShareData();
    }

    @Keep
    @JavascriptInterface
    public final void getReportData(String reportData) {
        Log.e(TAG, "getReportData: " + reportData, null);
        this.reportData = reportData;
        getReportData();
    }

    @Keep
    @JavascriptInterface
    public final void getTargetUrl(final String targetUrl) {
        Log.e(TAG, "targetUrl: " + targetUrl, null);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The suffix is added as it stands; "a.html?id=5" becomes "a.html?id=5&home=1".
                webView.loadUrl(targetUrl + "&home=1");
            }
        });
    }


    public void getReportData() {
        // The report string is delivered only if the context implements ReportCallBack; otherwise
        // nothing is called.
        if (gitCtx() instanceof ReportCallBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((ReportCallBack) gitCtx()).getReportData(reportData);
                }
            });
        }
    }

    public void getShareData() {
        try {
            // If the JSON does not parse, all five fields keep the values from the previous call.
            JSONObject jsonObject = new JSONObject(shareData);

            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            imgSrc = jsonObject.optString("imgSrc");
            articleId = jsonObject.optString("id");
            time = jsonObject.optString("time");
            // time must be epoch milliseconds; an empty or non-numeric value throws
            // NumberFormatException, which leaves time as the raw string.
            Long longTime = Long.valueOf(time);
            // Formats in the device's default time zone; in UTC, 0 becomes 1970-01-01 00:00:00.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date dt = new Date(longTime);
            time = formatter.format(dt);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // Posted even after a parse failure, so the receiver may get old or raw values.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (gitCtx() instanceof ShareData) {
                    ((ShareData) gitCtx()).shareData(title, content, imgSrc, articleId, time);
                }
            }
        });
    }

    public interface ReportCallBack {
        void getReportData(String reportData);
    }

    public interface ShareData {
        void shareData(String title, String content, String img, String articleId, String time);
    }
}
