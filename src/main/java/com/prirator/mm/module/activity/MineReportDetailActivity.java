/*
 * Shows the report page from the "showUrl" extra in a WebView, keeping link clicks in the same
 * view and swapping in a bundled error page when a load fails. Page scripts can call
 * Refresh.refresh(), and onResume calls refreshWebView, which reloads the report only when the
 * error page is showing and the network is back.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * 报告单详情显示界面
 */
public class MineReportDetailActivity extends BasicActivity implements
        RefreshHandler.IRefreshWebView {
    /**
     * the WebView to show the report detail
     */
    private WebView mWebView;
    private String showUrl;
    /**
     * Bridge calls from JavaScript are handed to this handler instead of touching the WebView
     * directly.
     */
    private Handler mRefreshHandler = new RefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_report_detail);
        initViewTitleNoButton();
        tv_title_name.setText("报告单详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
        showUrl = getIntent().getStringExtra("showUrl");
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.report_webview);
        // 告诉WebView启用JavaScript执行。默认的是false。
        mWebView.getSettings().setAllowFileAccess(true);
        // These two settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(showUrl);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("aaa", "view.loadUrl(url):" + url);
                view.loadUrl(url);
                // Returning true after loading the link here keeps navigation inside this WebView
                // instead of handing it to another app.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // This asset URL is what refreshWebView later compares against to decide whether
                // to reload showUrl.
                view.loadUrl("file:///android_asset/news_error.html");
            }
        });
        // Exposes this Activity to page scripts as window.Refresh; on API 17 and later only
        // @JavascriptInterface methods such as refresh are callable.
        mWebView.addJavascriptInterface(this, "Refresh");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshWebView(false);
    }

    @JavascriptInterface
    public void refresh() {
        // Bridge methods run on a WebView background thread, so the work is posted as message 3
        // instead of done here.
        mRefreshHandler.sendEmptyMessage(3);
    }

    @Override
    public void refreshWebView(boolean isNeedToast) {
        if (AppUtil.isNetworkAvailable(this)) {
            // Example: after a failed load the URL equals the asset error page, so with the
            // network back showUrl is loaded again; any other page is left as it is.
            if (mWebView.getUrl() != null
                    && mWebView.getUrl().equals(
                    "file:///android_asset/news_error.html"))
                mWebView.loadUrl(showUrl);
        } else {
            // onResume passes false, so returning to the screen while offline stays silent.
            if (isNeedToast) {
                AbToastUtil.showToast(
                        this,
                        getResources().getString(R.string.net_error_msg));
            }
        }
    }

}
