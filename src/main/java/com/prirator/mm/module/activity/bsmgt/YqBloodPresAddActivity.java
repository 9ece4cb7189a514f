/*
 * Form for adding or editing one blood-pressure reading: date, time, measurement type, and
 * systolic and diastolic values. startForResult packs an existing or blank NutritionRecordItem
 * into extras, initData copies them into the views, and the pickers and the option dialog change
 * them. Saving runs checkInput and then saveRec, which posts the reading with proId and, on code
 * 1, returns result 777 to the caller.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.common.view.dialog.SelectDialog;
import com.prirator.mm.common.view.dialog.SelectTimeDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YqBloodPresAddActivity extends BasicActivity {

    @BindView(R.id.rec_sugar_add_date_tx)
    TextView dateTx;
    @BindView(R.id.rec_sugar_add_time_tx)
    TextView timeTx;
    @BindView(R.id.systolic_pres_et)
    EditText systolicPres;
    @BindView(R.id.diastolic_pres_et)
    EditText diastolicPres;
    @BindView(R.id.mesure_type_tv)
    TextView type;

    /**
     * Id of the record being edited; it stays empty unless the caller passed one, and it is sent
     * with every save.
     */
    private String proId = "";
    private String teamCode = "";
    private ResidentInfo.Body rInfo;
    /**
     * Option labels for the type dialog. The last one is the cancel entry and is never written to
     * the type field.
     */
    private String[] optStrArr = { "家庭自测血压", "社区监测血压", "医院监测血压", "取消" };
    /**
     * Colors parallel to optStrArr; only the last entry carries a color resource, and the rest are
     * 0.
     */
    private int[] mColors = { 0, 0, 0, R.color.light_blue_tx_color };

    public static void startForResult(Activity activity, ResidentInfo.Body rInfo, NutritionRecordItem item, String teamCode) {
        Intent starter = new Intent(activity, YqBloodPresAddActivity.class);
        starter.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
        starter.putExtra("date", item.getDate());
        starter.putExtra("time", item.getProTime());
        starter.putExtra("type", item.getProType());
        // proDesc is split on commas and empty pieces are dropped. Exactly two pieces are read as
        // diastolic then systolic, each cut at its first '*'. Example: "80*a,120*b" yields
        // diastolic 80 and systolic 120; any other count leaves both fields empty.
        String values[] = item.getProDesc().split(",");
        List<String> valuesList = new ArrayList<>();
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                valuesList.add(v);
            }
        }
        if (valuesList.size() == 2) {
            starter.putExtra("systolic", valuesList.get(1).split("\\*")[0]);
            starter.putExtra("diastolic", valuesList.get(0).split("\\*")[0]);

        } else {
            starter.putExtra("diastolic", "");
            starter.putExtra("systolic", "");
        }
        starter.putExtra("proId", item.getProId());
        starter.putExtra("teamCode", teamCode);
        // Request code 1 is the one the list screen checks in onActivityResult.
        activity.startActivityForResult(starter, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yq_blood_pres_add);

        rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
        ButterKnife.bind(this);

        initViewHasRightText();

        initData();
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("添加血压记录");
        reg_title_right.setText("保存");
    }

    private void initData() {
        Intent intent = getIntent();

        String date = intent.getStringExtra("date");
        // Without a date extra the field falls back to today in yyyy-MM-dd, the same pattern the
        // date dialog parses.
        if (!TextUtils.isEmpty(date)) {
            dateTx.setText(date);
        } else {
            date = AbDateUtil.getCurrentDate("yyyy-MM-dd");
            dateTx.setText(date);
        }
        if (intent.hasExtra("time")) {
            timeTx.setText(intent.getStringExtra("time"));
        }
        if (intent.hasExtra("systolic")) {
            systolicPres.setText(intent.getStringExtra("systolic"));
        }
        if (intent.hasExtra("diastolic")) {
            diastolicPres.setText(intent.getStringExtra("diastolic"));
        }
        // The hasExtra checks keep the defaults (empty proId and teamCode, unchanged views) when
        // the screen opens without these extras.
        if (intent.hasExtra("proId")) {
            proId = intent.getStringExtra("proId");
        }
        if (intent.hasExtra("teamCode")) {
            teamCode = intent.getStringExtra("teamCode");
        }
        if (intent.hasExtra("type")) {
            type.setText(intent.getStringExtra("type"));
        }
    }

    /**
     * Opens the time picker at the current text; the picked value arrives as the clicked view's
     * tag and replaces the time field.
     */
    private void initTimePickDialog(String time) {
        new SelectTimeDialog(this, time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeTx = (String) v.getTag();
                YqBloodPresAddActivity.this.timeTx.setText(timeTx);
            }
        }).show();
    }

    @OnClick({ R.id.img_title_back, R.id.rec_sugar_add_date_tx, R.id.rec_sugar_add_time_tx, R.id.reg_title_right_tx, R.id.mesure_type_tv })
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.mesure_type_tv:
                initOtpDialog();
                break;
            case R.id.rec_sugar_add_date_tx:
                // The picked date arrives as the view's tag and is parsed at midnight. Today
                // therefore gives a positive difference and is accepted, while tomorrow or later
                // is rejected with a toast.
                SelectDateDialog dateDialog = new SelectDateDialog(this, dateTx.getText().toString(), 15);
                dateDialog.setTitleTx("选择日期");
                dateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dateTx = (String) v.getTag();
                        //验证时间大小
                        Date chooseDate = AbDateUtil.getDateByFormat(dateTx, "yyyy-MM-dd");
                        long difference = new Date().getTime() - chooseDate.getTime();
                        if (difference > 0) {
                            YqBloodPresAddActivity.this.dateTx.setText(dateTx);

                        } else {
                            AbToastUtil.showToast(YqBloodPresAddActivity.this, "请选择小于今天时间");
                        }
                    }
                }).show();
                break;
            case R.id.rec_sugar_add_time_tx:
                initTimePickDialog(timeTx.getText().toString());
                break;
            case R.id.reg_title_right_tx:
                if (checkInput()) {
                    saveRec();
                }
                break;
        }
    }

    private void initOtpDialog() {
        new SelectDialog(this, optStrArr, mColors, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cancel entry closes the dialog without changing the type; any other row
                // copies its own text into the type field.
                if (position == optStrArr.length - 1) {
                    return;
                }
                String type = ((TextView) view).getText().toString();
                YqBloodPresAddActivity.this.type.setText(type);
            }
        }).show();
    }

    /**
     * Checks time, type, systolic and diastolic in that order and stops at the first empty one
     * with a toast. The date needs no check because initData always fills it.
     */
    private boolean checkInput() {
        String timeString = timeTx.getText().toString().trim();
        if (AppUtil.isEmpty(timeString)) {
            AbToastUtil.showToast(this, "请选择记录时间");
            return false;
        }
        String typeString = type.getText().toString().trim();
        if (AppUtil.isEmpty(typeString)) {
            AbToastUtil.showToast(this, "请选择类型");
            return false;
        }
        String systolicStr = systolicPres.getText().toString().trim();
        if (AppUtil.isEmpty(systolicStr)) {
            AbToastUtil.showToast(this, "请选填写收缩压");
            return false;
        }
        String diastolicStr = diastolicPres.getText().toString().trim();
        if (AppUtil.isEmpty(diastolicStr)) {
            AbToastUtil.showToast(this, "请选填写舒张压");
            return false;
        }
        return true;
    }

    private void saveRec() {
        String systolic = systolicPres.getText().toString().trim();
        String diastolic = diastolicPres.getText().toString().trim();
        String date = dateTx.getText().toString();
        String time = timeTx.getText().toString();
        // Joins date and time into one timestamp, so a time of 08:30 becomes the date followed by
        // 08:30:00.
        String timeTxString = date + " " + time + ":00";
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addBloodPressure(mLoginEvent.getCurrentUser().getSessionId(),
                mLoginEvent.getCurrentUser().getIdNo(), type.getText().toString(), timeTxString, systolic, diastolic, proId, "23101_yq"),
                NullResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object resObj, int resCode, String resMsg) {
                        // Result 777 tells the list screen to reload; any other code keeps the
                        // form open and shows the server message.
                        if (resCode == 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), "添加保存成功");
                            setResult(777);
                            finish();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), resMsg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String response) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }
}
