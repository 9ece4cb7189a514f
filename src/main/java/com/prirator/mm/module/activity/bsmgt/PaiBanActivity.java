/*
 * Hosts a JavaScript-enabled WebView that shows the page passed in the HTML_URL extra and lets
 * that page open a doctor detail screen or ask for a reload. Followed links load inside the view
 * and are remembered in lastLoadUrl, while load errors swap in a bundled error page. The page
 * calls dispatcher with a JSON message or refresh through the bridge, and refreshWebView returns
 * from the error page to lastLoadUrl once the network is available.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mmgl.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaiBanActivity extends BasicActivity implements RefreshHandler.IRefreshWebView {

    /**
     * Set only by initWebView and shouldOverrideUrlLoading, never by the error-page load, so it
     * keeps the last real target for refreshWebView.
     */
    private String lastLoadUrl = "";

    private JsWebView newsWebView;
    /**
     * Bound to this activity as an IRefreshWebView, so messages sent from the JavaScript bridge
     * are handled through it.
     */
    private Handler mRefreshHandler = new RefreshHandler(this);

    /**
     * The url travels as the HTML_URL extra, which initWebView requires.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PaiBanActivity.class);
        intent.putExtra("HTML_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        super.setSwipeBackEnable(false);
        initViewTitleNoButton();
        this.img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.tv_title_name.setText("临床营养科");
        newsWebView = (JsWebView) findViewById(R.id.news_web_view);
        initWebView(getIntent());
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(Intent intent) {
        String url;
        // Without the extra the activity is finished.
        if (intent.hasExtra("HTML_URL")) {
            url = intent.getStringExtra("HTML_URL");
        } else {
            finish();

            url = null;
        }

        // File access is off while JavaScript and DOM storage are on for the page.
        newsWebView.getSettings().setAllowFileAccess(false);
        newsWebView.getSettings().setJavaScriptEnabled(true);
        // 支持App内部本地存储
        newsWebView.getSettings().setDomStorageEnabled(true);

        // 支持缓存
        String cacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        // 1024 * 1024 * 4 is 4,194,304 bytes, with the cache kept under the app's cache directory.
        newsWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 4);//设置缓冲大小，我设的是4M
        newsWebView.getSettings().setAppCachePath(cacheDir);
        newsWebView.getSettings().setAppCacheEnabled(true);

        // The same object is exposed under two names, so the page can call dispatcher or refresh
        // through either JsInterface or Refresh.
        newsWebView.addJavascriptInterface(this, "JsInterface");
        newsWebView.addJavascriptInterface(this, "Refresh");

        newsWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every followed link inside this WebView and records it, so a later reload
                // after an error returns to it.
                lastLoadUrl = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces any failed load with the bundled error page; refreshWebView recognises
                // this exact URL.
                view.loadUrl("file:///android_asset/news_error.html");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        lastLoadUrl = url;
        newsWebView.loadUrl(url);
    }


    @JavascriptInterface
    public void dispatcher(String jsBody) {
        try {
            JSONObject jsonObject = new JSONObject(jsBody);
            // Only a bsmgtExpertInfo message whose data name is expertInfo opens a screen; other
            // messages are ignored.
            if ("bsmgtExpertInfo".equals(jsonObject.getString("type"))) {//判断类型，跳转到医生专家详情界面
                JSONObject data = jsonObject.getJSONObject("data");
                if ("expertInfo".equals(data.getString("name"))) {
                    JSONArray valueArr = data.getJSONArray("valueArr");
                    // Only the first entry of valueArr is used, and an empty array throws and is
                    // caught below.
                    JSONObject zhuangjia = valueArr.getJSONObject(0);
                    Expert expert = new Expert();
                    expert.setExpertId(zhuangjia.getString("expertId"));
                    expert.setExpertName(zhuangjia.getString("expertName"));
                    String hosCode = zhuangjia.getString("hosCode");
                    String hosName = zhuangjia.getString("hosName");
                    String depName = zhuangjia.getString("depName");

                    Intent intent = new Intent(PaiBanActivity.this, DoctorDetailActivity.class);
                    intent.putExtra("EXPERT_DETAIL", expert);
                    intent.putExtra("HOSPITAL_NAME", hosName);
                    intent.putExtra("HOSPITAL_CODE", hosCode);
                    intent.putExtra("DEPARTMENT_NAME", depName);
                    // The department id is fixed, while hospital and department names come from
                    // the page.
                    intent.putExtra("DEPARTMENT_ID", "9010051");//临床营养科
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void refresh() {
        // Bridge methods are called off the UI thread, so the request is posted to the handler as
        // message 3 rather than touching the WebView here.
        this.mRefreshHandler.sendEmptyMessage(3);
    }

    @Override
    public void refreshWebView(boolean showError) {
        if (AppUtil.isNetworkAvailable(this)) {
            // Reloads only when the error page is showing, so a working page is not reloaded;
            // offline, the toast appears only if showError is true.
            if (newsWebView.getUrl() != null && newsWebView.getUrl().equals("file:///android_asset/news_error.html")) {
                newsWebView.loadUrl(this.lastLoadUrl);
            }
        } else {
            if (showError) {
                AbToastUtil.showToast(this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        }
    }
}
