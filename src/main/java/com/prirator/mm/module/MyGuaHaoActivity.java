/*
 * Screen listing the user's registrations for one hospital code in two tabs, waiting visits and
 * history. Each tab is a WaitForDocFragment in a ViewPager linked to a TabLayout. The hospital
 * code comes from the hosCode extra or defaults to 23101, and it also picks the title. Results
 * from child screens refresh one or both tabs. hosGps opens the indoor map once Bluetooth and
 * coarse location permissions are granted, and it repeats itself from the permission callback.
 */
package com.prirator.mm.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daoyixun.ipsmap.IpsMapSDK;
import com.prirator.mm.module.fragment.WaitForDocFragment;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class MyGuaHaoActivity extends BasicActivity {
	private String hosCode = "23101";
	private WaitForDocFragment waitListFragment;
	private WaitForDocFragment hisListFragment;
	private List<BasicFragment> fragmentList = new ArrayList<>();
	private List<String> titileList = new ArrayList<>();
	/**
	 * Reads fragmentList and titileList on every call, so both must hold the same number of
	 * entries, filled in the same order, before the adapter is set on the pager.
	 */
	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			return titileList.get(position);
		}
	};

	@BindView(R.id.tv_title_name)
	TextView tvTitleName;
	@BindView(R.id.img_title_back)
	ImageView imgTitleBack;
	@BindView(R.id.title_sub_btn)
	ImageView titleSubBtn;
	@BindView(R.id.title_descp_btn)
	ImageView titleDescpBtn;
	@BindView(R.id.reg_title_right_tx)
	TextView regTitleRightTx;
	@BindView(R.id.reg_title_left_tx)
	TextView regTitleLeftTx;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.vp)
	ViewPager vp;

	public static void start(Context context, String hosCode) {
		Intent intent = new Intent(context, MyGuaHaoActivity.class);
		intent.putExtra("hosCode", hosCode);
		context.startActivity(intent);
	}

	public static void start(Context context, boolean startDiagnose, boolean backHome) {
		Intent intent = new Intent(context, MyGuaHaoActivity.class);
		intent.putExtra("startDiagnose", startDiagnose);
		intent.putExtra("successBackHome", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myguhao);
		ButterKnife.bind(this);
		// When turnToLoginForResult returns true, initView is skipped here. onActivityResult
		// builds the view for request code 99 with result 999, and finishes for any other result
		// on that code.
		if(mLogicEvent.turnToLoginForResult(this)){
			return;
		}
		initView();
	}

	private void initView() {
		if (getIntent().hasExtra("hosCode")) {
			hosCode = getIntent().getStringExtra("hosCode");
		}
		super.initViewTitleNoButton();
		// Hospital code 32010100-0 gets 挂号记录 as the title; any other code, including the default
		// 23101, gets 我的挂号.
		String title = "32010100-0".equals(hosCode) ? "挂号记录" : "我的挂号";
		tvTitleName.setText(title);
		imgTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titileList.add("待就诊");
		titileList.add("历史挂号");
		// Index 0 is the waiting tab and index 1 the history tab, matching the title order above;
		// onActivityResult refreshes them through these two fields.
		waitListFragment = WaitForDocFragment.newInstance(hosCode, 7);
		hisListFragment = WaitForDocFragment.newInstance(hosCode, 6);
		fragmentList.add(waitListFragment);
		fragmentList.add(hisListFragment);
		vp.setAdapter(adapter);
		tabLayout.setupWithViewPager(vp);
	}

	private int hosGps = 9428; //地图定位request码
	private String departmentTemp; //门诊地图定位使用
	private boolean isJBFYTemp;
	/**
	 * Called after the requested permissions are granted; for the map request code it repeats
	 * hosGps with the arguments saved by the earlier call.
	 */
	@Override public void onSuccessPermissions(int requestCode) {
		if(requestCode==hosGps){
			hosGps(departmentTemp, isJBFYTemp);
		}
	}

	public void hosGps(String department, boolean isJBFY) {
		// Saved first so that, if permissions still have to be requested, the callback can reopen
		// the map with the same department and map choice.
		departmentTemp = department;
		isJBFYTemp = isJBFY;
		if (getPermission(hosGps, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
				Manifest.permission.ACCESS_COARSE_LOCATION)){
			// isJBFY picks the JBFY_MAP_ID string resource, otherwise MAP_ID; the department is
			// passed through to the map SDK.
			IpsMapSDK.openIpsMapActivity(MyGuaHaoActivity.this, isJBFY ? getString(R.string.JBFY_MAP_ID) : getString(R.string.MAP_ID), departmentTemp);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 99:
				if(resultCode == 999) {
					initView();
				} else {
					finish();
				}
				break;
			case 1:
				if(777==resultCode) {
					waitListFragment.refresh();
				}
				break;
			// Request 5 is MyGuaHaoDetailActivity.REQUEST_CODE. Result 2, its RESULT_CODE_DELET,
			// refreshes only the history tab, and result 3 refreshes both tabs.
			case 5:
				if (2 == resultCode) {     //挂号详情删除记录
					hisListFragment.refresh();
				} else if (3 == resultCode) {
					waitListFragment.refresh();
					hisListFragment.refresh();
				}
			default:
				break;
		}
	}

}
