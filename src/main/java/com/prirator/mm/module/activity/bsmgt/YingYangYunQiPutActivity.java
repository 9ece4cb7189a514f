/*
 * Runs a three-step sign-up form for the pregnancy nutrition service, with each step held in its
 * own ViewStub and currentStep deciding which one refresh shows. The sure button calls next, which
 * validates the step being left with its check method and then either moves forward or, after step
 * 3, calls commit. The title arrow and the back key both call pre, which steps back and closes the
 * screen from step 1. Nearly every field is filled through the shared onClick, which builds a
 * picker dialog over the shared list and writes the choice back, sometimes deriving other fields
 * from it. commit posts every field, then queries the signing status and routes to the next screen
 * based on the result.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.CheckBoxDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.NutritionAboultActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Describe: 孕期营养申请 <br>
 */
public class YingYangYunQiPutActivity extends BasicActivity implements View.OnClickListener {

    @BindView(R.id.aboult_tv)
    TextView aboult;
    @BindView(R.id.sure_tv)
    TextView sure;
    @BindView(R.id.step1_vs)
    ViewStub step1;
    @BindView(R.id.step2_vs)
    ViewStub step2;
    @BindView(R.id.step3_vs)
    ViewStub step3;
    @BindView(R.id.step_iv)
    ImageView stepIv;

    /**
     * A new dialog is built each time a list picker opens. Keeping it in a field lets the item and
     * cancel callbacks dismiss whichever dialog is showing.
     */
    private ListBouttonDialog listBouttonDialog;
    private SelectDateDialog selectDateDialog;
    /**
     * The step being shown, from 1 to 3. pre can push it to 0, which finishes the screen, and next
     * clamps it back to 3 before committing.
     */
    private int currentStep = 1;
    /**
     * Shared item source for every list and checkbox picker. Each onClick case clears and refills
     * it, and the item callbacks read list.get(i) only when tapped, so they rely on no other
     * picker refilling it while their dialog is open.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingyang_yunqi_put);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("签约申请");
        // The title arrow goes through pre, as onBackPressed does, so it walks back through the
        // steps instead of closing the form at once.
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pre();
            }
        });

        // refresh shows step 1 and runs find1, which assigns id. getListID therefore comes after
        // it, so the card response has a view to write into.
        refresh();
        getListID();
    }

    /**
     * 上一步
     */
    private void pre() {
        // From step 1 this reaches 0 and the screen closes. Otherwise the previous step is shown
        // again with whatever it already held, because each find method runs only once.
        currentStep--;
        if (currentStep <= 0) {
            finish();
        } else {
            refresh();
        }
    }

    /**
     * 下一步
     */
    private void next() {
        // Only the step being left is validated. A failed check leaves currentStep unchanged, and
        // the check has already shown a toast naming the first missing field.
        switch (currentStep) {
            case 1:
                if (!check1()) {
                    return;
                }
                break;
            case 2:
                if (!check2()) {
                    return;
                }
                break;
            case 3:
                if (!check3()) {
                    return;
                }
                break;
        }

        // Example: on step 3 with valid data this gives 4, which is clamped back to 3 so a failed
        // commit or a later back press still sees the last step, and the form is sent.
        currentStep++;

        if (currentStep > 3) {
            currentStep = 3;
            commit();
        } else {
            refresh();
        }

    }

    /**
     * The first setVisibility(VISIBLE) on a ViewStub inflates its layout, and later calls on the
     * stub set the visibility of the inflated view. Each case shows its stub before running its
     * find method, because find looks up views that exist only after inflation.
     */
    private void refresh() {
        switch (currentStep) {
            case 1:
                stepIv.setImageResource(R.drawable.ico_yunqiguanli_step1);
                step1.setVisibility(View.VISIBLE);
                step2.setVisibility(View.GONE);
                step3.setVisibility(View.GONE);
                // name, gestation and group are each the first field their find method assigns. A
                // null here means that step's views have not been looked up yet, so each find
                // method runs at most once.
                if (name == null) {
                    find1();
                }
                sure.setText("下一步");
                // Scrolls back to the top so a new step starts at its first field rather than at
                // the offset the previous step left.
                findViewById(com.cynerio.newlib.R.id.scrollView).scrollTo(0, 0);
                break;
            case 2:
                stepIv.setImageResource(R.drawable.ico_yunqiguanli_step2);
                step1.setVisibility(View.GONE);
                step2.setVisibility(View.VISIBLE);
                step3.setVisibility(View.GONE);
                if (gestation == null) {
                    find2();
                }
                sure.setText("下一步");
                findViewById(com.cynerio.newlib.R.id.scrollView).scrollTo(0, 0);
                break;
            case 3:
                stepIv.setImageResource(R.drawable.ico_yunqiguanli_step3);
                step1.setVisibility(View.GONE);
                step2.setVisibility(View.GONE);
                step3.setVisibility(View.VISIBLE);
                if (group == null) {
                    find3();
                }
                sure.setText("确定");
                findViewById(com.cynerio.newlib.R.id.scrollView).scrollTo(0, 0);
                break;
        }
    }

    /**
     * Step 1 views, null until find1 runs. phoneCode's tag carries the validate id returned for
     * the code request, and id shows the patient ids loaded by getListID.
     */
    private TextView name, ID, phone, phoneCode, codeAgain, address, kcal;
    private TextView bmi, hbmi, height, weight, hheight, hweight;
    private TextView id;

