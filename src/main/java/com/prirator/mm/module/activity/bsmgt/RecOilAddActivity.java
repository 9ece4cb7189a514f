/*
 * Form for entering one day's oil and salt amounts, opened through startForResult with a date and
 * optional prefilled values. The date can be changed through a date dialog, and both amounts must
 * be non-empty. Saving posts the date at midnight together with the two trimmed values. On a
 * server result of 1 the page sets result 777 and closes, which the list page uses to reload; any
 * other result leaves the form open with a toast.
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
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;

/**
 * 功能描述：添加油盐记录
 */
public class RecOilAddActivity extends BasicActivity {

    @BindView(R.id.add_date_tx)
    TextView dateTv;

    @BindView(R.id.rec_oil_value_et)
    EditText oilEt;
    @BindView(R.id.rec_salt_value_et)
    EditText saltEt;

    /** onCreate处理数据 **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_oil_add);
        ButterKnife.bind(this);
        this.initViewHasRightText();

        super.reg_title_right.setText("保存");

        this.initData();
    }

    /** 初始化数据 **/
    private void initData() {
        // Extras come from startForResult; the add path passes empty strings for both values.
        String time = this.getIntent().getStringExtra("date");
        String oilValue = this.getIntent().getStringExtra("oil");
        String saltValue = this.getIntent().getStringExtra("salt");
        // An empty or absent date falls back to today in yyyy-MM-dd form, the same pattern the
        // picker's choice is parsed with.
        time = TextUtils.isEmpty(time) ? AbDateUtil.getCurrentDate(
                "yyyy-MM-dd") : time;
        dateTv.setText("" +time);
        oilEt.setText("" +oilValue);
        saltEt.setText("" +saltValue);
    }

    /** 点击事件 **/
    @OnClick({R.id.add_date_tx, R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View view) {
        switch (view.getId()) {
            case R.id.add_date_tx:
                final SelectDateDialog dia = new SelectDateDialog(this, dateTv.getText().toString(),15);
                dia.setTitleTx("选择日期");
                dia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked day comes back as the clicked view's tag in yyyy-MM-dd form.
                        String day = (String) v.getTag();
                        Date d = AbDateUtil.getDateByFormat(day, 
                                "yyyy-MM-dd");
                        long num = new Date().getTime()
                                - d.getTime();
                        // The day is kept only when its midnight lies before the current moment,
                        // so today and earlier days are accepted; later days leave the date
                        // unchanged and show a toast.
                        if (num > 0) {
                            dateTv.setText(day);
                        } else {
                            AbToastUtil.showToast(RecOilAddActivity.this,
                                    "请选择小于今天时间");
                        }
                    }
                }).show();
                break;
            case R.id.img_title_back:
                this.finish();
                break;
            case R.id.reg_title_right_tx:
                // Nothing is sent until both fields pass checkInput.
                if (checkInput()) {
                    this.saveRec();
                }
                break;
        }
    }

    private boolean checkInput() {
        // Whitespace-only input counts as empty. Oil is checked first, so with both fields empty
        // only the oil prompt shows.
        if (TextUtils.isEmpty(oilEt.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请先填写相应的油记录");
            return false;
        }
        if (TextUtils.isEmpty(saltEt.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请先填写相应的盐记录");
            return false;
        }

        return true;
    }

    /** 保存记录 **/
    private void saveRec() {
        // The server receives the shown day with a midnight time appended, matching the range
        // format used when the list page loads.
        String dateTime = dateTv.getText().toString().trim() + " 00:00:00";
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().addAppOilSaltRecord(mLoginEvent
                        .getCurrentUser().getSessionId(), dateTime, oilEt.getText().toString()
                        .trim(), saltEt.getText().toString().trim()), NullResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object value, int resultCode, String resultMsg) {
                        if (resultCode == 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), "添加保存成功");
                            // 777 is the result code RecOilActivity checks for request 1 before
                            // reloading its week.
                            setResult(777);
                            finish();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), resultMsg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        // On a network failure the form stays open with its values, so saving can
                        // be retried.
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    public static void startForResult(BasicActivity context, String time,String oil,String salt) {
        Intent intent = new Intent(context, RecOilAddActivity.class);
        intent.putExtra("date", time);
        intent.putExtra("oil", oil);
        intent.putExtra("salt", salt);
        // Request code 1 is the one RecOilActivity.onActivityResult handles for this form.
        context.startActivityForResult(intent, 1);
    }
}
