/*
 * Shows a web page in a JsWebView under a title bar, opened through either start overload with a
 * URL, an optional title and a flag that allows sharing. onCreate reads the share flag, sets up
 * the title bar and then calls initWebView, which picks the URL, installs the login and navigation
 * hooks and loads the page; onNewIntent runs initWebView again when the activity is reused. The
 * share button is hidden on each in-page navigation and shown again when the page's script reports
 * share data through shareData, which also binds the button to a share of the current page. Back
 * presses, activity results and teardown are handed to the web view.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.js.NewsJsInterface;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.umeng.util.UtilShare;

public class NewsActivity extends BasicActivity implements NewsJsInterface.ShareData {
    /**
     * Intent extra key for the share flag; the URL and the title use the literal keys HTML_URL and
     * APP_TITLE.
     */
    private static final String SHARE_ABLE = "share_able";
    private JsWebView newsWebView;
    /**
     * Read once in onCreate; it decides whether the share icon is set and whether the share button
     * is shown.
     */
    private boolean shareAble = false;

    public static void start(Context context, String url, boolean shareAble) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra(SHARE_ABLE, shareAble);
        context.startActivity(intent);
    }


    /**
     * Same as the three-argument start but adds a title extra, which initViewTitleNoButton prefers
     * over the default title.
     */
    public static void start(Context context, String url, String title, boolean shareAble) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("HTML_URL", url);
        intent.putExtra("APP_TITLE", title);
        intent.putExtra(SHARE_ABLE, shareAble);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Must be read before initViewTitleNoButton, which checks it to choose the share icon.
        shareAble = getIntent().getBooleanExtra(SHARE_ABLE, false);
        super.setSwipeBackEnable(false);
        initViewTitleNoButton();
        newsWebView = (JsWebView) findViewById(R.id.news_web_view);
        initWebView(getIntent(),true);
    }


    @Override
    public void onBackPressed() {
        // Back handling goes entirely to the web view and super.onBackPressed is not called; the
        // title back button goes through this same method.
        newsWebView.onBackPressed();
    }


    @Override
    protected void initViewTitleNoButton() {
        super.initViewTitleNoButton();
        // Without an APP_TITLE extra, as with the three-argument start, a fixed default title is
        // shown.
        String title = getIntent().hasExtra("APP_TITLE") ? getIntent().getStringExtra("APP_TITLE") : "返回首页";
        tv_title_name.setText(title);
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title_sub_btn = (ImageView) findViewById(R.id.title_sub_btn);
        if (shareAble) {
            title_sub_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_theme));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.i("aaa", "NewsActivity onNewIntent");
        initWebView(intent,false);
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(Intent intent, boolean fromCreate) {
        String newsDefaultUrl = AppConfig.getNewsDefaultUrl();
        if (!fromCreate) {
            // On a reused activity the current page stays as it is when the new intent has no URL
            // or MainTabActivity.tabSwitch is set.
            if (!intent.hasExtra("HTML_URL")||MainTabActivity.tabSwitch) {
                Log.d("aaa","return");
                return;
            }   else   {
                newsDefaultUrl = intent.getStringExtra("HTML_URL");
            }
        } else  {
            // On first creation the configured default URL is used unless the intent supplies one.
            if (intent.hasExtra("HTML_URL")) {
                newsDefaultUrl = intent.getStringExtra("HTML_URL");
            }
        }

        newsWebView.setTunToLogin(new JsWebView.TunToLogin() {
            @Override
            public void tunToLogin() {
                // When the web view calls this hook, login starts for a result, and that result is
                // forwarded to the web view in onActivityResult.
                mLogicEvent.turnToLoginForResult(NewsActivity.this);
            }
        });
        newsWebView.setWebViewClient(new JsWebView.JsWebViewClient(newsWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each in-page navigation hides the share button until the new page reports its
                // share data again.
                if (shareAble) {
                    title_sub_btn.setVisibility(View.GONE);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        newsWebView.loadUrl(newsDefaultUrl);
    }


    @Override
    public void shareData(final String title, final String content, final String imgSrc, final String url, String targetId) {
        if (shareAble) {
            title_sub_btn.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each call, so the most recent share data is the one shared;
        // the button is made visible only when sharing is allowed.
        title_sub_btn.setOnClickListener(new View.OnClickListener() {
            private String _title = title;
            private String _content = content;
            private String _imgSrc = imgSrc;
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(_content)) {
                    // An empty content falls back to the title; because _content is a listener
                    // field, the fallback persists for later clicks.
                    _content = _title;
                }
                // Shares the URL currently loaded in the web view together with the reported
                // image, title and content.
                UtilShare.share(NewsActivity.this, newsWebView.getUrl(), _imgSrc, _title, _content, null);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        newsWebView.onActivityResult_2(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        if (newsWebView != null) {
            // The web view is destroyed before super.onDestroy runs.
            newsWebView.destroy();
        }
        super.onDestroy();
    }


}