    private void find1() {
        // Looks up the step 1 views, wires their pickers to onClick, and fills name, ID and phone
        // from the logged-in user. ID shows getIdNoWithEncrypt, while commit sends getIdNo.
        name = (TextView) findViewById(R.id.name_tv);
        ID = (TextView) findViewById(R.id.ID_tv);
        phone = (TextView) findViewById(R.id.phone_tv);
        phoneCode = (TextView) findViewById(R.id.phone_code_et);
        // An empty tag marks that no code has been requested yet. check1 rejects it, and a
        // successful getVerifyCodeRequest replaces it with the validate id.
        phoneCode.setTag("");
        codeAgain = (TextView) findViewById(R.id.code_again_tv);
        address = (TextView) findViewById(R.id.address_et);
        height = (TextView) findViewById(R.id.height_tv);
        weight = (TextView) findViewById(R.id.weight_before_tv);
        bmi = (TextView) findViewById(R.id.BMI_tv);
        hheight = (TextView) findViewById(R.id.hband_height_tv);
        hweight = (TextView) findViewById(R.id.hband_weight_before_tv);
        hbmi = (TextView) findViewById(R.id.hband_BMI_tv);
        id = (TextView) findViewById(R.id.id_tv);
        kcal = (TextView) findViewById(R.id.where_kcal_tv);

        codeAgain.setOnClickListener(this);
        height.setOnClickListener(this);
        weight.setOnClickListener(this);
        hheight.setOnClickListener(this);
        hweight.setOnClickListener(this);
        kcal.setOnClickListener(this);

        name.setText(mLoginEvent.getCurrentUser().getName());
        ID.setText(mLoginEvent.getCurrentUser().getIdNoWithEncrypt());
        phone.setText(mLoginEvent.getCurrentUser().getPhoneNumber());
    }

    /**
     * Step 2 views, null until find2 runs. rengongRl, peitaiRl and jiaozhengRl are blocks that
     * choiseGestation and the jiaozheng picker show or hide. yunzhou has no picker and is written
     * only by setMCYJ and choiseGestation.
     */
    private TextView gestation, rengongTime, peiTaiType, peiTaiTime, menstruationTime, yuchangi, yunzhou, jiaozheng, beforAfter, baTime;
    private TextView afterYC, count, taishu, ogtt, bingfazhen, his;
    private View peitaiRl, rengongRl, jiaozhengRl;
    private TextView h1, h2, BATagTime, allergyFood, allergyDrug, allergyOther;

    /**
     * ogtt, h1, h2, afterYC and the allergy fields get no click listener here; commit reads their
     * text directly.
     */
    private void find2() {
        gestation = (TextView) findViewById(R.id.gestation_tv);
        rengongRl = findViewById(R.id.rengong_rl);
        peitaiRl = findViewById(R.id.peitai_rl);
        rengongTime = (TextView) findViewById(R.id.rengong_time_tv);
        peiTaiType = (TextView) findViewById(R.id.peitai_type_tv);
        peiTaiTime = (TextView) findViewById(R.id.peitai_time_tv);
        menstruationTime = (TextView) findViewById(R.id.menstruation_time_tv);
        yuchangi = (TextView) findViewById(R.id.yuchanqi_tv);
        yunzhou = (TextView) findViewById(R.id.yunzhou_tv);
        jiaozheng = (TextView) findViewById(R.id.jiaozheng_tv);
        jiaozhengRl = findViewById(R.id.relativeLayout);
        beforAfter = (TextView) findViewById(R.id.befor_or_after_tv);
        BATagTime = (TextView) findViewById(R.id.BA_time_tag_tv);
        baTime = (TextView) findViewById(R.id.BA_time_tv);
        afterYC = (TextView) findViewById(R.id.after_yuchanqi_tv);
        count = (TextView) findViewById(R.id.count_tv);
        taishu = (TextView) findViewById(R.id.taishu_tv);
        ogtt = (TextView) findViewById(R.id.OGTT_tv);
        h1 = (TextView) findViewById(R.id.h1_tv);
        h2 = (TextView) findViewById(R.id.h2_tv);
        bingfazhen = (TextView) findViewById(R.id.bingfazhen_tv);
        his = (TextView) findViewById(R.id.his_tv);
        allergyFood = (TextView) findViewById(R.id.allergy_food_et);
        allergyDrug = (TextView) findViewById(R.id.allergy_drug_et);
        allergyOther = (TextView) findViewById(R.id.allergy_other_et);

        gestation.setOnClickListener(this);
        rengongTime.setOnClickListener(this);
        peiTaiType.setOnClickListener(this);
        peiTaiTime.setOnClickListener(this);
        menstruationTime.setOnClickListener(this);
        yuchangi.setOnClickListener(this);
        jiaozheng.setOnClickListener(this);
        beforAfter.setOnClickListener(this);
        baTime.setOnClickListener(this);
        count.setOnClickListener(this);
        taishu.setOnClickListener(this);
        bingfazhen.setOnClickListener(this);
        his.setOnClickListener(this);
    }

    /**
     * Step 3 views, null until find3 runs. code is the only one without a picker, and its
     * visibility follows the shouldPay choice.
     */
    private TextView group, startTime, endTime, code, shouldPay;

