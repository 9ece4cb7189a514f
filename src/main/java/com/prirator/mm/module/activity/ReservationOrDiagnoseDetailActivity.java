/*
 * Shows the detail of one reservation in a fragment chosen from the intent, and lets the user
 * cancel that reservation through a confirm dialog followed by a server request. onCreate reads
 * the Reservation parcel and the type enum from the intent, then swaps in either the
 * current-reservation or the history detail fragment and sets the title. showCancelDialog is
 * public and, on its right button, leads to requestRegisterCancel, which reuses the reservation
 * read in onCreate and the logged-in user's session. A successful cancel marks
 * ReservationFragment's data as changed and closes the screen.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ReservationDetailFragment;
import com.prirator.mm.module.fragment.ReservationFragment;
import com.prirator.mm.module.fragment.ReservationHistoryDetailFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

public class ReservationOrDiagnoseDetailActivity extends BasicActivity {

	private ILogicEvent mLogicEvent;
	private IIntentEvent mIntentEvent;

	private com.prirator.mm.module.fragment.ReservationDetailFragment mReservationDetailFragment;
	private com.prirator.mm.module.fragment.ReservationHistoryDetailFragment mReservationHistoryDetailFragment;

	private Reservation reservation;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_or_diagnose_detail);
		ButterKnife.bind(this);
		// Without the type extra, the screen stops after binding views: no fragment is added and
		// reservation stays null.
		if (!getIntent().hasExtra("RESERVATION_OR_DIAGNOSE")) {
			return;
		}

		// The parcel is read under a different key than the type; if it is missing, reservation is
		// null and is handed to the fragment as it is.
		reservation = getIntent().<Reservation>getParcelableExtra("reservation_diagnose_detail");
		ComConstant.ResOrDiaType resOrDiaType = (ComConstant.ResOrDiaType) getIntent().getSerializableExtra("RESERVATION_OR_DIAGNOSE");

		// 自定义ActionBar
		if (resOrDiaType == ComConstant.ResOrDiaType.DIAGNOSE) { // 诊疗记录
			super.initViewTitleNoButton();
		} else { // 预约, 预约历史
			super.initViewTitleNoButton();
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();


		// Only RESERVATION and RESERVATION_HISTORY add a fragment; for any other type, DIAGNOSE
		// included, the empty transaction is still committed and the container stays empty.
		switch (resOrDiaType) {
			case RESERVATION:
				mReservationDetailFragment = com.prirator.mm.module.fragment.ReservationDetailFragment.newInstance(reservation);
				transaction.replace(R.id.fl_res_dia, mReservationDetailFragment);
				tv_title_name.setText(getString(R.string.app_title_resdetail));
				break;
			case RESERVATION_HISTORY:
				mReservationHistoryDetailFragment = com.prirator.mm.module.fragment.ReservationHistoryDetailFragment.newInstance(reservation);
				transaction.replace(R.id.fl_res_dia, mReservationHistoryDetailFragment);
				tv_title_name.setText(getString(R.string.app_title_resdetail));
				break;
			default:
				break;
		}

		transaction.commit();
	}

	public void showCancelDialog() {
		Dialog_Simplest mDialogTitleLR = null;
		// The left button's callback does nothing, so only the right button sends the cancel
		// request.
		mDialogTitleLR = new Dialog_Simplest(ReservationOrDiagnoseDetailActivity.this, "您确定要取消本次预约吗？", new IDialog_Simple_ButtonDo() {

			@Override
			public void doSthRight() {
				requestRegisterCancel();

			}

			@Override
			public void doSthLeft() {

			}
		});
		mDialogTitleLR.setLRButtonText("取消", "确定");
		mDialogTitleLR.show();

	}


	private void requestRegisterCancel() {
		MmApplication.getInstance().showProgressDialog(ReservationOrDiagnoseDetailActivity.this);
		// The fourth argument is an empty string; the other values come from the reservation and
		// the current session, so this must not run before onCreate has set reservation.
		ReqParamHelper.RequestParamsChild posReq = new ReqParamHelper().getRegisterCancelReq(
				reservation.getHospitalCode()
				, reservation.getCardNo()
				, reservation.getCardNoType()
				, ""
				, reservation.getIdNo()
				, reservation.getRegisterFlow()
				, reservation.getReservationFrom()
				, mLoginEvent.getCurrentUser().getSessionId()
		);

		mHttpEvent.impDecodePosReq(posReq, NullResult.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object response, int resultCode, String resultDesc) {
				// A result code of 1 means the cancel went through; any other code shows the
				// server's own description and keeps the screen open.
				if (resultCode != 1) {
					MmApplication.getInstance().showToast(resultDesc, 1);
				} else {
					// Raises ReservationFragment's static isDataChanged flag before closing, so
					// that fragment can see the change after this screen finishes.
					ReservationFragment.isDataChanged = true;
					MmApplication.getInstance().showToast("退约成功", 1);
					ReservationFragment.isDataChanged = true;
					finish();
				}
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				// A transport failure shows the library's generic network error text instead of a
				// server message.
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
			}
		});
	}


	@Override
	protected void initEvent() {
		super.initEvent();
		// The event objects are fetched by interface here; mIntentEvent and mLogicEvent stay null
		// until initEvent has run.
		mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
		mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);

	}

	@OnClick(R.id.img_title_back)
	public void back(View view) {
		finish();

	}
}
