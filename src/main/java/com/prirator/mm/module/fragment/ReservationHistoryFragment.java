/*
 * Shows the signed-in user's reservation history in a pull-to-refresh list and opens a detail
 * screen for a tapped entry. Data is fetched by requestData(), which runs the first time the page
 * becomes visible, after any activity result, and on a header pull. Both response paths call
 * initView(), which switches the no-data state and fills or refreshes the adapter from the shared
 * listArray, and then end the refresh animation. The root view is inflated once and reused across
 * view recreations.
 */
package com.prirator.mm.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ReservationHistoryAdapter;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.ReservationOrDiagnoseDetailActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ReservationHistoryFragment extends BasicFragment implements AdapterView.OnItemClickListener {

	private Activity activity;
	private ReservationHistoryAdapter reservationAdapter;
	/**
	 * Latest list from the server. It is replaced only on a successful response, so after an error
	 * the previous contents stay on screen.
	 */
	private List<Reservation> listArray;
	private View mRootView;
	@BindView(R.id.lv_reservation) ListView lvReservation;

	// -1默认
	private int fragmentType = -1;
	public static ReservationHistoryFragment newInstance() {
		ReservationHistoryFragment f = new ReservationHistoryFragment();
		return f;
	}

	/**
	 * Ensures the visibility-triggered load runs a single time; later reloads come from refresh or
	 * activity results.
	 */
	private boolean firstStart = true;
    /**
     * Gates only the analytics calls in setUserVisibleHint, not the first load, which is checked
     * earlier.
     */
    protected boolean isCreated = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not retained, so mRootView and activity never outlive the activity they came from.
		setRetainInstance(false);
		activity = getActivity();
        isCreated = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflation, binding and pull-refresh setup happen only on the first call; later calls
		// reuse the same view tree and bound fields.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_reservation, null);
			ButterKnife.bind(this, mRootView);
			lvReservation.setOnItemClickListener(this);
			super.bindPullRefreshView(lvReservation, mRootView);
		}
		// A reused root may still be attached to the old container, and Android rejects adding a
		// view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onResume() {
		tabFragStatistics = true;
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MmApplication.getInstance().showProgressDialog(getActivity());
		requestData();
	}
	/**
	 * 首次可见时请求数据，并统计页面的显示与隐藏
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Example: the first call with true clears firstStart and loads; later calls with true or
		// false skip this block and only record analytics.
		if(firstStart && isVisibleToUser){
			firstStart = false;
			MmApplication.getInstance().showProgressDialog(getActivity());
			requestData();
		}
        if(!isCreated){
            return ;
        }
        // Page start and end are reported by simple class name as the tab gains or loses
        // visibility.
        if(isVisibleToUser){
            Log.i("aaa", "on**Resume:"+getClass().getSimpleName());
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }else{
            Log.i("aaa", "on**Pause:"+getClass().getSimpleName());
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Uses the current user's id and session; if no user is logged in, getCurrentUser()
		// results decide what happens.
		mHttpEvent.impDecodePosReq(
				new ReqParamHelper().getUserRegisterInfoReq(
						"23101",
						mLoginEvent.getCurrentUser().getIdNo(),
						"",
						5,
						mLoginEvent.getCurrentUser().getSessionId(),
						""), ReservationReceiver.class,new OnResponseListener() {
					@Override
					public void onResponseSuccess(Object response,int resultCode,String message) {
						// A result code of 1 means success, and the body replaces the list; any
						// other code shows the server's message and keeps the old list.
						if(resultCode == 1){
							listArray=((ReservationReceiver)response).getBody();
						}else{
							MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
						}
						// Both outcomes rebuild the view and stop the header spinner, so a pull
						// refresh never stays stuck.
						initView();
						mPullRefreshView.onHeaderRefreshFinish();
					}
					@Override
					public void onResponseFailure(HttpException error,String msg) {
						initView();
						mPullRefreshView.onHeaderRefreshFinish();
						if(getActivity() != null) {
							AbToastUtil.showToast(getActivity(), getActivity().getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
						}
					}
		});
	}

	public void initView() {
		// The response may arrive after the fragment has left its activity, so the view update is
		// skipped then.
		if(getActivity() ==null ) {
			return;
		}
		// Both null and an empty list count as no data.
		if(listArray != null && listArray.size() != 0) {
			super.hideNoData();
		} else {
			super.showNoData();
		}

		// The adapter is created once; later calls hand it the new list reference and notify, so
		// the ListView keeps its adapter.
		if (reservationAdapter == null) {
			reservationAdapter = new ReservationHistoryAdapter(listArray, activity);
			lvReservation.setAdapter(reservationAdapter);
		} else {
			reservationAdapter.setListArray(listArray);
			reservationAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ReservationOrDiagnoseDetailActivity.class);
		// The tapped position indexes listArray directly, which matches the list the adapter was
		// last given.
		intent.putExtra("reservation_diagnose_detail",listArray.get(position));
		intent.putExtra("RESERVATION_OR_DIAGNOSE", ComConstant.ResOrDiaType.RESERVATION_HISTORY);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        requestData();
    }
}
