/*
 * Shows one resident's nutrition and blood-pressure records for one week, one day at a time, with
 * the day chosen from a radio group. onCreate reads the week and the resident from the intent, and
 * getData requests the whole week between the week's start and end times. On success the returned
 * days replace mDays, and select() checks a radio button whose listener passes that day's values
 * to the adapter. The day buttons are disabled, and the listener detached, while a request is in
 * flight. The radio group's tag keeps the chosen day index across pull-down refreshes.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.NutritionRecordAdapter;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.bsmgt.NutritionRecordList;
import com.prirator.mm.entity.contract.ContractWeekInfo;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class YqSeeRecordListActivity extends BasicActivity {

	private ResidentInfo.Body rInfo;
	private ListView mListView;
	private NutritionRecordAdapter mAdapter;
	private ContractWeekInfo.Body mBody;
	private RadioGroup mRadioG;
	/**
	 * Index i matches the i-th child of the radio group; it starts empty so presses before the
	 * first response change nothing.
	 */
	private List<NutritionRecordList> mDays = new ArrayList<>();

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int size = group.getChildCount();
			for (int i = 0; i < size; i++) {
				View v = group.getChildAt(i);
				if (v.getId() == checkedId) {
					// Guards against the server returning fewer days than there are buttons: such
					// a button neither sets the tag nor changes the list.
					if (i < mDays.size()) {
						mRadioG.setTag(i);
						NutritionRecordList values = mDays.get(i);
						refreshView(values.getValues());
					}
				}

			}
		}
	};

	/**
	 * The two extras use the same keys that onCreate reads back: a fixed string for the resident
	 * and the class's simple name for the week.
	 */
	public static void start(Context context, ContractWeekInfo.Body mBody,
			ResidentInfo.Body rInfo) {
		Intent intent = new Intent(context, YqSeeRecordListActivity.class);
		intent.putExtra(ContractWeekInfo.Body.class.getSimpleName(), mBody);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		mBody = (ContractWeekInfo.Body) getIntent().getSerializableExtra(
				ContractWeekInfo.Body.class.getSimpleName());
		// Without a week body there is no date range to request, so the activity closes before
		// inflating any layout.
		if (mBody == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_see_record_list);
		initView();
		MmApplication.getInstance().showProgressDialog(this);
		getData(mBody);
	}

	private void initView() {
		super.initViewTitleNoButton();
		tv_title_name.setText("查看血压饮食运动记录表");
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mRadioG = (RadioGroup) findViewById(R.id.radiogroup);
		mListView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
		mListView.addHeaderView(new View(this));
		// Starts with no data; refreshView supplies each day's list later.
		mListView.setAdapter(mAdapter = new NutritionRecordAdapter(this, null, false));
		super.bindPullRefreshView(mListView);
		super.showNoData();
	}

	/**
	 * A null list becomes an empty one, so the adapter always gets a list and the no-data
	 * placeholder shows for both null and empty.
	 */
	private void refreshView(List<NutritionRecordItem> values) {
		if (values == null) {
			values = new ArrayList<>();
		}
		if (values.size() == 0) {
			super.showNoData();
		} else {
			super.hideNoData();
		}
		mAdapter.notifyDataSetChanged(values);
	}

	private void getData(ContractWeekInfo.Body mBody) {
		// Day presses are blocked until the response lands, so a selection cannot run against the
		// previous mDays.
		clickAble(false);
		ReqParamHelper paramHelper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(paramHelper.getNutritionInfoForYq(mLoginEvent.getCurrentUser().getSessionId(),
				mBody.getStartTime(), mBody.getEndTime(), rInfo.getContractedResidentId(), "23101_yq",
				mLoginEvent.getCurrentUser().getIdNo()), NutritionRecordBody.class,
				new OnResponseListener() {
					@Override
					public void onResponseSuccess(Object obj, int resultCode, String msg) {
						// Only result code 1 counts as success; any other code toasts the server
						// message and empties the list.
						if (resultCode != 1) {
							MmApplication.getInstance().showToast(msg, 1);
							refreshView(null);
						} else {
							if (obj != null) {
								NutritionRecordBody mBody = (NutritionRecordBody) obj;
								mDays = mBody.getBody().getDays();
								clickAble(true);
								// Re-applies the day chosen before the refresh, or today's index
								// on first load.
								select();
							}
						}
						// The pull-refresh header is closed on both the success and error paths.
						mPullRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onResponseFailure(HttpException error, String msg) {
						MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg),
								1);
						refreshView(null);
						mPullRefreshView.onHeaderRefreshFinish();

					}
				});
	}

	/**
	 * Detaching the listener as well means a programmatic check made while disabled does not
	 * redraw the list.
	 */
	private void clickAble(boolean clickable) {
		int size = mRadioG.getChildCount();
		for (int i = 0; i < size; i++) {
			View v = mRadioG.getChildAt(i);
			v.setClickable(clickable);
		}
		mRadioG.setOnCheckedChangeListener(clickable ? listener : null);
	}

	/**
	 * Falls back to DateUtil.getDayofWeek() as the child index when no day was chosen. check() on
	 * an already checked button fires no change event, so the listener is then called directly.
	 * For example, if the tag is 2 and child 2 is already checked, the list is redrawn from
	 * mDays.get(2).
	 */
	private void select() {
		Integer tag = (Integer) mRadioG.getTag();
		if (tag == null) {
			tag = DateUtil.getDayofWeek();
		}
		View v = mRadioG.getChildAt(tag);
		int checked = mRadioG.getCheckedRadioButtonId();
		if (v.getId() == checked) {
			listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
		} else {
			mRadioG.check(mRadioG.getChildAt(tag).getId());
		}
	}

	/**
	 * Uses the chosen index, or 0 when none is set, as the argument to DateUtil.firstOfWeek.
	 */
	private String getDate() {
		Integer tag = (Integer) mRadioG.getTag();
		if (tag == null) {
			tag = 0;
		}
		return DateUtil.firstOfWeek(tag);
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView v) {
		super.onBaseHeaderRefresh(v);
		// A pull-down refresh re-requests the same week range taken from the intent.
		getData(mBody);
	}

}
