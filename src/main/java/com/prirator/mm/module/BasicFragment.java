/*
 * Base fragment with the same JSON memory cache, permission flow and no-data footer as
 * BasicActivity, and more event interfaces. bindPullRefreshView searches a given root view and
 * builds the footer itself, so showNoData depends on it having run. onCreateView records the
 * container id. onResume and onPause then look up the fragment in that container and report page
 * start and end under its simple class name, unless tabFragStatistics is set.
 */
package com.prirator.mm.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbListViewHeader;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.SpecificEventBuilder;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public class BasicFragment<T> extends BasedFragment {

	/**
	 * Same behavior as BasicActivity.setDataToMemo, but protected here.
	 */
	protected void setDataToMemo(Class<T> clazz, int cacheKey, T data) {
		String dataStr = "";
		try {
			dataStr = JSON.toJSON(data).toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.d("memory cache", "setDataToMemo:" + dataStr);
		DataCacheUtil.getInstance().addOrUpdateDataToMemoryCache(clazz, cacheKey, dataStr);
	}

	/**
	 * Parse failures are only printed, so callers must be ready for null.
	 */
	protected T getDataFromMemo(Class<T> clazz, int cacheKey) {
		T data = null;
		String dataStr = DataCacheUtil.getInstance().getDataFromMemoryCache(clazz, cacheKey);

		Log.d("memory cache", "getDataFromMemo "+ dataStr);
		try {
			data = JSON.parseObject(dataStr, clazz);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	/**
	 * Filled by initEvent; this class also looks up the database, intent and RongCloud interfaces.
	 */
	protected IHttpEvent mHttpEvent;

	protected ILogicEvent mLogicEvent;

	protected IDbEvent mDbEvent;

	protected IIntentEvent mIntentEvent;

	protected ILoginEvent mLoginEvent;

	protected IRongCloudEvent mRongCloudEvent;

	protected AbPullToRefreshView mPullRefreshView;

	protected View noDataView;

	protected ImageView noDataImg;

	protected TextView noDataTx;

	protected ImageView networkErrorImg;

	protected TextView networkErrorTx;

	/**
	 * Same values as in BasicActivity, so both hosts use the same request codes.
	 */
	public static final int PREMISSION_TAKE_PHOTO = 121;

	public static final int PREMISSION_DIR_PHOTO = 122;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView keeps its default 0 when there is no container, and that id is what onResume
		// and onPause later look up.
		if (container != null) {
			rootView = container.getId();
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();

		// Subclasses set tabFragStatistics to true to skip page reporting.
		if (tabFragStatistics) {
			return;
		}
		// Reports whichever fragment currently occupies the container, which need not be this
		// instance; onPause repeats the same lookup so start and end use the same page name.
		Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(rootView);
		if (currentFragment != null) {
			MobclickAgent.onPageStart(currentFragment.getClass().getSimpleName());
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (tabFragStatistics) {
			return;
		}
		Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(rootView);
		if (currentFragment != null) {
			MobclickAgent.onPageEnd(currentFragment.getClass().getSimpleName());
		}
	}

	@Override
	protected void initSystem() {

	}

	/**
	 * Defaults to false, so page reporting runs unless a subclass changes it.
	 */
	protected boolean tabFragStatistics = false;

	/**
	 * Package-private container id set in onCreateView.
	 */
	int rootView;

	@Override
	protected void initEvent() {
		mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
		mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
		mLoginEvent = (ILoginEvent) getEventByInterfaceClass(ILoginEvent.class);
		mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
		mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
		mRongCloudEvent=(IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
	}

	@Override
	protected BaseEventBuilder createEventBuilder(Application context) {
		return SpecificEventBuilder.getInstance(context);
	}

	@SuppressLint("InflateParams")
	protected void bindPullRefreshView(ListView listView, View view) {

		// The fragment has no findViewById of its own, so the caller passes its root view, and
		// that view must contain mPullRefreshView.
		mPullRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);

		
		final BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(mPullRefreshView.getContext());

		final ImageView gifView = new ImageView(getActivity());
		bitmapUtils.display(gifView, R.drawable.pull_refresh_state_normal);

		gifView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dp2px(getActivity(), 50), AppUtil.dp2px(getActivity(), 50)));
		gifView.setScaleType(ImageView.ScaleType.FIT_XY);
		mPullRefreshView.addGifResToHeaderView(gifView);

		mPullRefreshView.getHeaderView().setOnAbListViewHeaderListener(new AbListViewHeader.OnAbListViewHeaderListener() {

			@Override
			public void onStateIsRefreshingAction(boolean isRefreshing) {
				if (isRefreshing) {
					bitmapUtils.asGif().display(gifView, R.drawable.pull_refresh_state_refreshing);
				} else {
					// Glide is bound to the application instance here, not to the image view's
					// context.
					Glide.with(MmApplication.getInstance()).load(R.drawable.pull_refresh_state_normal).into(gifView);
				}
			}
		});
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				onBaseHeaderRefresh(view);
			}
		});

		mPullRefreshView.setLoadMoreEnable(false);
		// The footer is built inline with no sub text or arrow fields, and isSelectable false
		// keeps it from being selected as a list item.
		noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data, null);
		noDataTx = (TextView) noDataView.findViewById(R.id.no_data_tx);
		noDataImg = (ImageView) noDataView.findViewById(R.id.iv_no_data);

		networkErrorImg = (ImageView) noDataView.findViewById(R.id.iv_network_error);
		networkErrorTx = (TextView) noDataView.findViewById(R.id.tv_network_error);
		listView.addFooterView(noDataView, null, false);
	}

	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
	};

	protected void showNoData() {
		// Requires bindPullRefreshView to have set the footer fields.
		if (!AppUtil.isNetworkAvailable(getActivity())) {
			networkErrorImg.setVisibility(View.VISIBLE);
			networkErrorTx.setVisibility(View.VISIBLE);

			noDataTx.setVisibility(View.GONE);
			noDataImg.setVisibility(View.GONE);
		} else {
			networkErrorImg.setVisibility(View.GONE);
			networkErrorTx.setVisibility(View.GONE);

			noDataTx.setVisibility(View.VISIBLE);
			noDataImg.setVisibility(View.VISIBLE);
			noDataTx.setText("没有内容哦！");
		}

	}

	protected void hideNoData() {
		// Each view is null-checked, so calling this before binding does nothing for unbound
		// views.
		if (noDataTx != null) {
			noDataTx.setVisibility(View.GONE);
		}
		if (noDataImg != null) {
			noDataImg.setVisibility(View.GONE);
		}

		if (networkErrorImg != null) {
			networkErrorImg.setVisibility(View.GONE);
		}
		if (networkErrorTx != null) {
			networkErrorTx.setVisibility(View.GONE);
		}

	}

	public boolean getPermission(int CODE) {
		return getPermission(CODE, Manifest.permission.CAMERA);

	}
	public boolean getPermission(int CODE, String... strings){
		// Uses the fragment's own requestPermissions, so the result is delivered to this
		// fragment's onRequestPermissionsResult. Otherwise it follows the same API 23 rule as
		// BasicActivity.
		if (Build.VERSION.SDK_INT>=23) {
			boolean isallGranted = true;

			for (String ss : strings) {
				int p = ActivityCompat.checkSelfPermission(getActivity(), ss);
				boolean isGranted = p == PackageManager.PERMISSION_GRANTED;
				if (!isGranted) {
					isallGranted = false;
					break;
				}
			}


			if (!isallGranted) {

				this.requestPermissions(strings,
						CODE);

				return false;
			}
		}

		return true;
	}

	public void onSuccessPermissions(int CODE) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Unlike BasicActivity, empty results and denials trigger no callback at all. Only a full
		// grant calls onSuccessPermissions.
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		if (grantResults == null || grantResults.length == 0){
			return;
		}

		// Stays true only if every result is PERMISSION_GRANTED.
		boolean ishasPermissionDenied = true;
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				ishasPermissionDenied = false;
			}
		}

		// 如果全部允许
		if (ishasPermissionDenied) {
			onSuccessPermissions(requestCode);
		}

	}
}
