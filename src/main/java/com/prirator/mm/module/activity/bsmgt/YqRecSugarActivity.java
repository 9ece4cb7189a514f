/*
 * Shows one resident's blood-sugar records for the current week, one weekday at a time, picked
 * with a radio group. onCreate builds the list and swipe-to-delete menu, then loads a cached copy
 * kept under dataCacheId and asks the server for the week's records. initData saves the reply to
 * the cache and into mDays. select and the radio listener then call initAdapterView, which shows
 * the records of the day whose index is stored in the radio group's tag. While a request is in
 * flight, clickAble(false) turns off day switching; every response path turns it back on and
 * redraws.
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

public class YqRecSugarActivity extends BasicActivity implements AdapterView.OnItemClickListener{

	private ResidentInfo.Body rInfo;
	@BindView(R.id.rec_sugar_lv)
	SwipeMenuListView lv;
	private MyAdapter adpt;
	/**
	 * Holds the whole week's reply; the list shows only the part for the selected day.
	 */
	private NutritionRecordBody.NutritionRecordDays mDays;
	/** records of the selected day */
	private List<NutritionRecordItem> recordItems = new ArrayList<NutritionRecordItem>();
	
	@BindView(R.id.radiogroup)
	RadioGroup mRadioG;
	private SwipeMenuCreator creator;
	/**
	 * Cache key, 10 plus the numeric blood-sugar type value; it stays 0 if that value is not a
	 * number.
	 */
	private int dataCacheId = 0;
	
	/**
	 * The resident is passed under the same extra key that onCreate reads back; later requests and
	 * the add screen use its contracted resident id.
	 */
	public static void start(Context context, ResidentInfo.Body rInfo){
		Intent starter = new Intent(context, YqRecSugarActivity.class);
		starter.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
		context.startActivity(starter);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_sugar);
		rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
		ButterKnife.bind(this);
		
		lv.setOnItemClickListener(this);
		initViewHasRightText();
		// Must run after ButterKnife.bind, because it uses the bound list view.
		initListView();
		try {
			dataCacheId = 10 + Integer.parseInt(NutritionRecordBody.YqType.血糖.getValue());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// When this returns true nothing loads here. The request-code 99 branch of
		// onActivityResult then loads on result 999 or finishes the screen.
		if(mLogicEvent.turnToLoginForResult(this)){
		}else{
			initMemoryCache();
		}
	}
	
	@Override
	protected void initViewHasRightText() {
		super.initViewHasRightText();
		tv_title_name.setText("血糖记录");
		reg_title_right.setText("添加");
	}
	
	private void initListView(){
		// Binds pull-to-refresh to the list so a header refresh reaches onBaseHeaderRefresh and
		// reloads.
		super.bindPullRefreshView(lv);
		// Each row gets exactly one red delete item, so the menu click handler sees it as index 0.
		creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setWidth(AppUtil.dp2px(YqRecSugarActivity.this, 100));
                openItem.setBackgroundDrawableId(R.drawable.menuredbg);
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(getResources().getColor(com.cynerio.newlib.R.color.white));
                menu.addMenuItem(openItem);
            }
        };
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                    	// position indexes the adapter's current list, which holds only the
                    	// selected day's records.
                    	String deleteProId = adpt.getmObjs().get(position).getProId();
                    	deleteData(deleteProId);
                        break;
                }
                return false;
            }
        });
        lv.setMenuCreator(creator);
	}
	
	private void initMemoryCache(){
		NutritionRecordBody memData = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
		// The cache is used only if it has at least one day and the first day has values. That day
		// is cast to NutritionRecordList to check this.
		if (memData != null && memData.getBody().getDays().size()!=0 && ((NutritionRecordList) memData.getBody().getDays().get(0)).getValues().size()!=0) {
			mDays = memData.getBody();
			// Shows cached records right away; refreshData below still fetches fresh data.
			clickAble(true);
			select();
		}
		refreshData();
	}
	
	private void refreshData(){
		// Ends any header refresh already running before deciding how to reload.
		mPullRefreshView.onHeaderRefreshFinish();
		// If records are on screen, the pull header animation drives the reload. Otherwise the
		// empty view is hidden and a progress dialog covers a direct initData call.
		if (recordItems!=null && recordItems.size()>0) {
			mPullRefreshView.headerRefreshing();
		}else {
			super.hideNoData();
			MmApplication.getInstance().showProgressDialog(this);
			initData();	
		}
	}
	
	private void initData(){
		// Turns off day switching so a tap during the request cannot redraw from a week that is
		// half replaced.
		clickAble(false);
		// Asks for the span from the first to the last day of the current week, both given at
		// midnight.
		String startTime = DateUtil.firstOfWeek(0)+" 00:00:00";
		String endTime = DateUtil.lastOfWeek(0)+" 00:00:00";
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getNutritionInfoForYqWithType(
				mLoginEvent.getCurrentUser().getSessionId(), NutritionRecordBody.YqType.血糖.getValue(), startTime, endTime, 
					rInfo.getContractedResidentId(), "23101_yq", mLoginEvent.getCurrentUser().getIdNo()),
				NutritionRecordBody.class, new OnResponseListener() {
					
					@Override
					public void onResponseSuccess(Object obj, int status,
							String errorInfo) {
						// A status other than 1 only shows the error; mDays keeps its earlier data
						// and is redrawn below.
						if (status != 1) {
							MmApplication.getInstance().showToast(errorInfo, 1);
						}else {
							if(obj!=null){
								setDataToMemo(NutritionRecordBody.class, dataCacheId, obj);
								mDays = ((NutritionRecordBody)obj).getBody();
							}
						}
						// Both the success and failure paths turn switching back on, redraw the
						// selected day and end the pull header.
						clickAble(true);
						select();
						mPullRefreshView.onHeaderRefreshFinish();
					}
					
					@Override
					public void onResponseFailure(HttpException error, String msg) {
						MmApplication.getInstance().showToast(
								getString(com.cynerio.newlib.R.string.net_error_msg),
								1);
						clickAble(true);
						select();
						mPullRefreshView.onHeaderRefreshFinish();
					}
				});
	}
	
	private void deleteData(String proId) {
    	MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().deleteBloodSugar(mLoginEvent.getCurrentUser().getIdNo(), proId, "23101_yq"), NullResult.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object obj, int status, String errorInfo) {
				if (status != 1) {
					AbToastUtil.showToast(MmApplication.getInstance(), errorInfo);
				} else {
					// After a delete, a header refresh reloads the week so the removed row
					// disappears.
					mPullRefreshView.headerRefreshing();
				}
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
			}
		});
    }
	
	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		initData();
	}
	
	private void initAdapterView(){
		if (mDays != null) {
			// With no data loaded yet, recordItems keeps its earlier list, so a failed first load
			// shows whatever was there.
			recordItems = mDays.getDays(getDate());
		}
		if(recordItems != null && recordItems.size() != 0){
			super.hideNoData();
		}else {
			super.showNoData();
		}
		// The adapter is created once; later calls swap its list and notify.
		if(adpt==null){
			adpt = new MyAdapter(recordItems);
			lv.setAdapter(adpt);
		}else {
			adpt.setmObjs(recordItems);
			adpt.notifyDataSetChanged();
		}
	}
	
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int childNum = group.getChildCount();
			for (int i = 0; i < childNum; i++) {
				if (group.getChildAt(i).getId() == checkedId) {
					// 保存这次选中的index
					mRadioG.setTag(Integer.valueOf(i));
					// The add button is hidden for days later than today.
					if (isFuture(i)) {
						reg_title_right.setVisibility(View.GONE);
					}else {
						reg_title_right.setVisibility(View.VISIBLE);
					}
					// 获取指定时间段数据
					initAdapterView();
				}
			}
		}
		
		// Moves the calendar back to this week's Sunday (DAY_OF_WEEK 1), then forward i days, and
		// compares whole days since the epoch. Example: on a Wednesday (4), i=5 adds -3+5=+2 to
		// reach Friday. Friday's day number is above today's, so the day is in the future.
		private boolean isFuture(int i) {
			Calendar instance = Calendar.getInstance();
			int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
			instance.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 1) + i);
			String times = (instance.getTime().getTime()/(24*60*60*1000))+"";
			long curDate = (new Date().getTime()/(24*60*60*1000));
			return curDate < Long.valueOf(times);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the add/edit screen with the tapped record, setting its date to the selected day.
		toAddClass(adpt.getmObjs().get(position));
	}
	
	@OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
	public void onFuncClick(View v){
		switch (v.getId()) {
		case R.id.img_title_back:
			finish();
			break;

		case R.id.reg_title_right_tx:
			// A new empty record means the add screen creates one instead of editing.
			toAddClass(null);
			break;
		}
	}
	
	private void toAddClass(NutritionRecordItem obj){
		if (obj==null) {
			obj = new NutritionRecordItem();
		}
		obj.setDate(getDate());
		RecSugarAddActivity.startForResult(this, rInfo, obj, "23101_yq");
	}
	
	private void clickAble(boolean isClickAble){
		int childCount = mRadioG.getChildCount();
		for (int i = 0; i < childCount; i++) {
			mRadioG.getChildAt(i).setClickable(isClickAble);
		}
		// The listener is attached only while switching is allowed, so check() calls made during a
		// load trigger no redraw.
		mRadioG.setOnCheckedChangeListener((isClickAble)?listener:null);
	}
	
	private void select() {
		Integer selectedIndex;
		if((selectedIndex=(Integer) mRadioG.getTag())==null){
			selectedIndex = DateUtil.getDayofWeek();// 日期从周日起算，转入到数组坐标
		}
		// RadioGroup.check on the id that is already checked fires no callback, so the listener is
		// called directly to redraw.
		if (mRadioG.getChildAt(selectedIndex).getId() == mRadioG.getCheckedRadioButtonId()) {
			listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
		}else {
			mRadioG.check(mRadioG.getChildAt(selectedIndex).getId());
		}
	}
	
	private String getDate() {
    	Integer index = (Integer) mRadioG.getTag();
		// With no day chosen yet, index 0 gives the first day of the week.
		return DateUtil.firstOfWeek(index==null?0:index);
    }
	

	class MyAdapter extends BaseAdapter{
		
		private List<NutritionRecordItem> list = new ArrayList<NutritionRecordItem>();
		
		public MyAdapter(List<NutritionRecordItem> list){
			this.list = list;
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
			// Item ids are just positions; rows carry no stable id.
			return position;
		}

		class Holder{
			private TextView timeTv, titleTv, valueTv;
			private View root;
			
			public Holder(Context ctx, int layoutId) {
				root = View.inflate(ctx, layoutId, null);
				timeTv = (TextView) root.findViewById(R.id.rec_time);
				titleTv = (TextView) root.findViewById(R.id.rec_title);
				valueTv = (TextView) root.findViewById(R.id.rec_value);
			}
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder=null;
			// Rows are reused through a holder stored in the view's tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView==null){
				holder = new Holder(parent.getContext(), R.layout.view_item_rec_sugar_lv);
				convertView = holder.root;
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			NutritionRecordItem nrecordItem = list.get(position);
			holder.timeTv.setText(nrecordItem.getDate()+" "+nrecordItem.getProTime());
			holder.titleTv.setText(nrecordItem.getProType());
			holder.valueTv.setText(nrecordItem.getProDesc());
			return convertView;
		}
		
		private void setmObjs(List<NutritionRecordItem> recordItems) {
			// A null list clears the current one in place and keeps the same object.
			if(recordItems!=null){
				list = recordItems;
			}else {
				list.clear();
			}
		}
		private List<NutritionRecordItem> getmObjs() {
			return list;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1 with result 777 reloads. refreshData picks the pull animation or the dialog
		// depending on whether rows are shown.
		case 1:// 添加血糖页面请求结果777刷新
			if(resultCode==777){
				refreshData();
			}
			break;
		case 99:
			if (resultCode == 999) {
				initMemoryCache();
			}else {
				finish();
			}
			break;
		}
	}
}
