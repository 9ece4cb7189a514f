/*
 * Shows a health-tips web page in a WebView and, on opening, sends a request that marks the user's
 * messages of type "3" as read. The page URL comes from AppConfig, with a bundled no-data page as
 * fallback. Links tapped inside the page load in the same view and are remembered in lastLoadUrl.
 * A failed load swaps in a bundled error page. refreshWebView reloads the remembered URL from that
 * error page once the network is available. It runs on every onResume and is also reached through
 * RefreshHandler, which gets this activity as its IRefreshWebView and receives the message that
 * the script-callable refresh() sends.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.ProgressWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.receiver.UserMsgInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

public class HealthTipsActivity extends BasicActivity implements RefreshHandler.IRefreshWebView{

    private ProgressWebView mWebView;
    private String lastLoadUrl = "";

    private Handler mRefreshHandler = new RefreshHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tips);
        initViewTitleNoButton();
        tv_title_name.setText("鹿小悠提醒您");
        requestHasRead(1);

        initView(this.getIntent());
    }

    /**
     * Passes the user's id, the hasRead flag, type "3" and the session, with the other filters
     * empty; a success response is ignored, and a failure only shows the network error toast.
     */
    private void requestHasRead(int hasRead) {
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserMsgInfo(
                        mLoginEvent.getCurrentUser().getIdNo(), "", "", hasRead, "", "3",
                        mLoginEvent.getCurrentUser().getSessionId()), UserMsgInfoReceiver.class,
                new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object obj, int total, String stringJSON) {
                    }
                    @Override
                    protected void onResponseFailure(HttpException httpException, String failureMsg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Passing false keeps this silent: with no network, nothing is reloaded and no toast
        // appears.
        refreshWebView(false);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Intent de) {
        img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Returns RESULT_OK to a caller that started this screen for a result, then
		        // closes.
		        HealthTipsActivity.this.setResult(Activity.RESULT_OK);
		        HealthTipsActivity.this.finish();
			}
		});
        mWebView = (ProgressWebView) this.findViewById(R.id.wv_content);
        lastLoadUrl = AppConfig.getHealthTipsNewsUrl();
        // When AppUtil reports the configured URL empty, the bundled no-data page is shown
        // instead.
        if (AppUtil.isEmpty(lastLoadUrl)) {
            lastLoadUrl = "file:///android_asset/no_data.html";
        }
        mWebView.getSettings().setAllowFileAccess(false); // 设置禁止通过文件系统访问
        mWebView.getSettings().setJavaScriptEnabled(true); // 可以使用js脚本
        mWebView.getSettings().setDomStorageEnabled(true); // 可以使用webview自带的Storage来存储一些数据
        mWebView.loadUrl(lastLoadUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            // 拦截内部打开新的url，同一个页面内打开
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                view.loadUrl(url);// 生硬的跳转
                // Recording each followed link lets refreshWebView return to the page the user had
                // reached rather than the start page.
                lastLoadUrl = url;
                return true;
            }

            // 设置加载错误页面
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // lastLoadUrl is left unchanged here, so a later refresh retries the page that
                // failed.
                view.loadUrl("file:///android_asset/news_error.html");
            }
        });

        // Exposes this activity to page scripts as the object Refresh; only methods annotated
        // @JavascriptInterface, here refresh(), are callable from JavaScript.
        mWebView.addJavascriptInterface(this, "Refresh");
    }

    @JavascriptInterface
    public void refresh() {
        // JavaScript-interface calls arrive on a WebView thread, so the request goes to the
        // handler as message 3 rather than touching the view here.
        mRefreshHandler.sendEmptyMessage(3);
    }

    @Override
    public void refreshWebView(boolean refreshWhenFailure) {
        if (AppUtil.isNetworkAvailable(this)) {
            // Reloads only from the error page; any other page, including the no-data page, stays
            // as it is. Example: after a failed load, getUrl returns the error asset URL, so
            // lastLoadUrl is loaded again.
            if (mWebView.getUrl() != null && mWebView.getUrl().equals("file:///android_asset/news_error.html")) {
                mWebView.loadUrl(lastLoadUrl);
            }
        } else if (refreshWhenFailure) {
            // With no network, a toast appears only when the caller asked for feedback on failure.
            AbToastUtil.showToast(this, getString(com.cynerio.newlib.R.string.net_error_msg));
        }
    }

}
