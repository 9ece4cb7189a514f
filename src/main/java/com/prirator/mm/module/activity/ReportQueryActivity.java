/*
 * Collects a report number, typed or scanned, plus a patient and a hospital type, then opens
 * SearchResultReportActivity with them. start passes idno, name and hostype; initView copies them
 * into fields and labels, the patient picker and hospital menu overwrite those fields, and onQuery
 * reads them. onActivityResult handles scanner results first, then request codes 55, 99 and 1, and
 * otherwise passes ReportDetailsActivity.RESULT_CODE on to its own caller.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.analytics.MobclickAgent;

/**
 * 报告查询界面
 */
public class ReportQueryActivity extends BasicActivity {
    @BindView(R.id.et_report_num)
    EditText etReportNum;

    @BindView(R.id.tv_choose_hos_title)
    TextView tvChooseHos;

    @BindView(R.id.tv_choosewho_title)
    TextView tv_choosewho_title;

    @BindView(R.id.ll_choosewhoinfo_line)
    RelativeLayout ll_choosewhoinfo_line;

    @BindView(R.id.btn_query)
    Button btnQuery;

    @BindView(R.id.btn_scan)
    ImageView btn_scan;

    @BindView(com.cynerio.newlib.R.id.textView1)
    TextView tv;

    // 默认传递过来的参数对象
    private String idno;
    private String name;
    private String barcard;
    /**
     * Set from the intent and from the hospital menu; initView calls equals on it, so the extra
     * must not be null.
     */
    private String hostype; // 医院类型 1：本院 2：分院区
    /**
     * Set only when request 55 returns a hos_info extra.
     */
    private Hos hospital;  // 选择的医院

    public static void start(Context context, String idno, String name, String hostype) {
        Intent intent = new Intent(context, ReportQueryActivity.class);
        intent.putExtra("idno", idno);
        intent.putExtra("name", name);
        intent.putExtra("hostype", hostype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportquery);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText(getResources().getString(R.string.app_title_reportquery));

        // If login is required, it returns without finishing, leaving the fields and labels unset.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }

        initView();
    }

    /**
     * Rereads the launch extras, so calling it again resets the patient and hospital to their
     * start values.
     */
    private void initView() {
        idno = getIntent().getStringExtra("idno");
        name = getIntent().getStringExtra("name");
        hostype = getIntent().getStringExtra("hostype");

        if (hostype.equals("1")) {
            tvChooseHos.setText("示例医院本院");
        } else {
            tvChooseHos.setText("示例医院分院区");
        }
        tv_choosewho_title.setText(name);
    }

    /** 底部弹窗，选取“就诊人”返回时，设置 **/
    private void setChooseWho(String txt) {
        tv_choosewho_title.setText(txt);
    }

    @OnClick(R.id.btn_scan)
    public void scan(View view) {
        MobclickAgent.onEvent(this, "reportquery_scan_um_eid");

        new IntentIntegrator(ReportQueryActivity.this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner result is parsed first; it is non-null only for the scanner's own request
        // code, and that code is checked before the others.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // 取消扫描时没有内容
            if (scanResult.getContents() != null) {
                etReportNum.setText(scanResult.getContents().trim());
            }
        } else if (requestCode == 55) {  // 选择医院返回
            if (data != null && data.hasExtra("hos_info")) {
                hospital = data.getParcelableExtra("hos_info");
                this.tvChooseHos.setText(hospital.getHospitalName());
            }
        } else if (requestCode == 99) {
            // A result of 999 reloads the launch values; any other result closes this screen.
            if (resultCode == 999) {
                initView();
            } else {
                this.finish();
            }
        } else if (requestCode == 1) {  // 切换就诊人
            // Reloads the patient list and resets to the launch values if the name now shown is no
            // longer in that list.
            new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent) {
                @Override public void setChooseWho(PatientInfo who) {
                    idno = who.getPatientID();
                    name = who.getPatientName();
                }

                @Override public void setChooseWho(String chooseWho) {
                    ReportQueryActivity.this.setChooseWho(chooseWho);
                }

                @Override public void afterGetComPatientsListDeal() {
                    boolean bool = true;
                    for (PatientInfo whos : whos_list) {
                        if (whos.getPatientName().equals(tv_choosewho_title.getText().toString())) {
                            bool = false; // 当前就诊人存在列表中，不操作
                            break;
                        }
                    }

                    if (bool) {
                        ReportQueryActivity.this.initView();
                    }
                }
            }.getComPatientsList();
        } else if (resultCode == ReportDetailsActivity.RESULT_CODE) {
            // Passes the detail screen's change signal one level further up and closes.
            setResult(ReportDetailsActivity.RESULT_CODE);
            this.finish();
        }
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        finish();
    }

    /** 查询报告 **/
    @OnClick(R.id.btn_query)
    public void onQuery(View view) {
        // Returns without opening the search when the report number is blank.
        if (!checkBarCodeValue()) {
            return;
        }
        barcard = etReportNum.getText().toString().trim();
        SearchResultReportActivity.start(this, idno, name, barcard, hostype);
    }

    /** 点击“选择就诊人” **/
    @OnClick({R.id.ll_choosewhoinfo_line, R.id.ll_choose_hos_line})
    public void onChoosewho(View view) {
        switch (view.getId()) {
            case R.id.ll_choosewhoinfo_line:
                // 获取就诊人信息
                new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent) {
                    @Override public void setChooseWho(PatientInfo who) {
                        idno = who.getPatientID();
                        name = who.getPatientName();
                    }

                    @Override public void setChooseWho(String chooseWho) {
                        ReportQueryActivity.this.setChooseWho(chooseWho);
                    }

                    @Override public void afterGetComPatientsListDeal() {
                        // The first patient-picker path opens the choice menu as soon as the list
                        // has loaded.
                        this.showComPatientsDialogMenu(1);
                    }
                }.getComPatientsList();
                break;

            case R.id.ll_choose_hos_line: // 选择医院
                final ListBouttonDialog<String> dialog = new ListBouttonDialog<String>(ReportQueryActivity.this);
                dialog.addView("示例医院本院", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener() {
                    @Override public void onClick(View arg0) {
                        ReportQueryActivity.this.tvChooseHos.setText("示例医院本院");
                        // Each menu choice updates both the label and hostype, so the next query
                        // uses the chosen hospital type.
                        hostype = "1";
                        dialog.dismiss();
                    }
                });
                dialog.addView("示例医院分院区", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener() {
                    @Override public void onClick(View arg0) {
                        ReportQueryActivity.this.tvChooseHos.setText("示例医院分院区");
                        hostype = "2";
                        dialog.dismiss();
                    }
                });
                dialog.addView("取消", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener() {
                    @Override public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    /** 校验参数 **/
    private boolean checkBarCodeValue() {
        String barCodeValue = etReportNum.getText().toString().trim();

        // An empty number shows the field's own hint text as the toast message.
        if (barCodeValue.equals("")) {
            MmApplication.getInstance().showToast(etReportNum.getHint().toString().trim(), 1);
            return false;
        }
        return true;
    }

}
