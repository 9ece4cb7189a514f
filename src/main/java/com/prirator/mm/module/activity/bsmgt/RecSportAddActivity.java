/*
 * Lets the user enter or edit one sport record. Callers start it through startForResult, which
 * puts the date, description and team code into the intent. initDate fills the date text (today if
 * none is given) and the edit field. Tapping the date opens a dialog that accepts no future day.
 * Saving checks for a non-empty description, sends date, text and team code, and on code 1 returns
 * result 777 and closes.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;

/**
 * 添加运动记录界面
 */
public class RecSportAddActivity extends BasicActivity {

    @BindView(R.id.rec_oil_value_et)
    EditText sportEt;

    @BindView(R.id.add_date_tx)
    TextView dateTv;
    
    /**
     * Stays empty when the intent has no teamCode extra.
     */
    private String teamCode = "";

    public static void startForResult(BasicActivity activity, String date, String value, String teamCode) {
        Intent intent = new Intent(activity, RecSportAddActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("sport", value);
        intent.putExtra("teamCode", teamCode);
        // Request code 1 is the case RecSportActivity.onActivityResult handles.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_sport_add);
        ButterKnife.bind(this);
        initViewHasRightText();
        // Runs after initViewHasRightText so this label replaces the one it sets.
        reg_title_right.setText("保存");
        initDate();
    }

    /**
     * 从Intent初始化日期和运动内容
     */
    private void initDate() {
        String date, sport;
        date = getIntent().getStringExtra("date");
        sport = getIntent().getStringExtra("sport");
        if(getIntent().hasExtra("teamCode")){
        	teamCode = getIntent().getStringExtra("teamCode");
        }

        // A missing or empty date falls back to today as yyyy-MM-dd, the format saveRec adds the
        // time to.
        if (TextUtils.isEmpty(date)) {
            date = AbDateUtil.getCurrentDate("yyyy-MM-dd");
        }

        dateTv.setText(""+date);
        sportEt.setText(""+sport);

    }

    @OnClick({R.id.img_title_back, R.id.reg_title_right_tx, R.id.add_date_tx})
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                if (checkInput()) {
                    saveRec();
                }
                break;
            case R.id.add_date_tx:
                SelectDateDialog dialog = new SelectDateDialog(this, dateTv.getText().toString(), 15);
                dialog.setTitleTx("选择日期");
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog puts the picked date in the clicked view's tag; parsed with
                        // yyyy-MM-dd it means midnight of that day.
                        String dateStr = (String) v.getTag();
                        Date date = AbDateUtil.getDateByFormat(dateStr, "yyyy-MM-dd");
                        Date now = new Date();
                        long pass = now.getTime() - date.getTime();
                        // Today is accepted too: at 10:00 the gap from midnight is about ten
                        // hours, which is positive, while any later day gives a negative gap and
                        // shows the toast.
                        if (pass > 0) {
                            dateTv.setText(dateStr);
                        } else {
                            AbToastUtil.showToast(RecSportAddActivity.this, "请选择小于今天时间");
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 判断是否合理
     */
    private boolean checkInput() {
        // Trimming first makes whitespace-only input count as empty.
        if (AppUtil.isEmpty(sportEt.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请先填写相应的运动记录");
            return false;
        }
        return true;
    }

    /**
     * 保存运动记录 到网络
     */
    private void saveRec() {
        // Adds a midnight time, the same format RecSportActivity uses in its query.
        String date =  dateTv.getText().toString().trim() + " 00:00:00";
        MmApplication.getInstance().showProgressDialog(RecSportAddActivity.this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addAppSportsRecord(mLoginEvent.getCurrentUser().getSessionId(),
                date, sportEt.getText().toString().trim(),teamCode), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int code, String msg) {
                if (code == 1) {
                    AbToastUtil.showToast(MmApplication.getInstance(), "添加保存成功");
                    // The result is set before finish so the caller's onActivityResult receives
                    // 777 and fetches again.
                    setResult(777);
                    finish();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }
}
