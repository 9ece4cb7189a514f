/*
 * Collects a signing application from the logged-in user, submits it over HTTP and then shows the
 * outcome on ApplyResultActivity. onCreate binds the views and then either hands off to login or
 * fills the read-only user fields, and onFuncClick routes every click. Requesting an SMS code
 * stores the returned validate id in the code field's tag and starts a 60-second countdown that
 * reaches the button through handler. Submitting runs checkInput, then signApplyReq; a successful
 * reply leads to checkSignStatus and then turnToResult. An optional reservation chosen in
 * MyRegisterSelectActivity comes back through onActivityResult, is shown by setRelationRecorde and
 * is sent as JSON with the application.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.NutritionAboultActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 申请页
 */
public class ApplyActivity extends BasicActivity{

    @BindView(R.id.apply_name_tx)
    TextView name;
    @BindView(R.id.apply_age_tx)
    TextView age;
    @BindView(R.id.apply_id_tx)
    TextView idNo;
    @BindView(R.id.apply_phone_tx)
    TextView phone;
    @BindView(R.id.apply_verify_code_et)
    EditText verifyCode;
    @BindView(R.id.apply_verify_code_get)
    TextView verifyCodeGetBtn;
    @BindView(R.id.apply_address_et)
    EditText address;
    @BindView(R.id.apply_due_date_tx)
    TextView dueDateSelect;
    @BindView(R.id.apply_due_date_end_tx)
    TextView endDateSelect;
    @BindView(R.id.apply_confirm_btn)
    TextView confirmBtn;

    @BindView(R.id.apply_medical_records_choise)
    TextView choiseRecord;
    @BindView(R.id.apply_department_tv)
    TextView department;
    @BindView(R.id.apply_name_tv)
    TextView patientName;
    @BindView(R.id.apply_time_tv)
    TextView seeTime;
    /**
     * Reservation picked in MyRegisterSelectActivity; while it is null, signApplyReq sends an
     * empty string in its place and setRelationRecorde hides the three record views.
     */
    private Reservation reservation;

