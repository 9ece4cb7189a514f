/*
 * Lists the signed-in user's weekly records. onCreate sets up the title and list, shows a progress
 * dialog and requests the week info using the session id and a fixed code string. Both the success
 * and failure callbacks end in initAdapterView, which toggles the no-data view and either builds
 * the adapter or refreshes it. Tapping a row opens SeeRecordListActivity with that row's week Body
 * as a serializable extra.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.YYRecordListAdapter;
import com.prirator.mm.entity.contract.ContractWeekInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class RecordListAactivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private BaseAdapter mAdapter;
    /**
     * Never null and never reassigned: responses are copied into this same list, which is also the
     * list the adapter is built on.
     */
    private List<ContractWeekInfo.Body> mList = new ArrayList<ContractWeekInfo.Body>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        super.initViewTitleNoButton();
        tv_title_name.setText("血糖饮食运动记录列表");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordListAactivity.this.finish();
            }
        });
        initView();
        MmApplication.getInstance().showProgressDialog(this);
        initData();
    }

    private void initView() {
        mListView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
        super.bindNoDataView(mListView);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAppNutritionWeekInfo(mLoginEvent.getCurrentUser().getSessionId(), "23101"), ContractWeekInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int flag, String message) {
                if (flag == 1) {
                    List<ContractWeekInfo.Body> list = ((ContractWeekInfo) object).getBody();
                    // Clear followed by addAll keeps the list object that the adapter holds. A
                    // server flag other than 1 leaves the previous rows in place and shows the
                    // message instead.
                    mList.clear();
                    mList.addAll(list);

                } else {
                    AbToastUtil.showToast(RecordListAactivity.this, message);
                }
                initAdapterView();
            }

            @Override
            public void onResponseFailure(HttpException exception, String msg) {
                initAdapterView();
                AbToastUtil.showToast(RecordListAactivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    private void initAdapterView() {
        if (mList == null || mList.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
        // The adapter is built on the first response only; every later call just notifies it.
        if (mAdapter == null) {
            mAdapter = new YYRecordListAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SeeRecordListActivity.class);
        // The extra's key is the Body class's simple name, which SeeRecordListActivity uses to
        // read it back.
        intent.putExtra(ContractWeekInfo.Body.class.getSimpleName(), mList.get(position));
        startActivity(intent);
    }
}
