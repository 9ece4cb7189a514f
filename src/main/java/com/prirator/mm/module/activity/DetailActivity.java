/*
 * Shows a detail screen whose title bar has a close button on the right and an invisible left
 * slot. When detail_type is BY_HOS, only the title changes, to the hospital name, and no fragment
 * is added. Otherwise a DepartDetailFragment replaces the content of fl_detail and the title shows
 * the department name. The transaction is committed in both cases, even when it is empty.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.DepartDetailFragment;
import com.prirator.mmgl.R;

public class DetailActivity extends BasicActivity {
    private DepartDetailFragment mDepartDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detial);
        ButterKnife.bind(this);
        initRegViewTitle();
        reg_title_left.setVisibility(View.INVISIBLE);
        reg_title_right.setText("关闭");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (getIntent().hasExtra("detail_type") && getIntent().getSerializableExtra("detail_type") == ComConstant.DetailType.BY_HOS) {
            tv_title_name.setText(getIntent().getStringExtra("HOSPITAL_NAME"));
        } else {
            mDepartDetailFragment = DepartDetailFragment.newInstance();
            transaction.replace(R.id.fl_detail, mDepartDetailFragment);
            tv_title_name.setText(getIntent().getStringExtra("DEPARTMENT_NAME"));
        }
        transaction.commit();
    }

    /**
     * The close button in the title bar finishes the activity.
     */
    @OnClick(R.id.reg_title_right_tx)
    public void back(View v) {
        finish();
    }

}
