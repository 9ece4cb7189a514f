/*
 * Hosts a checkup web page in a JsWebView and lets the page drive native actions and a multi-step
 * payment through the JavaScript bridge named "android". A page call to pay decodes its argument
 * into JSON, and aliPay then requests a pre-order. responseListener hands that result to payA,
 * which requests the signed payment string, and toAliPay opens UtilAlipay. A successful payment
 * starts quearyResult polling. The fields flow, hospitalCode and currentCount carry state across
 * these asynchronous steps: flow is set in aliPay and later written into the result URL, and
 * currentCount is reset in payA before polling counts it down.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.PayInfoDataNew;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.ali.pay.PayResult;
import com.torlevio.ali.pay.UtilAlipay;

import org.json.JSONObject;

public class PhysicalsWebActivity extends BasicActivity {
    /**
     * Loaded when the "url" extra is missing or empty; the result URL in quearyResult starts with
     * the same text.
     */
    private static final String GLTJ_BASE_URL = "https://checkup.example/m/hospital/?requireWxLogin=1&openId=saved";
    /**
     * Passed with the "pecenter" key when the page sends the "detail" action.
     */
    private static final String DepartmentId = "A87871";
    /**
     * Sent with both the prepare-pay and order-detail requests; shareNutrition uses its own
     * literal copy of the same value.
     */
    private String hospitalCode = "23101";
    /**
     * Set from the decoded JSON in aliPay and read only when the result URL is built, so it holds
     * the flow of the most recent payment.
     */
    private String flow;
    private String url;
    private JsWebView webView;
    /**
     * Looked up once when the activity is constructed and may be null, so every use checks it
     * first.
     */
    private IIntentEvent event = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);

    /**
     * The given url replaces the default page; null or empty falls back to GLTJ_BASE_URL.
     */
    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, PhysicalsWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.mmgl.R.layout.activity_physicals_web);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setSwipeBackEnable(false);
        initViewRightSingleBtn();
        // Routes the title back button through onBackPressed so it steps back through page history
        // before closing.
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The title's right button shares the checkup function, the same as the page's "share"
        // action.
        title_descp_btn.setImageResource(com.prirator.mmgl.R.drawable.icon_share_white);
        title_descp_btn.setColorFilter(Color.parseColor("#2BBFD6"));
        title_descp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNutrition();
            }
        });

        // Must be read before initWebView, which chooses between this value and the default.
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = (JsWebView) findViewById(com.umeng.R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 10 bytes, that is 10 MB of application cache, kept under the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10L);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //默认情况下，WebView加载https网页时，不会加载Http的内容，这里设置为始终允许加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // 禁用file域下的js，避免被读取app下的某些敏感信息
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new JsWebView.JsWebViewClient(webView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the current page with a bundled asset page on any reported load error.
                view.loadUrl("file:///android_asset/net_error.html");
            }

            // onPageStarted and onPageFinished pair up so the shared progress dialog covers each
            // page load.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MmApplication.getInstance().showProgressDialog(PhysicalsWebActivity.this);
            }

			@Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MmApplication.getInstance().dismissProgressDialog();
            }

            // Returning false keeps every navigation, including redirects, inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        webView.setWebChromeClient(new JsWebView.JsWebChromeClient(webView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Exposes this activity's @JavascriptInterface methods, pay and action, to page script as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(TextUtils.isEmpty(url) ? GLTJ_BASE_URL : url);
    }

    /**
     * Bridge calls arrive on a WebView thread rather than the main thread, so both bridge methods
     * post their work with runOnUiThread before touching views or starting requests.
     */
    @JavascriptInterface
    public void pay(final String flow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CodeUtil.decode must yield JSON containing the keys that aliPay reads.
                String json = CodeUtil.decode(flow);
                aliPay(json);
            }
        });
    }

    @JavascriptInterface
    public void action(final String action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Action strings that match no case are ignored.
                switch (action) {
                    case "detail":
                        AboultDepartmentActivity.start(PhysicalsWebActivity.this, "pecenter", DepartmentId);
                        break;
                    // Hands off to event.toRank only when the intent event is available.
                    case "应用市场":
                        if (event != null) {
                            event.toRank(PhysicalsWebActivity.this);
                        }
                        break;
                    case "share":
                        shareNutrition();
                        break;
                    case "back":
                        finish();
                        break;
                    case "message":
                        NewsActivity.start(PhysicalsWebActivity.this, AppConfig.getNewsTipsUrl("640", null, true), false);
                        break;
                }
            }
        });
    }

    private void shareNutrition() {
        AppFunc func = new AppFunc();
        func.setHospitalCode("23101");
        func.setType("appFunc");
        func.setFuncId("3");
        if (event != null) {
            // The share link comes from func.toUrl, built with type appFunc and function id 3;
            // nothing happens when event is null.
            event.startUmengShare(PhysicalsWebActivity.this, com.prirator.mmgl.R.drawable.logo_share, com.prirator.mmgl.R.string.share_physicals_content, com.prirator.mmgl.R.string.share_physicals_title, func.toUrl());
        }
    }

    /**
     * Reads flow, hospitalCode, patientId, cardNo, cardNoType, userId and checkCode from the JSON.
     * A missing key throws JSONException, which, like any other exception here, is only printed,
     * so no request is sent.
     */
    public void aliPay(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            // Stored before the request so the result URL can reuse it after the payment
            // completes.
            flow = object.getString("flow");
            MmApplication.getInstance().showProgressDialog(this);
            responseListener.setManualDismissDiaFlag(true);
            // The pre-order answer goes to responseListener, which calls payA only when the flag
            // is 1.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().prenoPreOrder4JiaoFei(object.getString("hospitalCode"), IPay.PayTypeId.缴费.getType(), object.getString("patientId"), object.getString("cardNo"), object.getString("cardNoType"), mLoginEvent.getCurrentUser().getSessionId(), object.getString("flow"), "", object.getString("userId"), object.getString("checkCode")), PreOrderPay.class, responseListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payA(PreOrderPay orderPay) {
        // Resets the polling budget for this payment, so quearyAgain allows three order-detail
        // queries in total.
        currentCount = 3;
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(creatPrePay(orderPay), PayInfoDataNew.Body.class, new IPay.OnResponseListener() {

            @Override
            public void onResponseSuccess(Object response, int method, String message) {
                // Flag 1 means the body holds signStr and orderId; any other flag shows the server
                // message instead.
                if (method == 1) {
                    PayInfoDataNew.Body bodys = (PayInfoDataNew.Body) response;

                    PayInfoDataNew payInfo = bodys.getBody();

                    MmApplication.getInstance().dismissProgressDialog();
                    // The order id is carried into the payment callback so the status query that
                    // follows uses it.
                    toAliPay(payInfo.getSignStr(), payInfo.getOrderId());
                } else {
                    UtilApp.showToast(message);
                    MmApplication.getInstance().dismissProgressDialog();
                }

            }

            @Override
            public void onResponseFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                MmApplication.getInstance().dismissProgressDialog();
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * Receives the pre-order response started in aliPay. On flag 1 it chains straight to payA;
     * otherwise it only closes the dialog.
     */
    protected IPay.OnResponseListener responseListener = new IPay.OnResponseListener() {

        @Override
        protected void onResponseSuccess(Object responseData, int flag, String message) {
            MmApplication.getInstance().dismissProgressDialog();
            if (flag == 1) {
                PreOrderPay orderPay = (PreOrderPay) responseData;
                payA(orderPay);
            }
        }

        @Override
        protected void onResponseFailure(HttpException error, String msg) {
            MmApplication.getInstance().dismissProgressDialog();
            AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
        }

        @Override
        protected void clearData() {
            // Drops the activity's reference to this listener.
            responseListener = null;
        }

    };

    /**
     * 创建订单
     */
    protected ReqParamHelper.RequestParamsChild creatPrePay(PreOrderPay orderPay) {
        // Builds the prepare-pay request from the pre-order body (order id, order pay list and
        // third-party fee), the user's ID number and hospitalCode.
        ReqParamHelper mReqParamHelper = new ReqParamHelper();
        return mReqParamHelper.preparePay4JiaoFei(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser().getIdNo(), "", orderPay.getBody().getOrderPayList(), "", new ThirdPreparePayParam(orderPay.getBody().getThirdPayFee()), hospitalCode);
    }

    public void toAliPay(String singStr, final String orderId) {
        UtilAlipay.pay(this, singStr, new UtilAlipay.PayCallback() {

            @Override
            public void CallBack(PayResult payResult) {
                // Only a result reported as OK starts the status query; any other result shows a
                // failure toast and leaves the page unchanged.
                if (payResult.isOk()) {
                    // 支付成功
                    quearyResult(orderId);
                } else {
                    UtilApp.showToast("支付失败");
                }
            }

        });
    }

    /**
     * Polls the order detail until the trade status is settled or the retry budget is spent, then
     * loads the result page with the payment details as query parameters.
     */
    public void quearyResult(final String orderId) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().jknjOrderDetail4JiaoFei(orderId, mLoginEvent.getCurrentUser().getSessionId(), hospitalCode), PayResultPay.class, new IPay.OnResponseListener() {

            @Override
            public void onResponseSuccess(Object response, int method, String message) {
                if (method == 1) {
                    PayResultPay payResultPay = (PayResultPay) response;
                    final PayResultInfo data = payResultPay.payResultInfo();
                    // The URL carries flow from aliPay, the his flow and trade status from this
                    // response, and the current user's session id and ID number.
                    String url = "https://checkup.example/m/hospital/?requireWxLogin=1&openId=savednotice" + "?outhospNo=" + flow + "&hisRegistNo=" + data.getHisFlow() + "&payStatus=" + data.getTradeStatus() + "&sid=" + mLoginEvent.getCurrentUser().getSessionId() + "&ids=" + mLoginEvent.getCurrentUser().getIdNo();

                    // A non-empty status other than "2" counts as final and loads the result page
                    // at once; an empty status or "2" goes to quearyAgain for another try.
                    if (!TextUtils.isEmpty(data.getTradeStatus()) && !data.getTradeStatus().equals("2")) {
                        webView.loadUrl(url);
                        MmApplication.getInstance().dismissProgressDialog();
                        return;
                    }
                    // quearyAgain returns the queries left, and 0 loads the page with the last
                    // status. Example: from 3, two pending answers give 2 and 1 and each waits
                    // WAIT_TIME; the third gives 0, so the page loads after about 6 seconds of
                    // waiting.
                    if (quearyAgain(orderId) <= 0) {
                        webView.loadUrl(url);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                } else {
                    UtilApp.showToast(message);
                    MmApplication.getInstance().dismissProgressDialog();
                }
            }

            @Override
            public void onResponseFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                MmApplication.getInstance().dismissProgressDialog();
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * Synchronized because it decrements the shared counter. The retry is posted rather than run
     * directly so the next request starts after WAIT_TIME on the main thread.
     */
    public synchronized int quearyAgain(final String orderId) {
        currentCount--;
        if (currentCount > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    quearyResult(orderId);
                }
            }, WAIT_TIME);
        } else {
            MmApplication.getInstance().dismissProgressDialog();
        }
        // Callers treat 0 or less as the signal to stop polling and show the result.
        return currentCount;
    }


    protected static final int COUNT = 3;// 默认请求次数
    /**
     * Delay in milliseconds between order-detail queries.
     */
    protected static final int WAIT_TIME = 3 * 1000;// 每3秒请求一次
    /**
     * Counted down by quearyAgain and reset to 3 in payA.
     */
    protected Integer currentCount = 3;
    /**
     * Bound to the main looper so delayed retries run on the thread that may touch the WebView.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Steps back through page history first and closes the activity only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
