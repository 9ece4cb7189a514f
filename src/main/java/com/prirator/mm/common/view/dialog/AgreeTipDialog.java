/*
 * Shows a consent dialog that cannot be cancelled and has two screens: the first lists the terms
 * with tappable agreement and privacy links, and the second explains that declining ends use of
 * the app. Both screens reuse the same two buttons and only change their labels. onClick
 * dispatches on the current label, so setContent and setAgreeContent decide what each press does.
 * Agreeing calls listener and then dismisses; exiting dismisses and asks the application instance
 * to exit.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mmgl.R;

public class AgreeTipDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnCancle;
    private Button mBtnCommit;
    /**
     * The constructor's context, used by the link spans to start the page activity.
     */
    private Context context;
    public AgreeTipDialog(Context context) {
        super(context);
        this.context = context;
        // With both flags off, neither the back key nor an outside tap can close the dialog; only
        // the buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // init must run before initListener, which uses the button fields that init fills.
        init();
        initListener();
    }

    @Override
    protected void init() {
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agree_tip,null,false);
        setContentView(mRoot);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnCancle = (Button) findViewById(R.id.cancle);
        mBtnCommit = (Button) findViewById(R.id.commit);
        setContent();
    }

    private void initListener(){
        mBtnCancle.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matching on label text ties behavior to these exact strings; if a label changes in
        // setContent or setAgreeContent without the matching case changing too, that button does
        // nothing.
        String btnText = ((Button)v).getText().toString();
        switch (btnText){
            case "再次查看":
                setContent();
                break;
            case "不同意":
                setAgreeContent();
                break;
            case "同意":
                if(listener!=null){
                    listener.onClick(v);
                }
                dismiss();
                break;
            case "退出应用":
                dismiss();
                MmApplication.getInstance().exit();
                break;
        }
    }

    public void setContent(){
        mTvTitle.setText("温馨提示");
        mTvContent.setText(getTextColorAndCilck());
        // LinkMovementMethod lets the spans receive taps; without it the links would be drawn but
        // would not respond.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight color hides the tap highlight on the links.
        mTvContent.setHighlightColor(Color.parseColor("#00000000"));
        mBtnCancle.setText("不同意");
        mBtnCommit.setText("同意");
    }

    public void setAgreeContent(){
        mTvTitle.setText("您需要同意本隐私政策才能继续使用星河健康APP");
        mTvContent.setText("若您不同意本隐私权政策，很遗憾我们将无法为您提供服务。");
        mBtnCancle.setText("退出应用");
        mBtnCommit.setText("再次查看");
    }

    /**
     * Builds the consent text and attaches a clickable span over each bracketed title. Each span
     * opens its article page and draws in the link color.
     */
    public SpannableString getTextColorAndCilck(){
        String content = "亲，感谢您对星河健康APP一直以来的信任！ 我们依据最新的监管要求更新了星河健康APP《用户协议》《隐私政策》，特向您说明如下： \n1.为向您提供交易相关基本功能，我们会收集、使用必要的信息； \n2.基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权； \n3.我们会采取业界先进的安全措施保护您的信息安全； \n4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。";

        SpannableString contentSpanStr = new SpannableString(content);

        String userAgreement = "《用户协议》";
        String privacy = "《隐私政策》";

        ClickableSpan userAgreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startHtml("用户协议", AppConfig.getArticleById("109849"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2BBFD6"));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startHtml("隐私协议",AppConfig.getArticleById("109850"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2BBFD6"));
            }
        };

        // indexOf finds the first occurrence, and each title occurs once in content, so each span
        // covers exactly that title: a six-character title gives a span from its start to start +
        // 6.
        int userStartPosition = content.indexOf(userAgreement);
        int privacyStartPosition = content.indexOf(privacy);
        contentSpanStr.setSpan(userAgreementSpan,userStartPosition, userStartPosition + userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpanStr.setSpan(privacySpan, privacyStartPosition, privacyStartPosition + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return contentSpanStr;
    }

    /**
     * Opens the page activity, passing the title and address as the APP_TITLE and HTML_URL extras.
     */
    private void startHtml(String title, String url) {
        Intent intent = new Intent(context, HtmlLoadActivity.class);
        intent.putExtra("APP_TITLE", title);
        intent.putExtra("HTML_URL", url);
        context.startActivity(intent);
    }

}
