/*
 * Shows the appointment-registration notice page in a web view under a fixed title, and closes on
 * the title bar's back button.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

/**
 * @Description: 预约挂号须知页
 */

public class SeeDocTipsActivity extends BasicActivity {
    /**
     * This id comes from com.cynerio.newlib.R, while the layout and back button ids use
     * com.prirator.mmgl.R.
     */
    @BindView(R.id.webview)
    JsWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.mmgl.R.layout.activity_seedoc_tips);
        ButterKnife.bind(this);
        // The base class sets up the title before initView, which writes tv_title_name.
        super.initViewTitleNoButton();
        initView();
    }

    private void initView() {
        tv_title_name.setText("预约挂号须知");
        webview.loadUrl("http://health.example/app/article_detail?id=110152&home=1");
    }

    @OnClick(com.prirator.mmgl.R.id.img_title_back)
    public void backClick(View view) {
        this.finish();
    }
}
