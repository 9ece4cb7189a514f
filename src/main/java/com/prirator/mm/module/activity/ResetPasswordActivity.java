/*
 * Hosts the password reset screen, choosing between two retrieval fragments by the reset_pwd_type
 * extra, and closes itself when a child returns the expected result code. When the extra is
 * ComConstant.ResetPwdType.BY_NEW, RetrievePwdByAllFragment is shown; when it is absent or holds
 * any other value, RetrievePwdByAllFragmentOld is used. Both the back arrow and the result path
 * hide the soft keyboard before finishing.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.RetrievePwdByAllFragment;
import com.prirator.mm.module.fragment.RetrievePwdByAllFragmentOld;
import com.prirator.mmgl.R;

public class ResetPasswordActivity extends BasicActivity {

    private RetrievePwdByAllFragment mRetrievePwdByIdFragment;
    private RetrievePwdByAllFragmentOld mRetrievePwdByIdFragmentOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdreset);
        ButterKnife.bind(this);
        // 自定义ActionBar
        super.initViewTitleNoButton();


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();


        // hasExtra is checked first, so a missing extra falls straight through to the old
        // fragment.
        if (getIntent().hasExtra("reset_pwd_type") && getIntent().getSerializableExtra("reset_pwd_type") == ComConstant.ResetPwdType.BY_NEW) {
            mRetrievePwdByIdFragment = RetrievePwdByAllFragment.newInstance();
            transaction.replace(R.id.fl_pwd_reset, mRetrievePwdByIdFragment);
        } else {
            mRetrievePwdByIdFragmentOld = RetrievePwdByAllFragmentOld.newInstance();
            transaction.replace(R.id.fl_pwd_reset, mRetrievePwdByIdFragmentOld);
        }
        tv_title_name.setText("重置密码");

        transaction.commit();
    }

	@OnClick(R.id.img_title_back)
	public void back(View view) {
        AppUtil.closeSoftInput(this);
		finish();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 25 closes this screen; any other result, RESULT_OK included, leaves it
        // open.
        if (resultCode == 25) {
            AppUtil.closeSoftInput(this);
            finish();
        }
    }
}
