/*
 * Static help screen about visit cards, with a fixed title and body text. One click listener
 * handles two views: the back image closes the screen, and the call button passes the configured
 * contact number to IIntentEvent to start a system call.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * 就诊卡示例的页面
 */
public class IntroduceCardActivity extends BasicActivity implements
        View.OnClickListener {
    private IIntentEvent mIntentEvent;

    private TextView text = null;
    private TextView callBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_card);

        initTitleView();
        initView();
    }

    /**
     * <p>Description: 标题栏的初始化</p>
     */
    private void initTitleView() {
        super.initViewTitleNoButton();

        // The back image and call button share this activity's onClick, which tells them apart by
        // view id.
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("就诊卡示例");

        callBtn = (TextView) findViewById(R.id.tv_call_btn);
        callBtn.setOnClickListener(this);
    }

    /**
     * <p>Description: 控件的初始化</p>
     */
    private void initView() {
        text = (TextView) findViewById(R.id.tv_introduce_card_text);
        text.setText(
                "        为方便市民挂号、优化就医流程、减少排队等候时间，康华总院开通“就诊卡”自助服务，您可携带就诊卡至自助服务设备进行挂号、充值、缴费等功能。\n" +
                        "        康华总院APP挂号目前支持的就诊卡有南京市医保卡（自费）、南京市医疗卡，缴费目前仅支持南京市医疗卡。患者使用本客户端时，可先完成就诊卡的院内注册，或在挂号时添加本人就诊卡完成注册。\n" +
                        "        若您无就诊卡，将不影响您的预约服务。您至现场自助服务设备取号时，须根据自助服务设备的引导办理就诊卡。");
    }

    /**
     * 绑定点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.tv_call_btn:
                // The number comes from the gl_contact_number string resource. mIntentEvent is the
                // one assigned in initEvent.
                mIntentEvent.intentToSysCall(IntroduceCardActivity.this, getString(R.string.gl_contact_number));
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The event is fetched from the registry by interface. onClick depends on it being set
        // before the call button is tapped.
        mIntentEvent = (IIntentEvent) this
                .getEventByInterfaceClass(IIntentEvent.class);
    }


}
