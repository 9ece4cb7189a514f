/*
 * First registration screen: collects name, ID number and phone, checks them locally, then asks
 * the server whether this person may register before passing the values on to the second screen. A
 * click on OK runs checkInput, which stores the trimmed values in fields, then canRegisterContinue
 * sends them together with guarderIdNo. A result type of 1 opens RegisterStepTwoActivity, 1035
 * opens a dialog asking for a guardian ID and resends, and any other type shows the server text.
 * When step two returns result 888 for request 88, this screen opens MainTabActivity and closes,
 * so both screens must agree on these two codes.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class RegisterStepOneActivity extends BasicActivity {
    @BindView(R.id.et_register_user_name)
    EditText etUserName;
    @BindView(R.id.et_register_user_id)
    EditText etUserId;
    @BindView(R.id.et_register_user_phone)
    EditText etUserPhone;
    @BindView(R.id.btn_register_step_one_ok)
    Button btnOK;
    @BindView(R.id.register_rl)
    RelativeLayout rlRegister;
    /**
     * Filled by checkInput on every OK click, even when a check then fails, and read by
     * canRegisterContinue and registerStepTwo.
     */
    private String idNo;
    private String userName;
    private String userPhone;
    /**
     * Set only by the guardian dialog and cleared on every edit of the ID field; sent with each
     * eligibility request and handed to step two as the fourth extra.
     */
    private String guarderIdNo;
    private KeyBoardUtil keyboardUtil;//键盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regstep_one);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("注册");
        // Any edit to the ID number drops a guardian ID entered earlier, so the next request goes
        // out without it and the server decides again whether one is needed.
        etUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                guarderIdNo = "";
            }
        });
        initKeyboard();

    }

    /**
     * Hands KeyBoardUtil the ID field plus the name field, the phone field and the root layout;
     * keyboardUtil holds the instance for the activity's lifetime.
     */
    private void initKeyboard() {
        List<View> list = new ArrayList<>();
        list.add(etUserName);
        list.add(etUserPhone);
        list.add(rlRegister);
        keyboardUtil = new KeyBoardUtil(this, this, etUserId, list);
    }


    @Override
    protected void initEvent() {
        super.initEvent();

    }

    @OnClick(R.id.btn_register_step_one_ok)
    public void gotoNextStep(View v) {
        // Checking must come first, because canRegisterContinue sends the idNo and userPhone
        // fields that checkInput fills.
        if (checkInput()) {
            canRegisterContinue();
        }

    }

    //判断用户是否可以继续 注册
    private void canRegisterContinue() {
        // The progress dialog is dismissed in both callbacks before any branch runs.
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(reqParamHelper.canUserRegister(idNo, userPhone,
                guarderIdNo), NullResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object resultBean, int type, String responseString) {
                MmApplication.getInstance().dismissProgressDialog();
                // type is the server result code. For example, a reply of 1035 opens the guardian
                // dialog, and a valid guardian ID submitted there calls this method again, so the
                // flow repeats until the server answers 1 or some other code.
                switch (type) {
                    //能继续注册
                    case 1:
                        registerStepTwo();
                        break;
                    //1035:需要监护人身份验证
                    case 1035:
                        showDialog();
                        break;

                    default:
                        AbToastUtil.showToast(RegisterStepOneActivity.this, responseString);
                        break;
                }

            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().dismissProgressDialog();
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    private void showDialog() {
        final Dialog_Simple_Register dialog_simple = new Dialog_Simple_Register(this);
        dialog_simple.initMyDialog(getString(R.string.simpledialog_content_1),
                new IDialog_Simple_ButtonDo() {

                    @Override
                    public void doSthRight() {

                        // The dialog stays open while the entered guardian ID fails
                        // CheckUtil.checkIDCard. Only a passing ID is stored and resent, and only
                        // then is the dialog closed; the left button does nothing.
                        if (CheckUtil.checkIDCard(dialog_simple.getContent(), RegisterStepOneActivity.this)) {
                            guarderIdNo = dialog_simple.getContent();
                            canRegisterContinue();
                            dialog_simple.dismiss();
                        }

                    }

                    @Override
                    public void doSthLeft() {

                    }
                });
        dialog_simple.setLRButtonText("取消", "提交");
        dialog_simple.show();
    }

    /**
     * Reads and trims all three fields into the member fields before checking them. The checks
     * short-circuit, so an invalid name stops at checkChineseName and the ID and phone are never
     * checked.
     */
    private boolean checkInput() {
        userName = etUserName.getText().toString().trim();
        userPhone = etUserPhone.getText().toString().trim();
        idNo = etUserId.getText().toString().trim();
        return (CheckUtil.checkChineseName(userName, this)
                && CheckUtil.checkIDCard(idNo, this)
                && CheckUtil.checkMobileNum(userPhone, this));

    }

    @OnClick(R.id.img_title_back)
    public void back(View v) {
        AppUtil.closeSoftInput(this);
        finish();
    }

    private void registerStepTwo() {
        Intent mIntent = new Intent(this, RegisterStepTwoActivity.class);
        // The array order is name, ID, phone, guardian ID; RegisterStepTwoActivity reads the same
        // indices 0 to 3, so both sides must change together.
        mIntent.putExtra("newuInfo", new String[]{userName, idNo, userPhone, guarderIdNo});
        startActivityForResult(mIntent, 88);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 88 paired with result 888, which step two sets after a successful login,
        // moves on to the main tabs; backing out of step two leaves this screen open.
        if (requestCode == 88 && resultCode == 888) {
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
        }
    }
}
