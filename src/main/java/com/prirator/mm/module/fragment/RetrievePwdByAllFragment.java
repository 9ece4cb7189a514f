/*
 * Lets a user start password recovery by entering an ID-card number and a verification code, then
 * hands both to LoginGLockSetActivity to set a new password. Tapping the get-code button validates
 * the ID, sends the code request, disables the button and starts a Timer. Its CountTask posts 60
 * down to 0 to handler once per second, and handler shows the countdown on the button, then
 * re-enables it and cancels the timer at 0. The confirm button re-reads and validates both fields
 * into idNoStr and verifyCodeStr, which go into the Intent. The root view and bindings are built
 * once and reused, because the instance is retained.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.LoginGLockSetActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 找回密码
 *
 */
public class RetrievePwdByAllFragment extends BasicFragment {

    @BindView(R.id.retrieve_pwd_id_no_clear)
    ImageView clearBtn;
    @BindView(R.id.retrieve_pwd_id_no)
    EditText idNoEt;
    @BindView(R.id.retrieve_pwd_verify_code)
    EditText verifyCode;
    @BindView(R.id.retrieve_pwd_verify_code_get)
    Button verifyCodeGetBtn;
    @BindView(R.id.retrieve_pwd_confirm_btn)
    Button confirmBtn;
    /**
     * Set only by checkInputIdNo, so it holds the last trimmed ID that was checked, whether or not
     * that ID passed.
     */
    private String idNoStr;
    private String verifyCodeStr = "";
    private View mRootView;
    /**
     * 验证码发送时间计时器
     */
    private Timer timer = null;

    public static RetrievePwdByAllFragment newInstance() {
        RetrievePwdByAllFragment pwdByAllFragment = new RetrievePwdByAllFragment();
        return pwdByAllFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mRootView, the timer and the entered strings across
        // configuration changes, which is what lets onCreateView reuse the cached view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and binding happen only on the first call; later calls reuse the same view and
        // the same field bindings.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_retrieve_pwd, null);
            ButterKnife.bind(this, mRootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        idNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is hidden whenever the field is empty, for example right after
                // the clear button sets the text to "" below.
                if (AppUtil.isEmpty(idNoEt.getText().toString())) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({ R.id.retrieve_pwd_confirm_btn, R.id.retrieve_pwd_id_no_clear, R.id.retrieve_pwd_verify_code_get })
    public void onForgotPwd(View view) {
        switch (view.getId()) {
        case R.id.retrieve_pwd_confirm_btn:
            // Short-circuit order checks the code field only after the ID passes, and each check
            // stores its trimmed value for the Intent below.
            if (!checkInputIdNo() || !checkInputVerifyCode()) {
                return;
            }
            Intent mIntent = new Intent(getActivity(), LoginGLockSetActivity.class);
            mIntent.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_NEW);
            mIntent.putExtra("VERIFY_CODE", verifyCodeStr);
            mIntent.putExtra("USER_ID", idNoStr);
            // Started from the activity rather than the fragment, so the result for request 25 is
            // delivered to the activity's onActivityResult.
            getActivity().startActivityForResult(mIntent, 25);
            break;
        case R.id.retrieve_pwd_id_no_clear:
            idNoEt.setText("");
            break;
        case R.id.retrieve_pwd_verify_code_get:
            //获取验证码
            if (checkInputIdNo()) {
                // Phone is passed as an empty string, so only the ID identifies the user in this
                // request.
                getVerifyCodeRequest(idNoStr, "");
            }
            break;
        }
    }

    /***
     * 验证码获取方法
     */
    private void getVerifyCodeRequest(String userId, String phone) {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCodeByPlt(userId, phone, 2),
                CheckCodeResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object serviceData, int resultCode, String resultMsg) {
                        // A result code of 1 is treated as success and shows nothing; any other
                        // code shows the server's message.
                        if (resultCode == 1) {
                            return;
                        }
                        AbToastUtil.showToast(getActivity(), resultMsg);
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String resultMsg) {
                        MmApplication.getInstance().showToast(
                                getString(com.cynerio.newlib.R.string.net_error_msg),
                                Toast.LENGTH_LONG);
                    }
                });
        // The button is disabled and the countdown starts as soon as the request is issued,
        // without waiting for its response, so the countdown runs even if the request fails.
        verifyCodeGetBtn.setEnabled(false);
        //时间计时器
        timer = new Timer();
        // With delay 0 and period 1000 ms, the first tick shows 60 seconds at once, then one less
        // each second.
        timer.schedule(new CountTask(), 0, 1000);
    }

    /**
     * 确认身份证号码是否输入正确
     *
     * @return
     */
    private boolean checkInputIdNo() {
        idNoStr = idNoEt.getText().toString().trim();
        return CheckUtil.checkIDCard(idNoStr, getActivity());
    }

    /**
     * 验证码检验是否为空
     *
     * @return
     */
    private boolean checkInputVerifyCode() {
        verifyCodeStr = verifyCode.getText().toString().trim();
        if (CheckUtil.checkIsNull(verifyCodeStr)) {
            AbToastUtil.showToast(getActivity(), "抱歉，请输入验证码！");
            return false;
        }
        return true;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what carries the remaining seconds; 0 ends the countdown, restoring the label and
            // stopping the timer.
            if (msg.what == 0) {
                verifyCodeGetBtn.setEnabled(true);
                verifyCodeGetBtn.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                // For example, what = 45 shows the get-code label followed by "45 秒".
                verifyCodeGetBtn.setText("获取验证码" + String.valueOf(msg.what).concat(" 秒"));
            }
        }
    };

    /***
     * 获取验证码计时器
     */
    private class CountTask extends TimerTask {
        /**
         * Each new task counts from 60 on its own, so every new request restarts the countdown at
         * 60.
         */
        private int number = 60;

        @Override public void run() {
            // run executes on the Timer's background thread, so the value is passed to handler,
            // which updates the button on the thread the fragment was created on.
            handler.sendEmptyMessage(number);
            number--;
        }
    }
}
