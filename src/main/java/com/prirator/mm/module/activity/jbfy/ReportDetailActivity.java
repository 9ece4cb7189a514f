/*
 * Shows one report's details. start packs barcode, reportId and queryHosType into the intent, and
 * onCreate reads them back. onCreate then binds the views with ButterKnife and posts a
 * GlSearchReportDetail request signed with HomeActivity.signKey. The callback fills the header
 * text views. When the report has item rows, it reveals llMore and hands the rows to a
 * ReportDetailAdapter, shown in a RecyclerView that does not scroll. A progress dialog is shown
 * through MmApplication just before the request is posted.
 */
package com.prirator.mm.module.activity.jbfy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GlSearchReportDetail;
import com.prirator.mm.common.adapter.ReportDetailAdapter;
import com.prirator.mm.entity.GLReportDetail;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

/**
 * 报告单详情
 */
public class ReportDetailActivity extends BasicActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_report_name)
    TextView tvReportName;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.lv_result)
    RecyclerView lvResult;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    private ReportDetailAdapter adapter;
    /**
     * reportId, barcode and queryHosType are read once in onCreate and are used only as request
     * arguments.
     */
    private String reportId;
    private String barcode;
    private String queryHosType;

    /**
     * The extra keys here must match the getStringExtra keys in onCreate; a mismatch gives null
     * for that value.
     */
    public static void start(Context view, String barcode, String reportId,String queryHosType) {
        Intent intent = new Intent(view, ReportDetailActivity.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("reportId", reportId);
        intent.putExtra("queryHosType", queryHosType);
        view.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);


        barcode = getIntent().getStringExtra("barcode");
        reportId = getIntent().getStringExtra("reportId");
        queryHosType = getIntent().getStringExtra("queryHosType");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportDetailActivity.this.finish();
            }
        });

        // Vertical scrolling is turned off, so the result list never scrolls on its own.
        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lvResult.setLayoutManager(llm);
        adapter = new ReportDetailAdapter();
        lvResult.setAdapter(adapter);

        MmApplication.getInstance().showProgressDialog(this);
        // Arguments go in the order signKey, barcode, reportId, queryHosType; the response is
        // delivered to onResponse below.
        new GlSearchReportDetail(HomeActivity.signKey, barcode, reportId,queryHosType).post(new CallBack<GLReportDetail>() {
            @Override
            protected void onResponse(Response<GLReportDetail> response) {
                GLReportDetail rspData = response.getRspData();

                tvReportName.setText(rspData.getReportType());
                tvHosName.setText(rspData.getHosName());
                tvDepartmentName.setText(rspData.getApplyDeptName());
                tvDocName.setText(rspData.getTestDocName());
                tvTime.setText(rspData.getReportDate());
                tvResult.setText(rspData.getDiagName());

                tvPatientName.setText(rspData.getPatientName());

                List<GLReportDetail.Item> list = rspData.getList();
                // With zero rows, neither llMore's visibility nor the adapter is touched.
                if (list.size() > 0) {
                    llMore.setVisibility(View.VISIBLE);
                    adapter.addList(list);
                    // Redraws the whole list after the rows are handed over.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
}
