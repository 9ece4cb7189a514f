/*
 * Collects the user's name and ID card number during login before the gesture password is set.
 * checkInput validates both fields and stores them in userName and idNo, which turnToGLockSet
 * later reads. If the ID shows an age under 16, a dialog asks for a guardian's ID, which must
 * itself be valid and show an age of 16 or more. The data is then passed to LoginGLockSetActivity
 * under request 99, and a 999 result from it is returned to this activity's caller.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

/**
 *     登录的时候 完善身份信息的页面
 *
 */

public class LoginIdVerifyActivity extends BasicActivity {


    @BindView(R.id.login_id_verify_user_name)
    EditText userNameEt;

    @BindView(R.id.login_id_verify_user_id)
    EditText userIdEt;

    @BindView(R.id.login_id_verify_sc)
    ScrollView mainScv;

    @BindView(R.id.iv_clear)
    ImageView clearIdBtn;

    /**
     * These three fields are filled by initData and checkInput and read by turnToGLockSet, so
     * checkInput must succeed before any jump.
     */
    private String userPhone;
    private String userName;
    private String idNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_id_verify);
        ButterKnife.bind(this);

        super.initViewTitleNoButton();
        tv_title_name.setText("完善信息");

        initData();
        initView();
    }

    /**
     * KeyBoardUtil is given the ID field and a list of views to exclude, namely the name field and
     * the scroll view.
     */
    private void initView() {
        List<View> excludeViews = new ArrayList<>();
        excludeViews.add(userNameEt);
        excludeViews.add(mainScv);
        new KeyBoardUtil(this, this, userIdEt, excludeViews);
        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the ID field has text; for example,
                // clearing the field makes onTextChanged fire on the empty text and hide it.
                if (AppUtil.isEmpty(userIdEt.getText().toString())) {
                    clearIdBtn.setVisibility(View.GONE);
                } else {
                    clearIdBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @OnClick(R.id.iv_clear)
    public void clearIdEtClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text also triggers the watcher above, which hides this button.
                this.userIdEt.setText("");
                break;
        }
    }

    private void initData() {
        // Without the extra, userPhone stays null and is passed on as null under USER_PHONE.
        if (getIntent().hasExtra("USER_PHONE")) {
            this.userPhone = getIntent().getStringExtra("USER_PHONE");
        }
    }

    private boolean checkInput() {
        userName = userNameEt.getText().toString().trim();
        idNo = userIdEt.getText().toString().trim();
        // Because of short-circuiting, the ID is not checked while the name is invalid, though
        // idNo is still assigned.
        return CheckUtil.checkChineseName(userName, this) && CheckUtil.checkIDCard(idNo, this);
    }

    @OnClick({R.id.img_title_back, R.id.login_id_verify_finish_btn})
    public void onFuncClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.login_id_verify_finish_btn:
                if (!checkInput()) return;

                // For example, an ID showing age 15 opens the guardian dialog, and age 16 goes
                // straight on with an empty guardian id.
                if (IDCardUtil2.getAgeByIdCard(idNo) < 16) {
                    showDialog();
                } else {
                    turnToGLockSet("");
                }
                break;

        }
    }

    //提示输入监护人身份证信息
    private void showDialog() {
        final Dialog_Simple_Register dialog_simple = new Dialog_Simple_Register(this);

        dialog_simple.initMyDialog(getString(R.string.simpledialog_content_1), new IDialog_Simple_ButtonDo() {

            @Override
            public void doSthRight() {
                // On an invalid ID or an underage guardian the dialog stays open so the user can
                // correct the entry; it is dismissed only after a valid jump.
                if (CheckUtil.checkIDCard(dialog_simple.getContent(), LoginIdVerifyActivity.this)) {
                    String ng_id = dialog_simple.getContent();
                    // A guardian under 16 is rejected with the same threshold that is applied to
                    // the user.
                    if (IDCardUtil2.getAgeByIdCard(ng_id) < 16) {
                        AbToastUtil.showToast(MmApplication.getInstance(), "请填写正确的监护人身份证号");
                    } else {
                        //跳转设置手势密码
                        turnToGLockSet(ng_id);
                        dialog_simple.dismiss();
                    }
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
     * GUARDER_ID_NO is empty for adult users and holds the checked guardian ID for minors.
     */
    private void turnToGLockSet(String ng_id) {
        Intent intentGlockSet = new Intent(LoginIdVerifyActivity.this, LoginGLockSetActivity.class);
        intentGlockSet.putExtra("USER_NAME", userName);
        intentGlockSet.putExtra("USER_ID", idNo);
        intentGlockSet.putExtra("USER_PHONE", userPhone);
        intentGlockSet.putExtra("GUARDER_ID_NO", ng_id);
        startActivityForResult(intentGlockSet, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a 999 result from the gesture setup back up the login chain and closes this
        // screen.
        if(requestCode == 99 && resultCode == 999){
            setResult(999, data);
            finish();
        }
    }
}
