/*
 * Lets the user view, add and delete one resident's weight entries for the current week, one day
 * at a time. After a login check, onCreate shows any week data held in the memory cache under
 * dataCacheId, then requests this week's weight records. Each successful response is cached and
 * stored in mDays. select() then checks a day, and the listener filters mDays by that day's date
 * into the swipe list. The radio group's tag holds the chosen day index, shared by the listener,
 * getDate and toAddClass. The add button and item taps open YqWeightAddActivity with the chosen
 * date, and a 777 result on request 1 reloads the data.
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
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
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

public class YqWeightActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.radiogroup)
	RadioGroup mRadioG;
	/**
	 * Holds the chosen day's entries; refreshData also reads it to decide whether a progress
	 * dialog plus direct request is needed.
	 */
	private List<NutritionRecordItem> recordItems = new ArrayList<>();
	private ResidentInfo.Body rInfo;
	@BindView(R.id.rec_diet_lv)
	SwipeMenuListView lv;
	private RecDietAdapter adpt;
	private SwipeMenuCreator creator;
	private NutritionRecordBody.NutritionRecordDays mDays;
	/**
	 * Key into the memory cache: 10 plus the numeric value of the weight type. It stays 0 if that
	 * value does not parse.
	 */
	private int dataCacheId = 0;

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
			int size = group.getChildCount();
			for (int i = 0; i < size; i++) {
				View v = group.getChildAt(i);
				if (v.getId() == checkedId) {
					mRadioG.setTag(i);
					// The add button is hidden for days after today, so entries cannot be added
					// for future dates.
					if (future(i)) {
						reg_title_right.setVisibility(View.GONE);
					} else {
						reg_title_right.setVisibility(View.VISIBLE);
					}
					initAdapterView();
				}
			}
		}

		// whether the i-th day of the current week lies after today
		private boolean future(int i) {
			Calendar calendar = Calendar.getInstance();
			int ff = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK is 1 for Sunday, so this lands on the week's Sunday plus i days. For
			// example, on a Wednesday (ff=4) with i=5 it adds 2 days and gives Friday.
			calendar.add(Calendar.DATE, -ff + i + 1);
			// Integer division by milliseconds per day turns both instants into whole days since
			// the epoch (UTC), so only the dates are compared.
			long timeMills = calendar.getTime().getTime() / 86400000L;
			long now = new Date().getTime() / 86400000L;
			return now < timeMills;
		}
	};

	public static void start(Context context, ResidentInfo.Body rInfo) {
		Intent intent = new Intent(context, YqWeightActivity.class);
		intent.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_diet);
		rInfo = (ResidentInfo.Body) getIntent()
				.getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		// Binding must follow setContentView so the radio group and list exist before lv is used
		// on the next line.
		ButterKnife.bind(this);
		lv.setOnItemClickListener(this);
		initViewHasRightText();
		initListView();
		try {
			dataCacheId = 10 + Integer.parseInt(NutritionRecordBody.YqType.体重.getValue());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// When this returns true, loading is skipped here; onActivityResult for request 99 calls
		// initMemoryCache on result 999 and finishes otherwise.
		if (mLogicEvent.turnToLoginForResult(YqWeightActivity.this)) {
			return;
		}
		initMemoryCache();
	}

	private void initListView() {
		super.bindPullRefreshView(lv);

		// Each row gets one red 100dp-wide delete item, which becomes menu index 0.
		creator = new SwipeMenuCreator() {

			@Override public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(

						getApplicationContext());
				openItem.setWidth(AppUtil.dp2px(YqWeightActivity.this, 100));
				openItem.setBackgroundDrawableId(R.drawable.menuredbg);
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(
						getResources().getColor(com.cynerio.newlib.R.color.white));
				menu.addMenuItem(openItem);
			}

		};

		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// The swiped row's position indexes the adapter's current items, and that
						// entry's proId names the record to delete.
						String proId = adpt.getRecordItems().get(position).getProId();
						deleteData(proId);
						break;
				}
				return false;
			}
		});
		lv.setMenuCreator(creator);
	}

	@Override protected void initViewHasRightText() {
		super.initViewHasRightText();
		tv_title_name.setText("体重记录");
		reg_title_right.setText("添加");
	}

	private void initMemoryCache() {
		NutritionRecordBody recordBody = (NutritionRecordBody) getDataFromMemo(
				NutritionRecordBody.class, dataCacheId);
		// The cache is used only if it holds at least one day and the first day has values;
		// otherwise the screen waits for the network.
		if (recordBody != null && recordBody.getBody().getDays().size() != 0
				&& recordBody.getBody().getDays().get(0).getValues().size() != 0) {
			mDays = recordBody.getBody();
			clickAble(true);
			select();
		}
		// A network request always follows, whether or not cached data was shown.
		refreshData();

	}

	private void refreshData() {
		// Any running header refresh is ended before a path is chosen.
		mPullRefreshView.onHeaderRefreshFinish();
		//没有数据时显示进度并直接请求
		if (recordItems == null || recordItems.size() <= 0) {
			super.hideNoData();
			MmApplication.getInstance().showProgressDialog(this);
			initData();
		} else {
			mPullRefreshView.headerRefreshing();
		}
	}

	private void initData() {
		clickAble(false);
		ReqParamHelper paramHelper = new ReqParamHelper();
		// The range runs from the current week's first day to its last, both at 00:00:00.
		String startTime = DateUtil.firstOfWeek(0) + " 00:00:00";
		String endTime = DateUtil.lastOfWeek(0) + " 00:00:00";
		mHttpEvent.impDecodePosReq(paramHelper.getNutritionInfoForYqWithType(mLoginEvent.getCurrentUser().getSessionId(),
				NutritionRecordBody.YqType.体重.getValue(), startTime, endTime,
				rInfo.getContractedResidentId(), "23101_yq",
				mLoginEvent.getCurrentUser().getIdNo()), NutritionRecordBody.class,
				new OnResponseListener() {
					@Override public void onResponseSuccess(Object obj, int resultCode, String msg) {
						if (resultCode != 1) {
							AbToastUtil.showToast(MmApplication.getInstance(), msg);
						} else {
							if (obj != null) {
								// The raw response is cached under dataCacheId so the next visit
								// can draw immediately.
								setDataToMemo(NutritionRecordBody.class, dataCacheId, obj);
								NutritionRecordBody mBody = (NutritionRecordBody) obj;
								mDays = mBody.getBody();
							}
						}
						// On every outcome, success or failure, the buttons are re-enabled and the
						// day redrawn, using whatever mDays holds: the fresh data, the cache or
						// the earlier data.
						clickAble(true);
						select();
						mPullRefreshView.onHeaderRefreshFinish();
					}

					@Override public void onResponseFailure(HttpException error, String msg) {
						AbToastUtil.showToast(MmApplication.getInstance(),
								com.cynerio.newlib.R.string.net_error_msg);
						clickAble(true);
						select();
						mPullRefreshView.onHeaderRefreshFinish();

					}
				});
	}

	/**
	 * Nothing is removed locally; a successful delete starts the header refresh so the list
	 * reloads from the server.
	 */
	private void deleteData(String proId) {
		MmApplication.getInstance().showProgressDialog(this);
		ReqParamHelper paramHelper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(paramHelper.delWeightInfo(mLoginEvent.getCurrentUser().getSessionId(),
				mLoginEvent.getCurrentUser().getIdNo(), rInfo.getContractedResidentId(), proId), NullResult.class,
				new OnResponseListener() {
					@Override public void onResponseSuccess(Object obj, int resultCode, String msg) {
						if (resultCode != 1) {
							AbToastUtil.showToast(MmApplication.getInstance(), msg);
						} else {
							mPullRefreshView.headerRefreshing();
						}
					}

					@Override public void onResponseFailure(HttpException error, String msg) {
						AbToastUtil.showToast(MmApplication.getInstance(),
								com.cynerio.newlib.R.string.net_error_msg);
					}
				});
	}

	private void initAdapterView() {
		if (mDays != null) {
			// mDays.getDays filters by the chosen day's date string. When mDays is null,
			// recordItems keeps its previous list.
			recordItems = mDays.getDays(getDate());
		}
		if (recordItems == null || recordItems.size() == 0) {
			super.showNoData();
			noDataSubTx.setText("点击右上角添加");
			noDataSubTx.setVisibility(View.VISIBLE);
		} else {
			super.hideNoData();
		}
		// The adapter is created once; later calls swap its items and notify the list.
		if (adpt == null) {
			adpt = new RecDietAdapter(this, recordItems);
			lv.setAdapter(adpt);
		} else {
			adpt.setRecordItems(recordItems);
			adpt.notifyDataSetChanged();

		}
	}

	@Override protected void onBaseHeaderRefresh(AbPullToRefreshView v) {
		super.onBaseHeaderRefresh(v);
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter's items directly, and the tapped entry is opened for
		// editing.
		NutritionRecordItem item = adpt.getRecordItems().get(position);
		toAddClass(item);
	}

	@OnClick({ R.id.img_title_back, R.id.reg_title_right_tx })
	public void onFuncClick(View v) {
		switch (v.getId()) {
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				toAddClass(null);
				break;
		}
	}

	/**
	 * Same blocking as during a request: buttons are unclickable and checks are ignored until data
	 * arrives.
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
	 * Restores the chosen index, or today's index from DateUtil.getDayofWeek(). The listener is
	 * called directly when that button is already checked, because check() would fire no event
	 * then.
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

	private String getDate() {
		Integer tag = (Integer) mRadioG.getTag();
		if (tag == null) {
			tag = 0;
		}
		return DateUtil.firstOfWeek(tag);
	}

	private void toAddClass(NutritionRecordItem item) {
		// A new item is created for adding, and an existing one is edited in place; both get the
		// chosen day's date before the add screen opens.
		NutritionRecordItem it = item == null ? new NutritionRecordItem() : item;
		it.setDate(getDate());
		YqWeightAddActivity.startForResult(this, rInfo, it, "23101_yq");
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// A 777 result on request 1 reloads the week.
				if (resultCode == 777) {
					refreshData();
				}
				break;
			case 99:
				if (resultCode != 999) {
					finish();
				} else {
					initMemoryCache();
				}
				break;
			default:
				break;
		}
	}
}
