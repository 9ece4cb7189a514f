/*
 * Shows the logged-in user's personal details next to a pregnancy record, and lets the user edit
 * the home address and two dates before saving. initView fills the name, age, ID text and phone
 * from the current user, and fills the address and both dates from the record in the "GESTATION"
 * extra. The text dialog and the date dialog write into the same manternal object and its views.
 * The save button sends that object's address and dates with the session id, and a successful save
 * returns result code 777.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.dialog.InputTextDialog;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.pregorder.ManternalInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

public class GestationInfoActivity extends BasicActivity {

    /**
     * Each label serves two purposes: it is the switch key for which date a dialog edits, and it
     * forms the dialog's title. The two must stay distinct.
     */
    public static final String type_period = "预产期";
    public static final String type_last_day = "末次月经日期";

    @BindView(R.id.gestation_info_name_tx)
    TextView nameTx;
    @BindView(R.id.gestation_info_age_tx)
    TextView ageTx;
    @BindView(R.id.gestation_info_adr_tx)
    TextView adrTx;
    @BindView(R.id.gestation_info_contact_tx)
    TextView contactTx;
    @BindView(R.id.gestation_info_id_tx)
    TextView idTx;
    @BindView(R.id.gestation_info_adr_edit)
    TextView adrEdit;
    @BindView(R.id.gestation_info_period_rl)
    RelativeLayout periodRl;
    @BindView(R.id.gestation_info_period_tx)
    TextView periodTx;
    @BindView(R.id.gestation_info_last_day_rl)
    RelativeLayout lastDayRl;
    @BindView(R.id.gestation_info_last_day_tx)
    TextView lastDayTx;


    /**
     * Edited in place by the dialogs and read by saveOrUpdateManternalInfo; it is replaced by an
     * empty record if the extra is missing.
     */
    private ManternalInfo.Manternal manternal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestation_info);
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("个人信息");
        reg_title_right.setText("保存");
        initView();
    }

    private void initView() {
        // The user's own fields come from the login state, not from the extra, and this screen
        // never changes them.
        User currentUser = mLoginEvent.getCurrentUser();
        manternal = (ManternalInfo.Manternal) getIntent().getSerializableExtra("GESTATION");
        if (manternal == null){
            manternal = new ManternalInfo.Manternal();
        }
        nameTx.setText(currentUser.getName());
        // Age is shown only when the ID number is non-empty; the value from IDCardUtil2 is turned
        // into text by concatenating it onto an empty string.
        ageTx.setText(AppUtil.isEmpty(currentUser.getIdNo()) ? "" : "" + IDCardUtil2.getAgeByIdCard(currentUser.getIdNo()));
        // The ID line shows whatever CheckUtil.checkPersonalInfo returns for the ID number with
        // the flag true, not the raw number.
        idTx.setText(CheckUtil.checkPersonalInfo(currentUser.getIdNo(), true));
        contactTx.setText(currentUser.getPhoneNumber());

        // Only these three values can be edited and saved.
        adrTx.setText(manternal.getInfoUserJtzz());
        periodTx.setText(manternal.getInfoYcqFlow());
        lastDayTx.setText(manternal.getInfoLastDay());

    }

    @OnClick({R.id.img_title_back,
            R.id.reg_title_right_tx,
            R.id.gestation_info_period_rl,
            R.id.gestation_info_adr_edit,
            R.id.gestation_info_last_day_rl})
    public void onFuncClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                saveOrUpdateManternalInfo();
                break;
            case R.id.gestation_info_period_rl:
                initDateSelectDialog(type_period);
                break;
            case R.id.gestation_info_adr_edit:
                initAdrEditDialog();
                break;
            case R.id.gestation_info_last_day_rl:
                initDateSelectDialog(type_last_day);
                break;
        }
    }

    /**
     * The label decides both the preset date and, in the callback, which field and view receive
     * the chosen date. A label matching neither constant presets an empty string and ignores the
     * choice.
     */
    private void initDateSelectDialog(final String type) {
        String defaultDay = "";
        switch (type){
            case type_period:
                defaultDay = manternal.getInfoYcqFlow();
                break;
            case type_last_day:
                defaultDay = manternal.getInfoLastDay();
                break;
        }
        SelectDateDialog dialog = new SelectDateDialog(this,defaultDay,15);
        // The title joins a fixed prefix with the label, so each dialog names the field it sets.
        dialog.setTitleTx("设置" + type);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked date arrives as a String in the clicked view's tag. It is stored only
                // in manternal until the save button is pressed.
                String time = (String) view.getTag();
                switch (type){
                    case type_period:
                        manternal.setInfoYcqFlow(time);
                        periodTx.setText(manternal.getInfoYcqFlow());
                        break;
                    case type_last_day:
                        manternal.setInfoLastDay(time);
                        lastDayTx.setText(manternal.getInfoLastDay());
                        break;
                }
            }
        }).show();
    }


    /**
     * Nothing is validated before sending, so an empty address or date is sent as it is.
     */
    private void saveOrUpdateManternalInfo() {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        // Sends the record id, session id, the literal "23101", the address and both dates. Code 1
        // shows a success toast, returns 777 and closes; any other code shows msg and keeps the
        // edits on screen.
        mHttpEvent.impDecodePosReq(reqParamHelper.saveOrUpdateManternal(manternal.getInfoId(),mLoginEvent.getCurrentUser().getSessionId(), "23101", manternal.getInfoUserJtzz(), manternal.getInfoYcqFlow(), manternal.getInfoLastDay()), ManternalInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int code, String msg) {
                if(code == 1){
                    AbToastUtil.showToast(  GestationInfoActivity.this, "保存成功");
                    setResult(777);
                    finish();
                } else {
                    AbToastUtil.showToast(  GestationInfoActivity.this, msg);
                }

            }
            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // A network failure shows the shared error string resource and leaves the screen
                // open, so the user can save again.
                AbToastUtil.showToast(  GestationInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);

            }
        });
    }

    private void initAdrEditDialog() {
        // The dialog is preset with the current address. The entered text comes back as the
        // clicked view's tag and replaces the address in manternal.
        new InputTextDialog(this, "编辑家庭住址", manternal.getInfoUserJtzz()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adr = (String) view.getTag();
                manternal.setInfoUserJtzz(adr);
                adrTx.setText( manternal.getInfoUserJtzz());
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled the same way as in GestationDetailActivity: for request 99, result 999 with
        // checkGender returning 1 closes with 777, and any other result returns to the main tab.
        if (requestCode == 99) {
            if (resultCode == 999 && CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 1) {
                setResult(777);
                finish();
            } else {
                mLogicEvent.backToMainTab(GestationInfoActivity.this);
            }
        }
    }
}
