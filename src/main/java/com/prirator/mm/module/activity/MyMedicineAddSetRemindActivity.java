/*
 * Lets the user set a medicine's reminder (start date, repeat mask, dose times, on/off switch and
 * reminder style), then saves it to the server and updates alarms. initDateView fills the views
 * from the "drug" extra and the local MedicineRemind row. clickEvents opens picker screens with
 * request codes 103, 203 and 107, and onActivityResult writes their results back into
 * tv_startdata, haveChoosedSB and timeString. On save, setDrugInThisActivity copies that state
 * into drug, and requestToEditDrug posts it; on code 1 it returns result 777 and calls AlarmUtil.
 * The reminder style is not part of drug and goes straight to SharePrefereceHelper.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.MedicineRemindUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.entity.receiver.DrugReceiverBody;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的药箱-添加药品 设置提醒 Activity
 */
public class MyMedicineAddSetRemindActivity extends BasicActivity {

    @BindView(R.id.tv_startdata)
    TextView tv_startdata;
    @BindView(R.id.tv_repeattimes)
    TextView tv_repeattimes;
    @BindView(R.id.tv_medtime)
    TextView tv_medtime;
    @BindView(R.id.tv_switchalam)
    TextView tv_switchalam;
    @BindView(R.id.tv_remindstyle)
    TextView tv_remindstyle;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rb_radiobuttonleft)
    RadioButton rb_radiobuttonleft;
    @BindView(R.id.rb_radiobuttonright)
    RadioButton rb_radiobuttonright;

    /**
     * Replaced by the Parcelable "drug" extra when one is present; otherwise it stays an empty
     * Drug, and its fields still feed the save request.
     */
    private Drug drug = new Drug();
    String drugId = "";
    String dateString = "";
    /**
     * Seven-character 0/1 repeat mask. It keeps length 7 because
     * tv_repeattimesSetTexttAndUpdateVar only replaces its tail and zero-fills its head. All zeros
     * is shown as 永不.
     */
    private StringBuffer haveChoosedSB = new StringBuffer("0000000");

    private ILogicEvent mLogicEvent;
    private IHttpEvent mHttpEvent;

    /**
     * Empty input resets the label to the placeholder and timeString to "", which is what blocks
     * saving. Otherwise removeDupOrder's result goes to both the label and timeString, so what is
     * shown is exactly what gets saved.
     */
    private void tv_medtimeSetTextAndUpdateVar(String textString){
        if(AppUtil.isEmpty(textString)){
            tv_medtime.setText("请选择");
            timeString = "";
            return;
        }
        String tvSimulatedString = MedicineRemindUtil.removeDupOrder(textString, "请选择");
        tv_medtime.setText(tvSimulatedString);
        timeString = tvSimulatedString;
    }

    private void tv_repeattimesSetTexttAndUpdateVar(String numString){
        String binaryStringString = MedicineRemindUtil.NumStringTurnToBinaryString(numString);
        // Right-aligns the converted binary string in the mask. Example: if the conversion yields
        // "101", replaceIdx is 4, so characters 4–6 become "101" and the loop resets 0–3 to '0',
        // giving "0000101".
        int replaceIdx = haveChoosedSB.length() - binaryStringString.length();
        haveChoosedSB.replace(replaceIdx, haveChoosedSB.length(), binaryStringString);
        for(int i = 0; i < replaceIdx ; i++){
            haveChoosedSB.setCharAt(i, '0');
        }
        // With no set bit the label reads 永不; otherwise binaryStringTurnToCharacter turns the
        // whole mask into display text.
        if(haveChoosedSB.indexOf("1") < 0){
            tv_repeattimes.setText("永不");
        }else{
            String characterString = MedicineRemindUtil.binaryStringTurnToCharacter(haveChoosedSB.toString());
            tv_repeattimes.setText(characterString);
        }
    }

    /**
     * Space-separated dose times exactly as shown in tv_medtime; empty means none have been chosen
     * yet.
     */
    private String timeString = "";
    /**
     * Reminder on/off state. It is loaded from the local record, toggled by tv_switchalam and
     * saved as "1" or "0".
     */
    boolean remindSwitch = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddrug_setremind);
        ButterKnife.bind(this);
        super.setSwipeBackEnable(false);
        // When turnToLoginForResult returns true, setup stops after binding, so the title and
        // views are left uninitialised.
        if(mLogicEvent.turnToLoginForResult(this)){
            return;
        }
        super.initRegViewTitle();

        initTitle();
        initDateView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // onCreate and requestToEditDrug call through these two references, so they must be
        // assigned before either one runs.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
    }

    private void initTitle() {
        tv_title_name.setText("设置提醒");
        reg_title_left.setText("取消");
        reg_title_right.setText("保存");
    }

    /**
     * Without a "drug" extra, the date falls back to getDefualtDate, repeat "0" gives an all-zero
     * mask, the times stay empty and the switch stays off.
     */
    private void initDateView() {
        Intent intent = getIntent();
        String logTipMsg = "";
        String repeatTimes = "0";
        if (intent != null && intent.hasExtra("drug")) {
            drug = intent.getParcelableExtra("drug");
            drugId = drug.getDrugId();
            dateString = drug.getRemindStartTime();
            repeatTimes = drug.getRepeatTimes();
            List<RemindTime> remindTimeList = drug.getRemindTimes();
            if (remindTimeList != null) {
                for (int i = 0; i < remindTimeList.size(); i++) {
                    // Joins the times with single spaces (for example "08:00" and "12:30" give
                    // "08:00 12:30"), which is the format setDrugInThisActivity later splits on.
                    logTipMsg += remindTimeList.get(i).getRemindTime() + " ";
                }
                logTipMsg = logTipMsg.trim();
            }
            // The switch state comes from the local DB row for this drug and the current user's
            // idNo, not from the extra. No row means off, and only "1" (compared ignoring case)
            // means on.
            MedicineRemind mr = MedicineRemindDao.getRemindByDrugId(drugId, mLoginEvent.getCurrentUser().getIdNo());
            if(mr != null){
                Log.w("my",  "MyMedicineAddSetRemindActivity mr.getDrugId()=" + mr.getDrugId());
                remindSwitch = mr.getReminderSwitch().equalsIgnoreCase("1");
            }else{
                remindSwitch = false;
            }
        }
        if(AppUtil.isEmpty(dateString)){
            dateString = MedicineRemindUtil.getDefualtDate();
        }
        tv_startdata.setText(dateString);
        tv_repeattimesSetTexttAndUpdateVar(repeatTimes);
        tv_medtimeSetTextAndUpdateVar(logTipMsg);
        if (remindSwitch) {
            tv_switchalam.setText("已开启");
        } else {
            tv_switchalam.setText("已关闭");
        }
        rb_radiobuttonleft.setOnTouchListener(RadioGroupTouchLis);
        rb_radiobuttonright.setOnTouchListener(RadioGroupTouchLis);
        // Style 0 selects the left button and 1 selects the right one; any other stored value
        // leaves both the label and the buttons untouched.
        switch (SharePrefereceHelper.getInstance().getRemindStyle()) {
            case 0:
                tv_remindstyle.setText("横幅");
                setRadiouButtonCheck(true);
                break;
            case 1:
                tv_remindstyle.setText("提醒");
                setRadiouButtonCheck(false);
                break;
            default:
                break;
        }
    }
    /**
     * Writes the style preference and label on every touch event on either button. It returns
     * false so the RadioButton still processes the touch itself.
     */
    private View.OnTouchListener RadioGroupTouchLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.rb_radiobuttonleft) {
                setRadiouButtonCheck(true);
                SharePrefereceHelper.getInstance().setRemindStyle(0);
                tv_remindstyle.setText("横幅");
            } else if (v.getId() == R.id.rb_radiobuttonright) {
                setRadiouButtonCheck(false);
                SharePrefereceHelper.getInstance().setRemindStyle(1);
                tv_remindstyle.setText("提醒");
            }
            return false;
        }
    };
    /**
     * Sets selected, pressed and checked together so that exactly one of the two buttons looks
     * chosen; true means the left one.
     */
    private void setRadiouButtonCheck(boolean is) {
        rb_radiobuttonleft.setSelected(is);
        rb_radiobuttonleft.setPressed(is);
        rb_radiobuttonleft.setChecked(is);
        rb_radiobuttonright.setSelected(!is);
        rb_radiobuttonright.setPressed(!is);
        rb_radiobuttonright.setChecked(!is);
    }

    /** 获取时间*/
    private String getDefualtTime() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        int min = c.get(Calendar.MINUTE);
        // Pads minutes 1–9 with a leading zero but never pads the hour, so 14:07 gives "14:07" and
        // 9:30 gives "9:30".
        String strMin = min > 0 && min < 10 ? 0 + "" + min : min + "";
        String strTime = c.get(Calendar.HOUR_OF_DAY) + ":" + strMin;
        return strTime;
    }

    @OnClick({R.id.tv_startdata, R.id.tv_repeattimes, R.id.tv_medtime, R.id.tv_switchalam,
            R.id.tv_title_name, R.id.reg_title_left_tx, R.id.reg_title_right_tx}) public void  clickEvents(View v){
        switch (v.getId()){
            case R.id.tv_startdata:
                Intent intentDate = new Intent(MyMedicineAddSetRemindActivity.this, DateChooseActivity.class);
                intentDate.putExtra("INTENT_DATE_STYLE", 1);
                // Sends the date with a trailing space; onActivityResult keeps only the text
                // before the first space of the returned value.
                intentDate.putExtra("INTENT_DATE", tv_startdata.getText().toString() + " ");
                startActivityForResult(intentDate, 103);
                break;
            case R.id.tv_repeattimes:
                Intent intentRepeat = new Intent(MyMedicineAddSetRemindActivity.this, MyMedicineAddRepeatTimeAcitivity.class);
                // Passes the label text, not the mask; the picker's reply comes back as text and
                // is converted in onActivityResult.
                intentRepeat.putExtra("repeattimes", tv_repeattimes.getText());
                startActivityForResult(intentRepeat, 203);
                break;
            case R.id.tv_medtime:
                Intent intentTime = new Intent(MyMedicineAddSetRemindActivity.this, TimePickerActivity.class);
                intentTime.putExtra("tv_medtime", timeString);
                startActivityForResult(intentTime, 107);
                break;
            case R.id.tv_switchalam:
                // Only flips local state and its label; nothing is stored until the save button
                // runs.
                remindSwitch = !remindSwitch;
                if (remindSwitch) {
                    tv_switchalam.setText("已开启");
                }else{
                    tv_switchalam.setText("已关闭");
                }
                break;
            case R.id.reg_title_left_tx:
                finish();
                break;
            case R.id.reg_title_right_tx:
                MobclickAgent.onEvent(this, "setmedremind_save");
                // Saving needs at least one dose time. With none, a toast is shown and drug is
                // left unchanged.
                if(AppUtil.isEmpty(timeString)){
                    Toast.makeText(this, "请选择提醒时间",0).show();
                    return;
                }
                // Converts the mask back to the number string that the request stores, which is
                // the reverse of the conversion done on load.
                String repeatTimesNumString = MedicineRemindUtil.binaryStringTurnToNumString(haveChoosedSB.toString());
                String remindSwitchDBValue = remindSwitch ? "1" : "0";
                setDrugInThisActivity(repeatTimesNumString, timeString, remindSwitchDBValue);
                if (drug != null) {
                    requestToEditDrug();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both its request code and the result code that picker returns
        // (RESULT_OK, 2 or 333); any other pair is ignored.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("INTENT_DATE")) {
                    // Keeps the text before the first space; an empty result leaves the current
                    // date in place.
                    String dataString = data.getStringExtra("INTENT_DATE").split(" ")[0];
                    if (!AppUtil.isEmpty(dataString)) {
                        tv_startdata.setText(dataString);
                    }
                }
            }
        } else if (requestCode == 203 && resultCode == 2) {
            if(data != null) {
                if (data.hasExtra("choosedRepeatTimeKey")) {
                    String choosedRepeatTime = data.getStringExtra("choosedRepeatTimeKey");
                    String numString = "0";
                    // An empty selection stays "0", which clears the mask back to 永不.
                    if(!AppUtil.isEmpty(choosedRepeatTime)){
                        String binaryString = MedicineRemindUtil.characterTurnToBinaryString(choosedRepeatTime).toString();
                        numString = MedicineRemindUtil.binaryStringTurnToNumString(binaryString);
                    }
                    tv_repeattimesSetTexttAndUpdateVar(numString);
                }
            }
        } else if (requestCode == 107 && resultCode == 333) {
            ArrayList<String> timeList = null;
            if(data != null){
                if (data.hasExtra("FLAG_PICKED_TIME")) {
                    timeList = data.getStringArrayListExtra("FLAG_PICKED_TIME");
                }
            }
            // This local variable shadows the field; the field changes only through
            // tv_medtimeSetTextAndUpdateVar. Missing data or a missing extra yields "", which
            // resets the label to the placeholder.
            String timeString = "";
            if (timeList != null) {
                for (int i = 0; i < timeList.size(); i++) {
                    if (i > 0){
                        timeString += " ";
                    }
                    timeString += timeList.get(i);
                }
            }
            tv_medtimeSetTextAndUpdateVar(AppUtil.isEmpty(timeString) ? timeString : timeString.trim());
        }
    }

    /** 更新此activity中的drug变量*/
    private void setDrugInThisActivity(String repeatTimesNumString,
                                       String medTimeString,
                                       String remindSwitchDBValue){
        // Splits on single spaces so that each time becomes one RemindTime. The caller has already
        // rejected an empty timeString. The start date is read from the label, not from
        // dateString.
        ArrayList<RemindTime> list = new ArrayList<RemindTime>();
        String[] medTimeStringArr = medTimeString.split(" ");
        for (int i = 0; i < medTimeStringArr.length; i++) {
            RemindTime rTime = new RemindTime();
            rTime.setRemindTime(medTimeStringArr[i]);
            list.add(rTime);
        }
        drug.setRemindFlag(remindSwitchDBValue);
        drug.setDrugMethods("");
        drug.setRemindTimes(list);
        drug.setRepeatTimes(repeatTimesNumString);
        drug.setRemindStartTime(tv_startdata.getText().toString().trim());
    }

    /** ADD/Edit 需要的字段都set过此drug
     *  http请求
     *  */
    private void requestToEditDrug() {
        MmApplication.getInstance().showProgressDialog(MyMedicineAddSetRemindActivity.this);
        ReqParamHelper.RequestParamsChild params;
        // Sends the current user's idNo and sessionId along with every drug field. Since trim is
        // called on the patient name, number, unit, reason and description, those fields must be
        // non-null here.
        params = new ReqParamHelper().addDrug(mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId(),
                drug.getDrugId(),
                drug.getDrugName(),
                drug.getDrugMethods(),
                drug.getRemindFlag(),
                drug.getRemindTimes(),
                drug.getRemindStartTime(),
                drug.getRepeatTimes(),
                drug.getPatientName().trim(),
                drug.getDrugNumber().trim(),
                drug.getDrugUnit().trim(),
                drug.getEatReason().trim(),
                drug.getEatDesc().trim(),
                "");

        mHttpEvent.impDecodePosReq(params, DrugReceiverBody.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object receiverBody, int code, String message) {
                // Code 1 means success. It sets result 777 for the caller, then, if a body came
                // back, updates alarms from the server's Drug with the current switch, then
                // closes. Any other code shows the server message and keeps the screen open so the
                // user can save again.
                if (code == 1) {
                    Intent intent = new Intent();
                    setResult(777, intent);

                    if (receiverBody != null) {
                        DrugReceiverBody body = (DrugReceiverBody)receiverBody;
                        Drug resultDrug = body.getBody();
                        AlarmUtil.updateTheMed(
                                MyMedicineAddSetRemindActivity.this,
                                mLoginEvent.getCurrentUser().getIdNo(),
                                resultDrug,
                                remindSwitch ? "1" : "0"
                        );
                    }
                    finish();

                }else {
                    AbToastUtil.showToast(MyMedicineAddSetRemindActivity.this, message);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // On a network failure a generic message from resources is shown, and the screen
                // stays open with its state intact.
                AbToastUtil.showToast(MyMedicineAddSetRemindActivity.this,
                        MyMedicineAddSetRemindActivity.this.getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }
}
