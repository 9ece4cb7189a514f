/*
 * Lists the current user's history reports and lets them choose reports to link, returning the
 * chosen ones to the caller. onCreate may first send the user to log in; otherwise it reads the
 * user name and, through initData, reads the already-linked IDs from the "REPORT_LIST" extra and
 * requests the reports. requestReportInfo marks as checked, in mCheckedData, each list position
 * whose report ID matches a linked ID. initView then builds or refreshes the adapter with that
 * array. Save reads the array back and returns the checked reports as "REPORT_LIST" with
 * RESULT_OK.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ChooseReportAdapter;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.receiver.ReportInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告单选择列表
 *
 */
public class ChooseMineReportActivity extends BasicActivity {
	@BindView(R.id.lv_mine_report)
	ListView lvMineReport;

	private ChooseReportAdapter mAdapter;
	private ArrayList<ReportInfo> mReportList;
	/**
	 * Keys are positions in mReportList, not report IDs, so the array is only meaningful together
	 * with the list from the same response.
	 */
	private SparseBooleanArray mCheckedData;
	private List<LisId> mLisIds;
	private String patientName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_mine_report);
		ButterKnife.bind(this);
		initViewHasRightText();
		super.bindPullRefreshView(lvMineReport);
		// When this returns true, setup stops before the current user is read. The outcome is
		// handled in onActivityResult, which reads the current user and the linked report IDs
		// before reloading.
		if(mLogicEvent.turnToLoginForResult(this))
		{
			return;
		}
		patientName = mLoginEvent.getCurrentUser().getName();
		initView();
		initData();
	}

	@Override
	protected void initViewHasRightText()
	{
		super.initViewHasRightText();
		tv_title_name.setText("关联报告单");
		reg_title_right.setText("保存");
		// Stays hidden until initView sees a non-empty list.
		reg_title_right.setVisibility(View.GONE);
	}

	private void initData()
	{
		mLisIds = getIntent().getParcelableArrayListExtra("REPORT_LIST");
		requestReportInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// initView is not called on this path; the response callbacks of requestReportInfo call it
		// after the reload.
		if (requestCode == 99 && resultCode != 999 ) {
			finish();
			return;
		}
		if (resultCode == 999) {
			patientName = mLoginEvent.getCurrentUser().getName();
			initData();
		}
	}

	public void requestReportInfo() {
		// 先隐藏当前的提示，即重新加载
		hideNoData();
		MmApplication.getInstance().showProgressDialog(this);
		ReqParamHelper helper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(helper.getHistoryReportReq(mLoginEvent.getCurrentUser().getIdNo(), 0, 100,
				"", mLoginEvent.getCurrentUser().getSessionId(), "23101",""), ReportInfoReceiver.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object responseObj, int statusCode, String message) {
				if (statusCode == 1) {
					mReportList = ((ReportInfoReceiver) responseObj).getBody();
					mCheckedData = new SparseBooleanArray();
					// When no linked IDs were passed, every report starts unchecked.
					if (mLisIds != null && mReportList != null) {
						int lain_position;
						for (LisId lisId : mLisIds) {
							lain_position = -1;
							// The inner loop keeps the last match. With report IDs [A, B, A] and
							// linked ID A, only position 2 is checked.
							for (int i = 0; i < mReportList.size(); i++) {
								if (mReportList.get(i).getReportId().equals(lisId.getLisId())) {
									lain_position = i;
								}
							}
							if (lain_position > -1) {
								mCheckedData.put(lain_position, true);
							}
						}
					}
				} else {
					MmApplication.getInstance().showToast(message, 1);
				}
				// Runs for any status code. On a status other than 1, the previous list and check
				// array are shown again unchanged.
				initView();
				mPullRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				// A network failure also keeps the previous list, so an earlier result stays on
				// screen.
				initView();
				mPullRefreshView.onHeaderRefreshFinish();
				AbToastUtil.showToast(ChooseMineReportActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});
	}

	@OnClick({ R.id.img_title_back, R.id.reg_title_right_tx })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_back:
			finish();
			break;
		case R.id.reg_title_right_tx:
			// Whenever mReportList is non-null, mCheckedData was created by the same response, so
			// the loop below can read it.
			if(mReportList == null)
			{
				return;
			}
			// The returned reports follow list order, not the order in which they were checked.
			ArrayList<ReportInfo> reportInfos = new ArrayList<ReportInfo>();
			for(int i = 0; i < mReportList.size(); i++)
			{
				if(mCheckedData.get(i, false))
				{
					reportInfos.add(mReportList.get(i));
				}
			}
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("REPORT_LIST", reportInfos);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void initView() {
		// 隐藏
		if (mReportList == null || mReportList.size() == 0) {
			showNoData();
			reg_title_right.setVisibility(View.GONE);
		} else {
			hideNoData();
			reg_title_right.setVisibility(View.VISIBLE);
		}
		// The adapter is built once; later loads hand it the new list and check array and redraw.
		if (mAdapter == null) {
			mAdapter = new ChooseReportAdapter(this, mReportList, mCheckedData);
			lvMineReport.setAdapter(mAdapter);
			// The session ID is read once, when the adapter is first built, and reused by every
			// later detail click. patientName is read from the field at click time.
			String session =mLoginEvent.getCurrentUser().getSessionId();
			mAdapter.setExtraClickListener(new ChooseReportAdapter.ExtraClickListener() {
				@Override public void extraClick(View v, final int pos) {
					Intent intent = new Intent(ChooseMineReportActivity.this, HtmlLoadActivity.class);
					intent.putExtra("APP_TITLE", getString(R.string.app_title_reportdetail));
					// pos indexes the current mReportList, which the adapter also holds after
					// setReportInfo.
					intent.putExtra("HTML_URL", UrlConstant.getReportDetailUrl(mReportList.get(pos).getHospitalCode(), mReportList.get(pos).getReportId(), patientName, session));
					startActivity(intent);
				}
			});
		} else {
			mAdapter.setReportInfo(mReportList, mCheckedData);
			mAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.img_title_back)
	public void back(View v) {
		// The binding invokes onClick and then this method for each tap on the back button.
		this.finish();
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		// A pull-down reload rebuilds mCheckedData from mLisIds, so the checked state returns to
		// the linked IDs passed in at launch.
		requestReportInfo();
	}

}
