/*
 * Shows a static reservation-notice screen: onCreate inflates the layout, binds the back handler
 * with ButterKnife, sets up a title bar without buttons and sets its title, and the back button
 * finishes the activity.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * 预约须知页面
 *
 */
public class CheckReservationTipsActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seedoc_tips);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        initView();
    }

    private void initView() {
        tv_title_name.setText("预约须知");
    }

    @OnClick(R.id.img_title_back)
    public void backClick(View view) {
        finish();
    }
}
