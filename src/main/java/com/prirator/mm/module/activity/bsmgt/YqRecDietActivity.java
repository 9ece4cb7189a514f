/*
 * Shows one week of a resident's diet records, one radio button per day, and lets the user add,
 * open or swipe-delete records for the selected day. onCreate reads the resident from the intent,
 * then initMemoryCache shows any cached week at once while refreshData or a pull refresh runs
 * initData, which fetches the current week, caches it under dataCacheId and stores it in mDays.
 * Picking a day stores its index in the radio group's tag, and initAdapterView then filters mDays
 * by getDate() into the list. clickAble(false) detaches the day listener while a request runs, and
 * select() redraws the chosen day once it returns.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.RecDietAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.bsmgt.AddDietQueryParam;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.bsmgt.NutritionRecordList;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YqRecDietActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	
	@BindView(R.id.rec_diet_lv)
	SwipeMenuListView lv;
	@BindView(R.id.radiogroup)
	RadioGroup mRadioG;
	
	/**
	 * Records of the selected day; replaced from mDays on each day change, and kept as they are
	 * while mDays is still null.
	 */
	private List<NutritionRecordItem> recordItems = new ArrayList<NutritionRecordItem>();
	private RecDietAdapter adpt;
	private ResidentInfo.Body rInfo;
	/**
	 * Memory-cache key for this screen's week data; set in onCreate and left at 0 if the type
	 * value is not numeric.
	 */
	private int dataCacheId = 0;
	/**
	 * Whole week from the last successful fetch or from the cache; null until one of them
	 * succeeds.
	 */
	private NutritionRecordBody.NutritionRecordDays mDays;
	
	/**
	 * Runs on a day change: stores the checked child's index in the group's tag, which getDate()
	 * and select() read back, hides the add button for days after today and redraws the list.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int children = group.getChildCount();
			for (int i = 0; i < children; i++) {
				if (group.getChildAt(i).getId() == checkedId) {
					mRadioG.setTag(i);

					if (isFuture(i)) {
						reg_title_right.setVisibility(View.GONE);
					} else {
						reg_title_right.setVisibility(View.VISIBLE);
					}
					
					
					initAdapterView();
				}
			}
		}
		
		/**
		 * 判断是否是未来的日期
		 * @param index 选中的位置，0是周日
		 */
		private boolean isFuture(int index) {
			Calendar calendar = Calendar.getInstance();
			// Moves back to the Sunday of this week (DAY_OF_WEEK is 1 on Sunday), then forward by
			// index days; e.g. on a Wednesday (4) with index 5 the shift is -3 + 5 = +2, which is
			// Friday.
			calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK)-1) + index);  
			
			// Whole days since the epoch in UTC, computed the same way for both sides, so Friday
			// (+2 days) gives a larger number than today and counts as future, while today itself
			// does not.
			long future = calendar.getTime().getTime() / 86400000L;
			long current = new Date().getTime() / 86400000L;

			if (current < future) {
				return true;
			} else {
				return false;
			}
		}
	};
	
	private SwipeMenuCreator creator;
	
	public static void start(Context context, ResidentInfo.Body rInfo) {
		Intent intent = new Intent(context, YqRecDietActivity.class);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_diet);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		ButterKnife.bind(this);
		lv.setOnItemClickListener(this);
		initViewHasRightText();
		initListView();

		// The cache id is the diet type value plus 10; if parsing fails, dataCacheId stays 0.
		try {
			dataCacheId = 10 + Integer.parseInt(NutritionRecordBody.YqType.饮食.getValue());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// When this returns true nothing is loaded here; initMemoryCache is reached again only
		// through onActivityResult with request 99 and result 999.
		if(mLogicEvent.turnToLoginForResult(this)){
			return;
		}
		initMemoryCache();
	}
	
	private void initListView() {
		super.bindPullRefreshView(lv);
		
		// Each row gets a single red delete button 100dp wide, so menu index 0 is the delete
		// action.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item width
				deleteItem.setWidth(AppUtil.dp2px(YqRecDietActivity.this, 100));
				// 背景
				deleteItem.setBackgroundDrawableId(R.drawable.menuredbg);
				// set item title
				deleteItem.setTitle("删除");
				// set item title font size
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(getResources().getColor(
						com.cynerio.newlib.R.color.white));
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:// 删除
						// Reads the row from the adapter's list, which initAdapterView keeps equal
						// to recordItems, and deletes it on the server; the shown list changes
						// only after the follow-up refresh.
						NutritionRecordItem nutrition = (NutritionRecordItem) adpt.getRecordItems().get(position);
						String proId = nutrition.getProId();
						deleteData(proId);
						break;
				}
				return false;
			}
		});
		
		// set creator
		lv.setMenuCreator(creator);
	}

	@Override
	protected void initViewHasRightText() {
		super.initViewHasRightText();
		tv_title_name.setText("饮食记录");
		reg_title_right.setText("添加");
	}

	private void initMemoryCache() {
		// The cache counts as empty when it is missing, has no days, or its first day has no
		// values; then only a fetch runs. Otherwise the cached week is shown first and a fetch
		// still follows.
		NutritionRecordBody data = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
		if (data == null || data.getBody().getDays().size() == 0 ||
			((NutritionRecordList) data.getBody().getDays().get(0)).getValues().size() == 0) {
			refreshData();
		} else {
			mDays = data.getBody();
			clickAble(true);
			select();
			refreshData();
		}
	}
	
	/**
	 * Ends any header refresh in progress first. With records already shown it starts the pull
	 * header refresh; with none it hides the no-data view, shows a progress dialog and calls
	 * initData directly.
	 */
	private void refreshData() {
		mPullRefreshView.onHeaderRefreshFinish();
		if (recordItems != null && recordItems.size() > 0) {
			mPullRefreshView.headerRefreshing();
		} else {
			super.hideNoData();
			MmApplication.getInstance().showProgressDialog(this);
			initData();
		}
	}

	private void initData() {

		// Disables the day buttons and detaches their listener until the response is handled, so a
		// day change cannot redraw the list mid-request.
		clickAble(false);
		
		// Requests the span from DateUtil.firstOfWeek(0) to DateUtil.lastOfWeek(0), each with a
		// midnight time appended.
		String beginDate = DateUtil.firstOfWeek(0) + " 00:00:00";
		String endDate = DateUtil.lastOfWeek(0) + " 00:00:00";
		ReqParamHelper helper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(helper.getNutritionInfoForYqWithType(
				mLoginEvent.getCurrentUser().getSessionId(),
				NutritionRecordBody.YqType.饮食.getValue(),
				beginDate,
				endDate,
				rInfo.getContractedResidentId(),
				"23101_yq",
				mLoginEvent.getCurrentUser().getIdNo()), NutritionRecordBody.class, new OnResponseListener() {
			
			@Override
			public void onResponseSuccess(Object returnObj, int code, String msg) {
				// Code 1 marks success; any other code only shows the server message, and mDays
				// keeps its previous week.
				if (code != 1) {
					AbToastUtil.showToast(MmApplication.getInstance(), msg);
				} else {
					if (returnObj != null) {
						NutritionRecordBody body = (NutritionRecordBody) returnObj;
						YqRecDietActivity.this.setDataToMemo(NutritionRecordBody.class, dataCacheId, returnObj);
						mDays = body.getBody();
					}
				}
				// Runs on every outcome, so the day buttons work again and select() redraws the
				// chosen day from whatever mDays now holds.
				clickAble(true);
				select();
				mPullRefreshView.onHeaderRefreshFinish();
			}
			
			@Override
			public void onResponseFailure(HttpException paramHttpException, String returnMsg) {
				// On a network failure the same re-enable and redraw steps run, leaving the
				// earlier data in place.
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
				clickAble(true);
				select();
				mPullRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	private void deleteData(String proId) {
		MmApplication.getInstance().showProgressDialog(this);
		ReqParamHelper helper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(helper.delAppDietRecord(
				mLoginEvent.getCurrentUser().getSessionId(),
				proId,
				"23101_yq"), NullResult.class, new OnResponseListener() {
			
			@Override
			public void onResponseSuccess(Object returnObj, int code, String msg) {
				// On success the pull header refresh is started instead of removing the row from
				// the local list.
				if (code != 1) {
					AbToastUtil.showToast(MmApplication.getInstance(), msg);
				} else {
					YqRecDietActivity.this.mPullRefreshView.headerRefreshing();
				}
			}
			
			@Override
			public void onResponseFailure(HttpException paramHttpException, String returnMsg) {
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
			}
		});
	}
	
	/**
	 * Takes the selected day's records from mDays and shows the no-data view with a "tap top right
	 * to add" hint when there are none. The adapter is created once; later calls only swap its
	 * list and notify.
	 */
	private void initAdapterView() {
		if (mDays != null) {
			recordItems = mDays.getDays(getDate());
		}

		if (recordItems == null || recordItems.size() == 0) {
			super.showNoData();
			noDataSubTx.setText("点击右上角添加");
			noDataSubTx.setVisibility(View.VISIBLE);
		} else {
			super.hideNoData();
		}

		if (adpt == null) {
			adpt = new RecDietAdapter(this, recordItems);
			lv.setAdapter(adpt);
		} else {
			adpt.setRecordItems(recordItems);
			adpt.notifyDataSetChanged();
		}
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the editor with the tapped record; toAddClass sets the selected day's date on it.
		toAddClass((NutritionRecordItem) adpt.getRecordItems().get(position));
	}

	@OnClick({
			R.id.img_title_back,
			R.id.reg_title_right_tx
	})
	public void onFuncClick(View view) {
		switch (view.getId()) {
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				// A null item opens the editor for a new record.
				toAddClass(null);
				break;

			default:
				break;
		}
	}
	
	/**
	 * Toggles both the buttons' clickability and the group listener, so a check made while
	 * disabled is not reported.
	 */
	private void clickAble(boolean click) {
		int count = mRadioG.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mRadioG.getChildAt(i);
			view.setClickable(click);
		}
		
		mRadioG.setOnCheckedChangeListener(click ? listener : null);
	}
	
	/**
	 * Uses the stored index, or today's weekday from DateUtil on first load. RadioGroup.check does
	 * nothing when the id is already checked, so in that case the listener is called directly to
	 * redraw the list.
	 */
	private void select() {
		Integer index = (Integer) mRadioG.getTag();
		if (index == null) {
			index = DateUtil.getDayofWeek();
		}
		
		View checked = YqRecDietActivity.this.mRadioG.getChildAt(index.intValue());
		if (checked.getId() == YqRecDietActivity.this.mRadioG.getCheckedRadioButtonId()) {
			listener.onCheckedChanged(YqRecDietActivity.this.mRadioG, YqRecDietActivity.this.mRadioG.getCheckedRadioButtonId());
		} else {
			YqRecDietActivity.this.mRadioG.check(YqRecDietActivity.this.mRadioG.getChildAt(index).getId());
		}
	}
	
	/**
	 * Date of the selected day from DateUtil.firstOfWeek with the selected index; index 0 is used
	 * before any day is chosen.
	 */
	private String getDate() {
		Integer index = (Integer) mRadioG.getTag();
		if (index == null) {
			index = 0;
		}
		String firstDate = DateUtil.firstOfWeek(index);
		return firstDate;
	}
	
	private void toAddClass(NutritionRecordItem item) {
		AddDietQueryParam param = null;
		if (item != null) {
			param = new AddDietQueryParam(item);
		} else {
			param = new AddDietQueryParam();
		}
		// The date is set from the selected day for both new and existing records.
		param.setDate(getDate());
		RecDietAddActivity.startForResult(this, param, "23101_yq");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result 777 reloads the week; request 99 with result 999 reruns
		// initMemoryCache, and any other result for 99 closes this screen.
		switch (requestCode) {
			case 1:
				if (resultCode == 777) {
					refreshData();
				}
				break;
			case 99:
				if (resultCode == 999) {
					initMemoryCache();
				} else {
					finish();
				}
				break;

			default:
				break;
		}
	}

}
