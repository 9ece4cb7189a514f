/*
 * Shows a screen of room entries that are passed in at creation. It has a toolbar with a back
 * arrow, a resized banner image, a vertical list of rooms drawn by the inner adapter, and a web
 * view loading an article list below a "show more" button. onCreateView inflates and binds once
 * per view lifecycle, then initView sets up the toolbar and banner, and initData chooses between
 * the empty state and the content. The room list is shared state: newInstance stores it, and both
 * initData and the inner adapter read it directly. Taps on a room or its booking button open other
 * activities, and every link in the web view opens a news page instead of navigating in place.
 */
package com.prirator.mm.module.activity.ldrp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.ldrp.LdrpInfo;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class LdrpRoomFragment extends BasicFragment {

	/**
	 * Root view cached for the current view lifecycle; it is null before the first onCreateView
	 * and again after onDestroyView.
	 */
	private View mRootView;

	@BindView(R.id.ldrp_room_img_lv)
	RecyclerView roomImgLv;

	@BindView(R.id.web_view)
	JsWebView webView;

	@BindView(R.id.show_more_btn)
	TextView showMoreBtn;

	@BindView(R.id.ldrp_room_main_ll)
	LinearLayout mainLl;

	@BindView(R.id.ldrp_room_no_data_view)
	View noDataView;

	@BindView(R.id.no_data_tx)
	TextView noDataTx;

	@BindView(R.id.iv_no_data)
	ImageView noDataImg;

	@BindView(R.id.iv_network_error)
	ImageView networkErrorImg;

	@BindView(R.id.tv_network_error)
	TextView networkErrorTx;

	@BindView(R.id.ldrp_room_banner_iv)
	ImageView bannerIv;

	/**
	 * Rooms to show, set only by newInstance. Null means no data, while an empty list still shows
	 * the content area with only the room list hidden. It is not put in the arguments bundle, so
	 * it lives on only through the retained instance.
	 */
	private List<LdrpInfo.Body> ldrpInfoList;

	/**
	 * Stores the caller's list by reference, so later changes to that list show up the next time
	 * rows bind.
	 */
	public static LdrpRoomFragment newInstance(List<LdrpInfo.Body> ldrpInfoList) {
		LdrpRoomFragment fragment = new LdrpRoomFragment();
		fragment.ldrpInfoList = ldrpInfoList;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);//需在初始化之前调用
		// A retained instance keeps ldrpInfoList. mRootView is released in onDestroyView, so
		// onCreateView after a configuration change inflates again with the new activity.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflate and bind once per view lifecycle. Later calls before onDestroyView reuse the same view.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_ldrp_room, container, false);
			ButterKnife.bind(this, mRootView);
		}
		//复用mRootView时，若已有parentView则先移除
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		// Both run on every onCreateView, even when the view is reused, so the toolbar, banner
		// height, adapter and web view load are all set up again each time.
		initView();
		initData();
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the cached view makes the next onCreateView inflate and bind fresh views
		// instead of reusing ones tied to the destroyed hierarchy.
		mRootView = null;
	}

	private void initView() {
		// The toolbar is looked up by id rather than bound, and it becomes the activity's support
		// action bar, so the host must be an AppCompatActivity or the cast below fails.
		Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		// Needed so taps on the home arrow reach onOptionsItemSelected in this fragment.
		setHasOptionsMenu(true);
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);//设置不显示标题
			actionBar.setDisplayHomeAsUpEnabled(true);//给左上角图标的左边加上一个返回的图标
			actionBar.setHomeAsUpIndicator(R.drawable.arrow_back_white);
		}

		readjustBannerView(bannerIv);
	}

	private void readjustBannerView(View view) {
		// The height follows the window width at a fixed ratio: for a 1080-pixel-wide window, 1080
		// / 1.8028846 ≈ 599.04, which is truncated to 599 pixels.
		int webViewHeightPix = (int) (AppUtil.getWindowWidthPix(getActivity()) / 1.8028846F);

		// Relies on the banner already having layout params from its parent; the height is changed
		// in place and set back so the view lays out again.
		ViewGroup.LayoutParams windwViewParams = view.getLayoutParams();
		windwViewParams.height = webViewHeightPix;
		view.setLayoutParams(windwViewParams);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow closes the whole hosting activity, not just this fragment.
		case android.R.id.home:
			getActivity().finish();//销毁当前Activity
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void showNoData() {
		// Connectivity is checked at the moment the empty state is shown. Offline shows the
		// network-error image and text, online shows the no-content pair with its message, and in
		// both cases the content container is hidden.
		if (!AppUtil.isNetworkAvailable(getActivity())) {
			networkErrorImg.setVisibility(View.VISIBLE);//显示网络错误图片
			networkErrorTx.setVisibility(View.VISIBLE);//显示网络错误文字
			noDataTx.setVisibility(View.GONE);
			noDataImg.setVisibility(View.GONE);
		} else {
			networkErrorImg.setVisibility(View.GONE);
			networkErrorTx.setVisibility(View.GONE);
			noDataTx.setVisibility(View.VISIBLE);
			noDataImg.setVisibility(View.VISIBLE);
			noDataTx.setText("没有内容哦！");
		}
		noDataView.setVisibility(View.VISIBLE);
		mainLl.setVisibility(View.GONE);
	}

	@Override
	protected void hideNoData() {
		// Hides all four empty-state pieces and their container, then shows the content again.
		noDataTx.setVisibility(View.GONE);
		noDataImg.setVisibility(View.GONE);
		networkErrorImg.setVisibility(View.GONE);
		networkErrorTx.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		mainLl.setVisibility(View.VISIBLE);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		if (ldrpInfoList == null) {//如果没有数据显示暂无内容
			showNoData();
		} else {
			// An empty but non-null list also takes this branch; initImgView then hides only the
			// room list, and the web view still loads.
			hideNoData();
			initImgView();
			initNewsWebView();
		}

	}

	private void initImgView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		roomImgLv.setLayoutManager(linearLayoutManager);
		// Nested scrolling is off, so the room list does not scroll separately inside its parent.
		roomImgLv.setNestedScrollingEnabled(false);
		LdrpRoomTypeAdapter adapter = new LdrpRoomTypeAdapter(getActivity());
		// The listener is attached before setAdapter, so it is present when the first rows bind;
		// rows bound without it get no click handlers.
		adapter.setOnImgClickListener(new OnImgClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// One callback serves both whole-row taps and the booking button, and the clicked
				// view's id tells them apart; any other view, meaning the row, opens the detail
				// screen for the room at that position.
				if (view.getId() == R.id.ldrp_room_res_btn) {
					//去预约
					Intent intent = new Intent(getActivity(), LdrpConfirmActivity.class);
					// Request code 1 tags the booking screen's result for this fragment.
					startActivityForResult(intent, 1);
				} else {
					//房间图片
					LdrpRoomDetailActivity.startFor(getActivity(), ldrpInfoList.get(position));
				}
			}
		});
		roomImgLv.setAdapter(adapter);

		if (ldrpInfoList.isEmpty()) {
			roomImgLv.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initNewsWebView() {
		// Fixed arguments choose which article list the web view shows; the same first argument is
		// reused below for the "show more" link, with null in place of the second.
		String baseUrl = AppConfig.getArticleList("723", "3", false);

		/** 禁止file协议，禁止读取外部文件，避免文件泄露的漏洞。*/
		webView.getSettings().setAllowFileAccess(false);
		// JavaScript is turned on only after file access has been turned off.
		webView.getSettings().setJavaScriptEnabled(true);

		/** 缓存*/
		webView.getSettings().setDomStorageEnabled(true);
		String cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
		// 4 * 1024 * 1024 = 4,194,304 bytes of application cache, kept under the app's cache
		// directory.
		webView.getSettings().setAppCacheMaxSize(4 * 1024 * 1024);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);

		webView.loadUrl(baseUrl);

		webView.setWebViewClient(new WebViewClient() {
			/**
			 * 拦截所有连接，新开一个页面加载新连接
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the web view from loading the link itself. Instead the
				// address goes through AppConfig.addRemovTab and opens in a new NewsActivity with
				// a fixed title, so this view stays on the list page.
				String urlTab = AppConfig.addRemovTab(url);
				// 新建一个Activity加载新连接。
				NewsActivity.start(getActivity(), urlTab, "常见问题", false);
				return true;
			}
		});

		showMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the list page in a NewsActivity through the overload that takes no title.
				NewsActivity.start(getActivity(), AppConfig.getArticleList("723", null, false), false);
			}
		});
	}

	/**
	 * Callback shared by row taps and booking-button taps; position is the adapter position
	 * captured when the row was bound.
	 */
	public interface OnImgClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Non-static inner adapter that reads the fragment's room list directly instead of holding its
	 * own, so it must only be created once the list is known to be non-null, which initData
	 * ensures.
	 */
	public class LdrpRoomTypeAdapter extends RecyclerView.Adapter<LdrpRoomTypeAdapter.ViewHolder> {

		private LayoutInflater mInflater;
		private BitmapUtils mBitmapUtils;
		private OnImgClickListener onImgClickListener;

		public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
			this.onImgClickListener = onImgClickListener;
		}

		public LdrpRoomTypeAdapter(Context context) {
			// The inflater comes from the fragment's activity and the image loader from the passed
			// context; the fragment passes its activity for both.
			mInflater = LayoutInflater.from(getActivity());
			mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.default_picture);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View root = mInflater.inflate(R.layout.view_item_ldrp_room_type_lv, parent, false);
			ViewHolder holder = new ViewHolder(root);
			holder.mImg = (ImageView) root.findViewById(R.id.ldrp_room_iv);

			holder.descTv = (TextView) root.findViewById(R.id.ldrp_room_desc_tv);
			holder.nameTv = (TextView) root.findViewById(R.id.ldrp_room_name_tv);

			holder.tpyeTv = (TextView) root.findViewById(R.id.ldrp_room_labels_type);
			holder.areaTv = (TextView) root.findViewById(R.id.ldrp_room_labels_area);
			holder.directionTv = (TextView) root.findViewById(R.id.ldrp_room_labels_direction);
			holder.priceTv = (TextView) root.findViewById(R.id.ldrp_room_price_tv);

			holder.resBtn = (TextView) root.findViewById(R.id.ldrp_room_res_btn);
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			final LdrpInfo.Body ldrpInfo = ldrpInfoList.get(position);
			// Only the first comma-separated picture is shown: "a.jpg,b.jpg" displays "a.jpg", and
			// a value with no comma is used whole.
			mBitmapUtils.display(holder.mImg, ldrpInfo.getWardPic().split(",")[0]);
			// Click handlers are set only when a callback exists, and each captures the position
			// current at bind time.
			if (onImgClickListener != null) {
				final int finalPosition = position;
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onImgClickListener.onItemClick(v, finalPosition);
					}
				});
				holder.resBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onImgClickListener.onItemClick(v, finalPosition);
					}
				});
			}
			holder.descTv.setText(ldrpInfo.getDjms());
			holder.nameTv.setText(ldrpInfo.getWardName());
			// Price and area get unit suffixes; for example "300" becomes "300元/天" and "40"
			// becomes "40平米".
			holder.priceTv.setText(String.format("%s元/天", ldrpInfo.getWardPrice()));

			holder.tpyeTv.setText(ldrpInfo.getWardType());
			holder.directionTv.setText(ldrpInfo.getWardDirection());
			holder.areaTv.setText(String.format("%s平米", ldrpInfo.getWardArea()));

			//空标签隐藏，复用的条目需重新显示
			if (AppUtil.isEmpty(ldrpInfo.getWardType())) {
				holder.tpyeTv.setVisibility(View.GONE);
			} else {
				holder.tpyeTv.setVisibility(View.VISIBLE);
			}
			if (AppUtil.isEmpty(ldrpInfo.getWardDirection())) {
				holder.directionTv.setVisibility(View.GONE);
			} else {
				holder.directionTv.setVisibility(View.VISIBLE);
			}
			if (AppUtil.isEmpty(ldrpInfo.getWardArea())) {
				holder.areaTv.setVisibility(View.GONE);
			} else {
				holder.areaTv.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			// Reads the size of the fragment's list at call time with no null check, relying on
			// the adapter being created only for a non-null list.
			return ldrpInfoList.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			ImageView mImg;
			TextView descTv;
			TextView nameTv;
			TextView tpyeTv;
			TextView areaTv;
			TextView directionTv;
			TextView priceTv;
			TextView resBtn;

			public ViewHolder(View itemView) {
				super(itemView);
			}
		}
	}
}
