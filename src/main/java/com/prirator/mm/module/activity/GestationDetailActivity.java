/*
 * Shows one check item of a pregnancy record, lets the user set its state and date, and saves
 * them. onCreate binds the views and calls initView, which reads the two Serializable extras,
 * renders the item description, and fetches the stored detail. The fetch result replaces
 * checkDetail and fills the status and date views. Both dialogs write the user's choices into that
 * same checkDetail object, so the save request sends the fetched values plus any edits. A
 * successful save closes the activity with result code 777.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.common.view.dialog.SelectDialog;
import com.prirator.mm.entity.pregorder.CheckDetailInfo;
import com.prirator.mm.entity.pregorder.CheckListInfo;
import com.prirator.mm.entity.pregorder.ManternalInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * tv_title_name, reg_title_right, mHttpEvent, mLoginEvent and mLogicEvent come from BasicActivity,
 * and onCreate calls initViewHasRightText before using the two title views.
 */
public class GestationDetailActivity extends BasicActivity {

    @BindView(R.id.gestation_detail_content_tx)
    TextView descContent;
    @BindView(R.id.gestation_detail_check_status_rl)
    RelativeLayout statusRl;
    @BindView(R.id.gestation_detail_check_status_tx)
    TextView statusTx;
    @BindView(R.id.gestation_detail_check_day_rl)
    RelativeLayout dayRl;
    @BindView(R.id.gestation_detail_check_day_tx)
    TextView dayTx;


