/*
 * Collects a medical-insurance card number for a patient and submits it to bind the card. A caller
 * opens it with start(), passing the patient info, hospital code and card name as extras, and
 * initData fills the read-only name, ID and phone fields from them. Tapping the right title text
 * checks that the first input holds exactly 10 characters and the second exactly 12. It then sends
 * them through initHttpReq with the current user's ID number and session. On status 1 it sets the
 * result code and finishes, so the caller can react.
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

public class CardSocialActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Serves as both the request code in start() and the result code on a successful save, so the
     * caller's onActivityResult sees the same value for both.
     */
    public static final int result = 0x20dc;
    private TextView mName, mID, mPhone;
    private EditText mPre;
    private EditText mAft;
    private String mNameStr;
    private String mIDStr;
    private String mPhoneStr;
    private String hosCode;
    private PatientInfo patientInfo;
    private String cardName;


    /**
     * Launches for a result from CardAddActivity only; the extra keys here must match the ones
     * read in initData.
     */
    public static void start(CardAddActivity activity, PatientInfo patientInfo, String hosCode, String cardName) {
        Intent intent = new Intent(activity, CardSocialActivity.class);
        intent.putExtra("patient_info", patientInfo);
        intent.putExtra("hosCode", hosCode);
        intent.putExtra("cardName", cardName);
        activity.startActivityForResult(intent, result);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_social);
        initView();
        initData();
    }

    private void initView() {
        super.initViewHasRightText();
        tv_title_name.setText("就诊卡信息确认");
        reg_title_right.setText("确定");
        reg_title_right.setOnClickListener(this);
        img_title_back.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.card_social_name_tv);
        mID = (TextView) findViewById(R.id.card_social_ID_tv);
        mPhone = (TextView) findViewById(R.id.card_social_phone_tv);

        mPre = (EditText) findViewById(R.id.card_social_pre_num_et);
        mAft = (EditText) findViewById(R.id.card_social_aft_num_et);
    }

    private void initData() {
        hosCode = getIntent().getStringExtra("hosCode");
        cardName = getIntent().getStringExtra("cardName");
        // initData dereferences patientInfo at once, so the screen depends on start() having
        // supplied the "patient_info" extra.
        patientInfo = getIntent().getParcelableExtra("patient_info");
        mNameStr = patientInfo.getPatientName();
        mIDStr = patientInfo.getPatientID();
        mPhoneStr = patientInfo.getPatientPhoneNum();
        // Concatenating with an empty string turns each value into text; a null field is shown as
        // the text "null".
        mName.setText("" + mNameStr);
        mID.setText("" + mIDStr);
        mPhone.setText("" + mPhoneStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                //确定.
                String aftNum = mAft.getText().toString();
                String preNum = mPre.getText().toString();
                // The first part is checked before the second, so only one error toast appears per
                // tap. For example, a 10-character first part with an 11-character second part
                // shows the second-part toast.
                if (!TextUtils.isEmpty(preNum) && preNum.length() == 10) {
                    // The 12-character second part is sent with "0000" in front, giving a
                    // 16-character card number; the first part is sent unchanged as its own
                    // argument.
                    if (!TextUtils.isEmpty(aftNum) && aftNum.length() == 12) {
                        //请求接口
                        initHttpReq(hosCode, preNum, "0000" + aftNum, CardResult.Card.Type.医保卡.getType(), cardName);
                    } else {
                        AbToastUtil.showToast(MmApplication.getInstance(), "请输入正确的后12位卡号");
                    }
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), "请输入前10位卡号");
                }

                break;
        }
    }

    /**
     * Shows a progress dialog, then posts the card-binding request. The response is decoded as
     * NullResult, so only the status code and message are used.
     */
    private void initHttpReq(String hosCode, String preNum, String cardNo, String cardType, String cardName) {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper helper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(helper.addUserRegisterCardNew(hosCode, "", preNum, cardNo, cardType,
                cardName, mLoginEvent.getCurrentUser().getIdNo(), patientInfo.getPatientID(), mLoginEvent.getCurrentUser().getSessionId()
        ), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object responseObj, int statusCode, String message) {
                // Any status other than 1 leaves the screen open and shows the server's message.
                if (statusCode == 1) {
                    AbToastUtil.showToast(MmApplication.getInstance(), "保存成功");
                    // No data intent is attached; the caller learns of success only from the
                    // result code.
                    setResult(result);
                    finish();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), message);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }
}
