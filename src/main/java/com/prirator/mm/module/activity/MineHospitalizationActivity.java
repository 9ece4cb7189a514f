/*
 * Hosts the hospitalization top-up web page in a JavaScript-enabled WebView and bridges its
 * payment requests to native payment code. The activity builds the page URL from the user's
 * session, loads it, and exposes itself to page script under two bridge names. The WebViewClient
 * records the latest page URL in a volatile field, which payReq checks before acting. A payment
 * then runs through an ImpPayInhosAccDeposit subclass, whose result is pushed back into the page
 * as a payCallBack call. Refresh and close requests from script are routed through the refresh
 * handler or the WebView's UI-thread queue.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.HosCharge;
import com.prirator.mm.eventdispatch.imp.ImpPayInhosAccDeposit;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * 住院充值
 */
public class MineHospitalizationActivity extends BasicActivity implements RefreshHandler.IRefreshWebView {

    /**
     * 定制参数（去掉头部tab选项）
     */
    public static final String remove_tab = "&home=1";

    /**
     * Full start URL, kept so refreshes and the origin check in isHospitalizationPage can compare
     * against it.
     */
    private String htmlUrl;
    private JsWebView webView;

    /**
     * Written by WebViewClient callbacks on the UI thread and read by bridge methods on another
     * thread, so volatile makes each write visible to those readers.
     */
    private volatile String currentPageUrl;

    /**
     * Passes this activity in both roles, so messages sent here can call back into refreshWebView.
     */
    private Handler mRefreshHandler = new RefreshHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_hospitalization);
        super.setSwipeBackEnable(false);

        String extra = "";
        // The intent extra is keyed by the same string that gets appended, so any extra under that
        // key appends the suffix.
        if (getIntent().hasExtra(remove_tab))
        {
            extra = remove_tab;
        }
        // Session ID goes into the URL through AppConfig; the optional suffix is appended after
        // it.
        htmlUrl = AppConfig.getHospitalizationUrl(mLoginEvent.getCurrentUser().getSessionId()) + extra;

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {

        webView = (JsWebView) findViewById(R.id.hospitalization_web_view);

        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setDatabaseEnabled(true);

        // API 21 and up have a per-WebView third-party cookie switch; older versions only get the
        // global accept flag.
        if (Build.VERSION.SDK_INT >= 21)
        {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        else
        {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // Returning false lets the WebView load every navigation itself, so onPageStarted
                // still records each new URL.
                return false;
            }

            /**
             * webview 访问出错时返回的页面
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Any load error swaps in the bundled error page; refreshWebView later detects
                // that URL to reload htmlUrl.
                view.loadUrl("file:///android_asset/net_error.html");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                MmApplication.getInstance().showProgressDialog(MineHospitalizationActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Updated again on finish because redirects can end on a URL other than the one
                // reported at start.
                currentPageUrl = url;
                MmApplication.getInstance().dismissProgressDialog();
            }
        });

        // The same object is exposed under two names, so page script can reach its bridge methods
        // through either one.
        webView.addJavascriptInterface(this, "Refresh");
        webView.addJavascriptInterface(this, "jsInterface");

        webView.loadUrl(htmlUrl);
    }


    @JavascriptInterface
    public void payReq(String payInfoJsonData)
    {
        Log.d("aaa","payInfoJsonData:"+payInfoJsonData);
        // Requests are dropped unless the current page shares host and scheme with htmlUrl.
        if (!isHospitalizationPage(currentPageUrl))
        {
            return;
        }
        HosCharge hosCharge;
        try
        {
            hosCharge = JSON.parseObject(payInfoJsonData, HosCharge.class);
        }
        catch (Exception e)
        {
            // Parse errors are swallowed, and the null and business-type check below decides
            // whether anything happens.
            hosCharge = new HosCharge();
        }

        // 无法解析或没有业务类型时不处理
        if (hosCharge == null || hosCharge.getBusinessType() == null)
        {
            return;
        }

        // Only the "Hospitalization_Charge" type starts a payment; every other value is ignored.
        switch (hosCharge.getBusinessType())
        {
            case "Hospitalization_Charge":
                hosChargeReq(hosCharge);
                break;
            default:
                break;
        }

    }


    private boolean isHospitalizationPage(String url)
    {
        if (url == null || htmlUrl == null)
        {
            return false;
        }
        // Port, path and query are not compared. For example, page host "A.b" against base host
        // "a.b" with the same scheme gives true.
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(htmlUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * 住院充值(调用接口)
     */
    @JavascriptInterface
    private void hosChargeReq(HosCharge bean)
    {
        if (bean == null)
            return;
        // Message 5 goes to RefreshHandler before the payment starts; its handling is defined
        // there.
        mRefreshHandler.sendEmptyMessage(5);
        final HosCharge hosCharge = bean;
        ImpPayInhosAccDeposit impPayInhosAccDeposit = new ImpPayInhosAccDeposit(this, "23101", hosCharge)
        {
            @JavascriptInterface
            @Override
            public void quearyResult(boolean isPaySuc)
            {
                // The payload carries only the order ID and zyFlow, whatever the value of
                // isPaySuc. It is built by string concatenation and then placed inside single
                // quotes in the script.
                final String jsonData = "{\"rcptStreamNo\":\"" + orderPay.getBody().getOrderId() + "\"," + "\"zyFlow\":\""
                        + hosCharge.getZyFlow() + "\"}";

                // Posting to the WebView runs loadUrl on its UI thread.
                webView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //webView加载js回调支付结果
                        String scriptExpression = "javascript:payCallBack('"+jsonData+"')";
                        webView.loadUrl(scriptExpression);
                    }
                });
            }

            @Override
            public void doSthRight()
            {
                super.doSthRight();
                Intent intent = new Intent();
                // Starts MainTabActivity from the payment helper's current activity with
                // FLAG_ACTIVITY_NEW_TASK after the base handling has run.
                intent.setClass(getmCurrentActivity(), MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getmCurrentActivity().startActivity(intent);
            }

            @Override
            public void doSthLeft()
            {
                super.doSthLeft();
                // The left action sends the user to login through mLogicEvent after the base
                // handling.
                mLogicEvent.turnToLoginForResult(getmCurrentActivity());
            }
        };

        // Nothing happens until startPay is called; the overridden callbacks above then handle its
        // outcomes.
        impPayInhosAccDeposit.startPay();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close()
    {
        // The bridge calls this off the UI thread; the WebView may only be touched on it.
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Back navigation inside the page comes first; the activity finishes only when
                // there is no history left.
                if(webView.canGoBack())
                    webView.goBack();
                else finish();
            }
        });
    }

    /**
     * 刷新页面
     */
    @JavascriptInterface
    public void refresh()
    {
        // Forwards to the handler, which calls refreshWebView on its own thread instead of the
        // bridge thread.
        mRefreshHandler.sendEmptyMessage(3);
    }

    @Override
    public void refreshWebView(boolean isClick)
    {
        //没网络时
        if (!AppUtil.isNetworkAvailable(this))
        {
            // With no network, a toast appears only for user-initiated refreshes; otherwise the
            // call returns silently.
            if (isClick)
            {
                AbToastUtil.showToast(this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }

            return;
        }
        // A reload happens only while the error asset is showing; on a normal page this call does
        // nothing.
        if (webView.getUrl() != null && webView.getUrl().equals("file:///android_asset/net_error.html"))
        {
            webView.loadUrl(htmlUrl);
        }
    }

}
