/*
 * Shows a patient reservation list with a header of summary text views and a footer. The rows are
 * five empty strings, so the adapter receives placeholders rather than loaded data. Clicking the
 * header's detail area flips the adapter's selected flag and redraws all rows.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.adapter.MyPatientReservationAdapter;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class MyPatientReservationActivity extends BasicActivity {

    @BindView(R.id.my_patient_reservation_lv)
    ListView reservationLv;
    private MyPatientReservationAdapter reservationAdapter;
    private List<String> dataList;

    private RelativeLayout detailRl;
    private TextView timeTv;
    private TextView reservationCount;
    private TextView remainCount;
    private TextView hospitalCount;
    private TextView reservation12320;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patient_reservation);
        ButterKnife.bind(this);

        initViewTitleNoButton();
        tv_title_name.setText("我的病患预约");

        initData();
    }

    /**
     * Five entries give five rows, each with empty-string content.
     */
    private void initData() {
        dataList = new ArrayList<>();
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");

        initView();
    }

    private void initView() {
        // On the first call, the header and footer are added before setAdapter, the order ListView
        // needs on older Android versions. Later calls only hand over the list and redraw.
        if (reservationAdapter == null) {
            reservationAdapter = new MyPatientReservationAdapter(this, dataList);
            initHeaderAndFooterView();
            reservationLv.setAdapter(reservationAdapter);
        } else {
            reservationAdapter.setReservationList(dataList);
            reservationAdapter.notifyDataSetChanged();
        }

        // detailRl is assigned in initHeaderAndFooterView, so this listener relies on an earlier
        // call having taken the adapter-creation branch.
        this.detailRl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                reservationAdapter.setSelectedFlag(!reservationAdapter.isSelectedFlag());
                reservationAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both views are inflated without a parent. Only the header's child views are looked up, and
     * the footer is added as is.
     */
    private void initHeaderAndFooterView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_my_patient_reservation_headerview, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_my_patient_reservation_footerview, null);

        reservationLv.addHeaderView(headerView);
        reservationLv.addFooterView(footerView);

        detailRl = (RelativeLayout) headerView.findViewById(R.id.detail_rl);
        timeTv = (TextView) headerView.findViewById(R.id.time_tv);
        reservationCount = (TextView) headerView.findViewById(R.id.reservation_count);
        remainCount = (TextView) headerView.findViewById(R.id.remain_count);
        hospitalCount = (TextView) headerView.findViewById(R.id.hospital_reservation);
        reservation12320 = (TextView) headerView.findViewById(R.id.reservation_12320);
    }

    @OnClick(R.id.img_title_back)
    public void onBackClick(View v) {
        finish();
    }

}
