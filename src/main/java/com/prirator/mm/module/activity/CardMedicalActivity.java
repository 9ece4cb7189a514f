/*
 * Confirmation screen for adding a 医疗卡. It shows the patient's name, ID and phone from the intent,
 * takes a card number, checks its format and sends the save request. On success it returns result
 * 9622, which CardAddActivity.onActivityResult treats as done, closing itself with 777. hosCode
 * and cardName travel in through start and go into the request unchanged.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

public class CardMedicalActivity extends BasicActivity implements View.OnClickListener{

	private TextView mName, mID, mPhone;
	private EditText mEtCard;

	private String mNameStr;
	private String mIDStr;
	private String mPhoneStr;

	private PatientInfo patientInfo;
	private String hosCode;
	private String cardName;

	/**
	 * Used as both the request code in start and the result code on success, so the caller can
	 * match either one.
	 */
	public static final int result = 9622;

	public static void start(CardAddActivity activity, PatientInfo patientInfo,String hosCode,String cardName){
		Intent intent = new Intent(activity,CardMedicalActivity.class);
		intent.putExtra("patient_info", patientInfo);
		intent.putExtra("hosCode",hosCode);
		intent.putExtra("cardName",cardName);
		activity.startActivityForResult(intent,result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_medical);
		initView();
		initData();
	}

	private void initView() {
		// Sets up the shared title bar before its views get text and click handling; both title
		// buttons are handled by onClick below.
		super.initViewHasRightText();
		tv_title_name.setText("就诊卡信息确认");
		reg_title_right.setText("确定");
		reg_title_right.setOnClickListener(this);
		img_title_back.setOnClickListener(this);
		mName = (TextView) findViewById(R.id.card_social_name_tv);
		mID = (TextView) findViewById(R.id.card_social_ID_tv);
		mPhone = (TextView) findViewById(R.id.card_social_phone_tv);
		mEtCard = (EditText) findViewById(R.id.card_social_pre_num_et);
	}

	private void initData() {
		hosCode =getIntent().getStringExtra("hosCode");
		cardName =getIntent().getStringExtra("cardName");
		// Read without a guard; start always puts this extra, and initData and initHttpReq both
		// read from it.
		patientInfo = getIntent().getParcelableExtra("patient_info");
		mNameStr = patientInfo.getPatientName();
		mIDStr = patientInfo.getPatientID();
		mPhoneStr = patientInfo.getPatientPhoneNum();
		// Appending "" turns each value into a String; a null value shows as the text "null".
		mName.setText(mNameStr + "");
		mID.setText(mIDStr + "");
		mPhone.setText(mPhoneStr + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				// The text is not trimmed, so spaces count toward the length. Example:
				// "9111234567890123" (16 chars, "911" prefix) passes, while "911123" gets the
				// 16-digit toast.
				String mEtCardStr = mEtCard.getText().toString();
				if (TextUtils.isEmpty(mEtCardStr)) {
					AbToastUtil.showToast(MmApplication.getInstance(), "请输入卡号");
					return;
				} else if (mEtCardStr.length() != 16 || !mEtCardStr.startsWith("911")) {
					AbToastUtil.showToast(MmApplication.getInstance(), "请输入正确的16位卡号");
					return;
				}
				initHttpReq(hosCode, mEtCardStr, CardResult.Card.Type.医疗卡.getType(),cardName);
				break;
		}
	}

	private void initHttpReq(String hosCode, String inputNo, String cardType,String cardName) {
		MmApplication.getInstance().showProgressDialog(this);
		// Always sends the number as the medical card number with the social number empty, and the
		// type fixed to 医疗卡 by the caller in onClick.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().addUserRegisterCardNew(hosCode, "", ""
						, inputNo, cardType, cardName
						, mLoginEvent.getCurrentUser().getIdNo(), patientInfo.getPatientID(), mLoginEvent.getCurrentUser().getSessionId())
				, NullResult.class, new OnResponseListener() {
					@Override
					public void onResponseSuccess(Object t, int code, String msg) {
						if (code == 1) {
							AbToastUtil.showToast(MmApplication.getInstance(), "保存成功");
							setResult(CardMedicalActivity.result);
							finish();
						} else {
							// A non-1 code shows the server's message and keeps the screen open,
							// so the user can correct the number and try again.
							AbToastUtil.showToast(MmApplication.getInstance(), msg);
						}
					}

					@Override
					public void onResponseFailure(HttpException error, String msg) {
						AbToastUtil.showToast(MmApplication.getInstance(), getString(com.cynerio.newlib.R.string.net_error_msg));
					}
				});
	}
}
