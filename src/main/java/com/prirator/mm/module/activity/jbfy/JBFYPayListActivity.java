/*
 * Shows the order payment screen by placing a PaywillFragment, built with a fixed hospital code
 * and a false flag, in R.id.content. onCreate first asks mLogicEvent whether the user must log in
 * first. If so, the view setup waits until onActivityResult sees request 99 come back: result 999
 * runs initView, and any other result closes the screen. Request 1 returning result 2 tells the
 * fragment to reload.
 */
package com.prirator.mm.module.activity.jbfy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.PaywillFragment;
import com.prirator.mmgl.R;

public class JBFYPayListActivity extends BasicActivity {
    private PaywillFragment paywillFragment;

    /**
     * Fixed code passed to PaywillFragment.newInstance; nothing in the activity changes it.
     */
    private String hosCode = "32010100-0";

    public static void start(Context context) {
        Intent intent = new Intent(context, JBFYPayListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbfy_pay_list);
        // True means a login screen was started for a result, so setup is deferred to the request
        // 99 branch in onActivityResult.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initView();
    }

    private void initView() {
        initViewTitleNoButton();
        tv_title_name.setText("订单缴费");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        // Reuses a fragment already attached to R.id.content, for example one restored by the
        // fragment manager, so that a second copy is not added over it.
        if (fg.findFragmentById(R.id.content) instanceof PaywillFragment) {
            paywillFragment = (PaywillFragment) fg.findFragmentById(R.id.content);
        } else {
            paywillFragment = PaywillFragment.newInstance(hosCode, false);
            ft.add(R.id.content, paywillFragment);
        }
        // Committed on both branches; on the reuse branch the transaction is empty.
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    paywillFragment.reFresh();
                }
                break;
            case 99:
                // back from the login screen
                if (resultCode == 999) {
                    // Runs the view setup that onCreate skipped while waiting for login.
                    initView();
                } else {
                    finish();
                }
                break;
        }
    }

}
