/*
 * Runs the first step of adding a patient. When the next button is tapped, checkInput validates
 * the fields, and the age read from the id card decides the path. Patients under 16 go through a
 * guardian dialog whose id number must itself belong to someone 16 or older. Others go straight on
 * with an empty guardian id. checkPatient asks the server whether the patient may be added and, on
 * code 1, opens AddNewPatientAuthCodeActivity with the entered data. restoreInput refills the
 * fields from data saved in shared preferences, but only when that data belongs to the current
 * login.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.dialog.AddPatientFailedDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.HashMap;

/**
 * 添加就诊人第一步：填写姓名、与本人关系、身份证号、手机号（未满16岁另填监护人身份证号），
 * 校验通过后进入 AddNewPatientAuthCodeActivity 获取短信验证码并保存。
 */
public class AddNewPatientActivity extends BasicActivity {

    /**
     * The order here is the spinner order; the chosen string itself is passed on as relationship.
     */
    private static final String[] RELATIONSHIPS = {"父母", "子女", "配偶", "亲属", "朋友", "其他"};

    private EditText etName;
    private EditText etIdNo;
    private EditText etPhone;
    private Spinner spRelationship;

    /**
     * Filled by checkInput on every tap of the next button, then read by checkPatient and passed
     * to the next screen.
     */
    private String mPatientName;
    private String mPatientId;
    private String mPatientPhoneNum;
    private String relationship;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_patient);
        super.initViewTitleNoButton();
        tv_title_name.setText("添加就诊人");

        etName = (EditText) findViewById(R.id.et_add_patient_name);
        etIdNo = (EditText) findViewById(R.id.et_add_patient_id_no);
        etPhone = (EditText) findViewById(R.id.et_add_patient_phone);
        spRelationship = (Spinner) findViewById(R.id.sp_add_patient_relationship);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, RELATIONSHIPS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRelationship.setAdapter(adapter);

        img_title_back.setOnClickListener(clickListener);
        findViewById(R.id.btn_add_patient_next).setOnClickListener(clickListener);

        restoreInput();
    }

    /**
     * 验证码页返回时保存了已填写的信息（属于当前登录用户时才回填）
     */
    private void restoreInput() {
        HashMap<String, String> map = SharePrefereceHelper.getInstance().getAddCommUsedPatientSp();
        String userId = mLoginEvent.getCurrentUser().getIdNo();
        // Data saved for another user, or none saved at all, is ignored; a null idNo skips the
        // restore too.
        if (userId == null || !userId.equals(map.get("LOGIN_USER_ID"))) {
            return;
        }
        etName.setText(map.get("SP_PATIENT_NAME"));
        etIdNo.setText(map.get("SP_PATIENT_ID"));
        // Only name, id number and phone are refilled; the spinner keeps its first entry.
        etPhone.setText(map.get("SP_PHONE_NUMBER"));
    }

    /**
     * The title back button and the next button share this listener, which tells them apart by
     * view id.
     */
    private View.OnClickListener clickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.img_title_back:
                    finish();
                    break;
                case R.id.btn_add_patient_next:
                    // The age is read only after checkIDCard has passed; an age of exactly 16
                    // counts as adult and skips the guardian dialog.
                    if (!checkInput()) {
                        return;
                    }
                    // 未满16岁需填写监护人身份证号
                    if (IDCardUtil2.getAgeByIdCard(mPatientId) < 16) {
                        showGuarderDialog();
                    } else {
                        checkPatient("");
                    }
                    break;
            }
        }
    };

    private boolean checkInput() {
        // Trimmed, so leading and trailing spaces never reach the checks or the request.
        mPatientName = etName.getText().toString().trim();
        mPatientId = etIdNo.getText().toString().trim();
        mPatientPhoneNum = etPhone.getText().toString().trim();
        relationship = (String) spRelationship.getSelectedItem();
        // The checks short-circuit in the order name, id number, phone, so once one fails the
        // later fields are not checked on that tap.
        return CheckUtil.checkChineseName(mPatientName, this) && CheckUtil.checkIDCard(mPatientId, this)
                && CheckUtil.checkMobileNum(mPatientPhoneNum, this);
    }

    //提示输入监护人身份证信息
    private void showGuarderDialog() {
        final Dialog_Simple_Register dialog = new Dialog_Simple_Register(this);
        dialog.initMyDialog(getString(R.string.simpledialog_content_1), new IDialog_Simple_ButtonDo() {

            @Override
            public void doSthRight() {
                // A failed checkIDCard leaves the dialog open so the guardian id can be corrected.
                String guarderIdNo = dialog.getContent().trim();
                if (CheckUtil.checkIDCard(guarderIdNo, AddNewPatientActivity.this)) {
                    // A guardian under 16 is refused with a toast and the dialog stays open; only
                    // a valid id of someone 16 or older dismisses it and continues.
                    if (IDCardUtil2.getAgeByIdCard(guarderIdNo) < 16) {
                        AbToastUtil.showToast(MmApplication.getInstance(), "请填写正确的监护人身份证号");
                    } else {
                        dialog.dismiss();
                        checkPatient(guarderIdNo);
                    }
                }
            }

            @Override
            public void doSthLeft() {

            }
        });
        dialog.setLRButtonText("取消", "提交");
        dialog.show();
    }

    /**
     * 服务端校验该就诊人能否添加，通过后进入验证码页
     */
    private void checkPatient(final String guarderIdNo) {
        // guarderIdNo is an empty string for adult patients and the validated guardian id for
        // minors.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCommonUserReq(mLoginEvent.getCurrentUser().getIdNo(),
                mPatientName, mPatientId, mPatientPhoneNum, guarderIdNo, ComConstant.ModifyCommonUserType.ADD,
                mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int timeStamp, String callbackText) {
                // The parameter named timeStamp carries the reply code; any value other than 1
                // shows the server's message in the failure dialog and stays on this screen.
                if (timeStamp != 1) {
                    AddPatientFailedDialog dialog = new AddPatientFailedDialog(AddNewPatientActivity.this);
                    dialog.setErrorMessage(callbackText);
                    dialog.show();
                    return;
                }
                // The last argument is the title passed to the code page.
                AddNewPatientAuthCodeActivity.start(AddNewPatientActivity.this, mPatientName, relationship,
                        mPatientId, mPatientPhoneNum, guarderIdNo, "添加就诊人");
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
            }
        });
    }
}
