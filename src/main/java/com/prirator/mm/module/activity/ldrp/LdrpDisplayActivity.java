/*
 * Shows a two-tab screen, a room tab and a my-order tab. The tabs are built only after an
 * ImpHttpEvent request for LdrpInfo returns, whether it succeeds or fails; the room fragment gets
 * the response body list, or null when the call failed. mFragments stays null until then, so
 * onNewIntent and onActivityResult check it before casting entry 1 to LdrpMyOrderFragment and
 * calling refreshData. A refresh is triggered by the value 777, either as the "refresh" extra or
 * as a result code. Result code 25 closes the activity.
 */
package com.prirator.mm.module.activity.ldrp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.entity.ldrp.LdrpInfo;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class LdrpDisplayActivity extends AppCompatActivity {
    @BindView(R.id.ldrp_viewpager)
    ViewPager viewPager;
    @BindView(R.id.ldrp_tab)
    TabLayout tabLayout;
    // for tab
    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldrp_display);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that arrives before the HTTP response cannot refresh anything, because the
        // fragments do not exist yet.
        if (mFragments == null) {
            return;
        }
        // The default of 0 means an intent without the "refresh" extra never triggers a refresh.
        if (intent.getIntExtra("refresh", 0) == 777) {
            // need refresh my order data
            ((LdrpMyOrderFragment) mFragments.get(1)).refreshData();
        }
    }

    private void initData() {
        MmApplication.getInstance().showProgressDialog(LdrpDisplayActivity.this);
        new ImpHttpEvent(MmApplication.getInstance()).impDecodePosReq(new ReqParamHelper().getWardInfoForApp("23101"), LdrpInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int flag, String msg) {
                List<LdrpInfo.Body> bodyList = null;
                // Any flag other than 1 is treated as a server-side failure: msg is toasted and
                // bodyList stays null. The tabs are still built so the my-order tab remains
                // usable.
                if (flag != 1) {
                    AbToastUtil.showToast(LdrpDisplayActivity.this, msg);
                } else {
                    LdrpInfo ldrpInfo = (LdrpInfo) object;
                    bodyList = ldrpInfo.getBody();
                }
                initTabFrags(bodyList);
            }

            @Override
            public void onResponseFailure(HttpException exception, String msg) {
                AbToastUtil.showToast(LdrpDisplayActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                // On a network failure the tabs are likewise built with a null list, so the screen
                // is never left without tabs.
                initTabFrags(null);
            }
        });
    }

    private void initTabFrags(List<LdrpInfo.Body> bodyList) {
        // Both lists are created with exactly two entries, and index 1 must stay the my-order
        // fragment for the casts elsewhere.
        mFragments = new ArrayList<>(2);
        String[] tabs = new String[2];
        tabs[0] = "预约";
        LdrpRoomFragment ldrpRoomFragment = LdrpRoomFragment.newInstance(bodyList);
        mFragments.add(ldrpRoomFragment);
        tabs[1] = "我的预约";
        LdrpMyOrderFragment ldrpMyOrderFragment = LdrpMyOrderFragment.newInstance();
        mFragments.add(ldrpMyOrderFragment);

        // Writing back whatever super.instantiateItem returns keeps mFragments pointing at the
        // fragment the pager really shows, which the refreshData casts depend on.
        MinePagerAdapter adapter = new MinePagerAdapter(getSupportFragmentManager(), tabs, mFragments) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        };
        viewPager.setAdapter(adapter);
        // With a limit of 2, both pages stay attached, so the my-order fragment is alive whenever
        // a refresh arrives.
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(viewPager);
        // 设置tab将全部filling
        tabLayout.setTabGravity(0);
        // 设置tab固定不滑动
        tabLayout.setTabMode(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 25 finishes this activity. Result code 777 refreshes the my-order tab, but
        // only after the tabs exist.
        if (resultCode == 25) {
            finish();
        } else if (resultCode == 777 && mFragments != null) {
            ((LdrpMyOrderFragment) mFragments.get(1)).refreshData();
        }
    }
}
