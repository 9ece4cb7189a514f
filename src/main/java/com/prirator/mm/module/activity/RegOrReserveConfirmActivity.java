/*
 * Hosts either a registration or a reservation confirmation fragment, chosen by the "confrimType"
 * Intent extra, with a title-bar link to SeeDocTipsActivity. onCreate first asks the login logic
 * whether to send the user to log in for a result, and if so the view is built later from
 * onActivityResult. A result code of 999 rebuilds the view. Any other result closes the screen if
 * the user is still not logged in.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.RegConfirmFragment;
import com.prirator.mm.module.fragment.ReserveConfirmFragment;
import com.prirator.mmgl.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Title: 预约或挂号资料确认界面
 */
public class RegOrReserveConfirmActivity extends BasicActivity {

    private ReserveConfirmFragment mReserveConfirmFragment;
    private RegConfirmFragment mRegConfirmFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_or_registration_confirm);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();

        // When this returns true, building stops here and initView waits for the login result.
        if (mLogicEvent.turnToLoginForResult(RegOrReserveConfirmActivity.this)) {
            return;
        }

        initView();

    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The transaction is started before this check. Returning without commit leaves it unused
        // and the screen without a fragment or right title text.
        if (!getIntent().hasExtra("confrimType")) {
            return;
        }
        initViewHasRightText();
        // Compared by reference against REG; any other value shows the reservation fragment.
        if (getIntent().getSerializableExtra("confrimType") == ComConstant.ConfirmType.REG) {
            mRegConfirmFragment = RegConfirmFragment.newInstance();
            // Uses replace, not add, so a second initView call swaps in a fresh fragment instead
            // of stacking one.
            fragmentTransaction.replace(R.id.fl_res_reg, mRegConfirmFragment);
            tv_title_name.setText(getString(R.string.reg_confirm));
        } else {
            mReserveConfirmFragment = ReserveConfirmFragment.newInstance();
            fragmentTransaction.replace(R.id.fl_res_reg, mReserveConfirmFragment);
            tv_title_name.setText(getString(R.string.res_confirm));
        }

        fragmentTransaction.commit();
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        reg_title_right.setSingleLine(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The two gravity flags use separate bits, so adding them gives the same value as
        // combining them with |.
        params.gravity = (Gravity.RIGHT + Gravity.CENTER_VERTICAL);
        // Sets 10 dp margins on the left and right, converted to pixels for this screen's density.
        params.setMargins(AppUtil.dip2px(this, 10), 0, AppUtil.dip2px(this, 10), 0);
        reg_title_right.setLayoutParams(params);
        reg_title_right.setGravity(Gravity.CENTER);
        reg_title_right.setText(R.string.reserve_or_registeration_right_title);
        reg_title_right.setVisibility(View.VISIBLE);
        // 点击就诊贴士
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RegOrReserveConfirmActivity.this, SeeDocTipsActivity.class);
                startActivity(intent);
                // After opening the tips screen, records a named click event with the analytics
                // SDK.
                MobclickAgent.onEvent(RegOrReserveConfirmActivity.this, "reginfo_digtip_um_eid");
            }
        });
    }


    /**
     * Bound to the title back button by the generated binding class.
     */
    @OnClick(R.id.img_title_back)
    public void back(View view) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 999 builds the view now. Any other code finishes the screen only when the user is
        // still not logged in, and otherwise leaves it as it is.
        if (resultCode == 999) {
            initView();
        } else if (!mLoginEvent.isLogin()) {
            finish();
        }
    }
}
