/*
 * Shows the messages of one type, chosen by the "FLAG_MESSAGE_TYPE" intent extra, and lets the
 * user open, select and delete them. onCreate reads the type and may send the user to login first.
 * initView then sets the title and default icon, and shows either the cached list (followed by a
 * header refresh) or a blocking server load. requestMsgList caches the reply and rebuilds the
 * selection state, and loadData hands both lists to the adapter. Delete mode is toggled from the
 * title bar, and deletions go to the server before the list is reloaded.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MessageAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.UserMsgInfo;
import com.prirator.mm.entity.receiver.UserMsgInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BasicActivity implements
		AdapterView.OnItemClickListener {

	@BindView(R.id.lv_msg_info)
	ListView lvMsgInfo;
	@BindView(R.id.rl_msg_delete)
	RelativeLayout rlMsgDelete;
	@BindView(R.id.tv_selected_count)
	TextView tvSelectedCount;
	@BindView(R.id.tv_delete_all)
	TextView tvDeleteAll;
	@BindView(R.id.tv_delete)
	TextView tvDelete;

	/**
	 * Rows from the memory cache or the last successful list reply; null until one of them
	 * arrives.
	 */
	private List<UserMsgInfo> mUserMsgInfoList;
	private MessageAdapter msgAdapter;

	/**
	 * Number of true entries in mSelectedMessageList. It is adjusted by one per adapter toggle and
	 * set back to 0 by hideDelete and showDelete, and the Delete button acts only while it is
	 * above 0.
	 */
	private int mSelectedCount = 0;
	/**
	 * One flag per row, at the same index as mUserMsgInfoList. It is rebuilt, all false, whenever
	 * that list is replaced from a non-empty body.
	 */
	private List<Boolean> mSelectedMessageList;

	boolean mIsDeleteMode = false;

	/**
	 * Stays -1 when the extra is missing; no case in initView matches that, so the title stays
	 * empty.
	 */
	private int mMessageType = -1;

	/** 默认消息图标资源 **/
	private int defaultTitleImgRes = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgcenter_sub);
		ButterKnife.bind(this);
		lvMsgInfo.setOnItemClickListener(this);
		initViewRightSingleBtn();
		mMessageType = getIntent().getIntExtra("FLAG_MESSAGE_TYPE", -1);

		// When this returns true the list is not built here; onActivityResult later calls initView
		// for result code 999, or finishes for request code 99 with any other result.
		if (mLogicEvent.turnToLoginForResult(this)) {
			return;
		}
		initView();
	}

	@Override
	protected void initViewRightSingleBtn() {
		super.initViewRightSingleBtn();
		// The right-hand title text serves as the cancel button of delete mode, so it starts
		// hidden.
		this.reg_title_right = (TextView) findViewById(R.id.reg_title_right_tx);
		this.title_descp_btn.setImageResource(R.drawable.selector_msg_delete_new);
		this.reg_title_right.setText("取消");
		this.reg_title_right.setVisibility(View.GONE);
	}

	private void initView() {

		String title = "";
		// Maps the message type to a title and a default row icon. Types 6 and 27 reuse the type 5
		// icon, and an unmatched type leaves the icon at -1.
		switch (mMessageType) {
		case 1:
			title = "鹿小悠提醒您";
			defaultTitleImgRes = R.drawable.icon_health_tips;
			break;
		case 2:
			title = "预约消息";
			defaultTitleImgRes = R.drawable.icon_my_register_msg;
			break;
		case 3:
			title = "报告单消息";
			defaultTitleImgRes = R.drawable.icon_my_report_msg;
			break;
		case 4:
			title = "就诊提醒";
			defaultTitleImgRes = R.drawable.icon_my_diagnose_msg;
			break;
		case 5:
			title = "缴费提醒";
			defaultTitleImgRes = R.drawable.icon_my_pay_msg;
			break;

        case 6:
            title = "停诊提醒";
            defaultTitleImgRes = R.drawable.icon_my_pay_msg;
            break;

		case 21:
			title = "入院通知";
			defaultTitleImgRes = R.drawable.icon_admitted_hospital;
			break;

		case 22:
			title = "出院通知";
			defaultTitleImgRes = R.drawable.icon_out_of_the_hospital;
			break;
		case 23:
			title = "检查注意事项";
			defaultTitleImgRes = R.drawable.icon_matters_needing_attention;
			break;
		case 24:
			title = "取药提醒";
			defaultTitleImgRes = R.drawable.icon_medicine_remind;
			break;
		case 25:
			title = "手术通知";
			defaultTitleImgRes = R.drawable.icon_operation_notice;
			break;
		case 26:
			title = "电子用药指导单";
			defaultTitleImgRes = R.drawable.icon_guidelines;
			break;
		case 27:
			title = "急救通知";
			defaultTitleImgRes = R.drawable.icon_my_pay_msg;
			break;
		case 28:
			title = "设备维护通知";
			defaultTitleImgRes = R.drawable.icon_equipment_maintenance;
			break;
		case 29:
			title = "危急值";
			defaultTitleImgRes = R.drawable.icon_critical_value;
		}
		tv_title_name.setText(title);

		super.bindPullRefreshView(lvMsgInfo);
		// Runs before any adapter exists, so here it only resets the title bar, the delete bar and
		// the count.
		hideDelete();
		initMemoryCache();
	}

	private void initMemoryCache() {
		// Keyed by reply class and message type, the same key requestMsgList writes after a
		// successful load.
		UserMsgInfoReceiver receiver = (UserMsgInfoReceiver) getDataFromMemo(UserMsgInfoReceiver.class, mMessageType);
		// With nothing cached the user waits behind a progress dialog; otherwise the cached rows
		// show at once and the pull-to-refresh header is started.
		if (receiver == null || receiver.getBody() == null || receiver.getBody().size() == 0) {
			initData();
		} else {
			mUserMsgInfoList = receiver.getBody();
			mSelectedMessageList = new ArrayList<Boolean>(mUserMsgInfoList.size());
			for (int i = 0; i < mUserMsgInfoList.size(); i++) {
				mSelectedMessageList.add(false);
			}
			loadData();
			// 下拉刷新
			mPullRefreshView.headerRefreshing();
		}
	}

	private void initData() {
		MmApplication.getInstance().showProgressDialog(this);
		requestMsgList();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}

	private void requestMsgList() {
		// Reloads the active user before the id number and session are read for the request.
		mLoginEvent.recallActiveUser();

		String idNo = "";
		if (mLoginEvent.getCurrentUser() != null) {
			User currentU = mLoginEvent.getCurrentUser();
			idNo = currentU.getIdNo();
			Log.d("my", "currentU.getIdNo()");
		}

		// The sixth argument selects the operation: this list request passes "1", requestDeleteMsg
		// passes "2" and requestHasRead passes "3".
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserMsgInfo(idNo, "", "",
				mMessageType, "", "1", mLoginEvent.getCurrentUser().getSessionId()), UserMsgInfoReceiver.class, new OnResponseListener() {
			@Override
			protected void onResponseSuccess(Object result, int code, String message) {
				// Only code 1 replaces the list. Any other code keeps the old rows, but still
				// re-renders and ends the refresh below.
				if (code == 1) {
					UserMsgInfoReceiver resp = (UserMsgInfoReceiver) result;
					if (resp != null) {
						setDataToMemo(UserMsgInfoReceiver.class, mMessageType, result);

						mUserMsgInfoList = resp.getBody();
						// A null or empty body still replaces the list, so loadData shows the
						// no-data view; the old selection flags are left in place.
						if (mUserMsgInfoList != null && mUserMsgInfoList.size() > 0) {
							mSelectedMessageList = new ArrayList<Boolean>(mUserMsgInfoList.size());
							for (int i = 0; i < mUserMsgInfoList.size(); i++) {
								// Each row gets the type's default icon from initView.
								mUserMsgInfoList.get(i).setMsgDefaultTitlePicResId(defaultTitleImgRes);
								mSelectedMessageList.add(false);
							}
							mSelectedCount = 0;
						}
					}
					// A successful load leaves delete mode and marks this message type as read on
					// the server.
					hideDelete();
					requestHasRead(mMessageType);
				}

				loadData();

				mPullRefreshView.onHeaderRefreshFinish();
			}

			@Override
			protected void onResponseFailure(HttpException error, String msg) {
				loadData();
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
				mPullRefreshView.onHeaderRefreshFinish();
			}
		});

	}

	// 加载数据
	private void loadData() {
		// Toggles the no-data view, then creates the adapter once or gives the existing one the
		// current row and flag lists.
		if (null != mUserMsgInfoList && 0 != mUserMsgInfoList.size()) {
			super.hideNoData();
		} else {
			super.showNoData();
		}

		if (msgAdapter == null) {
			msgAdapter = new MessageAdapter(this, mUserMsgInfoList, mSelectedMessageList);
			msgAdapter.setOnMoreActionListener(new MessageAdapter.OnMoreActionListener() {

				@Override
				public void onSelected(CompoundButton buttonView, boolean isChecked, int index) {
					// Flips the row's flag and moves the count by one; for example, checking two
					// rows and unchecking one leaves "已选 1".
					mSelectedMessageList.set(index, isChecked);
					if (isChecked) {
						setSelectedCount(mSelectedCount + 1);
					} else {
						setSelectedCount(mSelectedCount - 1);
					}
				}

				@Override
				public void onExtraClick(View view, int index) {

				}
			});
			lvMsgInfo.setAdapter(msgAdapter);
		} else {
			msgAdapter.setMsgInfos(mUserMsgInfoList);
			msgAdapter.setSelectedMessageList(mSelectedMessageList);
			// In select mode the rows are refreshed in place; otherwise the adapter reports its
			// data as invalidated.
			if (msgAdapter.isSelectMode()) {
				msgAdapter.notifyDataSetChanged();
			} else {
				msgAdapter.notifyDataSetInvalidated();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Class<?> nextactivity = null;

		// The position indexes the adapter's own list, which loadData keeps pointed at
		// mUserMsgInfoList; the no-data footer below the rows has no message.
		if (position >= msgAdapter.getCount())
			return;
		UserMsgInfo userMsgInfo = msgAdapter.getMsgInfos().get(position);
		String flow = userMsgInfo.getFlow();
		String hospitalCode = userMsgInfo.getHospitalCode();

		// The target screen depends on the message type, and types without a case open nothing.
		// Type 4 without a flow opens the history list for the row's hospital, and type 2 without
		// a flow shows a toast and stays.
		switch (mMessageType) {
		case 4:
			if (AppUtil.isEmpty(flow)) {
				intent.putExtra("hosCode", hospitalCode);
				intent.putExtra("isHistory", true);
				nextactivity = MyGuaHaoActivity.class;
			} else {
				intent.putExtra("flow", flow);
				intent.putExtra("HOSPITAL_CODE", hospitalCode); // 手动添加医院code
				nextactivity = MyGuaHaoDetailActivity.class;
			}
			break;
		case 3:
			// 报告单消息
			nextactivity = MineReportActivity.class;
			break;
		case 5:// 缴费提醒
			MobclickAgent.onEvent(this, "my_payment_eid");
			nextactivity = PayQueryCostActivity.class;// 缴费
			break;
		case 2://预约消息
			if (AppUtil.isEmpty(flow)) {
				AbToastUtil.showToast(MessageListActivity.this, "排班流水号为空");
				return;
			} else {
				intent.putExtra("flow", flow);
				intent.putExtra("HOSPITAL_CODE", hospitalCode); // 手动添加医院code
				nextactivity = MyGuaHaoDetailActivity.class;
			}
			break;

		case 26://电子用药指导单
			nextactivity = HtmlLoadActivity.class;// 浏览器
			intent.putExtra("APP_TITLE", "用药指导单");
			// The row's flow is appended as the flowCode query value of the guidance page.
			intent.putExtra("HTML_URL", "http://app.example/apps/#/guidance?flowCode=" + flow);
			break;

		}

		if (nextactivity == null)
			return;

		intent.setClass(this, nextactivity);
		startActivity(intent);
	}

	/**
	 * One click handler for five views, wired up by MessageListActivity_ViewBinding.
	 */
	@OnClick({ R.id.title_descp_btn, R.id.img_title_back, R.id.reg_title_right_tx, R.id.tv_delete_all, R.id.tv_delete })
	public void back(View view) {
		switch (view.getId()) {
		case R.id.img_title_back:
			finish();
			return;

		case R.id.reg_title_right_tx:
			hideDelete();
			break;

		case R.id.title_descp_btn:
			// 只有有数据的时候点击删除才有效
			if (mUserMsgInfoList != null && mUserMsgInfoList.size() > 0) {
				showDelete();
			}
			break;

		case R.id.tv_delete:
			// A count above 0 guarantees at least one checked row, so requestDeleteMsg never trims
			// an empty id string.
			if (mSelectedCount > 0) {
				deleteMsg();
			}
			break;

		case R.id.tv_delete_all:
			// 只有有数据的时候才能全部删除
			if (mUserMsgInfoList != null && mUserMsgInfoList.size() > 0) {
				deleteAllMsg();
			}
			break;
		}
	}

	/**
	 * Sends "all", or the ids of the checked rows joined by "|".
	 */
	private void requestDeleteMsg(boolean isDeleteAll) {
		if (mUserMsgInfoList == null || mUserMsgInfoList.size() == 0)
			return;

		String msgId = "all";
		if (!isDeleteAll) {
			StringBuilder msgIdBuilder = new StringBuilder();
			// For flags [true, false, true] and ids a, b, c the builder holds "a|c|", and the
			// trailing bar is then removed to give "a|c".
			for (int i = 0; i < mSelectedMessageList.size(); i++) {
				if (mSelectedMessageList.get(i)) {
					msgIdBuilder.append(mUserMsgInfoList.get(i).getMsgId()).append("|");
				}
			}
			// 去掉末尾多余的|
			msgIdBuilder.deleteCharAt(msgIdBuilder.length() - 1);
			msgId = msgIdBuilder.toString();
		}

		mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "",
				mMessageType, msgId, "2", mLoginEvent.getCurrentUser().getSessionId()), UserMsgInfoReceiver.class, new OnResponseListener() {
			@Override
			protected void onResponseSuccess(Object result, int code, String message) {
				// Any non-1 code shows the server's message. Either way the list is reloaded, and
				// a successful reload also leaves delete mode.
				if (code != 1)
					AbToastUtil.showToast(MessageListActivity.this, message);
				requestMsgList();
				mPullRefreshView.onHeaderRefreshFinish();
			}

			@Override
			protected void onResponseFailure(HttpException error, String msg) {
				requestMsgList();
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
				mPullRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	private void deleteAllMsg() {
		// The right button ("确定") confirms a delete of every message of this type; the left one
		// only closes the dialog.
		Dialog_Simplest mDialog_Simplest = new Dialog_Simplest(this, "您确定要删除信息吗？", new IDialog_Simple_ButtonDo() {

			@Override
			public void doSthRight() {
				requestDeleteMsg(true);
			}

			@Override
			public void doSthLeft() {
			}
		});
		mDialog_Simplest.setLRButtonText("取消", "确定");
		mDialog_Simplest.show();
	}

	private void deleteMsg() {
		// Same confirmation as deleteAllMsg, but it deletes only the checked rows.
		Dialog_Simplest mDialog_Simplest = new Dialog_Simplest(this, "您确定要删除信息吗？", new IDialog_Simple_ButtonDo() {

			@Override
			public void doSthRight() {
				requestDeleteMsg(false);
			}

			@Override
			public void doSthLeft() {
			}
		});
		mDialog_Simplest.setLRButtonText("取消", "确定");
		mDialog_Simplest.show();
	}

	private void requestHasRead(int messageType) {
		// Success is ignored; a failure re-renders the current rows and shows the network error
		// toast.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "",
				messageType, "", "3", mLoginEvent.getCurrentUser().getSessionId()), UserMsgInfoReceiver.class, new OnResponseListener() {
			@Override
			protected void onResponseSuccess(Object result, int code, String message) {

			}

			@Override
			protected void onResponseFailure(HttpException error, String msg) {
				loadData();
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
			}
		});
	}

	private void hideDelete() {
		// Restores the normal title bar, hides the delete bar and resets the count. msgAdapter is
		// still null on the first call from initView.
		img_title_back.setVisibility(View.VISIBLE);
		reg_title_right.setVisibility(View.GONE);
		this.title_descp_btn.setVisibility(View.VISIBLE);
		rlMsgDelete.setVisibility(View.GONE);
		setSelectedCount(0);
		if (msgAdapter != null) {
			msgAdapter.setSelectMode(false);
		}
	}

	private void showDelete() {
		// INVISIBLE rather than GONE keeps the back arrow's space in the title bar while delete
		// mode is on.
		img_title_back.setVisibility(View.INVISIBLE);
		reg_title_right.setVisibility(View.VISIBLE);
		this.title_descp_btn.setVisibility(View.GONE);
		rlMsgDelete.setVisibility(View.VISIBLE);
		if (msgAdapter != null) {
			msgAdapter.setSelectMode(true);
		}

		// Clears every flag so each delete session starts with nothing selected.
		if (mSelectedMessageList != null) {
			for (int i = 0; i < mSelectedMessageList.size(); i++) {
				mSelectedMessageList.set(i, false);
			}
		}
		setSelectedCount(0);
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		// A pull-down reloads the list from the server.
		requestMsgList();
	}

	@Override
	public void finish() {
		// Every exit reports RESULT_OK, including the back arrow and the finish from
		// onActivityResult.
		setResult(RESULT_OK);
		super.finish();
	}

	public void setSelectedCount(int selectedCount) {
		mSelectedCount = selectedCount;

		tvSelectedCount.setText("已选 " + selectedCount);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 999 rebuilds the screen, while request code 99 with any other result closes
		// it.
		if (requestCode == 99 && resultCode != 999) {
			finish();
		} else if (resultCode == 999) {
			initView();
		}
		mPullRefreshView.onHeaderRefreshFinish();
	}
}
