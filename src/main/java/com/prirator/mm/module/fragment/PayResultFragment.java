/*
 * Builds a payment-result screen entirely in code from the host activity's intent. The screen has
 * a coloured status line, an explanatory message and a button back to the main tab. The view is
 * built once and cached in mRootView. onCreateView detaches that cached view from any earlier
 * container before returning it, so the same view survives when the fragment's view is recreated.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.PayResultActivity;

/**
 * 缴费结果（PayResultActivity）。
 * Reads the host intent like the registration result screens: "resultType" (ResultType, success
 * when missing) and "RESULT_FAILED" (failure text). The snapshot button is offered on success only.
 */
public class PayResultFragment extends BasicFragment {

    private View mRootView;

    public static PayResultFragment newInstance() {
        return new PayResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Building only on the first call keeps one view across recreations, and the intent extras
        // are read only at that time.
        if (mRootView == null) {
            mRootView = createView();
        }
        // Android refuses to add a view that still has a parent, so the cached view is first
        // removed from the container it was last placed in.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private View createView() {
        Intent intent = getActivity().getIntent();
        // This is a reference comparison against the FAILED constant, so any other value and a
        // missing extra (null) both count as success.
        boolean success = intent.getSerializableExtra("resultType") != ComConstant.ResultType.FAILED;
        String failMsg = intent.getStringExtra("RESULT_FAILED");

        if (getActivity() instanceof PayResultActivity) {
            ((PayResultActivity) getActivity()).setSnapshotFunc(success);
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels. At density 2.0, pad is 40 px, so the top padding (pad * 2)
        // becomes 80 px.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad * 2, pad, pad);

        TextView status = new TextView(getActivity());
        status.setText(success ? "缴费成功" : "缴费失败");
        status.setTextSize(20);
        status.setTextColor(success ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xF4, 0x43, 0x36));
        root.addView(status);

        TextView msg = new TextView(getActivity());
        if (success) {
            msg.setText("您已成功缴费，可在“我的缴费-历史缴费”中查看缴费记录");
        } else {
            // A missing or empty "RESULT_FAILED" text falls back to the generic failure message.
            msg.setText(TextUtils.isEmpty(failMsg) ? "订单支付失败，请稍后重试" : failMsg);
        }
        msg.setTextColor(Color.DKGRAY);
        msg.setGravity(Gravity.CENTER);
        msg.setPadding(0, pad, 0, pad);
        root.addView(msg);

        Button back = new Button(getActivity());
        back.setText("返回首页");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After handing navigation to mLogicEvent, the host activity is finished so the
                // result screen is not left behind on the back stack.
                mLogicEvent.backToMainTab(getActivity());
                getActivity().finish();
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
