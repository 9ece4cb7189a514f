/*
 * Shows a success or failure fragment for a registration or reservation, chosen by the
 * "resultType" Intent extra. Leaving by the title back button or the system back key finishes the
 * screen. On success it first starts MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP. initEvent looks
 * up the intent, logic and database event objects by interface.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ResultFailedFragment;
import com.prirator.mm.module.fragment.ResultSuccessFragment;
import com.prirator.mmgl.R;

/**
 * Title: 预约或挂号结果界面
 */
public class RegOrReserveResultActivity extends BasicActivity {

    private ResultSuccessFragment mResultSuccessFragment;
    private ResultFailedFragment mResultFailedFragment;
    private ILogicEvent mLogicEvent;
    private IIntentEvent mIntentEvent;
    private IDbEvent mDbEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_or_registration_result);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Without the extra, no fragment is committed and the title text is never set.
        if (!getIntent().hasExtra("resultType")) {
            return;
        }
        // Compared by reference against SUCCESS; any other value shows the failure fragment.
        if (getIntent().getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS) {
            Log.d("aaa", "getIntent SUCCESS");
            mResultSuccessFragment = ResultSuccessFragment.newInstance();
            fragmentTransaction.replace(R.id.fl_res_reg_result, mResultSuccessFragment);
        } else {
            Log.d("aaa", "getIntent FAILED");
            mResultFailedFragment = ResultFailedFragment.newInstance();
            fragmentTransaction.replace(R.id.fl_res_reg_result, mResultFailedFragment);
        }
        tv_title_name.setText(getString(R.string.order_info));
        fragmentTransaction.commit();
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        // With no extra, getSerializableExtra returns null, which is not SUCCESS, so the screen
        // just finishes.
        if(getIntent().getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS){
            //成功时回到主activity
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            // CLEAR_TOP removes any activities above an existing MainTabActivity in the task
            // instead of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the same success check as back, but after the default back handling.
        if(getIntent().getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS){
            //成功时回到主activity
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Each lookup result is cast to the interface it was requested by.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }
}
