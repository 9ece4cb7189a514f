/*
 * Shows the signed-in user's reservations of one type in a paged list with pull-to-refresh and
 * load-more, and lets each row be paid, cancelled, booked again or deleted. Arguments from
 * newInstance are read in onCreateView, which re-arms isFirstStart; setUserVisibleHint then starts
 * the first page load only once the fragment is both created and visible. Every load goes through
 * requestReservationAndDiagnoseData, which fills mReservationArray and then calls initView to bind
 * it to the adapter. Adapter callbacks open dialogs whose confirmations send server requests and
 * then reload page 1.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.daoyixun.ipsmap.IpsMapSDK;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GlSearchUserRegisterInfo;
import com.prirator.mm.common.adapter.MyRegisterAdapter;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.eventdispatch.imp.ImpPayRegister;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.CommUsedPatientDetailActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.GeneralSelectorActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.util.UtilUUID;
import com.prirator.mmgl.R;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class WaitForDocFragment extends BasicFragment implements AbPullToRefreshView.OnFooterLoadListener{

	private View mRootView;

	/**
	 * Holds every page fetched so far: a page "1" response replaces it and later pages append, and
	 * its size decides the next page number in onFooterLoad.
	 */
	protected List<Reservation> mReservationArray = new ArrayList<Reservation>();
	boolean isSucBackTohome =false;
	private MyRegisterAdapter mAdapter;
	ListView mLvMyRegister;
	private String hosCode;
	/**
	 * Overwritten from the arguments on every onCreateView; the value is sent with the list
	 * request and passed to the adapter and the detail screen.
	 */
	private int typeId =7;
	/**
	 * setUserVisibleHint can run before onCreate, so this flag makes those early calls a no-op.
	 */
	private boolean isCreated = false;
	/**
	 * Armed by onCreateView and refresh and cleared once initData runs, so each arming triggers at
	 * most one load.
	 */
	private boolean isFirstStart = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes, which is why onCreateView reuses mRootView
		// and the loaded list rather than rebuilding them.
		setRetainInstance(true);
		isCreated = true;
	 }
	public static WaitForDocFragment newInstance(String hosCode, int typeId){
		Bundle args = new Bundle();
		WaitForDocFragment fragment = new WaitForDocFragment();
		args.putString("hosCode",hosCode);
		args.putInt("typeId",typeId);
		fragment.setArguments(args);
		Log.v("run","WaitForDocFragment");
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate and bind the pull view only once; later calls reuse the retained root view.
		if (mRootView == null) {
			mRootView = inflater.inflate( R.layout.fragment_waitfor_doc, null);
			mLvMyRegister=(ListView) mRootView.findViewById(R.id.lv_my_register);

			super.bindPullRefreshView(mLvMyRegister,mRootView);
		}
		hosCode = getArguments().getString("hosCode");
		typeId = getArguments().getInt("typeId");

		// A reused root view may still be attached to its old container, and adding a view that
		// has a parent throws, so detach it first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if(parent != null){
			parent.removeView(mRootView);
		}
		mPullRefreshView.setLoadMoreEnable(true);
		mPullRefreshView.setOnFooterLoadListener(this);
		mLvMyRegister.setOnItemClickListener(itemClick);
		isFirstStart = true;
		// Re-applies the current hint so that an already visible fragment loads now, while a
		// hidden one waits for the pager to report it visible.
		setUserVisibleHint(getUserVisibleHint());
		return mRootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isCreated) {
			return;
		}
		if (isVisibleToUser && isFirstStart) {
			initData();
			isFirstStart = false;
		}
	}

	/**
	 * Re-arms the first-load flag; the reload happens at once only if the fragment is currently
	 * visible, otherwise on its next visible hint.
	 */
	public void refresh(){
		isFirstStart = true;
		setUserVisibleHint(getUserVisibleHint());
	}
	private void initData(){
		MmApplication.getInstance().showProgressDialog(getContext());
		requestReservationAndDiagnoseData("1");
	}
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Ignores clicks on rows past the data, such as extra non-data rows in the list.
			if(position >= mReservationArray.size()){
				return;
			}
			// Clicks are ignored while a request is in flight, because a page 1 response may clear
			// and refill the list under the user.
			if(mAdapter != null && false == mAdapter.isLoading()){
				MyGuaHaoDetailActivity.start(getActivity(),mReservationArray.get(position),typeId);
			}

		}
	};
	private void requestReservationAndDiagnoseData(final String page) {
		if (mAdapter != null) {
			mAdapter.setLoading(true);
		}

		// Hospital code "32010100-0" sends "2" as the first request parameter; every other code
		// sends "0".
		String bookorKand = hosCode.equals("32010100-0")?"2":"0";

		String idNo = mLoginEvent.getCurrentUser().getIdNo();
		String sessionIk = mLoginEvent.getCurrentUser().getSessionId();
		new GlSearchUserRegisterInfo(bookorKand ,null,idNo,typeId,sessionIk,page).post(new CallBack<List<Reservation>>() {
			@Override
			protected void onResponse(Response<List<Reservation>> response) {
				// Page "1" replaces the list; any other page appends, so pull-to-refresh and
				// load-more share this one method.
				if("1".equals(page)){
					mReservationArray.clear();
				}
				mReservationArray.addAll(response.getRspData());
			}

			@Override
			public void onEnd() {
				super.onEnd();

				// The view may be gone by the time the request ends, so skip all UI work.
				if(mPullRefreshView == null)return;

					mPullRefreshView.onHeaderRefreshFinish();
				mPullRefreshView.onFooterLoadFinish();
				// Runs when the request ends and rebuilds the list from whatever mReservationArray
				// now holds, then clears the loading flag so row clicks work again.
				initView();
				if (mAdapter != null)
					mAdapter.setLoading(false);

			}

		});
	}//requestReservationAndDiagnoseData end

	/**
	 * Toggles the empty placeholder, creates the adapter on first use with callbacks that route
	 * row actions to this fragment, and rebinds the shared list on every call.
	 */
	protected void initView() {
			if(mReservationArray == null || mReservationArray.size() ==0){
				super.showNoData();
			}else {
				super.hideNoData();
			}
			if (mAdapter == null) {
				mAdapter = new MyRegisterAdapter(getActivity(),typeId,new MyRegisterAdapter.Callback() {

					@Override
					public void pay(Reservation reservationObject) {
						initCardHttpReq(reservationObject);
					}

					@Override
					public void cancel(Reservation reservationObject) {
						showCancelDialog(reservationObject);
					}

					@Override
					public void reserve(Reservation reservationObject) {
						requestReservation(reservationObject);
					}

					@Override
					public void delete(int position, Reservation reservationObject) {
						showDelDialog(reservationObject);
					}
				});
				mLvMyRegister.setAdapter(mAdapter);
			}
			mAdapter.setReservationArray(mReservationArray);
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the patient's cards for the reservation's hospital: code 1 with cards opens the
	 * chooser, code 1 with none shows a warning dialog, and any other code shows the server
	 * message.
	 */
	private void initCardHttpReq(final Reservation reservation) {
		MmApplication.getInstance().showProgressDialog(getActivity());
		final ReqParamHelper reqParamHelper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(reqParamHelper.getRegisterCardList(reservation.getHospitalCode(),
				reservation.getIdNo(), mLoginEvent.getCurrentUser().getIdNo(),isWithSi), CardResult.class,
				new OnResponseListener() {

					@Override
					public void onResponseSuccess(Object body, int code,
							String message) {
						// A null list view means the fragment view is gone, so nothing is shown.
						if(mLvMyRegister == null)return;
						if (code == 1) {
							cardList = ((CardResult) body).getBody();
							if (cardList != null && cardList.size() > 0) {
								showChoseCardDialog(cardList, reservation);
							} else {
								final CommonDialog dialog = new CommonDialog(getActivity());
								dialog.setCallBack(new CommonDialog.CallBack() {
									@Override
									public void confirm() {
										dialog.dismiss();
									}

									@Override
									public void cancel() {

									}
								});
								dialog.show();
								// The dialog is configured after show(), following the same order
								// used by every CommonDialog in this class.
								dialog.ishowTitle(false, null);
								dialog.ishowImage(true,R.drawable.dialog_common_warn);
								dialog.ishowCancel(false);
								dialog.setContent("未查到您的就诊卡\n请至医院自助机选择首页-取号\n按照提示取号");
							}
						} else {
							AbToastUtil.showToast(MmApplication.getInstance(),
									message);
						}
					}

					@Override
					public void onResponseFailure(HttpException error,
							String msg) {
						if(mLvMyRegister == null)return;


					}
				});

	}
	private List<CardResult.Card> cardList = new ArrayList<CardResult.Card>();
	/**
	 * Sent as the last argument of the card list request.
	 */
	private String isWithSi="1";
	/**
	 * Picking a card starts payment for the reservation with that card; "edit" opens the patient
	 * detail screen prefilled from the reservation, started with request code 1 on the host
	 * activity.
	 */
	public void showChoseCardDialog(final List<CardResult.Card> cardList, final Reservation reservation){
		final ListBouttonDialog<CardResult.Card> cardDialog = new ListBouttonDialog<>(
				getActivity(), com.cynerio.newlib.R.color.theme_text_theme);

		cardDialog.setListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				onPayClick(cardList.get(position),reservation);
				cardDialog.dismiss();
			}
		});
		cardDialog.addView("编辑就诊卡", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cardDialog.getData().clear();
				Intent intent = new Intent(getActivity(),
						CommUsedPatientDetailActivity.class);
				PatientInfo patient = new PatientInfo();
				patient.setPatientName(reservation.getName());
				patient.setPatientID(reservation.getIdNo());
				patient.setPatientPhoneNum(reservation.getPhone());
				intent.putExtra("patient_info", patient);
				getActivity().startActivityForResult(intent, 1);
				cardDialog.dismiss();
			}
		});
		cardDialog.addView("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cardDialog.dismiss();
			}
		});
		cardDialog.setData(cardList);
		cardDialog.show();
	}
	/**
	 * 支付逻辑
	 *
	 * @param card
	 */
	public void onPayClick(CardResult.Card card, final Reservation reservation) {
		// Payment runs inside ImpPayRegister; the listener handles the outcome and the overrides
		// handle errors and its two navigation choices, and nothing happens until startPay is
		// called at the end.
		ImpPayRegister pay = new ImpPayRegister(this, reservation.getHospitalCode(), IPay.PayTypeId.取号, card,
				reservation.getRegisterFlow(), reservation.getIdNo(), new ImpPayRegister.Listener() {
			@Override
			public void onSuccess(String msg, Payment payment) {
				// Set on both success and error before the activity check, so it is recorded even
				// if the fragment is detached.
				UtilUUID.setChange(true);
				if(getActivity() == null)return;
				// Transaction status "0" is treated as failure and shows a dialog whose content is
				// the payment's hospital code; any other status opens the detail screen for a
				// reservation built from the payment, keeping the original phone, and re-arms the
				// list load.
				if(payment.getTranceStatus().equals("0")){
					final CommonDialog dialog = new CommonDialog(getActivity());
					dialog.setCallBack(new CommonDialog.CallBack() {
						@Override
						public void confirm() {
							dialog.dismiss();
						}

						@Override
						public void cancel() {

						}
					});
					dialog.show();
					dialog.ishowCancel(false);
					dialog.ishowImage(true,R.drawable.dialog_common_warn);
					dialog.ishowTitle(true, "取号失败");
					dialog.setContent(payment.getHospitalCode());
				}else {
					Reservation newReservation = new Reservation(payment);
					newReservation.setPhone(reservation.getPhone());
					MyGuaHaoDetailActivity.start(getActivity(),newReservation,typeId);
					refresh();
				}

			}
		}) {
			@Override
			public void onErr(int err, String errMassage) {
				UtilUUID.setChange(true);
				if(getActivity() == null)return;
				final CommonDialog dialog = new CommonDialog(getActivity());
				dialog.setCallBack(new CommonDialog.CallBack() {
					@Override
					public void confirm() {
						dialog.dismiss();
					}

					@Override
					public void cancel() {

					}
				});
				dialog.show();
				dialog.ishowCancel(false);
				dialog.ishowImage(true,R.drawable.dialog_common_warn);
				dialog.ishowTitle(true, "取号失败");
				dialog.setContent(errMassage);

			}

			@Override
			public void doSthRight() {
				// Opens the main tab screen from whichever activity is current, as a new task.
				super.doSthRight();
				Intent intent = new Intent();
				intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BasicActivity.getmCurrentActivity().startActivity(intent);
			}

			@Override
			public void doSthLeft() {
				super.doSthLeft();
				// Sends the user to login from the current activity.
				mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
			}

		};
		pay.startPay();
	}

	/**
	 * Only confirming sends the cancel request; both buttons close the dialog.
	 */
	public void showCancelDialog(final Reservation reservation){
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void confirm() {
                requestRegisterCancel(reservation);
							dialog.dismiss();
            }

            @Override
            public void cancel() {
							dialog.dismiss();
            }
        });
        dialog.show();
        dialog.ishowImage(false,0);
        dialog.ishowTitle(false, null);
        dialog.setContent("您确定要取消本次预约吗？");
	}
	/**
	 * Sends the cancel request with an empty string as the fourth parameter; code 1 shows a
	 * success toast and reloads page 1 through initData, other codes show the server message.
	 */
	private void requestRegisterCancel(final Reservation reservation) {
		MmApplication.getInstance().showProgressDialog(getActivity());
		final ReqParamHelper reqParamHelper =new  ReqParamHelper();
		mHttpEvent.impDecodePosReq(reqParamHelper.getRegisterCancelReq(reservation.getHospitalCode(), reservation.getCardNo(),
				reservation.getCardNoType(), "", reservation.getIdNo(),
				reservation.getRegisterFlow(), reservation.getReservationFrom(),
				mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object body, int code,
					String message) {
				if(code != 1){
					MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
					return;
				}
				MmApplication.getInstance().showToast("退约成功", Toast.LENGTH_LONG);
				initData();
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg),
						Toast.LENGTH_LONG);
			}
		});
	}

	/**
	 * Common reservations open the general selector with FLAG_DOC_DETAIL true; others open the
	 * doctor detail screen with it false, both carrying the reservation.
	 */
	private void requestReservation(Reservation reservation){
		Intent intent = null;
		if (reservation.isCommon()) {
			intent = new Intent(getActivity(),
					GeneralSelectorActivity.class);
			intent.putExtra("reservation_diagnose_detail", reservation);
			intent.putExtra("FLAG_DOC_DETAIL", true);
			startActivity(intent);
		} else {
			intent = new Intent(getActivity(), DoctorDetailActivity.class);
			intent.putExtra("reservation_diagnose_detail", reservation);
			intent.putExtra("FLAG_DOC_DETAIL", false);
			startActivity(intent);
		}
	}

	/**
	 * Only confirming sends the delete request; both buttons close the dialog.
	 */
	public void showDelDialog(final Reservation reservation){
		final CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setCallBack(new CommonDialog.CallBack() {
			@Override
			public void confirm() {
				delete(reservation);
				dialog.dismiss();
			}

			@Override
			public void cancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
		dialog.ishowImage(false,0);
		dialog.ishowTitle(false, null);
		dialog.setContent("您确定要删除此条记录吗？");
	}
	/**
	 * On code 1 the list is reloaded by starting the pull view's header refresh instead of calling
	 * initData; other codes or a network failure show a toast.
	 */
	private void delete(Reservation reservationObject) {
		MmApplication.getInstance().showProgressDialog(getActivity());
		final ReqParamHelper reqParamHelper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(reqParamHelper.delUserRegisterInfo(mLoginEvent.getCurrentUser().getSessionId(),
				reservationObject.getHospitalCode(),
				reservationObject.getRegisterFlow()), NullResult.class,
				new OnResponseListener() {

					@Override
					public void onResponseSuccess(Object body, int code,
							String message) {
						if (code == 1) {
							mPullRefreshView.headerRefreshing();
						} else {
							AbToastUtil.showToast(
									MmApplication.getInstance(), message);
						}
					}

					@Override
					public void onResponseFailure(HttpException error,
							String msg) {
						AbToastUtil.showToast(MmApplication.getInstance(),
								com.cynerio.newlib.R.string.net_error_msg);
					}
				});

	}//delete end
	@Override
	protected void initEvent() {
		super.initEvent();
	}
	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		super.onBaseHeaderRefresh(view);
		requestReservationAndDiagnoseData("1");
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Pages are taken as 10 rows: a size that is a multiple of 10 means more may exist, so 20
		// rows request page 3, while 23 rows show "no more"; an empty list requests page 1 again.
		if(mReservationArray.size()%10 == 0){
			requestReservationAndDiagnoseData(mReservationArray.size() / 10 + 1 + "");
		}else {//没有更多内容
			AbToastUtil.showToast(getActivity(), "没有更多内容了");
			mPullRefreshView.onFooterLoadFinish();
		}
	}//onFooterLoad end
	/**
	 * When the flag is set, returns to the main tab screen with CLEAR_TOP.
	 */
	private void checkBackTohome(){
		if(isSucBackTohome){
			Intent intent = new Intent();
			intent.setClass(getActivity(), MainTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 777 reloads for any request code; for request 99, result 999 reloads and any
		// other result finishes the host activity, so 99 with 777 reloads and then finishes.
		if(777 == resultCode){
			initData();
		}
		if(requestCode == 99){
			if(resultCode == 999){
				initData();
			}else {
				getActivity().finish();
			}
		}
	}//onActivityResult end

    private String departmentTemp;
    /**
     * Request code for the map permissions; onSuccessPermissions matches it to resume the map
     * launch.
     */
    private int hosGps=9428;
    @Override
    public void onSuccessPermissions(int requestCode) {
        if (requestCode==hosGps) {
            hosGps(departmentTemp);
        }
    }

    /**
     * Saves the department so the permission callback can reopen the map with it; when
     * getPermission returns true the map opens at once, using a map id string chosen by the same
     * hospital code test as the list request.
     */
    public void hosGps(String departId) {
        departmentTemp=departId;
        if (getPermission(hosGps,"android.permission.BLUETOOTH","android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_COARSE_LOCATION")) {
            IpsMapSDK.openIpsMapActivity(getActivity(),getString("32010100-0".equals(hosCode) ? R.string.JBFY_MAP_ID : R.string.MAP_ID),departmentTemp);
        }
    }
}