    private void find3() {
        group = (TextView) findViewById(R.id.group_tv);
        startTime = (TextView) findViewById(R.id.start_time_tv);
        endTime = (TextView) findViewById(R.id.end_time_tv);
        code = (TextView) findViewById(R.id.code_et);
        shouldPay = (TextView) findViewById(R.id.should_pay_tv);

        group.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        shouldPay.setOnClickListener(this);
    }

    /**
     * Checks the step 1 fields in screen order and stops at the first gap with a toast. A code
     * must be typed, and a code request must have succeeded, meaning phoneCode's tag holds a
     * non-empty validate id.
     */
    private boolean check1() {
        if(TextUtils.isEmpty(phoneCode.getText().toString())||phoneCode.getTag()==null) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写短信验证码");
            return false;
        }
        // find1 sets the tag to an empty string, so this branch fires, even after a code is typed,
        // until a code request succeeds.
        if(phoneCode.getTag()==null||"".equals(phoneCode.getTag())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请先发送验证码");
            return false;
        }
        if(TextUtils.isEmpty(address.getText().toString())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写地址");
            return false;
        }
        if(TextUtils.isEmpty(height.getText().toString())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写身高");
            return false;
        }
        if(TextUtils.isEmpty(weight.getText().toString())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写孕前体重");
            return false;
        }
        if(TextUtils.isEmpty(hheight.getText().toString())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写丈夫身高");
            return false;
        }
        if(TextUtils.isEmpty(hweight.getText().toString())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写丈夫体重");
            return false;
        }
        if(TextUtils.isEmpty(kcal.getText().toString())){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写是否本院建大卡");
            return false;
        }
        return true;
    }

    /**
     * Besides the fields every case needs, this requires the extra dates for the chosen gestation
     * type. The correction fields are required only when jiaozheng is 是.
     */
    private boolean check2() {
        String s = gestation.getText().toString();
        if(TextUtils.isEmpty(s)){
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写妊娠方式");
            return false;
        }
        // s always comes from the gestation picker, which lists only GestationType names, so
        // valueOf finds a match. 自然受孕 and 促排卵 need no extra date.
        switch (GestationType.valueOf(s)){
            case 胚胎移植:
                if(TextUtils.isEmpty(peiTaiType.getText().toString())){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请填写胚胎移植类型");
                    return false;
                }
                if(TextUtils.isEmpty(peiTaiTime.getText().toString())){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请填写胚胎移植日期");
                    return false;
                }
                break;
            case 人工授精:
                if(TextUtils.isEmpty(rengongTime.getText().toString())){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请填写人工受精日");
                    return false;
                }
                break;
        }
        if(TextUtils.isEmpty(menstruationTime.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写末次月经");
            return false;
        }
        if(TextUtils.isEmpty(yuchangi.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写预产期");
            return false;
        }
        String s1 = jiaozheng.getText().toString();
        if(TextUtils.isEmpty(s1)) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写是否纠正孕周");
            return false;
        }
        // afterYC is filled by jiaozhenYCQ, so it is still empty here when the correction works
        // out to zero days.
        if("是".equals(s1)) {
            if (TextUtils.isEmpty(beforAfter.getText().toString())) {
                AbToastUtil.showToast(MmApplication.getInstance(), "请填写推迟还是提前");
                return false;
            }
            if(TextUtils.isEmpty(baTime.getText().toString())) {
                AbToastUtil.showToast(MmApplication.getInstance(), "请填写推迟或延迟时间");
                return false;
            }
            if(TextUtils.isEmpty(afterYC.getText().toString())) {
                AbToastUtil.showToast(MmApplication.getInstance(), "请填写纠正后预产期");
                return false;
            }
        }

        if(TextUtils.isEmpty(count.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写怀孕次数");
            return false;
        }
        if(TextUtils.isEmpty(taishu.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写怀孕胎数");
            return false;
        }
        if(TextUtils.isEmpty(bingfazhen.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写妊娠期并发症");
            return false;
        }
        if(TextUtils.isEmpty(his.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写既往史");
            return false;
        }
        return true;
    }

    /**
     * All four step 3 pickers must be set. The code field is optional, and commit sends a flag
     * saying whether it was filled.
     */
    private boolean check3() {
        if(TextUtils.isEmpty(group.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写分组");
            return false;
        }
        if(TextUtils.isEmpty(startTime.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写开始日");
            return false;
        }
        if(TextUtils.isEmpty(endTime.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写结束日");
            return false;
        }
        if(TextUtils.isEmpty(shouldPay.getText().toString())) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请填写是否付费用户");
            return false;
        }
        return true;
    }

    /**
     * The back key steps back through the form in the same way as the title arrow.
     */
    @Override
    public void onBackPressed() {
        pre();
    }

    /**
     * Handles the two annotated buttons and every picker view wired in find1 to find3. List
     * pickers refill list, open a ListBouttonDialog and write list.get(i) into the field. Date
     * pickers open a SelectDateDialog seeded with the field's current text and receive the chosen
     * yyyy-MM-dd date in the clicked view's tag. Two fields use a CheckBoxDialog to allow several
     * choices.
     */
    @OnClick({R.id.sure_tv,R.id.aboult_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                next();
                break;
            case R.id.aboult_tv:
                startActivity(new Intent(this, NutritionAboultActivity.class));
                break;
            case R.id.code_again_tv:
                // Sends the displayed phone number, which find1 filled from the logged-in user.
                getVerifyCodeRequest(phone.getText().toString());
                break;
            case R.id.height_tv:
                list.clear();
                // Heights run from 150 to 229 cm in steps of 1 cm. setBMI strips the cm suffix
                // again before calculating.
                for (int i = 150; i < 230; i++) {
                    list.add(i + "cm");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        height.setText(list.get(i));
                        // BMI is recomputed after every height or weight choice. While the other
                        // field is still empty, setBMI silently keeps the old value.
                        setBMI();
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.weight_before_tv:
                list.clear();
                // Weights run from 30 to 99 kg in steps of 1 kg.
                for (int i = 30; i < 100; i++) {
                    list.add(i + "kg");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        weight.setText(list.get(i));
                        setBMI();
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.hband_height_tv:
                list.clear();
                for (int i = 150; i < 230; i++) {
                    list.add(i + "cm");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        hheight.setText(list.get(i));
                        setHBMI();
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.hband_weight_before_tv:
                list.clear();
                for (int i = 30; i < 100; i++) {
                    list.add(i + "kg");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        hweight.setText(list.get(i));
                        setHBMI();
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.where_kcal_tv:
                list.clear();
                list.add("是");
                list.add("否");
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        kcal.setText(list.get(i));
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.gestation_tv:
                list.clear();
                for (GestationType type : GestationType.values()) {
                    list.add(type.name());
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        gestation.setText(list.get(i));
                        choiseGestation(list.get(i));
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.rengong_time_tv:
                String date = rengongTime.getText().toString();
                selectDateDialog = new SelectDateDialog(this, date, 15);
                selectDateDialog.setTitleTx("选择日期");
                selectDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date_string = (String) view.getTag();
                        rengongTime.setText(date_string);
                        // For this gestation type, choiseGestation makes menstruationTime
                        // unclickable, so its date is set here instead, as the insemination day
                        // minus 14 days.
                        String mcyj = AbDateUtil.getStringByOffset(date_string, "yyyy-MM-dd", Calendar.DATE, -14);
                        setMCYJ(mcyj);
                    }
                }).show();
                break;
            case R.id.peitai_type_tv:
                list.clear();
                for (PaiTaiType type : PaiTaiType.values()) {
                    list.add(type.name());
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The transfer type decides the day offset used in the peitai_time picker,
                        // so the transfer date and the period date derived from it are cleared and
                        // must be picked again.
                        peiTaiType.setText(list.get(i));
                        peiTaiTime.setText("");
                        menstruationTime.setText("");
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.peitai_time_tv:
                // The type must be chosen first, because the offset below is looked up with
                // PaiTaiType.valueOf on its text.
                if(TextUtils.isEmpty(peiTaiType.getText())){
                    AbToastUtil.showToast(MmApplication.getInstance(), "请先选择胚胎移植类型");
                    return;
                }
                String time = peiTaiTime.getText().toString();
                selectDateDialog = new SelectDateDialog(this, time, 15);
                selectDateDialog.setTitleTx("选择日期");
                selectDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date_string = (String) view.getTag();
                        peiTaiTime.setText(date_string);
                        // Example: for 囊胚移植 the offset is -19, so the period date is set 19 days
                        // before the transfer date. 细胞期移植 uses 17 days and 不清楚 uses 18.
                        String mcyj = AbDateUtil.getStringByOffset(date_string, "yyyy-MM-dd", Calendar.DATE, PaiTaiType.valueOf(peiTaiType.getText().toString()).getDay());
                        setMCYJ(mcyj);
                    }
                }).show();
                break;
            case R.id.menstruation_time_tv:
                String date1 = menstruationTime.getText().toString();
                selectDateDialog = new SelectDateDialog(this, date1, 15);
                selectDateDialog.setTitleTx("选择日期");
                selectDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date_string = (String) view.getTag();
                        // setMCYJ also computes the week count, and it clears both fields if the
                        // date is not before today.
                        setMCYJ(date_string);
                    }
                }).show();
                break;
            case R.id.yuchanqi_tv:
                String date2 = yuchangi.getText().toString();
                selectDateDialog = new SelectDateDialog(this, date2, 15);
                selectDateDialog.setTitleTx("选择日期");
                selectDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date_string = (String) view.getTag();
                        // setYuchangi refuses dates that are not after the current moment, then
                        // recomputes the corrected due date.
                        setYuchangi(date_string);
                    }
                }).show();
                break;
            case R.id.jiaozheng_tv:
                list.clear();
                list.add("是");
                list.add("否");
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        jiaozheng.setText(list.get(i));
                        // When 否 is chosen, the hidden correction fields are cleared as well,
                        // because commit sends them whatever their visibility.
                        boolean b = "是".equals(list.get(i));
                        jiaozhengRl.setVisibility(b ? View.VISIBLE : View.GONE);
                        if (!b) {
                            beforAfter.setText("");
                            baTime.setText("");
                            afterYC.setText("");
                        }
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.befor_or_after_tv:
                list.clear();

                list.add("推迟");
                list.add("提前");
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        beforAfter.setText(list.get(i));
                        // The label above the time picker follows the chosen direction, and
                        // jiaozhenYCQ reruns so afterYC matches it.
                        BATagTime.setText(list.get(i) + "时间");
                        jiaozhenYCQ();
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.BA_time_tv:
                list.clear();
                // The choices are 1周 to 5周. jiaozhenYCQ strips the 周 suffix to get the number of
                // weeks.
                for (int i = 0; i < 5; i++) {
                    list.add((i + 1) + "周");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        baTime.setText(list.get(i));
                        jiaozhenYCQ();
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.count_tv:
                list.clear();
                // Four choices, 孕1次 to 孕4次, which commit sends exactly as displayed.
                for (int i = 0; i < 4; i++) {
                    list.add("孕" + (i + 1) + "次");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        count.setText(list.get(i));
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.taishu_tv:
                list.clear();
                // Four choices, 1 to 4, sent as displayed.
                for (int i = 0; i < 4; i++) {
                    list.add((i + 1) + "");
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        taishu.setText(list.get(i));
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.bingfazhen_tv:
                list.clear();
                list.add("无");
                list.add("妊娠期糖尿病");
                list.add("妊娠期高血压疾病");
                list.add("妊娠期甲状腺疾病");
                list.add("妊娠期肝内胆汁淤积症");
                list.add("妊娠期贫血");
                list.add("妊娠期体重增长异常");
                list.add("其他");
                // The dialog is given the field's current text along with the option list.
                new CheckBoxDialog(this, list, bingfazhen.getText().toString())
                        .setTitleTx("选择并发症")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The checked items arrive as a list in the view's tag and are
                                // joined one per line for display; commit turns the line breaks
                                // back into commas. Choosing nothing gives an empty string, which
                                // check2 rejects.
                                String text = "";
                                List<String>chooesList= (List<String>) view.getTag();
                                for(int i=0;i<chooesList.size();i++){
                                    if(i!=0){
                                        text+="\n";
                                    }
                                    text+=chooesList.get(i);
                                }
                                bingfazhen.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.his_tv:
                list.clear();
                list.add("无");
                list.add("心脏病");
                list.add("高脂血症");
                list.add("慢性高血压");
                list.add("高血粘度");
                list.add("肝脏疾病");
                list.add("脑血管疾病");
                list.add("肾脏疾病");
                list.add("糖尿病");
                list.add("多囊卵巢综合症");
                list.add("贫血抗磷脂综合症");
                list.add("睡眠呼吸暂停综合症（夜间打鼾情况）");
                list.add("甲状腺疾病");
                list.add("其他自身免疫性疾病");
                list.add("其他");
                new CheckBoxDialog(this, list, his.getText().toString())
                        .setTitleTx("选择即往史")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String text = "";
                                List<String>chooesList= (List<String>) view.getTag();
                                for(int i=0;i<chooesList.size();i++){
                                    if(i!=0){
                                        text+="\n";
                                    }
                                    text+=chooesList.get(i);
                                }
                                his.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.group_tv:
                list.clear();
                // Four group choices, 组1 to 组4.
                for (int i = 0; i < 4; i++) {
                    list.add("组" + (i + 1));
                }
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        group.setText(list.get(i));
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
            case R.id.start_time_tv:
                String time1 = startTime.getText().toString();
                selectDateDialog = new SelectDateDialog(this, time1, 15);
                selectDateDialog.setTitleTx("选择日期");
                selectDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date_string = (String) view.getTag();
                        startTime.setText(date_string);
                        // The date is written before checkDate runs so the check can read both
                        // fields. If the pair fails, only the field just picked is cleared and the
                        // other keeps its value.
                        if (!checkDate()) {
                            startTime.setText("");
                        }
                    }
                }).show();
                break;
            case R.id.end_time_tv:
                String time2 = endTime.getText().toString();
                selectDateDialog = new SelectDateDialog(this, time2, 15);
                selectDateDialog.setTitleTx("选择日期");
                selectDateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String date_string = (String) view.getTag();
                        endTime.setText(date_string);
                        if (!checkDate()) {
                            endTime.setText("");
                        }
                    }
                }).show();
                break;
            case R.id.should_pay_tv:
                list.clear();
                list.add("是");
                list.add("否");
                listBouttonDialog = new ListBouttonDialog(this, com.cynerio.newlib.R.color.theme_text_black);
                listBouttonDialog.setData(list);
                listBouttonDialog.setListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String s = list.get(i);
                        shouldPay.setText(s);
                        // For 是, the code field and its label are hidden and cleared, so commit
                        // sends an empty code with a flag of 0. For 否, they are shown again.
                        if ("是".equals(s)) {
                            findViewById(R.id.code_tag_tv).setVisibility(View.GONE);
                            code.setVisibility(View.GONE);
                            code.setText("");
                        } else {
                            findViewById(R.id.code_tag_tv).setVisibility(View.VISIBLE);
                            code.setVisibility(View.VISIBLE);
                        }
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.addView("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listBouttonDialog.dismiss();
                    }
                });
                listBouttonDialog.show();
                break;
        }
    }

    /**
     * Rejects a start date more than one day before the current moment, and any end date that is
     * not strictly after the start. Any exception, such as one caused by a field that is still
     * empty, makes the check pass, so either date can be picked before the other.
     */
    private boolean checkDate() {
        try {
            String time1 = startTime.getText().toString();
            String time2 = endTime.getText().toString();
            Date date1 = AbDateUtil.getDateByFormat(time1, "yyyy-MM-dd");
            Date date2 = AbDateUtil.getDateByFormat(time2, "yyyy-MM-dd");
            long time = new Date().getTime();
            // 24 * 60 * 60 * 1000 is one day in milliseconds, 86,400,000, which fits in an int.
            // Example: at 15:00, a start date at the start of today lies 15 hours back and passes,
            // while yesterday's lies 39 hours back and fails.
            if (date1.getTime() - time < -24 * 60 * 60 * 1000) {
                AbToastUtil.showToast(MmApplication.getInstance(), "开始日要大于当天");
                return false;
            }
            // Equal dates fail, so the end date has to be at least the day after the start.
            if (date2.after(date1)) {
                return true;
            } else {
                AbToastUtil.showToast(MmApplication.getInstance(), "开始日要小于结束日");
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCodeRequest(String phone) {
        // The button stays unclickable until the request fails or the countdown finishes, so
        // repeated taps don't send more code requests.
        codeAgain.setClickable(false);
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getFpmsValidateCode(phone, "2"),
                CheckCodeResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int code, String message) {
                // A code other than 1 is a server rejection: its message is shown, the typed code
                // is cleared and the button is released. On 1, the validate id is stored in
                // phoneCode's tag for check1 and commit, and the countdown starts.
                if (code != 1) {
                    AbToastUtil.showToast(YingYangYunQiPutActivity.this, message);
                    phoneCode.setText("");
                    codeAgain.setClickable(true);
                } else {
                    CheckCodeResult result = ((CheckCodeResult) response);
                    phoneCode.setTag(result.getBody().getValidateId());
                    timer.start();
                }
            }

            @Override
            public void onResponseFailure(HttpException e, String message) {
                phoneCode.setText("");
                codeAgain.setClickable(true);
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * Runs for 60 seconds with one tick per second and shows the seconds left on the button.
     * onFinish restores the label and clickability, and onDestroy cancels the timer.
     */
    private CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // l is the milliseconds remaining; integer division drops the fraction, so 59500 is
            // shown as 59s.
            codeAgain.setText((int) (l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            codeAgain.setText("获取验证码");
            codeAgain.setClickable(true);
        }
    };

    /**
     * Strips the unit suffixes, converts the height to metres and rounds weight divided by height
     * squared to two decimals. Example: 165cm and 60kg give 60 / 2.7225 = 22.038, shown as 22.04.
     * If either field is empty, Float.valueOf throws and the catch leaves the BMI text as it was.
     */
    private void setBMI() {
        try {
            String hs = height.getText().toString().replace("cm", "");
            String ws = weight.getText().toString().replace("kg", "");
            float w = Float.valueOf(ws);
            float h = Float.valueOf(hs);
            h = h / 100;
            BigDecimal bmi_ = new BigDecimal(w / (h * h));
            float v = bmi_.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            bmi.setText(v + "");
        } catch (Exception e) {

        }
    }

    /**
     * The same calculation as setBMI, using hheight and hweight and writing the result to hbmi.
     */
    private void setHBMI() {
        try {
            String hs = hheight.getText().toString().replace("cm", "");
            String ws = hweight.getText().toString().replace("kg", "");
            float w = Float.valueOf(ws);
            float h = Float.valueOf(hs);
            h = h / 100;
            BigDecimal bmi_ = new BigDecimal(w / (h * h));
            float v = bmi_.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            hbmi.setText(v + "");
        } catch (Exception e) {

        }
    }

    /**
     * 选择妊娠方式
     */
    private void choiseGestation(String text) {
        // Shows the date block the chosen type needs and hides the other. For 人工授精 and 胚胎移植 the
        // period date is derived from that block's date, so menstruationTime stops taking clicks
        // and the block's old date is cleared. For the other two types the period date can be
        // picked directly again.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        switch (GestationType.valueOf(text)) {
            case 自然受孕:
                rengongRl.setVisibility(View.GONE);
                peitaiRl.setVisibility(View.GONE);
                menstruationTime.setClickable(true);
                break;
            case 促排卵:
                rengongRl.setVisibility(View.GONE);
                peitaiRl.setVisibility(View.GONE);
                menstruationTime.setClickable(true);
                break;
            case 人工授精:
                rengongTime.setText("");
                menstruationTime.setClickable(false);
                rengongRl.setVisibility(View.VISIBLE);
                peitaiRl.setVisibility(View.GONE);
                break;
            case 胚胎移植:
                peiTaiTime.setText("");
                menstruationTime.setClickable(false);
                rengongRl.setVisibility(View.GONE);
                peitaiRl.setVisibility(View.VISIBLE);
                break;
        }
        // Every type change clears the period date and the week count, since they may have been
        // derived under the previous type.
        menstruationTime.setText("");
        yunzhou.setText("");
    }

    /**
     * 设置末次月经
     */
    private void setMCYJ(String text) {
        // getWeek returns an empty string for dates that are not before today. An invalid date
        // therefore clears both fields rather than leaving a stale week count.
        String week = getWeek(text);
        if (!TextUtils.isEmpty(week)) {
            menstruationTime.setText(text);
            yunzhou.setText(week);
        } else {
            menstruationTime.setText("");
            yunzhou.setText("");
        }
    }

    /**
     * 设置预产期
     */
    private void setYuchangi(String text) {
        // A due date that is not after the current moment is refused with a toast and the field is
        // left unchanged. If parsing throws instead, the catch prints the trace and the text is
        // still written below.
        try {
            Date dateByFormat = AbDateUtil.getDateByFormat(text, "yyyy-MM-dd");
            boolean after = dateByFormat.after(new Date());

            if (!after) {
                AbToastUtil.showToast(MmApplication.getInstance(), "预产期请选择大于当天时间");
                return;
            }
            yuchangi.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // jiaozhenYCQ reruns so the corrected due date follows the new base date.
        yuchangi.setText(text);
        jiaozhenYCQ();
    }

    /**
     * 获取孕周
     */
    private String getWeek(String mcyj) {

        // Counts the days from the period date to today and renders them as weeks plus days. The
        // count comes out one less than the number of day boundaries crossed.
        Date dateByFormat = AbDateUtil.getDateByFormat(mcyj, "yyyy-MM-dd");

        Calendar mcyjRight = Calendar.getInstance();
        mcyjRight.setTime(dateByFormat);
        Calendar currentRight = Calendar.getInstance();

        // Both instants are shifted to local time and floored to whole days since the epoch, so
        // the time of day of "now" drops out. The difference then counts local day boundaries
        // crossed, not 24-hour spans.
        long currentTimeMillis = ((currentRight.getTimeInMillis() + currentRight.get(Calendar.ZONE_OFFSET) + currentRight.get(Calendar.DST_OFFSET)) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
        long startTimeMillis = ((mcyjRight.getTimeInMillis() + mcyjRight.get(Calendar.ZONE_OFFSET) + mcyjRight.get(Calendar.DST_OFFSET)) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);

        // Example: a period date 100 days back gives a difference of 100, so day is 99 and the
        // result is 14周+1天. One day back gives 0周+0天, and today gives -1.
        int day = (int) ((currentTimeMillis - startTimeMillis) / (1000 * 60 * 60 * 24) - 1);

        // A negative day means the date is today or later. The toast plus the empty return make
        // setMCYJ clear both fields.
        if (day < 0) {
            MmApplication.getInstance().showToast("末次月经请选择小于今天", Toast.LENGTH_SHORT);
            return "";
        }
        // Beyond 280 days only a warning is shown; the week count is still returned and displayed.
        if (day > 280) {
            MmApplication.getInstance().showToast("宝宝可能已经出生", Toast.LENGTH_SHORT);
        }

        String week = day / 7 + "周" + "+" + day % 7 + "天";
        return week;
    }

    /**
     * 校正预产期
     */
    private void jiaozhenYCQ() {
        // No correction is possible until a due date exists. Each later change to the direction,
        // the time or the due date calls this method again.
        String s = yuchangi.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // A missing or unparsable baTime leaves time at 0, and a missing direction leaves i at 0.
        // Either one gives a zero offset.
        int time = 0;
        try {
            time = Integer.valueOf(baTime.getText().toString().replace("周", ""));
        } catch (Exception e) {

        }
        String s1 = beforAfter.getText().toString();
        int i = 0;
        if ("提前".equals(s1)) {
            i = -1;
        } else if ("推迟".equals(s1)) {
            i = +1;
        }
        // Example: 推迟 with 2周 gives 2 × 1 × 7 = 14 days added, and 提前 with 3周 gives -21.
        int offset = time * i * 7;
        String stringByOffset = AbDateUtil.getStringByOffset(s, "yyyy-MM-dd", Calendar.DATE, offset);
        // A zero offset returns the same date. That result becomes an empty afterYC, so check2
        // still asks for the correction fields.
        if (stringByOffset.equals(s)) {
            stringByOffset = "";
        }
        afterYC.setText(stringByOffset);
    }

    /**
     * 提交签约申请
     */
    private void commit() {
        // Shows a progress dialog, then posts every field in one request. The failure branches of
        // the listener close the dialog themselves.
        MmApplication.getInstance().showProgressDialog(this);
        String line8 = "";
        // next calls commit only after check2 has required a gestation choice from the picker, so
        // valueOf finds a match here. line8 holds the insemination date for 人工授精, or the transfer
        // type and date joined by a comma for 胚胎移植, and stays empty otherwise.
        GestationType gestationType = GestationType.valueOf(gestation.getText().toString());
        switch (gestationType) {
            case 自然受孕:
                break;
            case 促排卵:
                break;
            case 人工授精:
                line8 = rengongTime.getText().toString();
                break;
            case 胚胎移植:
                line8 = peiTaiType.getText().toString() + "," + peiTaiTime.getText().toString();
                break;
        }
        // Multi-line fields (id, bingfazhen, his) have their line breaks turned into commas, and
        // yes/no pickers are sent as 1 or 0. ogtt, h1 and h2 are joined with commas, and the code
        // flag is 1 only when code has text. phoneCode's tag holds the validate id that check1
        // required.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().contractedRegistForHospitalYq(
                phoneCode.getText().toString().trim(),
                "23101_yq",
                mLoginEvent.getCurrentUser().getName(),
                mLoginEvent.getCurrentUser().getIdNo(),
                "",
                mLoginEvent.getCurrentUser().getPhoneNumber(),
                address.getText().toString().trim(),
                phoneCode.getTag().toString(),
                "3",
                height.getText().toString(),
                weight.getText().toString(),
                hheight.getText().toString(),
                hweight.getText().toString(),
                id.getText().toString().replace("\n", ","),
                "",
                "是".equals(kcal.getText().toString()) ? "1" : "0",
                gestation.getText().toString(),
                menstruationTime.getText().toString()  ,
                line8,
                yuchangi.getText().toString(),
                yunzhou.getText().toString(),
                "是".equals(jiaozheng.getText().toString())? "1":"0",
                beforAfter.getText().toString()+baTime.getText().toString(),
                afterYC.getText().toString(),
                count.getText().toString(),
                taishu.getText().toString(),
                ogtt.getText().toString()+","+h1.getText().toString()+","+h2.getText().toString(),
                bingfazhen.getText().toString().replace("\n", ","),
                his.getText().toString().replace("\n", ","),
                allergyFood.getText().toString(),
                allergyDrug.getText().toString(),
                allergyOther.getText().toString(),
                group.getText().toString(),
                startTime.getText().toString(),
                endTime.getText().toString(),
                TextUtils.isEmpty(code.getText().toString()) ? "0" : "1",
                code.getText().toString(),
                "是".equals(shouldPay.getText().toString()) ? "1" : "0"
                ), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int code, String message) {
                // Only a code of 1 goes on to the status query. Otherwise the server message is
                // shown and the progress dialog is closed here.
                if (code == 1) {
                    checkYunqiSignStatus();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), message);
                    MmApplication.getInstance().dismissProgressDialog();
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                MmApplication.getInstance().dismissProgressDialog();
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * 查询签约状态
     */
    private void checkYunqiSignStatus() {
        // Loads the user's signing record under the same service code that commit sends, and
        // passes its body to turnToYunqiYingYang. A failed lookup shows only a toast.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getContractedResidentInfo("23101_yq", mLoginEvent.getCurrentUser().getIdNo()), ResidentInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int code, String message) {
                if (code == 1) {
                    ResidentInfo.Body body = ((ResidentInfo) response).getBody();
                    turnToYunqiYingYang(body);

                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), message);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    /**
     * 跳转到孕期营养
     */
    private void turnToYunqiYingYang(ResidentInfo.Body body) {
        // Routing happens only when getContractedStatus is "0"; any other status leaves the user
        // on this screen. Review option "0" opens YingYangYunQiActivity and "2" opens the result
        // screen, and both close this one. "1" and any other value open the result screen with a
        // from extra and keep this screen underneath.
        if (body == null) {
            return;
        }
        if (body.getContractedStatus().equals("0")) {
            switch (body.getContractedReviewOption()) {
                case "0":
                    Intent intent = new Intent(this, YingYangYunQiActivity.class);
                    intent.putExtra("RESIDENT_INFO_INTENT_DATA", body);
                    startActivity(intent);
                    finish();
                    break;
                case "2":
                    Intent intent0 = new Intent(this, YingYangYunQiResultActivity.class);
                    intent0.putExtra("RESIDENT_INFO_INTENT_DATA", body);
                    startActivity(intent0);
                    finish();
                    break;
                case "1":
                default:
                    Intent intent1 = new Intent(this, YingYangYunQiResultActivity.class);
                    intent1.putExtra("from", getClass().getSimpleName());
                    intent1.putExtra("RESIDENT_INFO_INTENT_DATA", body);
                    startActivity(intent1);
                    break;
            }

        }

    }

    /**
     * Fetches the user's cards and shows their non-empty patient ids one per line in id. The tag
     * keeps a comma-joined copy, while commit builds its own from the text. A failure does
     * nothing, so id stays empty and commit sends an empty value.
     */
    private void getListID() {

        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchCardNo("23101", mLoginEvent.getCurrentUser().getIdNo(), "3", mLoginEvent.getCurrentUser().getSessionId()), CardResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int code, String message) {
                if (code == 1 && response != null) {
                    CardResult cardResult = (CardResult) response;
                    if (cardResult != null) {
                        String tag = "";
                        ArrayList<CardResult.Card> body = cardResult.getBody();
                        for (int i = 0; i < body.size(); i++) {
                            String idText = body.get(i).getPatientId();
                            if (!TextUtils.isEmpty(idText)) {
                                if (i != 0) {
                                    tag += "\n";
                                }
                                tag += idText;
                            }
                        }
                        id.setTag(tag.replace("\n", ","));
                        id.setText(tag);
                    }
                }

            }

            @Override
            public void onResponseFailure(HttpException exception, String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick and onFinish don't touch the button after the activity
        // is destroyed.
        timer.cancel();
    }

    /**
     * Day offsets added to the transfer date in the peitai_time picker to get the period date. The
     * constant names are what the picker shows and what valueOf reads back from the field.
     */
    enum PaiTaiType {
        细胞期移植(-17),
        囊胚移植(-19),
        不清楚(-18);

        int day;

        PaiTaiType(int day) {
            this.day = day;
        }

        public int getDay() {
            return day;
        }
    }

    /**
     * The gestation picker lists these names. check2, choiseGestation and commit parse the
     * displayed text back with valueOf, and commit also sends it as is, so renaming a constant
     * changes both what is displayed and what is sent.
     */
    enum GestationType {
        自然受孕,
        促排卵,
        人工授精,
        胚胎移植,
    }
}
