/*
 * Shows a web page in a JsWebView using the URL and title from the launching intent. When the page
 * asks for login, the login screen opens for a result, and that result is handed back to the web
 * view. A page can also ask to open an app function by sending AppFunc JSON, which is parsed and
 * dispatched through IAppFuncEvent.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.js.BannerJsInterface;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * <p>
 * 此类描述的是：用于Html静态页面的加载
 * </p>
 */
@SuppressLint("SetJavaScriptEnabled")
public class HtmlLoadActivity extends BasicActivity implements BannerJsInterface.JsCall {

    private String htmlUrl = "";

    private String title = "";
    private int mapFlag;

    private JsWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmlload);
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();

    }

    private void initData() {
        // Without an HTML_URL extra nothing is loaded, the title stays empty and webView stays
        // null.
        if (getIntent().hasExtra("HTML_URL")) {
            title = getIntent().getStringExtra("APP_TITLE");
            htmlUrl = getIntent().getStringExtra("HTML_URL");
            mapFlag = getIntent().getIntExtra("MAP_FLAG", 0);
            initView();
        }
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    private void initView() {
        tv_title_name.setText(title);
        webView = (JsWebView) findViewById(R.id.wvHtml);
        webView.setTunToLogin(new JsWebView.TunToLogin() {

            @Override
            public void tunToLogin() {
                // mLogicEvent is assigned in initEvent, and the login screen's result comes back
                // through onActivityResult.
                mLogicEvent.turnToLoginForResult(HtmlLoadActivity.this);
            }
        });
        webView.loadUrl(htmlUrl);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Supplies the logic event that the web view's login callback uses.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    }

    /**
     * 广告页请求打开应用功能，data 为 AppFunc 的 JSON，如 {"type":"appFunc","funcId":"2"}
     */
    @Override
    public void bannerToAppFunc(String data) {
        ((IAppFuncEvent) getEventByInterfaceClass(IAppFuncEvent.class)).turnToAppFunc(this, JSON.parseObject(data, AppFunc.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the web view, including the one from the login screen
        // opened above.
        webView.onActivityResult_2(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // webView is set only when a page was loaded, so it can be null here.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
