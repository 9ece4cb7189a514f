/*
 * Lists the user's past visits so one can be picked. initData requests reservations and keeps only
 * those with status "2" whose id number matches the user's, and initView shows them or the no-data
 * view. A pull-to-refresh, or result 999 on request 99, reloads the list. Tapping a row returns
 * that reservation with RESULT_OK and closes the screen.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyHistoryDiagnoseAdapter;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MyDiagnoseHistoryActivity extends BasicActivity implements AdapterView.OnItemClickListener
{
    @BindView(R.id.lv_my_diagnose_history)
    ListView mLvMyDiagnoseHistory;
    @BindView(R.id.lv_my_diagnose_history_tips)
    TextView diagonseTipsTv;
    /**
     * Created on the first initView and reused afterwards; each render passes it the current list.
     */
    private MyHistoryDiagnoseAdapter mAdapter;
    /**
     * Replaced only when a response holds at least one reservation, so an empty or failed response
     * keeps the previous rows.
     */
    private ArrayList<Reservation> mMyHistoryReservationArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diagnose_history);
        ButterKnife.bind(this);
        mLvMyDiagnoseHistory.setOnItemClickListener(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("关联就诊记录");
        super.bindPullRefreshView(mLvMyDiagnoseHistory);
        initData();
    }

    private void initData()
    {
        // Hides the no-data view before the request, so it only comes back if the result is empty.
        hideNoData();

        // Read once, so the filter below compares every record with the same id number.
        final String idNo = mLoginEvent.getCurrentUser().getIdNo();
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserRegisterInfoReq("23101",
                                                             idNo,
                                                             "",
                                                             3,
                                                             mLoginEvent.getCurrentUser().getSessionId(),
                                                             ""),
                ReservationReceiver.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object object, int errorNo, String msg)
                    {
                        if (errorNo == 1)
                        {
                            if (object != null)
                            {
                                List<Reservation> datas = ((ReservationReceiver)object).getBody();
                                if (datas != null && datas.size() > 0)
                                {
                                    mMyHistoryReservationArray = new ArrayList<>();
                                    // 只保留本人已就诊的记录
                                    for (Reservation reservation : datas)
                                    {
                                        // Only the record's id number is trimmed before the
                                        // comparison.
                                        if (reservation.getStatus().equals("2") && reservation.getIdNo().trim().equals(idNo))
                                        {
                                            mMyHistoryReservationArray.add(reservation);
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            MmApplication.getInstance().showToast(msg, 1);
                        }
                        // Both outcomes stop the pull-refresh spinner and re-render, so the list
                        // and the empty state follow mMyHistoryReservationArray.
                        mPullRefreshView.onHeaderRefreshFinish();
                        initView();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg)
                    {
                        AbToastUtil.showToast(MyDiagnoseHistoryActivity.this,
                                getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                        mPullRefreshView.onHeaderRefreshFinish();
                        initView();
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 99, result 999 reloads the list and any other result closes this screen.
        if (requestCode == 99
            && resultCode != 999)
        {

            finish();
        }
        else if (requestCode == 99
            && resultCode == 999)
        {
            initData();
        }

    }

    private void initView()
    {
        // The tip text shows only alongside a non-empty list.
        if (mMyHistoryReservationArray == null || mMyHistoryReservationArray.size()==0)
        {
            super.showNoData();
            diagonseTipsTv.setVisibility(View.GONE);
        }
        else
        {
            hideNoData();
            diagonseTipsTv.setVisibility(View.VISIBLE);
        }
        if (mAdapter == null)
        {
            mAdapter = new MyHistoryDiagnoseAdapter(this);
            mLvMyDiagnoseHistory.setAdapter(mAdapter);
        }
        mAdapter.setReservationArray(mMyHistoryReservationArray);
        mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions at or past the end of the list are ignored. A valid tap hands the chosen
        // reservation back to the caller under reservation_diagnose_detail.
        if (position < mMyHistoryReservationArray.size())
        {
            Intent intent = new Intent();
            intent.putExtra("reservation_diagnose_detail",
                    mMyHistoryReservationArray.get(position));
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }
    /**
     * 下拉刷新，初始化数据
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down reruns the same request that onCreate starts.
        super.onBaseHeaderRefresh(view);
        initData();
    }
    @OnClick(R.id.img_title_back)
    public void onBack(View view)
    {
        finish();
    }
}
