/*
 * Shows a report's HTML page in a WebView and lets the user favorite, unfavorite or delete that
 * report from the title-bar button. startForResult opens one of the two nested subclasses, Jc or
 * Tj; they supply the flow key and the network requests, while the base class reads the intent
 * extras, loads the page, sets the button icon and decides the result code. The page calls
 * getReportData through the JavaScript bridge, which parses the report detail, records oldState
 * and redraws the icon. On back, RESULT_CODE is returned only when the favorite state then differs
 * from oldState. The title button is disabled on tap when a network is available and is re-enabled
 * by a dialog's cancel button or by each request's response.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ReportDetail;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 报告详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class ReportDetailsActivity extends BasicActivity implements RefreshHandler.IRefreshWebView {

    /**
     * Page loaded in onCreate and again by refreshWebView; it stays empty if the HTML_URL extra is
     * absent.
     */
    private String htmlUrl = "";
    private String title = "";
    /**
     * Read from the intent; onCreate finishes when it is null, so every later use may dereference
     * it.
     */
    protected ReportInfo reportInfo;
    /**
     * Null until the page calls getReportData with errCode 1; while it is null, isFlow returns
     * false and setFlow only changes the icon.
     */
    protected ReportDetail reportDetail;

    private JsWebView webView;
    /**
     * Comma-split parts of APP_TITLE, of which only the first part is shown; for example "Blood
     * test,2" shows "Blood test".
     */
    private String[] titleArray;
    /**
     * Returned when the favorite state changed or the report was deleted; ReportQueryActivity
     * passes it on to its own caller.
     */
    public static final int RESULT_CODE = 6456;
    /**
     * Favorite state as first reported by the page; both back paths compare it with isFlow().
     */
    private boolean oldState;
    private String hosCode = "";
    private String hosName = "";
    /**
     * refresh() posts message 3 here, because it is called from the WebView's JavaScript thread.
     */
    private Handler mRefreshHandler = new RefreshHandler(this);  // 刷新

    /**
     * Module 0 opens Jc and module 1 opens Tj; cx is cast to FragmentActivity, so it must be one.
     */
    public static void startForResult(Context cx, String title, String htmlUrl, ReportInfo reportInfo, int module) {
        Intent intent = null;
        if (module == 0) {
            intent = new Intent(cx, Jc.class);
        } else if (module == 1) {
            // 体检
            intent = new Intent(cx, Tj.class);
        }
        intent.putExtra("APP_TITLE", title);
        intent.putExtra("HTML_URL", htmlUrl);
        intent.putExtra("INTENT_REPORTINFO", reportInfo);
        ((FragmentActivity) cx).startActivityForResult(intent, 12315);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the user has to log in first, the activity closes before any extra is read.
        if (mLogicEvent.turnToLoginForResult(this)) {
            finish();
            return;
        }

        if (getIntent().hasExtra("APP_TITLE")) {
            title = getIntent().getStringExtra("APP_TITLE");
            titleArray = title.split(",");
            title = titleArray[0];
        }
        if (getIntent().hasExtra("HTML_URL")) {
            htmlUrl = getIntent().getStringExtra("HTML_URL");
        }
        reportInfo = getIntent().getParcelableExtra("INTENT_REPORTINFO");

        // 跳转时缺少必要参数
        if (reportInfo == null) {
            AbToastUtil.showToast(getApplicationContext(), "跳转时缺少参数");
            finish();
            return;
        }

        // The layout has to be set before initViewRightSingleBtn and initView look up the title
        // views.
        setContentView(R.layout.activity_mine_report_detail);
        super.initViewRightSingleBtn();
        initView();
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        tv_title_name.setText(title);
        // For reports where isMe() <= 0 the button toggles the favorite; otherwise it deletes the
        // report.
        this.title_descp_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (AppUtil.isNetworkAvailable(v.getContext())) {
                    title_descp_btn.setClickable(false);
                }
                if (reportInfo.isMe() <= 0) {
                    collection();
                } else {
                    del(reportInfo);
                }
            }
        });

        img_title_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MmApplication.getInstance().dismissProgressDialog();
                // Returns RESULT_CODE only when the favorite state changed since the page reported
                // it, so the caller refreshes only then.
                if (oldState != isFlow()) {
                    setResult(RESULT_CODE);
                }
                finish();
            }
        });

        webView = (JsWebView) findViewById(R.id.wvHtml);
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Both bridge names expose this same object, so the page can call getReportData and
        // refresh through either name.
        webView.addJavascriptInterface(this, "Refresh");
        webView.addJavascriptInterface(this, "newsJsInterface");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The first icon comes from reportInfo's flow value; reportDetail is still null here, so
        // no flag is stored yet.
        if (!TextUtils.isEmpty(reportInfo.getFlow())) {
            setFlow(true);
        } else {
            setFlow(false);
        }
        webView.loadUrl(htmlUrl);
        // Kept disabled until getReportData receives errCode 1.
        this.title_descp_btn.setClickable(false);
    }

    @Override public void onBackPressed() {
        MmApplication.getInstance().dismissProgressDialog();
        if (oldState != isFlow()) {
            setResult(RESULT_CODE);
        }
        super.onBackPressed();
    }

    @JavascriptInterface
    public void getReportData(final String reportData) {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(reportData);
                    int errCode = jsonObject.getInt("errCode");
                    if (errCode == 1) {
                        title_descp_btn.setVisibility(View.VISIBLE);
                        title_descp_btn.setClickable(true);
                    } else {
                        title_descp_btn.setVisibility(View.GONE);
                        return;
                    }
                } catch (Exception e) {
                    title_descp_btn.setVisibility(View.GONE);
                    return;
                }

                reportDetail = JSON.parseObject(reportData, ReportDetail.class);
                // Copies the detail's flow into reportInfo, which is where Jc's getCollectFlow
                // reads it.
                reportInfo.setReportFlow(reportDetail.getFlow());
                // The collect flag sent by the page becomes the baseline for the back check;
                // setFlow then redraws the icon to match it.
                oldState = isFlow();
                setFlow(oldState);
            }
        });
    }

    private void collection() {
        // The key comes from the subclass; if it is empty or null, the method returns with no
        // dialog and no request.
        String flow = getCollectFlow();
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        if (TextUtils.isEmpty(flow))
            return;
        // A favorited report asks for confirmation first: the left "确定" button unfavorites and the
        // right button just re-enables the title button. A report that is not a favorite is
        // collected at once.
        if (isFlow()) {
            new Dialog_Simpler(BasicActivity.getmCurrentActivity(), "取消收藏提醒", "你确定取消对此报告的收藏吗?", "确定", getString(R.string.cancel),
                    new IDialog_Simple_ButtonDo() {
                        @Override public void doSthRight() {
                            title_descp_btn.setClickable(true);
                        }

                        @Override public void doSthLeft() {
                            unCollectReport(flow, sessionId);
                        }
                    }).show();
        } else {
            collectReport(flow, sessionId);
        }

    }

    /**
     * Same confirmation pattern: the left button sends the delete and the right button only
     * re-enables the title button.
     */
    private void del(final ReportInfo reportInfo) {
        new Dialog_Simpler(BasicActivity.getmCurrentActivity(), "删除提醒", "你确定删除此报告吗?", "确定", getString(R.string.cancel),
                new IDialog_Simple_ButtonDo() {
                    @Override public void doSthRight() {
                        title_descp_btn.setClickable(true);
                    }

                    @Override public void doSthLeft() {
                        delReport(reportInfo);
                    }
                }).show();
    }

    /**
     * Base hook returns null, so collection() sends nothing unless a subclass supplies a key.
     */
    protected String getCollectFlow() {
        return null;
    }

    private boolean isFlow() {
        return reportDetail != null && reportDetail.collectFlag();
    }

    /**
     * Stores the flag only once the detail is loaded, then sets the icon on the UI thread:
     * favorite or unfavorite for isMe() <= 0, otherwise the delete icon whatever the flag is.
     */
    protected void setFlow(final boolean flag) {
        if (reportDetail != null) {
            reportDetail.collectFlag(flag);
        }

        this.runOnUiThread(new Runnable() {
            public void run() {
                if (reportInfo.isMe() <= 0) {
                    if (flag) {
                        title_descp_btn.setImageResource(R.drawable.favorite);
                    } else {
                        title_descp_btn.setImageResource(R.drawable.unfavorite);
                    }
                } else {
                    title_descp_btn.setImageResource(R.drawable.icon_msg_delete);
                }
            }
        });
    }

    /** 收藏报告 **/
    protected void collectReport(String flow, String sessionId) {}

    /** 取消收藏报告 **/
    protected void unCollectReport(String flow, String sessionId) {}

    /** 删除报告 **/
    protected void delReport(ReportInfo reportInfo) {}

    /**
     * 刷新加载
     * @param isForce 是否强制提示网络错误
     */
    @Override public void refreshWebView(boolean isForce) {
        // When online, reloads htmlUrl only if the error asset page is showing; when offline,
        // shows a toast only if isForce is true.
        if (AppUtil.isNetworkAvailable(this)) {
            if (webView.getUrl() != null && webView.getUrl().equals("file:///android_asset/net_error.html")) {
                webView.loadUrl(htmlUrl);
            }
        } else {
            if (isForce) {
                AbToastUtil.showToast(this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        }
    }

    @JavascriptInterface
    public void refresh() {
        mRefreshHandler.sendEmptyMessage(3);
    }

    /**
     * Uses the report flow as the key, which getReportData fills in from the page data.
     */
    public static class Jc extends ReportDetailsActivity {
        @Override
        protected String getCollectFlow() {
            return reportInfo.getReportFlow();
        }

        @Override
        protected void collectReport(String flow, String sessionId) {
            // A resultCode of 1 marks the report as favorited; any other code shows the server
            // message, and both paths re-enable the button.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().addCollectReportReq(flow, sessionId), String.class,
                    new OnResponseListener<String>() {
                        @Override protected void onResponseSuccess(String data, int resultCode, String resultMsg) {
                            title_descp_btn.setClickable(true);
                            if (resultCode == 1) {
                                setFlow(true);
                                AbToastUtil.showToast(Jc.this, "收藏成功");
                            } else {
                                MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                            }
                        }

                        @Override protected void onResponseFailure(HttpException e, String msg) {
                            title_descp_btn.setClickable(true);
                            MmApplication.getInstance()
                                    .showToast(getResources().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        }
                    });
        }

        @Override
        protected void unCollectReport(String flow, String sessionId) {
            // Unlike collect, this sends the report id and the session id instead of the flow key.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().delCollectReportReq("23101", reportInfo.getReportId(),
                    sessionId), NullResult.class, new OnResponseListener<NullResult>() {
                @Override
                protected void onResponseSuccess(NullResult data, int resultCode, String resultMsg) {
                    title_descp_btn.setClickable(true);
                    if (resultCode == 1) {
                        setFlow(false);
                        AbToastUtil.showToast(Jc.this, "取消收藏成功");
                    } else {
                        MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                    }
                }

                @Override
                protected void onResponseFailure(HttpException e, String msg) {
                    title_descp_btn.setClickable(true);
                    MmApplication.getInstance()
                            .showToast(getResources().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                }
            });
        }

        @Override
        protected void delReport(ReportInfo reportInfo) {
            // Deletes by hospital code and report id; on success it returns RESULT_CODE and closes
            // so the caller can drop the report.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().delReport(reportInfo.getHospitalCode(),
                    reportInfo.getReportId()), NullResult.class, new OnResponseListener<NullResult>() {
                @Override
                protected void onResponseSuccess(NullResult data, int resultCode, String resultMsg) {
                    title_descp_btn.setClickable(true);
                    if (resultCode == 1) {
                        AbToastUtil.showToast(Jc.this, "删除成功");
                        setResult(RESULT_CODE);
                        finish();
                    } else {
                        AbToastUtil.showToast(Jc.this, resultMsg);
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    title_descp_btn.setClickable(true);
                    AbToastUtil.showToast(Jc.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                }
            });
        }

    }

    /** 体检 **/
    public static class Tj extends ReportDetailsActivity {
        /**
         * Uses tjbh as the key, so the favorite requests stay independent of getReportData's flow
         * copy.
         */
        @Override
        protected String getCollectFlow() {
            return reportInfo.getTjbh();
        }

        @Override
        protected void collectReport(String flow, String sessionId) {
            // The patient id is the logged-in user's id number, sent with the report id and the
            // tjbh key.
            String patId = mLoginEvent.getCurrentUser().getIdNo();
            mHttpEvent.impDecodePosReq(new ReqParamHelper().collectionPhysicalExam(
                    patId, reportInfo.getId(), flow, "23101", sessionId), String.class,
                    new OnResponseListener<String>() {
                        @Override protected void onResponseSuccess(String data, int resultCode, String resultMsg) {
                            title_descp_btn.setClickable(true);
                            if (resultCode == 1) {
                                setFlow(true);
                                AbToastUtil.showToast(Tj.this, "收藏成功");
                            } else {
                                MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                            }
                        }

                        @Override protected void onResponseFailure(HttpException e, String msg) {
                            title_descp_btn.setClickable(true);
                            MmApplication.getInstance()
                                    .showToast(getResources().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        }
                    });
        }

        @Override
        protected void unCollectReport(String flow, String sessionId) {
            String patId = mLoginEvent.getCurrentUser().getIdNo();
            mHttpEvent.impDecodePosReq(new ReqParamHelper().deleteCollectionPhysicalExam(
                    patId, reportInfo.getId(), flow, "23101", sessionId), NullResult.class,
                    new OnResponseListener<NullResult>() {
                        @Override
                        protected void onResponseSuccess(NullResult data, int resultCode, String resultMsg) {
                            title_descp_btn.setClickable(true);
                            if (resultCode == 1) {
                                setFlow(false);
                                AbToastUtil.showToast(Tj.this, "取消收藏成功");
                            } else {
                                MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        protected void onResponseFailure(HttpException e, String msg) {
                            title_descp_btn.setClickable(true);
                            MmApplication.getInstance()
                                    .showToast(getResources().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        }
                    });
        }

        @Override
        protected void delReport(ReportInfo reportInfo) {
            // Deletes by patient id, report id and tjbh; on success it returns RESULT_CODE and
            // closes.
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            String patId = mLoginEvent.getCurrentUser().getIdNo();
            mHttpEvent.impDecodePosReq(new ReqParamHelper().deletePhysicalExam(patId, reportInfo.getId(), reportInfo
                    .getTjbh(), "23101", sessionId), NullResult.class, new OnResponseListener<NullResult>() {
                @Override
                protected void onResponseSuccess(NullResult data, int resultCode, String resultMsg) {
                    title_descp_btn.setClickable(true);
                    if (resultCode == 1) {
                        AbToastUtil.showToast(Tj.this, "删除成功");
                        setResult(RESULT_CODE);
                        finish();
                    } else {
                        AbToastUtil.showToast(Tj.this, resultMsg);
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    title_descp_btn.setClickable(true);
                    AbToastUtil.showToast(Tj.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                }
            });
        }
    }
}
