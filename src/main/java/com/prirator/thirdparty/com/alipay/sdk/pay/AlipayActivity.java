/*
 * Hosts the Alipay payment page. onCreate reads the order from the intent and adds
 * ExternalFragment as the whole content. onStart fills in the commodity name and description once
 * the fragment's views exist. The fragment's pay button calls pay, which passes the signed order
 * string to UtilAlipay. Every exit, including a missing order, goes through finishWithFlag.
 */
package com.prirator.thirdparty.com.alipay.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.prirator.mm.entity.paybean.PayInfoData;
import com.torlevio.ali.pay.PayResult;
import com.torlevio.ali.pay.UtilAlipay;

/**
 * 支付宝支付页面：显示订单（ExternalFragment），点击支付调用支付宝。
 * Started for a result with extra "PayInfoData"; returns RESULT_OK with extra "payResultFlag"
 * ("success" when paid, "fail" otherwise).
 */
public class AlipayActivity extends FragmentActivity {

    /**
     * 订单金额（元），ExternalFragment 显示
     */
    String mPrice = "";

    private PayInfoData.DataEntity.RspDataEntity.AlipayEntity mAlipay;
    private ExternalFragment mFragment;
    private boolean commodityShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayInfoData payInfo = (PayInfoData) getIntent().getSerializableExtra("PayInfoData");
        // Without order data the activity ends at once with "fail", before mAlipay is ever set.
        if (payInfo == null) {
            finishWithFlag("fail");
            return;
        }
        mAlipay = payInfo.getData().getRspData().getAlipay();
        // Falls back to the order total when the Alipay amount is empty: for example, total_fee ""
        // and total "12.50" give mPrice "12.50".
        mPrice = TextUtils.isEmpty(mAlipay.getTotal_fee()) ? payInfo.getTotal() : mAlipay.getTotal_fee();

        // The fragment fills the content view, so its container id stays the same on recreation.
        if (savedInstanceState == null) {
            mFragment = new ExternalFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        } else {
            // After recreation the fragment manager restores the fragment itself. It is looked up
            // here, because adding it again would stack a second copy.
            mFragment = (ExternalFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's views exist once the activity has started.
        if (!commodityShown && mFragment != null && mFragment.getView() != null) {
            commodityShown = true;
            mFragment.setCommodityName(mAlipay.getSubject());
            mFragment.setCommodityDes(mAlipay.getBody());
        }
    }

    /**
     * 支付按钮（ExternalFragment）
     */
    public void pay(View v) {
        UtilAlipay.pay(this, mAlipay.getSignStr(), new UtilAlipay.PayCallback() {
            @Override
            public void CallBack(PayResult payResult) {
                // Any result that is not ok, including a cancel, is reported as "fail".
                finishWithFlag(payResult.isOk() ? "success" : "fail");
            }
        });
    }

    private void finishWithFlag(String flag) {
        Intent data = new Intent();
        data.putExtra("payResultFlag", flag);
        // RESULT_OK is returned even on failure, so callers must read "payResultFlag" to learn the
        // outcome.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
