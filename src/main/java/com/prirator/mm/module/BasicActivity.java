/*
 * Abstract base activity that gives subclasses their event interfaces, a JSON-string memory cache
 * for typed data, and shared UI pieces: title bars, a pull-to-refresh header and a no-data list
 * footer. Lifecycle overrides store the resumed instance in a static field, report resume and
 * pause to the analytics agent, and cancel the current HTTP handler before finishing. The no-data
 * helpers use fields filled by bindNoDataView, so bindPullRefreshView or bindNoDataView must run
 * before showNoData or hideNoData. Runtime permissions start in getPermission, and the system
 * callback sends the outcome to onSuccessPermissions or onErrPermissions, which subclasses
 * override.
 */
package com.prirator.mm.module;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbListViewHeader;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.SpecificEventBuilder;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mmgl.R;
import com.cynerio.umeng.util.UtilShare;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicActivity<T> extends LauncheActivity {
	private final static String TAG = "BasicActivity";

	private static final int VIBRATE_DURATION = 20;

	/**
	 * Set only in onResume within this class and never cleared here, so it can still refer to an
	 * activity that has since paused or finished.
	 */
	private static BasicActivity mCurrentActivity = null;

	public TextView tv_title_name;

	protected LinearLayout ll_title;

	protected ImageView img_title_back;

	protected ImageView title_descp_btn;

	protected ImageView title_sub_btn;

	protected TextView reg_title_right;

	protected TextView reg_title_left;

	protected CheckBox title_calendar_cb;

	/**
	 * Request codes for permission requests; they come back as requestCode in
	 * onRequestPermissionsResult, and BasicFragment declares the same two values.
	 */
	public static final int PREMISSION_TAKE_PHOTO = 121;

	public static final int PREMISSION_DIR_PHOTO = 122;

	protected View noDataView;

	protected ImageView noDataImg;

	protected TextView noDataTx;

	protected TextView noDataSubTx;

	protected ImageView noDataImgArrow;

	protected ImageView networkErrorImg;

	protected TextView networkErrorTx;

	protected AbPullToRefreshView mPullRefreshView;

	/**
	 * Serializes data to a JSON string with fastjson and stores it under the pair (clazz,
	 * cacheKey). If serialization throws, the string keeps its initial value and is still written,
	 * replacing any earlier entry for that pair.
	 */
	public void setDataToMemo(Class<T> clazz, int cacheKey, T data) {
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
	 * Reads the string cached under (clazz, cacheKey) and parses it back into clazz. A parse
	 * failure is only printed, so callers must be ready for a null result.
	 */
	public T getDataFromMemo(Class<T> clazz, int cacheKey) {
		T data = null;
		String dataStr = DataCacheUtil.getInstance().getDataFromMemoryCache(clazz, cacheKey);

		Log.d("memory cache", "getDataFromMemo:" + dataStr);
		try {
			data = JSON.parseObject(dataStr, clazz);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

	/**
	 * Filled by initEvent; mHttpEvent can also be replaced through setIHttpEvent.
	 */
	protected IHttpEvent mHttpEvent;

	protected ILogicEvent mLogicEvent;

	protected ILoginEvent mLoginEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void setIHttpEvent(IHttpEvent mHttpEvent) {
		this.mHttpEvent = mHttpEvent;
	}

	/**
	 * The pattern {0, milliseconds} means no delay, then vibrate for the given time; repeat index
	 * -1 plays it once.
	 */
	private void vibrate(long milliseconds) {
		Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(new long[] { 0, milliseconds }, -1);
	}

	@Override
	protected void initEvent() {
		// Each implementation comes from the inherited getEventByInterfaceClass and is cast to the
		// requested interface.
		mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
		mLoginEvent = (ILoginEvent) getEventByInterfaceClass(ILoginEvent.class);
		mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
	}

	@Override
	protected BaseEventBuilder createEventBuilder(Application context) {
		// Returns the shared SpecificEventBuilder; the parameter is already an Application, so the
		// cast changes nothing.
		return SpecificEventBuilder.getInstance((Application) context);
	}

	@Override
	protected void initSystem() {

	}

	@Override
	protected void onResume() {
		// Recorded before super.onResume, so code reached from the superclass resume already sees
		// this instance as current.
		BasicActivity.setmCurrentActivity(this);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		Log.d("BasicActivity", "finish");
		// Cancels the current HTTP handler, if any, before the activity is torn down.
		finishHttp();
		super.finish();
	}

	protected void finishHttp() {
		// Reads the handler through mHttpEvent, so initEvent or setIHttpEvent must have set
		// mHttpEvent before finish is called.
		if (mHttpEvent.getHttpService().getmHttpHandler() != null)
			mHttpEvent.getHttpService().getmHttpHandler().cancel();
	}

	public static BasicActivity getmCurrentActivity() {
		return mCurrentActivity;
	}

	public static void setmCurrentActivity(BasicActivity mCurrentActivity) {
		BasicActivity.mCurrentActivity = mCurrentActivity;
	}

	/**
	 * 按钮一个返回按钮
	 */
	protected void initBackTitle() {

		// Each title helper looks views up in the current content view, so it must run after
		// setContentView with a layout that has these ids. Fields a helper does not look up keep
		// whatever they held before.
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);

		img_title_back.setVisibility(View.VISIBLE);

	}

	/**
	 * 标题和一个返回按钮
	 */
	protected void initViewTitleNoButton() {

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);

		img_title_back.setVisibility(View.VISIBLE);

	}

	/**
	 * 按钮一个返回按钮和一个右按钮
	 */
	protected void initViewRightSingleBtn() {

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		img_title_back.setVisibility(View.VISIBLE);

		this.title_descp_btn = (ImageView) findViewById(R.id.title_descp_btn);
		title_descp_btn.setVisibility(View.VISIBLE);

	}

	/**
	 * 按钮一个返回按钮和两个右按钮
	 */
	protected void initViewRightDoubleBtn() {

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		img_title_back.setVisibility(View.VISIBLE);

		this.title_descp_btn = (ImageView) findViewById(R.id.title_descp_btn);
		title_descp_btn.setVisibility(View.VISIBLE);

		this.title_sub_btn = (ImageView) findViewById(R.id.title_sub_btn);
		title_sub_btn.setVisibility(View.VISIBLE);

	}

	/**
	 * 按钮一个返回按钮和右侧文字
	 */
	protected void initViewHasRightText() {

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		img_title_back.setVisibility(View.VISIBLE);

		this.reg_title_right = (TextView) findViewById(R.id.reg_title_right_tx);
		reg_title_right.setVisibility(View.VISIBLE);
	}

	protected void initRegViewTitle() {

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		// Unlike the other helpers, this one centers the title and shows left and right text
		// views, and it leaves the back button as it is.
		tv_title_name.setGravity(Gravity.CENTER);
		this.reg_title_left = (TextView) findViewById(R.id.reg_title_left_tx);
		reg_title_left.setVisibility(View.VISIBLE);

		this.reg_title_right = (TextView) findViewById(R.id.reg_title_right_tx);
		reg_title_right.setVisibility(View.VISIBLE);
	}

	protected void bindPullRefreshView(ListView listView) {
		mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

		// Builds a 50dp square header image that shows the static drawable, hooks the header's
		// refresh-state listener, and routes pull-down refresh to onBaseHeaderRefresh.
		final BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(mPullRefreshView.getContext());

		final ImageView gifView = new ImageView(this);
		bitmapUtils.display(gifView, R.drawable.pull_refresh_state_normal);

		// 50dp is converted to pixels with AppUtil.dp2px for both width and height.
		gifView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dp2px(this, 50), AppUtil.dp2px(this, 50)));
		gifView.setScaleType(ImageView.ScaleType.FIT_XY);
		mPullRefreshView.addGifResToHeaderView(gifView);

		mPullRefreshView.getHeaderView().setOnAbListViewHeaderListener(new AbListViewHeader.OnAbListViewHeaderListener() {

			@Override
			public void onStateIsRefreshingAction(boolean isRefreshing) {
				// While refreshing, the animated drawable is shown through the xUtils GIF loader;
				// when refresh ends, Glide loads the static drawable back into the same view.
				if (isRefreshing) {
					bitmapUtils.asGif().display(gifView, R.drawable.pull_refresh_state_refreshing);
				} else {
					Glide.with(gifView.getContext()).load(R.drawable.pull_refresh_state_normal).into(gifView);
				}
			}
		});
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				onBaseHeaderRefresh(view);
			}
		});
		// Only pull-down refresh stays active, and the no-data footer is attached to the same
		// list.
		mPullRefreshView.setLoadMoreEnable(false);
		bindNoDataView(listView);
	}

	protected void bindNoDataView(ListView listView) {

		// Inflated with no parent and added as a list footer. The footer stays in the list while
		// its child views are hidden or shown. The one-argument addFooterView leaves it
		// selectable, while BasicFragment passes false.
		noDataView = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
		noDataTx = (TextView) noDataView.findViewById(R.id.no_data_tx);
		noDataImg = (ImageView) noDataView.findViewById(R.id.iv_no_data);
		noDataImgArrow = (ImageView) noDataView.findViewById(R.id.iv_no_data_arrow);
		noDataSubTx = (TextView) noDataView.findViewById(R.id.tv_no_data_sub_tx);
		networkErrorImg = (ImageView) noDataView.findViewById(R.id.iv_network_error);
		networkErrorTx = (TextView) noDataView.findViewById(R.id.tv_network_error);
		listView.addFooterView(noDataView);

	}

	protected void unBindPullRefreshView() {
		// Disables both pull-down refresh and load-more on the view found by the same id;
		// listeners set earlier are not removed.
		mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mPullRefreshView.setLoadMoreEnable(false);
		mPullRefreshView.setPullRefreshEnable(false);
	}

	/**
	 * Empty hook; subclasses override it to reload when the user pulls down.
	 */
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
	};

	protected void showNoData() {
		// Network availability decides which pair is shown: offline shows the network-error image
		// and text, and online shows the no-data image and text with a fixed message. The sub text
		// and arrow are not changed.
		if (!AppUtil.isNetworkAvailable(this)) {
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
		// Dereferences every footer view without null checks, so bindNoDataView must have run
		// first.
		noDataTx.setVisibility(View.GONE);
		noDataImg.setVisibility(View.GONE);
		noDataSubTx.setVisibility(View.GONE);
		noDataImgArrow.setVisibility(View.GONE);
		networkErrorImg.setVisibility(View.GONE);
		networkErrorTx.setVisibility(View.GONE);
	}

	public boolean getPermission(int CODE) {
		// Defaults to the camera permission.
		return getPermission(CODE, Manifest.permission.CAMERA);
	}

	public boolean getPermission(int CODE, String... strings) {
		// Below API 23 it returns true without checking. From 23 on, the loop stops at the first
		// permission that is not granted, then the whole array, including granted entries, is
		// requested under CODE and false is returned. Example: CAMERA granted,
		// WRITE_EXTERNAL_STORAGE not → both are requested and the caller gets false.
		if (Build.VERSION.SDK_INT>=23) {
			boolean isallGranted = true;
			for (String ss : strings) {
				int p = ActivityCompat.checkSelfPermission(this, ss);
				boolean isGranted = p == PackageManager.PERMISSION_GRANTED;
				if (!isGranted) {
					isallGranted = false;
					break;
				}
			}

			if (!isallGranted) {
				ActivityCompat.requestPermissions(this, strings, CODE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Empty hook, called only when every requested permission was granted.
	 */
	public void onSuccessPermissions(int CODE){

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// An empty result array is treated as a failure and shows the error toast.
		if (grantResults == null || grantResults.length == 0){
			onErrPermissions(requestCode);
			return;
		}
		// Starts true and is cleared by any result that is not granted, so true means every
		// requested permission was granted.
		boolean ishasPermissionDenied = true;


		// Collects, one per line, the display names of denied permissions for which the system
		// would show no rationale.
		String permissionsDenied = "\n";
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				ishasPermissionDenied = false;
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
					permissionsDenied =  permissionsDenied+getPermissionName(permissions[i])+ "\n";
				}
			}
		}

		// Both branches call onErrPermissions, so any denial produces the same toast whatever
		// names were collected.
		if (!ishasPermissionDenied) {
			if (!TextUtils.isEmpty(permissionsDenied)){
				onErrPermissions(requestCode);

			}
			else {
				onErrPermissions(requestCode);

			}
		}else {
			// On full grant, the superclass callback runs first, then the subclass hook.
			super.onRequestPermissionsResult(requestCode,permissions,grantResults);
			onSuccessPermissions(requestCode);
		}
	}

	/**
	 * Maps a permission or permission-group string to a display label. Cases fall through to a
	 * shared label, so sensors, body sensors and the SMS entries all get the phone-info label.
	 * Unmatched strings keep the default label.
	 */
	private String getPermissionName(String permiss){
		String name = "未知权限";
		switch (permiss){
			case Manifest.permission.RECORD_AUDIO:
			case Manifest.permission_group.MICROPHONE:name = "日历"; break;
			case Manifest.permission.READ_CALENDAR:
			case Manifest.permission.WRITE_CALENDAR:
			case Manifest.permission_group.CALENDAR: name = "日历"; break;

			case Manifest.permission_group.SENSORS:

			case Manifest.permission.BODY_SENSORS:
			case Manifest.permission_group.SMS:
			case Manifest.permission.READ_SMS:
			case Manifest.permission.SEND_SMS:
			case Manifest.permission.READ_PHONE_STATE: name = "获取手机信息"; break;
			case Manifest.permission.CALL_PHONE: name = "打电话"; break;

			case Manifest.permission.READ_EXTERNAL_STORAGE:
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			case Manifest.permission_group.STORAGE: name = "存储"; break;
			case Manifest.permission.READ_CONTACTS:
			case Manifest.permission.WRITE_CONTACTS:
			case Manifest.permission_group.CONTACTS:name = "联系人"; break;
			case Manifest.permission.CAMERA:
			case Manifest.permission_group.CAMERA:name = "相机"; break;
			case Manifest.permission.ACCESS_FINE_LOCATION:
			case Manifest.permission_group.LOCATION:
			case Manifest.permission.ACCESS_COARSE_LOCATION:name = "定位"; break;
		}
		return name;

	}

	public  void onErrPermissions(int CODE){
		// Tells the user to enable permissions in system settings, naming the app with app_name
		// from the com.umeng R class.
		AbToastUtil.showToast(this, "请求权限失败,请到\n设置->" + this.getResources().getString(com.umeng.R.string.app_name) + "->权限进行设置");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also passed to UtilShare after the superclass has handled it.
		UtilShare.onActivityResult(this, requestCode, resultCode, data);
	}
}
