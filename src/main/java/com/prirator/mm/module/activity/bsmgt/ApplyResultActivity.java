/*
 * Shows the outcome of a signing application from the ResidentInfo.Body that ApplyActivity passes
 * under RESIDENT_INFO_INTENT_DATA. initView turns the body's review option into a status code,
 * then picks the title, message, icon and which panel and buttons are visible. The left button
 * returns to ApplyActivity to apply again and the right button goes to MainTabActivity. The
 * overridden finish sends other exits to NutritionActivity.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mmgl.R;

/**
 * 申请结果页
 */
public class ApplyResultActivity extends BasicActivity {

    @BindView(R.id.apply_result_info_rl)
    RelativeLayout infoRl;
    @BindView(R.id.apply_result_status_img)
    ImageView resultImg;
    @BindView(R.id.apply_result_tips_1)
    TextView resultStatusTx;
    @BindView(R.id.apply_result_tips_2)
    TextView resultRemindTx;
    @BindView(R.id.apply_name_tx)
    TextView name;
    @BindView(R.id.apply_period_tx)
    TextView period;

    @BindView(R.id.btn_left)
    Button leftBtn;
    @BindView(R.id.btn_right)
    Button rightBtn;

    /**
     * The body from the intent, or an empty Body when none was passed.
     */
    private ResidentInfo.Body rInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_result);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("签约申请");
        initView();
    }

    private void initView(){
        if(getIntent().hasExtra("RESIDENT_INFO_INTENT_DATA")){
            rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
        }

        if(rInfo == null) {
            rInfo = new ResidentInfo.Body();
        }
        String resultInt = rInfo.getContractedReviewOption();

        // Maps the server value to the case numbers below: "0" stays 0, "1" becomes 2, "2" becomes
        // 1 and anything else becomes -1. For example, "1" ends in the rejected branch with the
        // failure icon.
        int statusResult;

        // 审核结果：0 提交成功，1 审核驳回，2 审核中
        switch (resultInt) {
            case "0":
                statusResult = 0;
                break;

            case "1":
                statusResult = 2;
                break;

            case "2":
                statusResult = 1;
                break;

            default:
                statusResult = -1;
                break;
        }

        String statusTx;
        String msgTx;

        // The success icon is the default; only the rejected and failed branches replace it.
        int img = com.prirator.mmgl.R.drawable.reservation_success;

        switch (statusResult) {
            // "In review" and "submitted" differ only in their status text; both show the name and
            // period panel and hide the retry button.
            case 1:
                statusTx = "审核中";
                msgTx = "请耐心等待审核\n预计1-3个工作日通过";
                infoRl.setVisibility(View.VISIBLE);
                name.setText(rInfo.getContractedResidentName());
                period.setText(rInfo.getContractedPeriod());

                leftBtn.setVisibility(View.GONE);
                break;

            case 0:
                statusTx = "提交成功";
                msgTx = "请耐心等待审核\n预计1-3个工作日通过";
                infoRl.setVisibility(View.VISIBLE);
                name.setText(rInfo.getContractedResidentName());
                period.setText(rInfo.getContractedPeriod());

                leftBtn.setVisibility(View.GONE);
                break;

            case 2:
                infoRl.setVisibility(View.GONE);
                statusTx = "审核驳回";
                // For a rejection, the second line shows the server's review message.
                msgTx = rInfo.getContractedReviewMsg();

                leftBtn.setVisibility(View.VISIBLE);

                img = com.prirator.mmgl.R.drawable.reservation_failure;
                break;

            // Any option other than 0, 1 or 2 lands here, shows the failure icon and offers a
            // retry.
            default:
                statusTx = "提交失败";
                msgTx = "";
                infoRl.setVisibility(View.GONE);
                leftBtn.setVisibility(View.VISIBLE);

                img = com.prirator.mmgl.R.drawable.reservation_failure;
                break;
        }

        resultImg.setImageResource(img);
        resultStatusTx.setText(statusTx);
        resultRemindTx.setText(msgTx);
    }

    @OnClick({R.id.img_title_back, R.id.btn_left, R.id.btn_right})
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:  // 返回
                finish();
                break;

            case R.id.btn_left:  // 重新申请
                retryApply();
                break;

            case R.id.btn_right:   // 返回首页
                backToHome();
                break;

            default:
                break;
        }
    }

    /**
     * 重新申请
     */
    private void retryApply(){
        Intent intent = new Intent();
        intent.setClass(this , ApplyActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing ApplyActivity in the task
        // rather than stacking a new form. super.finish skips the override below, so
        // NutritionActivity is not opened as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
    }

    private void backToHome(){
        Intent intent = new Intent();
        intent.setClass(this , MainTabActivity.class);
        // Same pattern for the home tab: screens above it are cleared, then this one closes
        // without the NutritionActivity redirect.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
    }

    private void backToNutritionAct(){
        Intent intent = new Intent();
        intent.setClass(this , NutritionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void finish() {
        backToNutritionAct();
        super.finish();
    }
}
