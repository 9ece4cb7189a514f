/*
 * Shows the signed-in user's blood sugar records for the current week, one day at a time, picked
 * through a radio group whose child index serves as the day index. Data is shown from a memory
 * cache first and then fetched from the server. The body is kept in mDays, so switching days only
 * refilters it. During a load, clickAble turns the day buttons and their listener off, and select
 * then re-runs the listener to rebuild the list.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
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

public class RecSugarActivity extends BasicActivity implements AdapterView.OnItemClickListener{
	@BindView(R.id.rec_sugar_lv)
	SwipeMenuListView lv;
	@BindView(R.id.radiogroup)
	RadioGroup mRadioG;
	private MyAdapter adapter;
	private NutritionRecordBody.NutritionRecordDays mDays;
	/**
	 * This is the same list object the adapter was built with. Reassigning this field alone does
	 * not change what the adapter shows, so initAdapterView hands the new list to the adapter.
	 */
	private List<NutritionRecordItem> recordItems = new ArrayList<>();
	private SwipeMenuCreator creator;
	/**
	 * Memory-cache key taken from the blood sugar type value; it stays 0 if that value is not a
	 * number.
	 */
	private int dataCacheId = 0;

	/**
	 * Attached only while clickAble(true) holds, so checks made during a load rebuild nothing.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int what = group.getChildCount();
			for (int i = 0; i < what; i++) {// 遍历单选按钮组，判断当前选中是第几个按钮
				if (group.getChildAt(i).getId() == checkedId) {
					// The index stored as the tag is what getDate and select later read as the
					// selected day.
					mRadioG.setTag(i);
					// A day after today cannot get a new record, so the add button is hidden for
					// it.
					if(isFuture(i)){
						reg_title_right.setVisibility(View.GONE);
					}else{
						reg_title_right.setVisibility(View.VISIBLE);
					}
					initAdapterView();
				}
			}
		}

		// whether the given day of the current week lies after today
		private boolean isFuture(int dayofweek) {
			// Moves today to day index dayofweek of a week starting on Sunday, since DAY_OF_WEEK
			// is 1 for Sunday, then compares whole-day counts since the epoch. For example, on a
			// Wednesday DOW is 3, so index 5 adds 2 days and reaches Friday, whose count is
			// larger, so it is future.
			Calendar calendar = Calendar.getInstance();
			int DOW = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			calendar.add(Calendar.DATE, -DOW+dayofweek);
			long c = calendar.getTime().getTime()/86400000L;
			long n = new Date().getTime()/86400000L;
			return n < c;

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_sugar);
		ButterKnife.bind(this);
		lv.setOnItemClickListener(this);
		initViewHasRightText();
		initListView();
		try {
			dataCacheId = Integer.parseInt(NutritionRecordBody.Type.blood_sugar.getValue());
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		// When turnToLoginForResult returns true, onCreate stops before loading anything.
		if (mLogicEvent.turnToLoginForResult(this)) return;
		initMemoryCache();
	}

	@Override
	protected void initViewHasRightText() {
		super.initViewHasRightText();
		tv_title_name.setText("血糖记录");
		reg_title_right.setText("添加");
	}

	private void initListView(){
		super.bindPullRefreshView(lv);
		creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem item1 = new SwipeMenuItem(
						getApplicationContext());
				// set item width
				item1.setWidth(AppUtil.dp2px(RecSugarActivity.this, 100));
				// set item background
				item1.setBackgroundDrawableId(R.drawable.menuredbg);
				// set item title
				item1.setTitle("删除");
				// set item title fontsize
				item1.setTitleSize(18);
				// set item title font color
				item1.setTitleColor(getResources().getColor(com.cynerio.newlib.R.color.white));
				// add to menu
				menu.addMenuItem(item1);

			}
		};

		// The menu has one item, so index 0 is delete; position indexes the adapter's current list
		// to find the record's proId.
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						NutritionRecordItem item= adapter.getmObjs().get(position);
						String proId=item.getProId();
						deleteData(proId);
						break;
				}
				return false;
			}
		});
		lv.setMenuCreator(creator);
	}

	private void initMemoryCache() {
		NutritionRecordBody days = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
		if (days != null) {
			// Cached data is shown only when the first day has values; refreshData runs either
			// way.
			if(days.getBody().getDays().size()!= 0 && days.getBody().getDays().get(0).getValues().size() !=0) {
				mDays = days.getBody();
				clickAble(true);
				select();
			}
		}

		refreshData();
	}

	private void	refreshData() {
		mPullRefreshView.onHeaderRefreshFinish();
		// With records already shown, the reload goes through the pull view's header refresh.
		// Otherwise the no-data view is hidden and a progress dialog covers the load.
		if (recordItems  != null && recordItems.size() > 0 ) {
			mPullRefreshView.headerRefreshing();
		} else {
			super.hideNoData();
			MmApplication.getInstance().showProgressDialog(this);
			initData();
		}
	}

	private void initData() {
		// The day buttons stay disabled until a response or failure arrives, so the selected day
		// cannot change mid-load.
		clickAble(false);
		String startDate=DateUtil.firstOfWeek(0)+" 00:00:00";
		String endDate =DateUtil.lastOfWeek(0)+" 00:00:00";

		mHttpEvent.impDecodePosReq(new ReqParamHelper().getAppNutritionInfoWithType(
				mLoginEvent.getCurrentUser().getSessionId(),
				NutritionRecordBody.Type.blood_sugar.getValue(),startDate,endDate
				), NutritionRecordBody.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object result, int code, String message) {
				// Only code 1 replaces the cache and mDays; other codes keep the earlier data.
				// Both callbacks re-enable the buttons and call select, which rebuilds the list
				// from whatever mDays holds.
				if (code == 1) {
					if (result != null) {
						setDataToMemo(NutritionRecordBody.class, dataCacheId, result);
						mDays = ((NutritionRecordBody) result).getBody();
					}
				} else {
					MmApplication.getInstance().showToast(message, 1);
				}
				clickAble(true);
				select();
				mPullRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg),1);
				clickAble(true);
				select();
				mPullRefreshView.onHeaderRefreshFinish();
			}
		});
	}


	private void deleteData(String proId) {
		MmApplication.getInstance().showProgressDialog(this);
		// A successful delete starts a header refresh to reload the week; nothing is removed from
		// the local list.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().deleteBloodSugar(
				mLoginEvent.getCurrentUser().getIdNo(),proId,"23101"
		), NullResult.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object result, int code, String message) {
				if (code == 1) {
					mPullRefreshView.headerRefreshing();
				} else {
					AbToastUtil.showToast(MmApplication.getInstance(),message);
				}
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				AbToastUtil.showToast(MmApplication.getInstance(),com.cynerio.newlib.R.string.net_error_msg);
			}
		});
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
		super.onBaseHeaderRefresh(mAbPullToRefreshView);
		initData();
	}



	/**
	 * Each row shows the date with the time, the type and the description. The adapter holds the
	 * list it is given rather than a copy.
	 */
	class MyAdapter extends BaseAdapter {
		private List<NutritionRecordItem> list = new ArrayList<>();

		public MyAdapter(List<NutritionRecordItem> list){
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				// Rows are inflated once and then reused through the Holder kept in the view's
				// tag.
				holder = new Holder(parent.getContext(), R.layout.view_item_rec_sugar_lv);
				convertView = holder.root;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			NutritionRecordItem item=list.get(position);
				holder.timeTv.setText(item.getDate()+" "+item.getProTime());
			holder.titleTv.setText(item.getProType());
			holder.valueTv.setText(item.getProDesc());
			return convertView;
		}

		/**
		 * A null list empties the held list in place, and that list may be the object the activity
		 * last passed in.
		 */
		private void setmObjs(List<NutritionRecordItem> list){
			if (list!=null){
                this.list=list;
			}else {
				this.list.clear();
			}

		}

		private List<NutritionRecordItem> getmObjs(){
			return list;
		}

		class Holder {
			private View root;
			private TextView timeTv;
			private TextView titleTv;
			private TextView valueTv;


			public Holder(Context context, int layoutId) {
				root = View.inflate(context, layoutId, null);
				timeTv = (TextView) root.findViewById(R.id.rec_time);
				titleTv = (TextView) root.findViewById(R.id.rec_title);
				valueTv = (TextView)root.findViewById(R.id.rec_value);
			}
		}
	}

	/**
	 * The adapter is created on the first call; later calls swap in the new list and notify.
	 */
	private void initAdapterView() {
		if (mDays != null) {
			recordItems = mDays.getDays(getDate());
		}
		if (recordItems == null || recordItems.size() == 0) {
			super.showNoData();
		} else {
			super.hideNoData();
		}

		if (adapter == null) {
			adapter = new MyAdapter(recordItems);
			lv.setAdapter(adapter);
		} else {
			adapter.setmObjs(recordItems);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the adapter's list are ignored.
		if(adapter.getmObjs().size() > position) {
			NutritionRecordItem item = adapter.getmObjs().get(position);
			toAddClass(item);
		}
	}

	@OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
	public void onFuncClick(View view){
		switch (view.getId()) {
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				toAddClass(null);
				break;
		}
	}

	/**
	 * The title-bar add creates a new item dated with getDate's value for the selected day. A
	 * tapped row is passed as it is, so the same form edits it.
	 */
	private void toAddClass(NutritionRecordItem item){
		if (item==null){
			item = new NutritionRecordItem();
			item.setDate(getDate());
		}
		// Always passes an empty resident body and the same type code the delete request uses.
		RecSugarAddActivity.startForResult(this,new ResidentInfo.Body(),item,"23101");
	}

	private void clickAble(boolean b){
		int count=mRadioG.getChildCount();
		for(int i=0;i<count;i++){
			mRadioG.getChildAt(i).setClickable(b);
		}
		// Detaching the listener means any check made while disabled does not rebuild the list.
		mRadioG.setOnCheckedChangeListener(b?listener:null);
	}

	/**
	 * Without a stored tag, the day index comes from DateUtil.getDayofWeek. RadioGroup does not
	 * notify when check gets the id that is already checked, so in that case the listener is
	 * called directly to force a rebuild.
	 */
	private void select() {
		Integer tag = (Integer) mRadioG.getTag();
		if (tag == null) {
			tag = DateUtil.getDayofWeek();
		}
		if (mRadioG.getChildAt(tag).getId() == mRadioG.getCheckedRadioButtonId()) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 1 is the form opened by RecSugarAddActivity.startForResult, which sets 777
			// after a successful save.
			case 1:
				if(resultCode == 777) {
					refreshData();
				}
				break;
			// Request 99 with result 999 starts loading; any other result closes this screen.
			case 99:
				if (resultCode == 999){
					initMemoryCache();
				}else {
					finish();
				}

				break;
		}
	}

}