    /**
     * A new Timer is created for each code request and handler cancels it when the count reaches
     * 0; the button stays disabled until then, so only one countdown runs at a time.
     */
    private Timer timer = null;
    /**
     * Created during construction on the main thread, so CountTask's timer thread can post the
     * seconds left here and the button is changed on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left: 0 ends the countdown, re-enables the button and
            // stops the timer, while any other value, e.g. 42, shows the label followed by "42 秒".
            if (msg.what == 0) {
                verifyCodeGetBtn.setEnabled(true);
                verifyCodeGetBtn.setText("获取验证码");
                if(timer != null) {
                    timer.cancel();
                }

            } else {
                verifyCodeGetBtn.setText("获取验证码" + String.valueOf(msg.what) + " 秒");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        // Must run after setContentView so the @BindView fields can be found; initViewHasRightText
        // then sets up the title views from the base class.
        ButterKnife.bind(this);
        initViewHasRightText();

        // 检查登录状态
        if(mLogicEvent.turnToLoginForResult(this)){
            // When login is started, the user fields are not filled here; initView runs from
            // onActivityResult once request code 99 returns result code 999, and any other result
            // code closes the screen.
            return;
        }

        initView();
    }

    /**
     * Fills name, age, ID and phone from the current user; the age is worked out from the ID
     * number by IDCardUtil2. Runs both on create and after a returned login.
     */
    private void initView(){
        name.setText(mLoginEvent.getCurrentUser().getName());
        // Prefixing "" turns the int age into a String, so setText(CharSequence) is called rather
        // than the overload that takes a resource id.
        age.setText(""+IDCardUtil2.getAgeByIdCard(mLoginEvent.getCurrentUser().getIdNo()));
        idNo.setText(mLoginEvent.getCurrentUser().getIdNo());
        phone.setText(mLoginEvent.getCurrentUser().getPhoneNumber());

        dueDateSelect.setTag("");
        // Gives the code field's tag a non-null starting value, because signApplyReq calls
        // getTag().toString() even when no code was ever requested.
        verifyCode.setTag("");
    }


    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("签约申请");
        reg_title_right.setText("预约须知");
        // Replaces the right title view's layout params with wrap-content width and full height,
        // then pads it 10dp on each side.
        reg_title_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int padding10Dp =  AppUtil.dip2px(this, 10);
        reg_title_right.setPadding(padding10Dp, 0, padding10Dp, 0);
    }

    /**
     * Each listed view reaches this method through the listeners in ApplyActivity_ViewBinding; the
     * switch picks the action by view id.
     */
    @OnClick({R.id.apply_verify_code_get, R.id.apply_confirm_btn,
            R.id.apply_due_date_tx, R.id.apply_due_date_end_tx,R.id.apply_medical_records_choise,
            R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.apply_due_date_tx: // 开始日
                // The current text is the dialog's starting value; the chosen date comes back as
                // the clicked view's tag string.
                String startDateTx = dueDateSelect.getText().toString();
                SelectDateDialog dialog = new SelectDateDialog(ApplyActivity.this, startDateTx, 15);
                dialog.setTitleTx("选择日期");
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String dateTx = (String) arg0.getTag();
                        dueDateSelect.setText(dateTx);
                        // The start date is checked together with the end date; if checkDate
                        // fails, only the field just changed is cleared and the other keeps its
                        // value.
                        if(!checkDate()){
                            dueDateSelect.setText("");
                        }
                    }
                }).show();
                break;
            case R.id.apply_due_date_end_tx:  // 结束日
                String endDateTx = endDateSelect.getText().toString();
                SelectDateDialog endDateDialog = new SelectDateDialog(ApplyActivity.this, endDateTx, 15);
                endDateDialog.setTitleTx("选择日期");
                endDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String dateTx = (String) arg0.getTag();
                        endDateSelect.setText(dateTx);
                        // Same rule as for the start date: an invalid end date is cleared after
                        // checkDate has shown the reason.
                        if(!checkDate()){
                            endDateSelect.setText("");
                        }
                    }
                }).show();
                break;

            case R.id.apply_verify_code_get:  // 获取验证码
                // The code goes to the logged-in user's stored phone number, not to a number typed
                // on the screen.
                getVerifyCodeRequest(mLoginEvent.getCurrentUser().getPhoneNumber());
                break;

            case R.id.apply_confirm_btn:   // 提交
                // Only presence is checked here; the order of the dates was already enforced as
                // each one was picked.
                if(checkInput()){
                    signApplyReq();
                }
                break;
            case R.id.img_title_back:   // 返回
                finish();
                break;
            case R.id.reg_title_right_tx://预约须知
                startActivity(new Intent(this,NutritionAboultActivity.class));
                break;
            case R.id.apply_medical_records_choise:
                // The chosen record returns through onActivityResult with result code 65456.
                MyRegisterSelectActivity.startForResult(this);
                break;

            default:
                break;
        }
    }



    /**
     * Returns false and shows a toast when the start date is more than a day before now, or when
     * the end date is not strictly after the start date. Dates are parsed as yyyy-MM-dd.
     */
    private boolean checkDate(){
        try {
            String beginTime = dueDateSelect.getText().toString();
            String endTime = endDateSelect.getText().toString();
            Date bD = AbDateUtil.getDateByFormat(beginTime, "yyyy-MM-dd");
            Date eD =  AbDateUtil.getDateByFormat(endTime, "yyyy-MM-dd");
            long time = bD.getTime();
            long now = new Date().getTime();
            long span = time - now;
            // Allows today but not earlier days: at 15:00, today's midnight gives a span of -15
            // hours and passes, while yesterday's gives -39 hours, below the -24 hour limit, and
            // is rejected.
            if( span < -24 * 60 * 60 * 1000){
                AbToastUtil.showToast(MmApplication.getInstance(), "开始日要大于当天");
                return false;
            }
            // after() is strict, so an end date equal to the start date is rejected too.
            if(!eD.after(bD)){
                AbToastUtil.showToast(MmApplication.getInstance(), "开始日要小于结束日");
                return false;
            }
        }catch (Exception e){
            return true;
        }

        return true;
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast, so each tap
     * shows at most one message. The code's correctness is not checked here.
     */
    private boolean checkInput(){

        String verifyCodeTx = verifyCode.getText().toString().trim();
        if(AppUtil.isEmpty(verifyCodeTx)){
            AbToastUtil.showToast(MmApplication.getInstance(), "请先填写正确的验证码");
            return false;
        }

        String addressTx = address.getText().toString().trim();
        if(AppUtil.isEmpty(addressTx)){
            AbToastUtil.showToast(MmApplication.getInstance(), "请先填写家庭地址");
            return false;
        }

        String dueDateTx = dueDateSelect.getText().toString().trim();
        if(AppUtil.isEmpty(dueDateTx)){
            AbToastUtil.showToast(MmApplication.getInstance(), "请先选择签约开始时间");
            return false;
        }

        String endDateTx = endDateSelect.getText().toString().trim();
        if(AppUtil.isEmpty(endDateTx)){
            AbToastUtil.showToast(MmApplication.getInstance(), "请先选择签约结束时间");
            return false;
        }

        return true;
    }

    /** 提交申请 */
    private void signApplyReq(){

        MmApplication.getInstance().showProgressDialog(this);

        String verifyCodeTx = verifyCode.getText().toString().trim();
        String addressTx = address.getText().toString().trim();
        String dueDateTx = dueDateSelect.getText().toString();
        String endDateTx = endDateSelect.getText().toString();
        // This local shadows the field, hence this.verifyCode. It holds the validate id saved in
        // the tag by getVerifyCodeRequest, which is sent alongside the typed code.
        String verifyCode = this.verifyCode.getTag().toString();

        // The argument order is fixed by contractedRegistForHospital: typed code, a constant, the
        // user's name and ID, an empty value, phone, address, another empty value, both dates, the
        // validate id, the reservation JSON or an empty string, and a final constant.
        ReqParamHelper.RequestParamsChild reqParamHelper = new ReqParamHelper()
                .contractedRegistForHospital(
                        verifyCodeTx,
                        "23101",
                        mLoginEvent.getCurrentUser().getName(),
                        mLoginEvent.getCurrentUser().getIdNo(),
                        "",
                        mLoginEvent.getCurrentUser().getPhoneNumber(),
                        addressTx,
                        "",
                        dueDateTx,
                        endDateTx,
                        verifyCode,
                        reservation == null ? "" : reservation.getJson(),
                        "1"
                );

        mHttpEvent.impDecodePosReq(reqParamHelper, NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object dataObj, int returnCode, String returnMsg) {
                // Only returnCode 1 continues to checkSignStatus; any other code shows the
                // server's returnMsg and leaves the form filled.
                if(returnCode == 1){
                    checkSignStatus();
                }else{
                    AbToastUtil.showToast(MmApplication.getInstance(), returnMsg);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String returnMsg) {
                // On a network failure the shared error string is shown and the form stays filled,
                // so the user can submit again.
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    /** 查询签约状态 */
    private void checkSignStatus(){

        MmApplication.getInstance().showProgressDialog(this);

        // Looks up the contract info by the user's ID number, so that ApplyResultActivity can show
        // the current review state.
        ReqParamHelper.RequestParamsChild reqParamHelper = new ReqParamHelper()
                .getContractedResidentInfo(
                        "23101",
                        mLoginEvent.getCurrentUser().getIdNo()
                );

        mHttpEvent.impDecodePosReq(reqParamHelper, ResidentInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object dataObj, int returnCode, String returnMsg) {
                if(returnCode == 1){
                    ResidentInfo responseInfo = (ResidentInfo) dataObj;
                    ResidentInfo.Body body = responseInfo.getBody();
                    // A null body is handled by turnToResult, which shows a failure toast.
                    turnToResult(body);
                }else{
                    AbToastUtil.showToast(MmApplication.getInstance(), returnMsg);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String returnMsg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    /**
     * Passes the body under RESIDENT_INFO_INTENT_DATA, the key ApplyResultActivity reads. This
     * activity is not finished and stays beneath it, where retryApply's CLEAR_TOP can return to
     * it.
     */
    private void turnToResult(ResidentInfo.Body body){
        if(body == null){
            AbToastUtil.showToast(MmApplication.getInstance(), "签约失败");
            return;
        }
        Intent intent = new Intent(ApplyActivity.this, ApplyResultActivity.class);
        intent.putExtra("RESIDENT_INFO_INTENT_DATA", body);
        startActivity(intent);
    }

    /** 获取短信验证码相关请求 处理 */
    private void getVerifyCodeRequest(String phone) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getFpmsValidateCode(phone, "2"),
            CheckCodeResult.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object dataObj, int returnCode, String returnMsg) {
                    if (returnCode == 1) {
                        CheckCodeResult result = (CheckCodeResult)dataObj;
                        // Saves the server's validate id in the tag; signApplyReq later sends it
                        // along with the typed code.
                        verifyCode.setTag(result.getBody().getValidateId());
                    } else {
                        AbToastUtil.showToast(ApplyActivity.this, returnMsg);
                        // Clearing the tag on failure keeps an earlier id from being sent with a
                        // new code.
                        verifyCode.setTag("");
                    }
                }

                @Override
                public void onResponseFailure(HttpException exception, String returnMsg) {
                    verifyCode.setTag("");
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                }
            });
        // The button is disabled and the countdown starts as soon as the request is sent, whatever
        // its result turns out to be.
        verifyCodeGetBtn.setEnabled(false);
        timer = new Timer();
        // The first tick runs at once with 60 and then one runs per second, so the 0 that
        // re-enables the button arrives on the 61st tick, 60 seconds later.
        timer.schedule(new CountTask(), 0, 1000);
    }

    /** 验证码倒计时，每秒发送剩余秒数 */
    private class CountTask extends TimerTask {
        /**
         * Posts 60, 59, and so on down to 0; handler cancels the timer when it receives 0.
         */
        private int n = 60;

        @Override
        public void run() {
            // Only posts to handler; no view is touched from this timer thread.
            handler.sendEmptyMessage(n);
            n--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 99, any result code other than 999 closes the screen, and 999 fills the
        // user fields that onCreate skipped.
        if(requestCode == 99){
            if(resultCode != 999){  //登录失败
                finish();
            }else{   //登陆成功回调
                initView();
            }
        }

        // Checked regardless of requestCode: result code 65456 carries the chosen Reservation as a
        // Parcelable extra, which replaces the current one and is shown at once.
        if (resultCode == 65456) {
            reservation = (Reservation) data.getParcelableExtra("Reservation");
            setRelationRecorde();
        }


    }

    /**
     * Shows the department, doctor label and clinic date when a reservation exists, and hides all
     * three otherwise.
     */
    private void setRelationRecorde() {
        if (reservation == null) {
            department.setVisibility(View.GONE);
            patientName.setVisibility(View.GONE);
            seeTime.setVisibility(View.GONE);
        } else {
            department.setVisibility(View.VISIBLE);
            patientName.setVisibility(View.VISIBLE);
            seeTime.setVisibility(View.VISIBLE);

            String name = "";
            // Falls back to the fixed 普通门诊 label when the reservation has no expert name.
            if (!TextUtils.isEmpty(reservation.getExpertName())) {
                name = reservation.getExpertName();
            }else {
                name ="普通门诊";
            }

            department.setText(reservation.getDepartmentName());
            patientName.setText(name);
            seeTime.setText(reservation.getClinicDate());
        }
    }
}
