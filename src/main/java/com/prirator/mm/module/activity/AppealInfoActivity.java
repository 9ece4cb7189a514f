/*
 * Lists the logged-in user's past appeals and offers a button that opens AppealActivity to file a
 * new one. onCreate builds the views and then queries getUserStat with the user's ID number. A
 * response with flag 1 replaces mList and calls refreshListView, which shows or hides the list and
 * either creates the adapter or notifies it. MyAdapter reads the mList field on every call, so a
 * replaced list is picked up. Tapping a row opens AppealDetalActivity with that row's record.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.entity.AppealHis;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉记录界面
 */
public class AppealInfoActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView hisTv, appealTv;
    private ListView listView;
    private BaseAdapter mAdapter;
    /**
     * Starts empty so that the adapter and onItemClick see a size of zero until the response
     * arrives.
     */
    private List<AppealHis.UserState> mList = new ArrayList<AppealHis.UserState>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_info);
        initView();
        getData4Net();
    }

    /**
     * 初始化View
     */
    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("申诉");
        img_title_back.setOnClickListener(this);

        appealTv = (TextView) findViewById(R.id.appeal_tv);
        hisTv = (TextView) findViewById(R.id.appeal_his_tv);
        listView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
        listView.setOnItemClickListener(this);

        appealTv.setOnClickListener(this);
    }

    /**
     * 查询申诉记录
     */
    private void getData4Net() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserStat(mLoginEvent.getCurrentUser().getIdNo()),
                AppealHis.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object data, int flag, String desc) {
                        if (flag == 1) {
                            AppealHis appealHis = (AppealHis) data;
                            // Replaces the list reference instead of copying into it. This works
                            // because MyAdapter and onItemClick read mList each time rather than
                            // holding the old list.
                            mList = appealHis.getUserStateList();
                            refreshListView();
                        } else {
                            AbToastUtil.showToast(AppealInfoActivity.this,"" + desc);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(AppealInfoActivity.this,getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * 刷新数据
     */
    private void refreshListView() {
        // An empty history hides both the header text and the list, so the screen shows only the
        // new-appeal button.
        if (mList.size() == 0) {
            hisTv.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            hisTv.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }

        // The adapter is created on the first response. Later refreshes only notify it, because it
        // already reads the current mList.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_title_back) {
            finish();
        } else if (id == R.id.appeal_tv) {
            MobclickAgent.onEvent(this, "user_shensu_um_id");
            startActivity(new Intent(this, AppealActivity.class));
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View view = null;
            // View-holder pattern: a row is inflated once with its Holder stored as the tag, and
            // recycled rows reuse the holder without looking the views up again.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.item_appeal_his);
                view = holder.mRoot;
                view.setTag(holder);
            }
            else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            AppealHis.UserState appealHis = mList.get(position);

            holder.name.setText(appealHis.getUserName());
            holder.time.setText(appealHis.getCrtTime());
            // Every status sets the badge explicitly, including setting a null background for 申诉中.
            // A recycled row would otherwise keep the badge of the record it showed before.
            switch (appealHis.getStatus()) {
            case 申诉中:
                holder.result.setBackgroundDrawable(null);
                break;
            case 驳回:
                holder.result.setBackgroundResource(R.drawable.appeal_err);
                break;
            case 通过:
                holder.result.setBackgroundResource(R.drawable.appeal_sucess);
                break;
            }
            return view;
        }

        class Holder {
            public Holder(Context context, int resourId) {
                mRoot = View.inflate(context, resourId, null);
                name = (TextView) mRoot.findViewById(R.id.appeal_name);
                time = (TextView) mRoot.findViewById(R.id.appeal_time);
                result = (TextView) mRoot.findViewById(R.id.appeal_result);
            }

            private View mRoot;
            private TextView name, time, result;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns without navigating for any position that is not inside mList.
        if (position >= mList.size()) {
            return;
        }
        // Passes the record itself to start(), which serializes it into the intent for the detail
        // screen.
        AppealDetalActivity.start(this, mList.get(position));
    }
}
