/*
 * Resets a forgotten password on one screen, where the user enters an ID-card number, requests an
 * SMS code, then enters the code and a new password. getSMSCode validates the ID, shows a progress
 * dialog, sends the code request and starts a 60-second button countdown, driven by CountTask
 * posting to handler. onConfirm validates all three fields through checkAllInput. It then sends
 * the ID, the value DisgetstUtil.md5Just derives from the new password, and the code in a reset
 * request, and finishes the activity on success. userId, smsCode and newPwd are filled only by the
 * check methods, so the requests read whatever those checks last stored.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AsteriskPasswordTransformationMethod;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RetrievePwdByAllFragmentOld extends BasicFragment {

    @BindView(R.id.et_retrieve_pwd_user_id)
    EditText etUserID;
    @BindView(R.id.btn_retrieve_pwd_get_sms_code)
    Button btnGetSMS;
    @BindView(R.id.et_retrieve_pwd_sms_code)
    EditText etSMSCode;
    @BindView(R.id.et_retrieve_pwd_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.btn_retrieve_pwd_ok)
    Button btnOK;

    private String smsCode;
    private String newPwd;
    /**
     * Set by checkInputId, which both getSMSCode and checkAllInput call before any request reads
     * it.
     */
    private String userId;
    private View mRootView;

    /**
     * 发送时间计时器
     */
    private Timer timer = null;

    public static RetrievePwdByAllFragmentOld newInstance() {
        RetrievePwdByAllFragmentOld newsPageFragment = new RetrievePwdByAllFragmentOld();
        return newsPageFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the cached root view, the timer and the entered values
        // across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_retrieve_pwd_old, null);
            ButterKnife.bind(this, mRootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Masks the new password field; this runs on every onCreateView, including when the cached
        // view is reused.
        etNewPwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keyboard setup waits until the activity exists, because KeyBoardUtil is handed
        // getActivity().
        initKeyboard();
    }

    private void initKeyboard() {
        // KeyBoardUtil receives the ID field separately from this list of the other two inputs and
        // the get-code button.
        List<View> viewList = new ArrayList<>();
        viewList.add(etSMSCode);
        viewList.add(etNewPwd);
        viewList.add(btnGetSMS);
        new KeyBoardUtil(getActivity(), getActivity(), etUserID, viewList);
    }

    @OnClick({ R.id.btn_retrieve_pwd_get_sms_code, R.id.btn_retrieve_pwd_ok }) public void btnClick(
            View view) {
        switch (view.getId()) {
        case R.id.btn_retrieve_pwd_get_sms_code:
            getSMSCode();
            break;
        case R.id.btn_retrieve_pwd_ok:
            onConfirm();
            break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getSMSCode() {
        if (checkInputId()) {
            MmApplication.getInstance().showProgressDialog(getActivity());
            mHttpEvent.impDecodePosReq(
                    new ReqParamHelper().getCheckCode(userId, "", 2, "", ""),
                    CheckCodeResult.class, new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object serviceData, int resultCode, String resultMsg) {
                            // A result code of 1 is treated as success and shows nothing; other
                            // codes show the server's message as a toast.
                            if (resultCode == 1) {
                                return;
                            }
                            AbToastUtil.showToast(MmApplication.getInstance(), resultMsg);
                        }

                        @Override
                        public void onResponseFailure(HttpException error, String resultMsg) {
                            AbToastUtil.showToast(MmApplication.getInstance(),
                                    com.cynerio.newlib.R.string.net_error_msg);
                        }
                    });
            // The button is disabled right after the request is sent, whatever its outcome;
            // handler re-enables it when the countdown reaches 0.
            btnGetSMS.setEnabled(false);
            timer = new Timer();
            timer.schedule(new CountTask(), 0, 1000);
        }
    }

    public void onConfirm() {
        //字段检验符合业务,用户输入信息进行修改密码
        if (checkAllInput()) {
            MmApplication.getInstance().showProgressDialog(getActivity());
            mHttpEvent.impDecodePosReq(
                    new ReqParamHelper().resetPass(userId, DisgetstUtil.md5Just(newPwd), smsCode),
                    NullResult.class, new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object serviceData, int resultCode, String resultMsg) {
                            // Only result code 1 counts as a completed reset; otherwise the
                            // server's message is shown and the screen stays open for another try.
                            if (resultCode != 1) {
                                MmApplication.getInstance().showToast(resultMsg,
                                        Toast.LENGTH_LONG);
                                return;
                            }
                            MmApplication.getInstance().showToast("密码重置成功！",
                                    Toast.LENGTH_LONG);
                            // Closes the hosting activity after a successful reset.
                            getActivity().finish();
                        }

                        @Override
                        public void onResponseFailure(HttpException error, String resultMsg) {
                            MmApplication.getInstance().showToast(
                                    getString(com.cynerio.newlib.R.string.net_error_msg),
                                    Toast.LENGTH_LONG);
                        }
                    });
        }
    }

    private boolean checkInputId() {
        userId = etUserID.getText().toString().trim();
        if (!CheckUtil.checkIDCard(userId, getActivity())) {
            return false;
        }
        return true;
    }

    private boolean checkAllInput() {

        // Unlike userId, the code and password are not trimmed, so any surrounding spaces reach
        // the checks and the request.
        smsCode = etSMSCode.getText().toString();
        newPwd = etNewPwd.getText().toString();

        // Checks run in the order ID, code, password and stop at the first failure. Unlike
        // checkInputVerifyCode in the newer screen, this method shows no message of its own for an
        // empty code.
        if (!checkInputId()) {
            return false;
        }

        if (CheckUtil.checkIsNull(smsCode)) {
            return false;
        }

        if (!CheckUtil.checkNewPwd(newPwd, getActivity())) {
            return false;
        }

        return true;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 ends the countdown; any other value is the number of seconds left and is shown on
            // the button.
            if (msg.what == 0) {
                btnGetSMS.setEnabled(true);
                btnGetSMS.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                btnGetSMS.setText("获取验证码" + String.valueOf(msg.what).concat(" 秒"));
            }
        }
    };

    private class CountTask extends TimerTask {
        /**
         * Counts from 60 down to 0, one step per tick at the 1000 ms period set in getSMSCode.
         */
        private int number = 60;

        @Override public void run() {
            // Runs on the Timer thread, so the button change is passed to handler instead of being
            // made here.
            handler.sendEmptyMessage(number);
            number--;
        }
    }
}