    private ManternalInfo.Manternal manternal;
    private CheckListInfo.CheckList checkList;
    /**
     * Starts as an empty detail, so the dialogs and the save check have an object to work on
     * before the fetch answers; a successful fetch replaces it.
     */
    private CheckDetailInfo.CheckDetail checkDetail = new CheckDetailInfo.CheckDetail();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestation_detail);
        // Binding must come after setContentView, because the binding looks up every annotated id
        // in the window's view tree.
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("项目详情");
        reg_title_right.setText("保存");
        initView();
    }

    private void initView() {
        // A missing extra becomes an empty object, so the getters used in the requests below run
        // on a non-null object.
        manternal = (ManternalInfo.Manternal) getIntent().getSerializableExtra("GESTATION");
        if (manternal == null){
            manternal = new ManternalInfo.Manternal();
        }
        checkList = (CheckListInfo.CheckList) getIntent().getSerializableExtra("GESTATION_CHECK_LIST");
        if (checkList == null){
            checkList = new CheckListInfo.CheckList();
        }
        // The description is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        descContent.setText(Html.fromHtml(checkList.getCheckDesc()));
        // The fetch starts at once; until it answers, the status and date views keep whatever the
        // layout shows.
        initDetailStatusReq();
    }


    private void initDetailStatusReq() {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        // Requests the detail for this record's getInfoId and this item's getCheckId. Every
        // ReqParamHelper call in these screens passes the same literal "23101".
        mHttpEvent.impDecodePosReq(reqParamHelper.getCheckProjectDetail("23101", manternal.getInfoId() , checkList.getCheckId()), CheckDetailInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int code, String msg) {
                // Only code 1 counts as success; any other code shows the server's msg and leaves
                // checkDetail as it was.
                if(code == 1){
                    checkDetail = ((CheckDetailInfo) obj).getBody();
                    // A null body becomes an empty detail, so initStatusView and the save path
                    // still have an object to read and edit.
                    if (checkDetail == null ){
                        checkDetail = new CheckDetailInfo.CheckDetail();
                    }
                    initStatusView();
                } else {
                    AbToastUtil.showToast(  GestationDetailActivity.this, msg);
                }

            }
            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // A transport failure shows a fixed network-error string resource instead of msg.
                AbToastUtil.showToast(  GestationDetailActivity.this, com.cynerio.newlib.R.string.net_error_msg);

            }
        });
    }

    /**
     * State and date are both required; if either is empty, the same prompt is shown and no
     * request is sent.
     */
    private void saveOrUpdateDetailStatusReq() {
        if (AppUtil.isEmpty(checkDetail.getCheckDatailState())){
            AbToastUtil.showToast(GestationDetailActivity.this, "请先设置检查状态和检查日期");
            return;
        }
        if (AppUtil.isEmpty(checkDetail.getCheckDatailCheckDate())){
            AbToastUtil.showToast(GestationDetailActivity.this, "请先设置检查状态和检查日期");
            return;
        }
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        // Sends the detail id obtained from the fetch, the item id, the record id, and the edited
        // state and date. On code 1 the caller gets result 777 and the screen closes; otherwise it
        // stays open with the edits kept and shows msg.
        mHttpEvent.impDecodePosReq(reqParamHelper.saveOrUpdateCheckProjectDetail("23101", checkDetail.getCheckDetailId(), checkList.getCheckId(), manternal.getInfoId(), checkDetail.getCheckDatailState(), checkDetail.getCheckDatailCheckDate()), CheckDetailInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int code, String msg) {
                if(code == 1){
                    setResult(777);
                    finish();
                } else {
                    AbToastUtil.showToast(  GestationDetailActivity.this, msg);
                }

            }
            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(  GestationDetailActivity.this, com.cynerio.newlib.R.string.net_error_msg);

            }
        });
    }

    /**
     * Maps the stored state code to its label: "0" and "1" each get a fixed label, and any other
     * value clears the text.
     */
    private void initStatusView() {
        switch (checkDetail.getCheckDatailState()){
            case "0":
                statusTx.setText("未检查");
                break;
            case "1":
                statusTx.setText("已检查");
                break;
            default:
                statusTx.setText("");
                break;
        }
        // The date is shown exactly as the string held in checkDetail.
        dayTx.setText(checkDetail.getCheckDatailCheckDate());
    }

    /**
     * One handler serves the back button, the save button and the two editable rows; the binding
     * class forwards each click here.
     */
    @OnClick({R.id.img_title_back,
            R.id.reg_title_right_tx,
            R.id.gestation_detail_check_status_rl,
            R.id.gestation_detail_check_day_rl})
    public void onFuncClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                saveOrUpdateDetailStatusReq();
            break;
            case R.id.gestation_detail_check_status_rl:
                initOtpDialog();
                break;
            case R.id.gestation_detail_check_day_rl:
                initDateSelectDialog();
                break;
        }
    }


    private void initDateSelectDialog() {
        // The picker is preset with the current date string, so reopening it starts from the last
        // choice.
        SelectDateDialog dialog = new SelectDateDialog(this,checkDetail.getCheckDatailCheckDate(),15);
        dialog.setTitleTx("设置检查日期");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns the chosen date as a String in the clicked view's tag. It is
                // only stored in checkDetail here and is sent when the save button is pressed.
                String time = (String) view.getTag();
                checkDetail.setCheckDatailCheckDate(time);
                dayTx.setText(checkDetail.getCheckDatailCheckDate());
            }
        }).show();
    }

    private void initOtpDialog() {
        // The option order matters: position 2 is the cancel entry, and the handler returns on it
        // without changing anything.
        new SelectDialog(this, new String[]{"未检查", "已检查", "取消"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 2){
                    return;
                }
                // The state is chosen by matching the row text against the same two labels as the
                // array. If a label changes in one place but not the other, the state silently
                // stays unchanged while the label still updates.
                String str = ((TextView)view).getText().toString();
                switch (str){
                    case "未检查":
                        checkDetail.setCheckDatailState("0");
                        break;
                    case "已检查":
                        checkDetail.setCheckDatailState("1");
                        break;
                }
                // The tapped label is shown directly, which matches what initStatusView would show
                // for the stored code.
                statusTx.setText(str);
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 99, result 999 combined with checkGender returning 1 closes this screen with
        // 777. Any other result for request 99 returns to the main tab through mLogicEvent.
        if (requestCode == 99) {
            if (resultCode == 999 && CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 1) {
                setResult(777);
                finish();
            } else {
                mLogicEvent.backToMainTab(GestationDetailActivity.this);
            }
        }
    }
}
