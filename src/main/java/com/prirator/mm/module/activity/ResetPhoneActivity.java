/*
 * Lets the user change a phone number, either the logged-in account's own or one stored for a
 * common patient, depending on whether a PatientInfo was passed in. start launches the screen for
 * a result and attaches the patient only when one is given, and onCreate turns that extra into the
 * fromCommUser flag. changePhoneNum validates the typed number and then sends one of two server
 * requests. On success, the patient path returns the new number with RESULT_OK, while the account
 * path updates the stored user and returns result code 777.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 修改手机号码
 */
public class ResetPhoneActivity extends BasicActivity {
    @BindView(R.id.et_phone_reset_new_phone)
    EditText etNewPhone;

    @BindView(R.id.btn_phone_reset_edit_ok)
    Button btnOk;
    private String newPhoneNum = "";

    // 判断当前界面是从哪进入的
    private boolean fromCommUser = false; // false : 从"我" 进入
    // 从常用就诊人中过来的参数，用于更新服务器
    private PatientInfo patientInfo;

	/**
	 * The caller's onActivityResult sees request code 1; a null patient means the account's own
	 * number is edited.
	 */
	public static void start(Activity activity, PatientInfo patientInfo) {
        Intent intent = new Intent(activity, ResetPhoneActivity.class);
        if (patientInfo != null) {
            intent.putExtra("reset_patient_info", patientInfo);
        }
        activity.startActivityForResult(intent, 1);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonereset);
        ButterKnife.bind(this);
        // 自定义ActionBar
        super.initViewTitleNoButton();
        tv_title_name.setText("修改手机号码");
        Intent intent = getIntent();
        // fromCommUser becomes true only when this extra exists, and start adds it only for a
        // non-null patient.
        if (intent != null && intent.hasExtra("reset_patient_info")) {
            // 从常用就诊人界面进入
            fromCommUser = true;
            patientInfo = intent.getParcelableExtra("reset_patient_info");
        }
    }

    @OnClick(R.id.btn_phone_reset_edit_ok)
    public void changePhoneNum(View view) {
        // 检查用户输入的手机号码的合法性
        newPhoneNum = etNewPhone.getText().toString().trim();
        // Invalid input stops here, before any progress dialog is shown or request is sent.
        if (!CheckUtil.checkMobileNum(newPhoneNum, this)) { // 验证电话号码合法性
            return;
        }

        if (fromCommUser) {
            // fromCommUser == true, 表示从常用就诊人中过来, 更新服务器中用户小卡的信息
            MmApplication.getInstance().showProgressDialog(ResetPhoneActivity.this);
            // The account's idNo identifies the owner, and the patient's name, ID and guardian ID
            // are sent unchanged, with only the phone replaced; the last text argument is an empty
            // string.
            ReqParamHelper.RequestParamsChild updateCommUser = new ReqParamHelper().getModifyCommonUserReq(
					mLoginEvent.getCurrentUser().getIdNo()
                    ,patientInfo.getPatientName()
                    ,patientInfo.getPatientID()
                    ,newPhoneNum // new phone number
                    ,patientInfo.getGuarderIdNo()
                    , ComConstant.ModifyCommonUserType.MODIFY
                    ,""
                    ,mLoginEvent.getCurrentUser().getSessionId()
					);
            mHttpEvent.impDecodePosReq(updateCommUser, CommonPaitentReceiver.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object response, int resultCode, String resultDesc) {
                    // Code 1 is success; any other code shows the server's description and leaves
                    // the screen open with the number still typed in.
                    if (resultCode != 1) {
                        MmApplication.getInstance().showToast(resultDesc, 1);
                    } else {
                        // The static flag marks the common patient list as changed, and the new
                        // number goes back under the same key the patient came in with, now as a
                        // String.
                        CommUsedPatientActivity.isCommonUserChange = true;
                        MmApplication.getInstance().showToast("修改成功", 1);
                        Intent intent = new Intent(ResetPhoneActivity.this, CommUsedPatientDetailActivity.class);
                        intent.putExtra("reset_patient_info", newPhoneNum);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                }
            });

        } else {

            MmApplication.getInstance().showProgressDialog(ResetPhoneActivity.this);
            ReqParamHelper.RequestParamsChild pass = new ReqParamHelper().modifyPhoneNum(
					mLoginEvent.getCurrentUser().getIdNo(), newPhoneNum, mLoginEvent.getCurrentUser().getSessionId(),
                    mLoginEvent.getCurrentUser().getAccountVersion());
            mHttpEvent.impDecodePosReq(pass, NullResult.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object response, int resultCode, String resultDesc) {
                    if (resultCode != 1) {
                        MmApplication.getInstance().showToast(resultDesc, 1);
                    } else {
                        // 更新服务器应该先更新服务器，再更新本地的db
                        mLoginEvent.editActiveUserPhoneNum(newPhoneNum);
                        MmApplication.getInstance().showToast("修改成功", 1);
                        // Returns the custom result code 777 with no data, unlike the patient
                        // path, which returns RESULT_OK and the number.
                        setResult(777);
                        finish();
                    }
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    // A network failure shows a fixed error text and keeps the typed number in the
                    // field.
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                }
            });
        }
    }

	@OnClick(R.id.img_title_back)
	public void back(View view) {
		finish();
	}
}
