/*
 * Hosts two payment lists as tabs, pending payments and payment history. Each tab is a
 * PaywillFragment for the same hospital code, and the second is created with its flag set to true.
 * onCreate stops before building the tabs when turnToLoginForResult returns true. onActivityResult
 * then closes the screen, rebuilds the tabs, or refreshes both lists, depending on the codes
 * returned.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.PaywillFragment;
import com.prirator.mmgl.R;

import java.util.ArrayList;

public class PayQueryCostActivity extends BasicActivity {

    @BindView(R.id.tpi_indicator)
    TabLayout mIndicator;

    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    private MinePagerAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments;
    private String hosCode = "23101";
    private PaywillFragment paywillFrg;
    private PaywillFragment payedFrg;

    /**
     * Tab titles, filled in initView in the same order as mFragments.
     */
    private String[] fragmentNames = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payquery);
        ButterKnife.bind(this);
        //titletext显示
        super.initViewTitleNoButton();
        tv_title_name.setText("我的缴费");
        // When this returns true, initView is skipped. A later result of 999 in onActivityResult
        // builds the tabs.
        if (mLogicEvent.turnToLoginForResult(PayQueryCostActivity.this)) {
            return;
        }
        initView();
    }

    private void initView() {
        mFragments = new ArrayList<>();
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        mIndicator = (TabLayout) findViewById(R.id.tpi_indicator);

        fragmentNames[0] = "待缴费";
        fragmentNames[1] = "历史缴费";

        paywillFrg = PaywillFragment.newInstance(hosCode, false);
        payedFrg = PaywillFragment.newInstance(hosCode, true);
        mFragments.add(paywillFrg);
        mFragments.add(payedFrg);

        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragmentNames, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // The support ViewPager raises any limit below 1 to 1, so the neighbouring page is still
        // kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mIndicator.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks run in order. Request 99 without result 999 closes the screen. Any result of
        // 999 rebuilds the tabs through initView. Request 1 with result 2 reloads both lists in
        // place.
        if (requestCode == 99 && resultCode != 999) {
            finish();
            return;
        }
        if (resultCode == 999) {
            initView();
            return;
        }
        if (requestCode == 1 && resultCode == 2) {
            paywillFrg.reFresh();
            payedFrg.reFresh();
        }
    }
}
