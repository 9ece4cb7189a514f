/*
 * Lists a user's weekly record summaries, fetched once in onCreate with the session id. Tapping a
 * week opens YqSeeRecordListActivity for that week and the resident passed in. The request
 * callback fills mList and then calls initAdapterView, which switches the empty view and builds or
 * refreshes the adapter.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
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
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class YqRecordListAactivity extends BasicActivity implements AdapterView.OnItemClickListener {

  private ListView mListView;
  private List<ContractWeekInfo.Body> mList = new ArrayList<ContractWeekInfo.Body>();
  private BaseAdapter mAdapter;
  private ResidentInfo.Body rInfo;

  public static void start(Context context, ResidentInfo.Body rInfo) {
    Intent starter = new Intent(context, YqRecordListAactivity.class);
    starter.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
    context.startActivity(starter);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The resident extra is only passed on to the detail screen when a row is tapped.
    rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");
    setContentView(R.layout.activity_record_list);

    super.initViewTitleNoButton();
    tv_title_name.setText("血压饮食运动记录列表");

    img_title_back.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        YqRecordListAactivity.this.finish();
      }
    });

    initView();

    // The progress dialog shows before the request starts; the list fills in from the callback.
    MmApplication.getInstance().showProgressDialog(this);
    initData();
  }

  private void initView() {
    mListView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
    super.bindNoDataView(mListView);
    mListView.setOnItemClickListener(this);
  }

  private void initData() {
    mHttpEvent.impDecodePosReq(new ReqParamHelper().getAppNutritionWeekInfo(mLoginEvent
        .getCurrentUser().getSessionId(), "23101_yq"), ContractWeekInfo.class,
        new OnResponseListener() {

          @Override
          public void onResponseSuccess(Object obj, int status, String errorInfo) {
            // A status other than 1 shows the server message and keeps the list as it was, which
            // starts empty.
            if (status != 1) {
              AbToastUtil.showToast(YqRecordListAactivity.this, errorInfo);
            } else {
              mList = ((ContractWeekInfo) obj).getBody();
            }
            // Called on success and on failure, so the empty view always matches the list after a
            // response.
            initAdapterView();
          }

          @Override
          public void onResponseFailure(HttpException error, String msg) {
            initAdapterView();
            AbToastUtil.showToast(YqRecordListAactivity.this, com.cynerio.newlib.R.string.net_error_msg);
          }

        });
  }

  private void initAdapterView() {
    if (mList != null && mList.size() != 0) {
      super.hideNoData();
    } else {
      super.showNoData();
    }
    // The adapter is built once from the current list; later calls only notify it.
    if (mAdapter == null) {
      mAdapter = new YYRecordListAdapter(mList);
      mListView.setAdapter(mAdapter);
    } else {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes mList, the same list the adapter was built from.
    YqSeeRecordListActivity.start(this,mList.get(position),rInfo);
  }

}
