/*
 * Form screen for adding a medicine, or editing one when it is started with a Drug under the extra
 * "drug". Saving checks that the taker, drug name and dose are filled. It then sends every field,
 * plus the reminder settings held in the fields, to the server and closes on success. The reminder
 * button instead validates, packs the form into a Drug and opens MyMedicineAddSetRemindActivity
 * with request code 113. The common-drug, unit and instruction pickers fill their fields from
 * another screen or from bottom menus, and result 777 tells the calling list to refresh.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyMedicineAddActivity extends BasicActivity {
    @BindView(R.id.ed_who_name)
    EditText ed_who_name;
    @BindView(R.id.ed_drug_name)
    EditText ed_drug_name;
    @BindView(R.id.ed_howmuch_content)
    EditText ed_howmuch_content; // 有多少
    @BindView(R.id.ed_drugunit_content)
    TextView ed_drugunit_content; // 单位
    @BindView(R.id.ed_why_content)
    EditText ed_why_content; // 为什么吃
    @BindView(R.id.ed_info_content)
    TextView ed_info_content; // 服药说明
    @BindView(R.id.tv_who_turnto_1_1)
    TextView tv_who_turnto_1_1; // 点击选取 谁服用
    @BindView(R.id.tv_who_turnto_1_2)
    TextView tv_who_turnto_1_2; // 常用
    @BindView(R.id.tv_who_turnto_2_2)
    TextView tv_who_turnto_2_2; // 单位
    @BindView(R.id.tv_who_turnto_3_2)
    TextView tv_who_turnto_3_2; // 服药说明

    @BindView(R.id.btn_rl_set_medicine_remind)
    Button btn_rl_set_medicine_remind;

    /**
     * Request code for the common-drug picker; its result is read only when the picker returns
     * code 2.
     */
    private final static int TURNTO_CHOOSEMED_ACTIVITY = 1;

    private ILogicEvent mLogicEvent;
    private IHttpEvent mHttpEvent;

    /**
     * These reminder values are taken from the edited Drug and sent unchanged by requestToAddDrug;
     * nothing else on this screen sets them. A new drug saved directly keeps flag "0" and empty
     * times, while the reminder button sends flag "1".
     */
    private String remindStartTime = ""; // 提醒开始时间
    private String repeatTimes = ""; // 循环天数
    private List<RemindTime> remindTimesList = new ArrayList<RemindTime>();
    private String remindFlag = "0"; // 提醒标识

    private Drug drug = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_adddrug);
        ButterKnife.bind(this);

        super.setSwipeBackEnable(false);
        // When turnToLoginForResult returns true, the title and form are not set up.
        if (mLogicEvent.turnToLoginForResult(this))
            return;

        super.initRegViewTitle();
        // initTitle must run before initDateAndView, which overwrites the add title with the edit
        // title when a drug is passed in.
        initTitle();
        initDateAndView();
    }

    /**
     * 设置传过来的数据和页面
     */
    private void initDateAndView() {
        Intent in = getIntent();
        // Without a drug extra the screen stays in add mode and drug stays null. Later calls rely
        // on that null to pick an empty ID and the default flags.
        if (in == null || !in.hasExtra("drug"))
            return;
        this.drug = in.getParcelableExtra("drug");

        tv_title_name.setText("编辑药物管理");
        // An empty patient name, drug name or dose falls back to a fresh Drug's default. The unit
        // and instructions keep the layout's current text, and the reason becomes empty.
        ed_who_name.setText(AppUtil.isEmpty(this.drug.getPatientName()) ? new Drug().getPatientName() : this.drug
            .getPatientName());
        ed_drug_name.setText(AppUtil.isEmpty(this.drug.getDrugName()) ? new Drug().getDrugName() : this.drug
            .getDrugName());
        ed_howmuch_content.setText(AppUtil.isEmpty(this.drug.getDrugNumber()) ? new Drug().getDrugNumber() : this.drug
            .getDrugNumber());
        ed_drugunit_content.setText(AppUtil.isEmpty(this.drug.getDrugUnit()) ? ed_drugunit_content.getText()
            .toString() : this.drug.getDrugUnit());
        ed_why_content.setText(AppUtil.isEmpty(this.drug.getEatReason()) ? "" : this.drug.getEatReason());
        ed_info_content
            .setText(AppUtil.isEmpty(this.drug.getEatDesc()) ? ed_info_content.getText() : this.drug.getEatDesc());

        // Copies the stored reminder settings so that a plain save sends them back as they were.
        this.remindStartTime = drug.getRemindStartTime();
        this.repeatTimes = drug.getRepeatTimes();
        this.remindTimesList = drug.getRemindTimes();
        this.remindFlag = drug.getRemindFlag();
    }

    private void initTitle() {
        tv_title_name.setText("添加药物管理");
        reg_title_left.setText("取消");
        reg_title_right.setText("保存");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
    }

    @OnClick({ R.id.reg_title_left_tx, R.id.reg_title_right_tx, R.id.btn_rl_set_medicine_remind, R.id.tv_who_turnto_1_1,
        R.id.tv_who_turnto_1_2, R.id.tv_who_turnto_2_2, R.id.tv_who_turnto_3_2 })
    public void clickEvents(View v) {
        switch (v.getId()) {
            case R.id.reg_title_left_tx:// 取消
                finish(); // 直接finish
                break;
            case R.id.reg_title_right_tx:// 保存
                MobclickAgent.onEvent(this, "addmed_save");
                // Result 777 is set before validation and before the request, so the list screen
                // refreshes when this one closes, whatever the outcome of the save.
                setResult(777, null);
                requestToAddDrug();
                break;
            case R.id.btn_rl_set_medicine_remind:// 设置提醒
                if (checkInputInfo() == false)
                    return;
                Intent x = new Intent(this, MyMedicineAddSetRemindActivity.class);

                // In edit mode dd is the same object as this.drug, so the setters below also
                // overwrite the held drug with the form values. In add mode dd is a new Drug with
                // an empty ID and reminder flag "1".
                Drug dd = this.drug == null ? new Drug() : this.drug;// 编辑模式
                dd.setDrugId(this.drug == null ? "" : (AppUtil.isEmpty(this.drug.getDrugId()) ? "" : this.drug
                    .getDrugId()));// 添加模式
                dd.setPatientName(ed_who_name.getText().toString().trim());
                dd.setDrugName(ed_drug_name.getText().toString().trim());
                dd.setDrugNumber(ed_howmuch_content.getText().toString().trim());
                dd.setDrugUnit(ed_drugunit_content.getText().toString().trim());
                dd.setEatReason(ed_why_content.getText().toString().trim());
                dd.setEatDesc(ed_info_content.getText().toString().trim());
                dd.setRemindFlag(this.drug == null ? "1" : this.drug.getRemindFlag());
                x.putExtra("drug", dd);
                // The reminder screen's result arrives in onActivityResult, which passes a 777 on
                // and closes this form.
                startActivityForResult(x, 113);
                break;
            case R.id.tv_who_turnto_1_1:// 服药者 (点击选取 + “我”)
                // The helper's callbacks write the picked name into ed_who_name, and once
                // afterGetComPatientsListDeal is called the patient menu is shown with argument 0.
                new AbGetComPatientsBiz(MyMedicineAddActivity.this, mHttpEvent, mLoginEvent) {

                    @Override
                    public void setChooseWho(String whoName) {
                        ed_who_name.setText(whoName);
                    }

                    @Override
                    public void afterGetComPatientsListDeal() {
                        showComPatientsDialogMenu(0);
                    }
                }.getComPatientsList();
                break;
            case R.id.tv_who_turnto_1_2:// 点击选取 常用
                Intent in = new Intent(this, MyMedicineAddToChooseMedActivity.class);
                String hasInputMedString = ed_drug_name.getText().toString(); // 传递已选的药品名,如果存在的话
                // The choice comes back under "choosedMed" with result code 2 and replaces the
                // typed drug name.
                startActivityForResult(in.putExtra("ed_drug_name", hasInputMedString), TURNTO_CHOOSEMED_ACTIVITY);
                break;
            case R.id.tv_who_turnto_2_2:// 单位
                // The chosen label is written as-is into the unit field and is later sent as the
                // drug unit.
                dialogPop(Arrays.asList("毫升(ml）", "微克(mcg）", "毫克(mg）", "克（g）", "滴", "片", "粒", "包"),
                    ed_drugunit_content);
                break;
            case R.id.tv_who_turnto_3_2:// 服药说明
                dialogPop(Arrays.asList("饭前服用", "饭中服用", "饭后服用", "无服用说明"), ed_info_content);
                break;
        }

    }

    /**
     * Supplies PopupDialog with item titles: setTitleContent returns the list entry at the given
     * position, and the open, close and choose callbacks do nothing.
     */
    private class MyIopencloseOper implements PopupDialog.IOpenCloseOper {
        List<String> dataList = null;

        public MyIopencloseOper(List<String> list) {
            super();
            this.dataList = list;
        }

        @Override
        public void dealClose() {
        }

        @Override
        public void dealOpen() {
        }

        @Override
        public void dealChoose(Object object) {
        }

        @Override
        public void dealNotChoose(Object countOfChooseObject) {
        }

        @Override
        public String setTitleContent(int position) {
            return dataList.get(position);
        }

    }

    /**
     * 在底部显示 “饭前服用”、“饭中服用”、“饭后服用”、“单位选取”等一系列的弹出菜单选项
     * 
     * @param dataList 显示的数据集
     * @param targetView 目标数据设置的View
     */
    private void dialogPop(final List<String> dataList, final TextView targetView) {

        // A null or empty list shows no menu.
        if (dataList == null || dataList.size() == 0)
            return;

        // 样式弹出选取菜单
        MyIopencloseOper ioo = new MyIopencloseOper(dataList);

        final PopupDialog chooseWhoMenuDia = new PopupDialog<Object>(this, ioo, dataList, 0, false, false);
        chooseWhoMenuDia.setHeadView(false, "");
        // Both the cancel footer and an item click call dismiss followed by superDismiss; any new
        // way out of the menu should do the same.
        chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 按取消
                chooseWhoMenuDia.dismiss();
                // 通知管理器菜单已经关闭
                chooseWhoMenuDia.superDismiss();
            }
        });
        // 列表点击
        chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is recorded on the dialog before it closes, and the label at that
                // same position is written. For example, position 2 in the instruction list writes
                // "饭后服用".
                chooseWhoMenuDia.setChooseItemPosition(position);
                // 关闭自己
                chooseWhoMenuDia.dismiss();
                // 通知管理器菜单已经关闭
                chooseWhoMenuDia.superDismiss();
                // 设置选中的内容
                targetView.setText(dataList.get(position));
            }
        });
        chooseWhoMenuDia.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TURNTO_CHOOSEMED_ACTIVITY:
                // Only result code 2 carries a choice; data is then read without a null check, so
                // that result must come with an Intent.
                if (resultCode != 2)
                    return;
                if (data.hasExtra("choosedMed"))
                    ed_drug_name.setText(data.getStringExtra("choosedMed"));
                break;
            case 113:// 点击设置提醒返回的
                // A 777 from the reminder screen is forwarded so the list refreshes, and this form
                // closes without sending its own save request.
                if (resultCode != 777)
                    return;
                setResult(777, null);
                finish();
                break;
        }

    }

    /**
     * 添加药品请求
     */
    private void requestToAddDrug() {

        // Stops before the progress dialog when a required field is empty.
        if (checkInputInfo() == false)
            return;

        MmApplication.getInstance().showProgressDialog(this);

        // A new drug is sent with an empty drug ID and an edited one with its existing ID. The
        // text fields are trimmed, and the reminder fields go out exactly as held.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addDrug(mLoginEvent.getCurrentUser().getIdNo(),
            mLoginEvent.getCurrentUser().getSessionId(), drug == null ? "" : (AppUtil.isEmpty(drug.getDrugId()) ? ""
                : drug.getDrugId()), ed_drug_name.getText().toString().trim(), "", remindFlag, // 服药提醒flag
            remindTimesList, // 服药提醒集合
            remindStartTime, // 每次循环的开始时间
            repeatTimes, // 循环服药几天
            ed_who_name.getText().toString().trim(), // 服药人物
            ed_howmuch_content.getText().toString().trim(), ed_drugunit_content.getText().toString().trim(), ed_why_content
                .getText().toString().trim(), ed_info_content.getText().toString().trim(), ""), NullResult.class,
            new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object obj, int code, String msg) {
                    // Any code other than 1 shows the server message and keeps the form open for
                    // another try.
                    if (code != 1) {
                        AbToastUtil.showToast(MyMedicineAddActivity.this, msg);
                        return;
                    }
                    // Closing after success returns the 777 result that was set when Save was
                    // tapped.
                    finish();
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    // A network failure keeps the form open with its input intact.
                    AbToastUtil.showToast(MyMedicineAddActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                }

            });
    }

    /**
     * 验证非空检查
     */
    private boolean checkInputInfo() {
        // Checks run in the order taker, drug name, dose and stop at the first empty one, so only
        // one toast shows. For example, a blank taker with a filled drug name shows "请输入服药者" only.
        // Text is trimmed first, so spaces alone count as empty, and the unit, reason and
        // instructions are optional.
        if (AppUtil.isEmpty(ed_who_name.getText().toString().trim())) {
            Toast.makeText(MyMedicineAddActivity.this, "请输入服药者", Toast.LENGTH_LONG).show();
            return false;
        }
        if (AppUtil.isEmpty(ed_drug_name.getText().toString().trim())) {
            Toast.makeText(MyMedicineAddActivity.this, "请输入药品名", Toast.LENGTH_LONG).show();
            return false;
        }
        if (AppUtil.isEmpty(ed_howmuch_content.getText().toString().trim())) {
            Toast.makeText(MyMedicineAddActivity.this, "请输入剂量", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
