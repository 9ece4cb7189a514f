/*
 * Shows a web page passed in by URL inside a JsWebView, with the title bar following the page
 * title and full-screen video placed in a separate container. start builds the launching intent,
 * and onCreate wires the title bar and then calls initWebView, which installs the chrome client
 * before loading the URL. The title arrow and the back key both send back presses to the web view,
 * and the volume keys are handled here directly.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

public class NewGuideActivity extends BasicActivity {

    private JsWebView newsWebView;
    private FrameLayout mVideoContainer;
    private JsWebView.JsWebChromeClient webChromeClient;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The URL travels in the HTML_URL extra; without it the web view is left empty.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NewGuideActivity.class);
        intent.putExtra("HTML_URL", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSwipeBackEnable(false);
        setContentView(R.layout.activity_new_guide);
        initViewTitleNoButton();
        this.initWebView();
    }

    @Override
    protected void initViewTitleNoButton() {
        super.initViewTitleNoButton();
        tv_title_name.setText("新手引导");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to the web view instead of finishing the activity.
                newsWebView.onBackPressed();
            }
        });
    }

    private void initWebView() {
        newsWebView = (JsWebView) this.findViewById(R.id.news_web_view);
        mVideoContainer = (FrameLayout) this.findViewById(R.id.videoContainer);
        // When the page asks for a login, the login screen is opened for a result through the
        // inherited mLogicEvent.
        newsWebView.setTunToLogin(new JsWebView.TunToLogin() {

            @Override
            public void tunToLogin() {
                mLogicEvent.turnToLoginForResult(NewGuideActivity.this);
            }
        });
        if (getIntent().hasExtra("HTML_URL")) {
            String htmlRawUrl = getIntent().getStringExtra("HTML_URL");
            // The client is installed before loading, so the first title and any video request go
            // through it.
            this.initChromeClient();
            newsWebView.loadUrl(htmlRawUrl);
        }
    }


    private void initChromeClient() {
        webChromeClient = new JsWebView.JsWebChromeClient(newsWebView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    tv_title_name.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // A second full-screen request is ignored while a custom view is already shown.
                if (mVideoContainer != null && mVideoContainer.getChildCount() > 0) {
                    return;
                }
                newsWebView.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layout);
                mVideoContainer.addView(view);
                // The callback is kept so onHideCustomView can tell the web view that the custom
                // view was dismissed.
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                newsWebView.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }
        };
        newsWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * Returns true for every key, so all key presses are consumed here. The volume keys move the
     * music stream one step from its current level, and back goes to the web view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audiomanager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int soundValue = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            newsWebView.onBackPressed();
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, soundValue + 1, 1);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, soundValue - 1, 1);
        }
        return true;
    }
}
