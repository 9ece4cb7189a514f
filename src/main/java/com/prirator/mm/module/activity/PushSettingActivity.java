/*
 * Lists the user's push notification switches and lets each one be toggled. initData fetches the
 * switches for the current session, replaces list and calls initView. initView creates the adapter
 * once and gives it the new list. Toggling a row goes through the adapter's Callback to
 * updataSwitch, which sends that single switch to the server without reloading the list.
 * Pull-to-refresh repeats initData.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.SettingReport;
import com.prirator.mm.entity.SettingReport.SettingItem;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送管理
 */

public class PushSettingActivity extends BasicActivity {
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Replaced whole by each successful load rather than filled in place, which is why initView
     * passes it to the adapter again each time.
     */
    private List<SettingItem> list = new ArrayList<>();

    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        this.tv_title_name.setText("推送通知设置");
        this.ll_title.setBackgroundColor(this.getResources().getColor(com.cynerio.newlib.R.color.white));
        this.img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushSettingActivity.this.finish();
            }
        });

        bindPullRefreshView(lv);

        // The progress dialog is raised here for the first load only; pull refreshes call initData
        // without it.
        MmApplication.getInstance().showProgressDialog(this);

        initData();
    }

    /**
     * 下拉刷新时重新加载数据
     * @param view 下拉刷新视图
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        initData();
    }

    private void initData() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserSwitch(mLoginEvent.getCurrentUser().getSessionId()), SettingReport.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int respCode, String respMsg) {
                // Only response code 1 replaces the list and redraws; other codes toast the server
                // message and keep the current rows.
                if(respCode == 1) {
                    SettingReport report = (SettingReport) obj;
                    list = report.getInfo();
                    mPullRefreshView.onHeaderRefreshFinish();
                    initView();
                }else{
                    MmApplication.getInstance().showToast(respMsg, Toast.LENGTH_LONG);
                }
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException exception, String errorMsg) {

                // After a network error the current list is still drawn, so the rows from before
                // or the no-data view stay visible alongside the error toast.
                initView();
                mPullRefreshView.onHeaderRefreshFinish();
                AbToastUtil.showToast(PushSettingActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));

            }
        });
    }

    private void initView() {
        if(list.size() == 0) {
            super.showNoData();
        }else{
            super.hideNoData();
        }
        // The adapter is built once; later loads swap its list and notify it.
        if(myAdapter == null) {
            myAdapter = new MyAdapter(this, new MyAdapter.Callback() {
                @Override
                public void onSwitchChange(String switchCode, String switchState) {
                    updataSwitch(switchCode,switchState);
                }
            });
            lv.setAdapter(myAdapter);
        }
        myAdapter.setList(list);
        myAdapter.notifyDataSetChanged();
    }

    private void updataSwitch(String switchCode, String switchState) {
        MmApplication.getInstance().showProgressDialog(this);
        // The item's state was already changed on the device before this call, and neither outcome
        // reloads the list, so the row keeps the position the user set.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().upPushSitch(mLoginEvent.getCurrentUser().getSessionId(),switchCode,switchState), SettingReport.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int respCode, String respMsg) {
                if(respCode != 1) {
                    MmApplication.getInstance().showToast(respMsg, Toast.LENGTH_LONG);
                }
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException exception, String errorMsg) {

                AbToastUtil.showToast(PushSettingActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));

            }
        });
    }

    static class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<SettingItem> list = new ArrayList<>();
        private Callback mCallback;

        public MyAdapter(Context context,Callback callback) {
            this.mContext = context;
            // A null callback leaves mCallback unset, and switch taps then change nothing.
            if (callback != null) {
                mCallback = callback;
            }

        }

        interface Callback{
            void onSwitchChange(String switchCode,String switchState);
        }


        public void setList(List<SettingItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder ui;
            // Rows are recycled: a view that already carries a ViewHolder tag is reused; otherwise
            // the row layout is inflated and its holder stored as the tag.
            if (convertView != null && convertView.getTag() != null) {
                ui = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_setting, parent, false);
                ui = new ViewHolder(mContext);
                ui.bindView(convertView);
                convertView.setTag(ui);
            }
            ui.bindData(position,list.get(position));
            return convertView;
        }

        public class ViewHolder {
            private Context mContext;
            private TextView tv;
            private Switch switchSetting;

            public ViewHolder(Context context) {
                mContext = context;

            }

            public void bindView(View itemView) {
                this.tv = (TextView) itemView.findViewById(R.id.tv);
                this.switchSetting = (Switch) itemView.findViewById(R.id.switch_setting);
            }

            public void bindData(int position, final SettingItem item) {
                tv.setText(item.getSwitchName());
                String state = item.getSwitchState();
                // State "0" means on: "0" shows the switch checked, any other value (null
                // included) unchecked.
                switchSetting.setChecked("0".equals(state));
                switchSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // A click listener rather than a checked-change listener is used, so setChecked
                // during binding never reports a change and only user taps do; each bind replaces
                // the listener so it holds the row's current item.
                switchSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallback!=null) {
                            // By the time of the click the switch already shows its new state:
                            // checked is stored as "0", unchecked as "1", and that value is then
                            // reported.
                            item.setSwitchState(switchSetting.isChecked()?"0":"1");
                            mCallback.onSwitchChange(item.getSwitchCode(),item.getSwitchState());
                        }
                    }
                });
            }
        }
    }
}
