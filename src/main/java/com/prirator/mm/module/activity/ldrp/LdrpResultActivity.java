/*
 * Shows the outcome of an admission application for the current user and decides where the user
 * goes on leaving. The outcome is a ResultStatus passed in by start. initView reads the status,
 * refresh flag and origin code from the intent and switches between the success and failure
 * layouts. The action button and the title back button both end in finish, whose override sends a
 * successful result from origin 1 back to LdrpDisplayActivity with the refresh flag. View fields
 * and click handlers are wired by the binding class through ButterKnife.bind.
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

import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.io.Serializable;

public class LdrpResultActivity extends BasicActivity {
    @BindView(R.id.ldrp_result_success_rl)
    RelativeLayout successRl;
    @BindView(R.id.ldrp_result_failed_ll)
    LinearLayout failedLl;
    @BindView(R.id.ldrp_result_iv)
    ImageView statusIv;
    @BindView(R.id.ldrp_result_name_tx)
    TextView nameTx;
    @BindView(R.id.ldrp_result_status_tx)
    TextView resultTx;
    @BindView(R.id.ldrp_result_btn)
    TextView btn;

    private ResultStatus resultStatus;
    private IIntentEvent mIntentEvent;
    private int refreshFlag; // 关闭时传给LdrpDisplayActivity的刷新标记
    private int from; //来源标识

    /**
     * Launches for a result with request code 1. ref and from travel as int extras, and both read
     * back as 0 when absent.
     */
    public static void start(Activity activity, ResultStatus result, int ref, int from) {
        Intent intent = new Intent();
        intent.setClass(activity, LdrpResultActivity.class);
        intent.putExtra("resultStatus", result);
        intent.putExtra("refresh", ref);
        intent.putExtra("from", from);

        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldrp_result);
        // Binding must happen after setContentView and before initView, so the annotated fields
        // exist when initView uses them.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        initView();
    }

    private void initView() {
        refreshFlag = getIntent().getIntExtra("refresh", 0);
        from = getIntent().getIntExtra("from", 0); 
        // Without a resultStatus extra, the layout defaults stay and resultStatus remains null, so
        // onClick ignores taps on the button.
        if (getIntent().hasExtra("resultStatus")) {
            resultStatus = (ResultStatus) getIntent().getSerializableExtra("resultStatus");
            //加载人名
            nameTx.setText(mLoginEvent.getCurrentUser().getName());
            // 结果
            if (resultStatus == ResultStatus.成功) {
                successRl.setVisibility(View.VISIBLE);
                failedLl.setVisibility(View.GONE);
                statusIv.setImageDrawable(getResources().getDrawable(R.drawable.reservation_success));
                resultTx.setText("申请成功！");
                btn.setText("我知道了");
                btn.setBackgroundResource(R.drawable.shape_round_pink_bg);
                btn.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.white));
                // Origin 2 hides the button on success, leaving the title back button as the only
                // way out.
                if(from ==2){
                    btn.setVisibility(View.GONE);
                }
            } else {
                successRl.setVisibility(View.GONE);
                failedLl.setVisibility(View.VISIBLE);
                statusIv.setImageDrawable(getResources().getDrawable(R.drawable.reservation_failure));
                resultTx.setText("申请失败！");
                btn.setText("再次申请");
                btn.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
                btn.setBackgroundResource(R.drawable.shape_round_grey_bg);
            }
        }

    }

    @OnClick(R.id.ldrp_result_btn)
    public void onClick(View view) {
        if (resultStatus == null) {
            return;
        }

        // Both outcomes just call finish; the overridden finish decides whether to return to the
        // display screen.
        switch (resultStatus) {
            case 成功:
                finish();
                break;
            case 失败:
                finish();
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Resolves the IIntentEvent implementation through the base class's lookup by interface.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    @OnClick(R.id.img_title_back)
    void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        /**
         * 来源为1且成功时，跳转到LdrpDisplayActivity并带上刷新标记，失败则不跳转
         */
        if (from == 1 && resultStatus == ResultStatus.成功) { 
            Intent intent = new Intent(LdrpResultActivity.this, LdrpDisplayActivity.class);
            intent.putExtra("refresh", refreshFlag);
            // If LdrpDisplayActivity is already in the task, CLEAR_TOP finishes every activity
            // above it, so the back stack does not gain a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * Serializable so it can travel as an intent extra; the first constant selects the success
     * branch in initView and finish.
     */
    public enum ResultStatus implements Serializable {
        成功, 失败
    }

}
