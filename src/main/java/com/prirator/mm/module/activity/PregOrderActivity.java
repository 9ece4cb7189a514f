/*
 * Shows a two-tab screen whose radio group swaps fragments in one container: tab 0 holds
 * CardOrderFragment and tab 1 holds MyCardFragment. Each fragment is created on its first
 * selection and reused afterwards, and every selection replaces the container contents and updates
 * the title. The "startPage" extra picks the first tab by checking that radio button, which fires
 * the same listeners a tap would.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.config.AppConfig;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.fragment.CardOrderFragment;
import com.prirator.mm.module.fragment.MyCardFragment;
import com.prirator.mmgl.R;

public class PregOrderActivity extends BasicActivity {
    /**
     * Index of the radio group child selected on start; 0 when the extra is absent.
     */
    private int startPage = 0;
    @BindView(R.id.radiogroup)
    RadioGroup rg;
    private CardOrderFragment fragment0;
    private MyCardFragment fragment1;

    /**
     * startPage is a child index into the radio group, so 0 or 1 for the two tabs.
     */
    public static void start(Context context, int startPage) {
        Intent intent = new Intent(context, PregOrderActivity.class);
        intent.putExtra("startPage", startPage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregorder);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initViewHasRightText();
        tv_title_name.setText("建卡预约");
        reg_title_right.setText("产检须知");

        // Both checked-change listeners are attached before rg.check below, so the initial
        // selection loads its fragment.
        startPage = getIntent().getIntExtra("startPage", 0);
        ((RadioButton) rg.getChildAt(0)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener runs both for the button being checked and for the one being
                // unchecked, so the else branch only greys the text.
                if (b) {
                    compoundButton.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
                    if (fragment0 == null) {
                        fragment0 = CardOrderFragment.newInstance();
                    }
                    tv_title_name.setText("建卡预约");
                    loadFragment(fragment0);
                } else {
                    compoundButton.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
                }
            }
        });

        ((RadioButton) rg.getChildAt(1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    compoundButton.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
                    if (fragment1 == null) {
                        fragment1 = MyCardFragment.newInstance();
                        loadFragment(fragment1);
                    }
                    tv_title_name.setText("我的建卡");
                    loadFragment(fragment1);
                } else {
                    compoundButton.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
                }
            }
        });
        // Checking a button that is not yet checked triggers its listener, and this is what loads
        // the first fragment.
        rg.check(rg.getChildAt(startPage).getId());
    }

    /**
     * replace removes whatever fragment the container holds, so only the selected tab's fragment
     * stays attached.
     */
    private void loadFragment(BasicFragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, f);
        transaction.commit();
    }

    @OnClick({R.id.reg_title_right_tx, R.id.img_title_back})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // Opens the notice article under the same title as the right-hand title text.
                NewsActivity.start(PregOrderActivity.this, AppConfig.getArticleById("1876"), "产检须知", false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 returning 999 is ignored; any other result whose code is 25 closes this
        // screen.
        if (requestCode == 99 && resultCode == 999) {

        } else {
            if (resultCode == 25) {
                finish();
            }
        }
    }
}
