/*
 * Shows the blood sugar cycle management screen for a resident, using the ResidentInfo.Body passed
 * in the intent. It picks one of two layouts: a signed layout with doctor and personal details, or
 * an unsigned layout with a sign-up entry. onCreate sets the layout and binds views with
 * ButterKnife, and only then calls initView, which reads the extra and picks the layout.
 * onFuncClick opens other activities from the record entries, the sign button and the details
 * link. The contact button starts a conversation with the signed doctor when that doctor has a
 * conversation id.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mm.module.activity.NutritionAboultActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

public class BloodSugarMgtActivity extends BasicActivity {
    @BindView(R.id.blood_sugar_mgt_doc_img)
    ImageView docImg;

    @BindView(R.id.blood_sugar_mgt_doc_tx)
    TextView docName;

    @BindView(R.id.blood_sugar_mgt_contact_btn)
    TextView contactBtn;

    @BindView(R.id.blood_sugar_mgt_info_rl)
    RelativeLayout infoRl;

    @BindView(R.id.blood_sugar_mgt_info_name_tx)
    TextView name;

    @BindView(R.id.blood_sugar_mgt_info_id_tx)
    TextView idNo;

    @BindView(R.id.blood_sugar_mgt_info_phone_tx)
    TextView phone;

    @BindView(R.id.blood_sugar_mgt_info_address_tx)
    TextView address;

    @BindView(R.id.blood_sugar_mgt_info_period_tx)
    TextView period;

    @BindView(R.id.blood_sugar_mgt_info_show)
    TextView infoShowBtn;

    @BindView(R.id.blood_sugar_mgt_info_sugar)
    TextView sugarRec;

    @BindView(R.id.blood_sugar_mgt_info_diet)
    TextView dietRec;

    @BindView(R.id.blood_sugar_mgt_info_oil)
    TextView oilRec;

    @BindView(R.id.blood_sugar_mgt_info_sport)
    TextView sportRec;

    @BindView(R.id.blood_sugar_mgt_info_total)
    TextView totalRec;

    @BindView(R.id.blood_sugar_mgt_unsigned_ll)
    LinearLayout unSignLl;

    @BindView(R.id.blood_sugar_mgt_sign_btn)
    TextView signBtn;

    @BindView(R.id.blood_sugar_mgt_sign_detail)
    TextView signTips;

    @BindView(R.id.blood_sugar_mgt_info_sc)
    ScrollView signedSc;

    private BitmapUtils mBitmapUtils;

    /**
     * Set once in initView and read by the display and consult methods; falls back to an empty
     * Body when the intent carries none.
     */
    private ResidentInfo.Body rInfo;// 描述居民签约信息的实体类

    private IRongCloudEvent mRongCloudEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_blood_sugar_mgt);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout, and must precede initView, which changes their visibility.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("血糖周期管理");
        // Prepares the loader that initDocInfo uses for the doctor photo, passing the circular
        // default doctor drawable.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.bg_doctor_default_circle);
        initView();
    }

    private void initView() {
        if (getIntent().hasExtra("RESIDENT_INFO_INTENT_DATA")) {
            rInfo =
                    (ResidentInfo.Body)getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
        }

        // Without the extra, an empty Body is used so that the later reads have an object to call
        // on.
        if (rInfo == null) {
            rInfo = new ResidentInfo.Body();
        }

        // Only status "0" together with review option "0" leads to the signed view. Any other
        // status, or status "0" with a different review option, leads to the unsigned view.
        if (rInfo.getContractedStatus().equals("0")) {
            if (rInfo.getContractedReviewOption().equals("0")) {
                // 签约且审核通过，显示签约后的页面
                showSignedView();
            } else {
                // 审核未通过
                showUnSignedView();
            }
        } else {
            // 未签约
            showUnSignedView();
        }
    }

    /**
     * 显示患者未签约时页面的布局情况
     */
    private void showUnSignedView() {
        // The signed scroll area and the contact button are hidden together, so an unsigned
        // resident has no doctor to contact from this screen.
        signedSc.setVisibility(View.GONE);
        contactBtn.setVisibility(View.GONE);
        unSignLl.setVisibility(View.VISIBLE);
    }

    /**
     * 显示患者签约后的页面布局情况
     */
    private void showSignedView() {
        signedSc.setVisibility(View.VISIBLE);
        contactBtn.setVisibility(View.VISIBLE);
        unSignLl.setVisibility(View.GONE);
        // The doctor and personal fields are filled only on the signed path, so the unsigned
        // layout never reads them from rInfo.
        initDocInfo();
        initPersonalInfo();
    }

    /**
     * 设置签约的医生信息，用于展示
     */
    private void initDocInfo() {
        mBitmapUtils.display(docImg, rInfo.getDoctorProfile());
        docName.setText(rInfo.getContractedDoctorName());
    }

    /**
     * 初始化用户的签约信息
     */
    private void initPersonalInfo() {
        // Details start collapsed, so the first tap on infoShowBtn finds the area hidden and
        // expands it.
        infoRl.setVisibility(View.GONE);

        name.setText(rInfo.getContractedResidentName());
        idNo.setText(rInfo.getContractedResidentCardno());
        phone.setText(rInfo.getContractedResidentPhone());
        address.setText(rInfo.getContractedResidentAddress());
        period.setText(rInfo.getContractedPeriod());
    }

    @OnClick({R.id.blood_sugar_mgt_info_show, R.id.blood_sugar_mgt_info_sugar,
            R.id.blood_sugar_mgt_info_diet, R.id.blood_sugar_mgt_info_oil,
            R.id.blood_sugar_mgt_info_total, R.id.blood_sugar_mgt_info_sport,
            R.id.blood_sugar_mgt_contact_btn, R.id.blood_sugar_mgt_sign_btn,
            R.id.blood_sugar_mgt_sign_detail})
    public void onFuncClick(View v) {
        // Every id in the annotation above reaches this method. Each case either toggles the
        // details area, opens one screen, or for the contact button defers to initDocConsult.
        Intent irt = null;
        switch (v.getId()) {
            case R.id.blood_sugar_mgt_info_show:
                Drawable dw;
                // A visible area collapses and gets the right arrow; a hidden one expands and gets
                // the down arrow, so the arrow always matches the new state.
                if (infoRl.getVisibility() == View.VISIBLE) {
                    dw = getResources().getDrawable(com.cynerio.newlib.R.drawable.arrow_right);
                    infoRl.setVisibility(View.GONE);
                } else {
                    dw = getResources().getDrawable(R.drawable.arrow_down);
                    infoRl.setVisibility(View.VISIBLE);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size here; without them the arrow would have empty bounds and not
                // appear.
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                infoShowBtn.setCompoundDrawables(null, null, dw, null);
                break;
            case R.id.blood_sugar_mgt_info_sugar:
                irt = new Intent(this, RecSugarActivity.class);
                startActivity(irt);
                break;
            case R.id.blood_sugar_mgt_info_diet:
                irt = new Intent(this, RecDietActivity.class);
                startActivity(irt);
                break;
            case R.id.blood_sugar_mgt_info_oil:
                irt = new Intent(this, RecOilActivity.class);
                startActivity(irt);
                break;
            case R.id.blood_sugar_mgt_info_sport:
                irt = new Intent(this, RecSportActivity.class);
                startActivity(irt);
                break;
            case R.id.blood_sugar_mgt_info_total:
                irt = new Intent(this, RecordListAactivity.class);
                startActivity(irt);
                break;
            case R.id.blood_sugar_mgt_contact_btn:
                initDocConsult();
                break;
            case R.id.blood_sugar_mgt_sign_btn:
                irt = new Intent(this, ApplyActivity.class);
                startActivity(irt);
                break;
            case R.id.blood_sugar_mgt_sign_detail:
                irt = new Intent(this, NutritionAboultActivity.class);
                startActivity(irt);
                break;
        }
    }

    /**
     * 初始化跟签约医生的咨询服务。
     */
    private void initDocConsult() {
        // An empty conversation id means no consultation can be opened, so a toast explains this
        // and the method returns without starting anything.
        if (AppUtil.isEmpty(rInfo.getDocRyId())) {
            AbToastUtil.showToast(this, "暂不支持医生咨询服务，敬请见谅！");
            return;
        }
        // 根据ID进行咨询跳转.
        ConversationActivity.start(this,rInfo.getDocRyId(), rInfo.getContractedDoctorName());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // super.initEvent runs first, then the IRongCloudEvent implementation is looked up by its
        // interface class and kept in a field.
        mRongCloudEvent = (IRongCloudEvent)getEventByInterfaceClass(IRongCloudEvent.class);
    }

    // 头部返回事件处理
    @OnClick(R.id.img_title_back)
    public void onBackClick(View v) {
        // The title back image is bound to this method rather than to onFuncClick, so tapping it
        // simply ends this screen.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the exact pair of request code 98 and result code 999 opens the conversation
        // screen, here with no doctor id. Every other result is left to the base class call above.
        if (requestCode == 98 && resultCode == 999) {
            ConversationActivity.start(this);
        }
    }
}
