/*
 * Shows the current user's booked courses in date order. On open, it uses the list cached in
 * memory slot 10 for PregnantClsList when that list has entries, and starts a header refresh.
 * Otherwise it shows the progress dialog and asks the network. Each reply with code 1 is cached in
 * the same slot. initData sorts each list and copies it into mList, which the adapter reads, and
 * the adapter is created only once.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyPregnantClsAdapter;
import com.prirator.mm.entity.PregnantCls;
import com.prirator.mm.entity.PregnantClsList;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyPregnantClsActivity extends BasicActivity {
	private ListView mListView;
	private List<PregnantCls> mList = new ArrayList<PregnantCls>();
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypregnant_cls);
		initView();
		initMemoryCache();
	}

	private void initView() {
		super.initViewTitleNoButton();
		tv_title_name.setText("我的约课");
		img_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyPregnantClsActivity.this.finish();
			}
		});
		mListView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
		super.bindPullRefreshView(mListView);

	}

	/**
	 * <p>Title: initMemoryCache</p>
	 * <p>Description: 加载内存数据和判断是否 加载 网络数据</p>
	 */
	private void initMemoryCache(){
		// A null cached list, a list with no body and an empty body are all treated as no cache.
		PregnantClsList dataList = (PregnantClsList) super.getDataFromMemo(PregnantClsList.class, 10);
		if(dataList == null || dataList.getBody() == null || dataList.getBody().size() == 0){
			MmApplication.getInstance().showProgressDialog(this);
			getData4Net();
		}else {
			initData(dataList);
			mPullRefreshView.headerRefreshing();
		}
	}



	/**
	 * Sorts the body by schedule date, earliest first, before copying it into mList. A null
	 * argument or null body leaves mList as it was, so a failed refresh keeps the rows already
	 * shown. The placeholder is then set from mList.
	 */
	private void initData(PregnantClsList listData) {
		if(listData != null && listData.getBody() != null){
			mList.clear();
			Collections.sort(listData.getBody(), new Comparator<PregnantCls>() {
				@Override
				public int compare(PregnantCls cls0, PregnantCls cls1) {
					// Any exception while reading the dates, such as from a null date, makes the
					// pair count as equal instead of stopping the sort.
					try{
						if(cls0.getScheduleDate().getTime() > cls1.getScheduleDate().getTime()){
							return 1;
						}else if(cls0.getScheduleDate().getTime() < cls1.getScheduleDate().getTime()){
							return -1;
						}else{
							return 0;
						}
					}catch (Exception e){
						return 0;
					}
				}
			});
			mList.addAll(listData.getBody());
		}
		if(mList == null || mList.size() == 0){
			super.showNoData();
		}else {
			super.hideNoData();
		}
		// The adapter wraps mList once; later calls only refill mList and redraw.
		if(mAdapter == null){
			mAdapter = new MyPregnantClsAdapter(mList, R.drawable.round_white);
			mListView.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
	}
	private void getData4Net(){
		String userName = mLoginEvent.getCurrentUser().getIdNo();
		// Queries with the fixed value "23101" and the current user's ID number as the user name.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getMyCourseSchedule("23101",userName), PregnantClsList.class,  new OnResponseListener() {
			// A new listener is built for each request, so this starts null each time and stays
			// null unless the reply code is 1.
			PregnantClsList listData = null;
			@Override
			public void onSuccess(ImpHttpEvent event, Object results, int t, String msg) {
				super.onSuccess(event, results, t, msg);
				// Code 1 stores the reply in cache slot 10. Other codes show the server message
				// when there is one, and initData(null) then keeps the current rows.
				if (t == 1) {
					listData = (PregnantClsList) results;
					//加入内存
					setDataToMemo(PregnantClsList.class, 10, results);
				} else {
					if(!TextUtils.isEmpty(msg)){
						MmApplication.getInstance().showToast(msg,1);
					}
				}
				initData(listData);
				mPullRefreshView.onHeaderRefreshFinish();
			}
			@Override
			public void onFailure(HttpException t, String msg) {
				super.onFailure(t, msg);
				// On network failure, the current rows are kept and the header refresh is ended.
				initData(null);
				AbToastUtil.showToast(MyPregnantClsActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
				mPullRefreshView.onHeaderRefreshFinish();

			}
		});
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		getData4Net();
	}
}
