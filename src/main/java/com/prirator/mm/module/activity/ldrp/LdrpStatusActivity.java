/*
 * Shows the review result of a ward application passed in through the intent and offers the next
 * step for it. start launches this screen for a result with request code 1. onCreate binds the
 * views, then initView reads the serialized order body, maps its review status to an ApplyStatus,
 * and switches between a success layout with the order details and a failure layout with the
 * rejection reason. The status chosen there is kept in resultStatus, so the main button later
 * either opens the order check or restarts the application. The cancel button sends a cancellation
 * request and, on success, returns result code 777 before closing.
 */
package com.prirator.mm.module.activity.ldrp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ldrp.LdrpOrder;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 病房申请审核状态
 */
public class LdrpStatusActivity extends BasicActivity {
    @BindView(R.id.ldrp_status_success_rl)
    RelativeLayout successRl;
    @BindView(R.id.ldrp_status_failed_ll)
    LinearLayout failedLl;
    @BindView(R.id.ldrp_status_iv)
    ImageView statusIv;
    @BindView(R.id.ldrp_status_name_tx)
    TextView nameTx;
    @BindView(R.id.ldrp_status_tx)
    TextView statusTx;
    @BindView(R.id.ldrp_status_btn)
    TextView btn;
    @BindView(R.id.ldrp_status_cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.ldrp_status_room_tx)
    TextView roomTx;
    @BindView(R.id.ldrp_status_ycq_tx)
    TextView ycqTx;
    @BindView(R.id.ldrp_status_idno_tx)
    TextView idNoTx;
    @BindView(R.id.ldrp_status_phone_tx)
    TextView phoneTx;
    @BindView(R.id.ldrp_status_failed_reason_tx)
    TextView failedReasonTx;

    /**
     * Set only in initView from the "applyStatus" extra; both click handlers read it, so they rely
     * on initView having run with that extra present.
     */
    private LdrpOrder.Body ldrpStatus;
    /**
     * Null when the extra is absent or getStatus maps the review status to nothing; onClick then
     * ignores taps on the main button.
     */
    private LdrpOrder.ApplyStatus resultStatus;

    /**
     * The body travels as a Serializable extra under "applyStatus", and the caller receives the
     * outcome in onActivityResult with request code 1.
     */
    public static void start(Activity activity, LdrpOrder.Body applyStatus) {
        Intent intent = new Intent();
        intent.setClass(activity, LdrpStatusActivity.class);
        intent.putExtra("applyStatus", applyStatus);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldrp_status);
        // Binding has to happen before initView, which writes into every bound view.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        initView();
    }

    private void initView() {
        if (getIntent().hasExtra("applyStatus")) {
            this.ldrpStatus = (LdrpOrder.Body) getIntent().getSerializableExtra("applyStatus");
            this.resultStatus = LdrpOrder.ApplyStatus.getStatus(ldrpStatus.getShStatus());
            // A null status, or one outside the two handled cases, leaves layout visibility and
            // button text untouched; only the user name below is filled in.
            if (this.resultStatus != null) {
                switch (resultStatus) {
                    case 通过:
                        successRl.setVisibility(View.VISIBLE);
                        failedLl.setVisibility(View.GONE);
                        statusIv.setImageDrawable(getResources().getDrawable(R.drawable.reservation_success));
                        statusTx.setText("恭喜您，病房审核成功！");
                        btn.setText("入院验证");
                        cancelBtn.setVisibility(View.VISIBLE);
                        // Only the approved case fills the room, ID and phone rows; the rejected
                        // case leaves them empty.
                        initInfoView();
                        break;
                    case 未通过:
                        successRl.setVisibility(View.GONE);
                        failedLl.setVisibility(View.VISIBLE);
                        statusIv.setImageDrawable(getResources().getDrawable(R.drawable.reservation_failure));
                        statusTx.setText("对不起，病房审核失败！");
                        failedReasonTx.setText(ldrpStatus == null ? "" : ldrpStatus.getShDesc());
                        btn.setText("再次申请");
                        break;
                }
            }
            // The name comes from the current user held by mLoginEvent, not from the order body.
            nameTx.setText(mLoginEvent.getCurrentUser().getName());
        }
    }

    private void initInfoView() {
        // Example: ward name "A" with price 300 is shown as "A/300¥每天".
        roomTx.setText(ldrpStatus.getWardName() + "/" + ldrpStatus.getWardPrice() + "¥每天");
        ycqTx.setText(ldrpStatus.getDjms());
        idNoTx.setText(ldrpStatus.getUserIdNo());
        phoneTx.setText(ldrpStatus.getUserPhoneNo());
    }

    @OnClick({R.id.ldrp_status_btn})
    void onClick(View view) {
        // Guards the switch below, because switching on a null enum throws NullPointerException.
        if (resultStatus == null) {
            return;
        }
        switch (resultStatus) {
            case 通过:
                LdrpOrderCheckActivity.start(this, ldrpStatus);
                break;
            case 未通过:
                // The rejected case opens a fresh application screen and finishes this one, so
                // pressing back does not return to the old result.
                startActivity(new Intent(this, LdrpConfirmActivity.class));
                finish();
                break;
        }
    }

    @OnClick({R.id.ldrp_status_cancel_btn})
    void onCancelClick(View view) {
        // Sends the fixed code "23101" with the order's Djms, ward id and user ID number; the
        // reply is decoded as NullResult, and only code 1 counts as a successful cancellation.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().cancleWardAppointInfoForApp("23101", ldrpStatus.getDjms(), ldrpStatus.getWardId(),
                ldrpStatus.getUserIdNo()), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int code, String message) {
                if (code != 1) {
                    AbToastUtil.showToast(LdrpStatusActivity.this, message);
                } else {
                    AbToastUtil.showToast(LdrpStatusActivity.this, "取消成功");
                    // 777 lets the launching activity tell a cancellation apart from a plain back
                    // press, which finishes without a result set here.
                    setResult(777);
                    finish();
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String message) {
                // A transport failure shows the generic network error text and keeps the screen
                // open, so the user can tap cancel again.
                AbToastUtil.showToast(LdrpStatusActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    @OnClick(R.id.img_title_back)
    void onBackClick(View view) {
        finish();
    }
}
