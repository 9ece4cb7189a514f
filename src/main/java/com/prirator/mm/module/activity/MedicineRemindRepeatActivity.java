/*
 * Lets the user pick weekdays for a medicine reminder and returns the choice to the caller.
 * initData lists the seven checkboxes from Sunday to Saturday and pre-checks the days found in the
 * incoming repeat code. Tapping a row toggles its box. On back, from either the title button or
 * the key, responseData writes a display label and a repeat code into the launching intent and
 * sets result 222.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;

public class MedicineRemindRepeatActivity extends BasicActivity {

    @BindView(R.id.cb_sun)
    CheckBox cbSun;
    @BindView(R.id.cb_mon)
    CheckBox cbMon;
    @BindView(R.id.cb_tue)
    CheckBox cbTue;
    @BindView(R.id.cb_wed)
    CheckBox cbWed;
    @BindView(R.id.cb_thu)
    CheckBox cbThu;
    @BindView(R.id.cb_fri)
    CheckBox cbFri;
    @BindView(R.id.cb_sat)
    CheckBox cbSat;
    @BindView(R.id.rl_sun)
    RelativeLayout rlSun;
    @BindView(R.id.rl_mon)
    RelativeLayout rlMon;
    @BindView(R.id.rl_tue)
    RelativeLayout rlTue;
    @BindView(R.id.rl_wed)
    RelativeLayout rlWed;
    @BindView(R.id.rl_thu)
    RelativeLayout rlThu;
    @BindView(R.id.rl_fri)
    RelativeLayout rlFri;
    @BindView(R.id.rl_sat)
    RelativeLayout rlSat;
    /**
     * Index order from Sunday to Saturday, so that index i matches the day codes decoded in
     * initData and encoded in responseData.
     */
    private ArrayList<CheckBox> cbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("提醒时间");
        initData();
    }

    @OnClick({R.id.rl_sun, R.id.rl_mon, R.id.rl_tue, R.id.rl_wed, R.id.rl_thu, R.id.rl_fri, R.id.rl_sat, R.id.img_title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sun:
                cbSun.setChecked(!cbSun.isChecked());
                break;
            case R.id.rl_mon:
                cbMon.setChecked(!cbMon.isChecked());
                break;
            case R.id.rl_tue:
                cbTue.setChecked(!cbTue.isChecked());
                break;
            case R.id.rl_wed:
                cbWed.setChecked(!cbWed.isChecked());
                break;
            case R.id.rl_thu:
                cbThu.setChecked(!cbThu.isChecked());
                break;
            case R.id.rl_fri:
                cbFri.setChecked(!cbFri.isChecked());
                break;
            case R.id.rl_sat:
                cbSat.setChecked(!cbSat.isChecked());
                break;
            case R.id.img_title_back:
                responseData();
                finish();
                break;
        }
    }

    /**
     * Sunday encodes as 7 and Monday to Saturday as 1 to 6, each followed by a comma. For example,
     * Sunday, Monday and Wednesday checked give "7,1,3," and the label "周日 周一 周三". workNum counts
     * only Monday to Friday.
     */
    private void responseData() {
        // The launching intent is reused as the result data, so its incoming extras also go back
        // to the caller.
        Intent data = getIntent();
        String s = "";
        String rc = "";
        int num = 0;
        int workNum = 0;
        for (int i = 0; i < cbs.size(); i++) {
            if (i == 0 && cbs.get(i).isChecked()) {
                rc += "7,";
                s += "周日 ";
                num++;
            } else if (i == 1 && cbs.get(i).isChecked()) {
                rc += "1,";
                s += "周一 ";
                workNum++;
                num++;
            } else if (i == 2 && cbs.get(i).isChecked()) {
                rc += "2,";
                s += "周二 ";
                workNum++;
                num++;
            } else if (i == 3 && cbs.get(i).isChecked()) {
                rc += "3,";
                s += "周三 ";
                workNum++;
                num++;
            } else if (i == 4 && cbs.get(i).isChecked()) {
                rc += "4,";
                s += "周四 ";
                workNum++;
                num++;
            } else if (i == 5 && cbs.get(i).isChecked()) {
                rc += "5,";
                s += "周五 ";
                workNum++;
                num++;
            } else if (i == 6 && cbs.get(i).isChecked()) {
                rc += "6,";
                s += "周六 ";
                num++;
            }
        }
        // All seven days become "每天", and exactly Monday to Friday (workNum 5 and num 5) become
        // "工作日". No days give an empty label and an empty code.
        if (num == 7)
            s = "每天";
        else if (workNum == 5 && num == 5)
            s = "工作日";
        else if (num == 0) {
            s = "";
        } else
            s = s.trim();
        data.putExtra("repeat", s);
        data.putExtra("repeatCode", rc);
        setResult(222, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set and finish is called before super also handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            responseData();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        cbs = new ArrayList<CheckBox>();
        cbs.add(cbSun);
        cbs.add(cbMon);
        cbs.add(cbTue);
        cbs.add(cbWed);
        cbs.add(cbThu);
        cbs.add(cbFri);
        cbs.add(cbSat);
        Intent intent = getIntent();
        if (intent.hasExtra("FLAG_MEDICINE_REMIND_REPEAT")) {
            String[] rp = intent.getStringExtra("FLAG_MEDICINE_REMIND_REPEAT").split(",");
            for (String r : rp) {
                try {
                    // Taking the code modulo 7 turns Sunday's 7 into index 0 and keeps 1 to 6 as
                    // they are, matching responseData. For example, "7,1,3," splits into 7, 1 and
                    // 3, because split drops trailing empty strings, and these check indices 0, 1
                    // and 3. A non-numeric or negative entry throws and is skipped, and an empty
                    // string fails the same way.
                    int i = Integer.parseInt(r) % 7;
                    cbs.get(i).setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
