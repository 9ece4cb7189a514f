/*
 * Shows one payment record and lets the user pay it. A caller starts it through
 * startActivityForResult with a serialized PayCostDetailForDisplay and an isHis flag. onCreate
 * reads both, fills the text views and item list, and isHisView chooses between the paid and
 * awaiting-payment look. The pay button runs payFunc2, which hands the record's hospital, card and
 * prescription data to ImpPayPayment. On success isPaySucced is set and isHisView switches the
 * screen to paid, so leaving by the back icon or back key reports RESULT_CODE.
 */
package com.prirator.mm.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.adapter.PayCostDrugDetailAdapter;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.eventdispatch.imp.ImpPayPayment;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.util.UtilUUID;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PayCostDetailActivity extends BasicActivity {
    /**
     * Request code passed by startActivityForResult below. RESULT_CODE is returned only after a
     * payment made in this screen succeeded; any other exit leaves the default RESULT_CANCELED.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.lv_drug)
    RecyclerView lvDrug;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private PayCostDrugDetailAdapter adapter;
    /**
     * True when the record is already paid. It starts from the intent extra and becomes true after
     * a successful payment.
     */
    private boolean isHis;
    private PayCostDetailForDisplay mInfo;
    /**
     * Set only in the payment success callback and read on both exit paths to decide whether to
     * report RESULT_CODE.
     */
    private boolean isPaySucced = false;

    /**
     * The extras are read back in onCreate under the same keys "info" and "isHis". The record
     * travels as a Serializable extra.
     */
    public static void startActivityForResult(BasicActivity activity, PayCostDetailForDisplay info, boolean isHis) {
        Intent mIntent = new Intent(activity, PayCostDetailActivity.class);
        mIntent.putExtra("info", info);
        mIntent.putExtra("isHis", isHis);
        activity.startActivityForResult(mIntent, REQUEST_CODE);
    }

    /**
     * Shared click handler dispatched by view id.
     */
    View.OnClickListener click = new NoDoubleOnClickListener() {

        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // setResult must come before finish() for the caller to receive it.
                    if (isPaySucced) {
                        setResult(RESULT_CODE);
                    }
                    finish();
                    break;
                case R.id.btn_pay:
                    payFunc2(mInfo);
                    break;
                case R.id.iv_news:
                    // Two-row action dialog; the second row only closes it.
                    final ListBouttonDialog dialog = new ListBouttonDialog(PayCostDetailActivity.this);
                    dialog.addView("删除", com.cynerio.newlib.R.color.theme_text_black, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UtilApp.showToast("删除");
                        }
                    });
                    dialog.addView("取消", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cost_detail);
        ButterKnife.bind(this);
        // Listeners are attached after ButterKnife.bind so the fields are already filled.
        ivBack.setOnClickListener(click);
        btnPay.setOnClickListener(click);
        // Extras must be read before isHisView(), which uses both mInfo and isHis. The caller must
        // supply "info", because its getters are called directly below.
        mInfo = (PayCostDetailForDisplay) getIntent().getSerializableExtra("info");
        isHis = getIntent().getBooleanExtra("isHis", false);
        isHisView();
        adapter = new PayCostDrugDetailAdapter();
        lvDrug.setLayoutManager(new LinearLayoutManager(this));
        lvDrug.setNestedScrollingEnabled(false);
        ArrayList<PayItemDetail> list2Add = mInfo.getDetailList();
        // The type label comes from the first item only. An itemClass of "0" gives the drug label,
        // any other value gives the treatment label, and an empty list gives the unknown label.
        // For example, items with classes "0" and "1" show the drug label.
        if (list2Add.size() == 0) {
            tvType.setText("未知");
        } else {
            String str = list2Add.get(0).getItemClass();
            tvType.setText(str.equals("0") ? "药品" : "诊疗");
        }
        tvNo.setText(mInfo.getPreNo());
        tvHosName.setText(mInfo.getHospitalName());
        tvDepartment.setText(mInfo.getDepartmentName());
        tvDocName.setText(mInfo.getExpertName());
        tvPatientName.setText(mInfo.getPatientName());
        tvTotalPay.setText(mInfo.getTotalFee());

        // Items go into the adapter before it is attached to the list.
        adapter.addAll(list2Add);
        lvDrug.setAdapter(adapter);
    }

    /**
     * Called from onCreate and again from the payment success callback. The else branch only sets
     * the awaiting-payment text, so a second call can only move the screen into the paid state.
     */
    private void isHisView() {
        if (isHis) {
            // Paid state: the status shows the transaction date followed by the paid text. The pay
            // button stays visible but is greyed, relabelled and disabled, so it cannot start a
            // second payment.
            tvStatus.setText(mInfo.getTransDate() + "已缴费");
            tvStatus.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            tvTotalPay.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setBackgroundResource(R.drawable.shape_gray_bg);
            btnPay.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            btnPay.setText("已支付");
            btnPay.setEnabled(false);
            ivStatus.setImageResource(R.drawable.icon_gh_end);
        } else {
            tvStatus.setText("待缴费");
        }
    }

    /**
     * Records an analytics event, then builds the payment request from the record. The card is
     * assembled from the patient id, card number, card type and three flags, and the prescription
     * number and user id identify what is paid. Nothing runs until startPay() at the end.
     */
    private void payFunc2(PayCostDetailForDisplay info) {
        MobclickAgent.onEvent(PayCostDetailActivity.this, "mypayment_paybtn_eid");
        new ImpPayPayment(PayCostDetailActivity.this, info.getHospitalCode(), IPay.PayTypeId.缴费,
                new CardResult.Card(info.getPatientId(), info.getCardNo(), info.getCardNoType(), info.getOpenSiFlag(), info.getVerifyFlag(), info.getUseSdkFlag()), info.getPreNo(), info.getUserId(), new ImpPayPayment.Listener() {
            @Override
            public void onSuccess(String toast, PayResultInfo infoResult) {
                // Sets the change flag, then flips isHis and isPaySucced and reapplies isHisView,
                // so the button locks and both exit paths report RESULT_CODE.
                UtilUUID.setChange(true);
                UtilApp.showToast("缴费成功");
                isHis = true;
                isPaySucced = true;
                isHisView();

            }
        }) {

            @Override
            public void doSthRight() {
                // After the base handling, opens MainTabActivity from the payment helper's current
                // activity in a new task.
                super.doSthRight();
                Intent mIntent = new Intent();
                mIntent.setClass(getmCurrentActivity(), MainTabActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getmCurrentActivity().startActivity(mIntent);
            }

            @Override
            public void doSthLeft() {
                // After the base handling, sends the user to login for a result through the
                // helper's mLogicEvent.
                super.doSthLeft();
                mLogicEvent.turnToLoginForResult(getmCurrentActivity());
            }

            @Override
            public void onErr(final int code, final String msg) {
                // The change flag is set on failure too, and before the finishing check, so it is
                // recorded even when no dialog is shown.
                UtilUUID.setChange(true);
                // Skips the dialog when the activity is finishing, since showing a window for a
                // closing activity can fail.
                if (isFinishing()) {
                    return;
                }
                // The error dialog has only a confirm action, which dismisses it. Cancel is
                // hidden, and msg becomes the body under the failure title.
                final CommonDialog dialog = new CommonDialog(PayCostDetailActivity.this);
                dialog.setCallBack(new CommonDialog.CallBack() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();
                dialog.ishowCancel(false);
                dialog.ishowImage(true, R.drawable.dialog_common_warn);
                dialog.ishowTitle(true, "缴费失败");
                dialog.setContent(msg);
            }
        }.startPay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the result. super.onKeyDown keeps the default back behaviour, which closes
        // the screen, and the caller then receives RESULT_CODE for request 1 after a successful
        // payment.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPaySucced) {
            setResult(RESULT_CODE);
        }
        return super.onKeyDown(keyCode, event);
    }
}
