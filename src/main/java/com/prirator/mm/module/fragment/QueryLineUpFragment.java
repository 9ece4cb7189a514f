/*
 * Shows the user's queue status for one queue type, fetched from the server on pull-to-refresh or
 * when requestData is called from outside. queueList is shared with the adapter. The response
 * callback refills that list in place, and onEnd then notifies the adapter, so the list object
 * must never be replaced. The type given to newInstance is stored in the arguments and read back
 * when the view is first built.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.cynerio.newlib.http.CallBack;
import com.prirator.mm.api.ListQueueInfo;
import com.prirator.mm.common.adapter.MyLineUpAdapter;
import com.prirator.mm.entity.QueueInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的排队：一类排队（type 1 就诊，2 检验，3 检查）的当前状态（ListQueueInfo）。
 * QueryLineUpActivity calls requestData every 15 s for the visible tab.
 */
public class QueryLineUpFragment extends BasicFragment {
    /**
     * Fixed hospital code sent with every queue query.
     */
    private static final String HOS_CODE = "23101";
    private static final String ARG_TYPE = "type";

    private ListView lvLineUp;

    private View mRootView;
    private MyLineUpAdapter mAdapter;
    /**
     * This same instance is handed to the adapter in onCreateView. It is only cleared and
     * refilled, never reassigned.
     */
    private List<QueueInfo> queueList = new ArrayList<>();
    private int type;

    public static QueryLineUpFragment newInstance(int type) {
        QueryLineUpFragment fragment = new QueryLineUpFragment();
        // Also set directly. onCreateView prefers the argument and falls back to this value when
        // the key is missing.
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // The activity's tabs report the page statistics.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            if (getArguments() != null) {
                // Reading the argument restores the type after recreation, when the directly set
                // field is back at 0.
                type = getArguments().getInt(ARG_TYPE, type);
            }
            mRootView = inflater.inflate(R.layout.fragment_query_line_up, null);
            lvLineUp = (ListView) mRootView.findViewById(R.id.lv_line_up);
            super.bindPullRefreshView(lvLineUp, mRootView);
            mAdapter = new MyLineUpAdapter(getActivity(), type);
            mAdapter.setList(queueList);
            lvLineUp.setAdapter(mAdapter);
            // Starts the first load once the view exists; onBaseHeaderRefresh then calls
            // requestData.
            mPullRefreshView.headerRefreshing();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        requestData();
    }

    /**
     * 刷新排队数据；视图创建前调用时不做任何事
     */
    public void requestData() {
        // mAdapter and the list view are created together with mRootView, so checking mRootView
        // covers them.
        if (mRootView == null || mLoginEvent == null) {
            return;
        }
        // The type is sent as text: for example, type 2 goes out as "2".
        new ListQueueInfo(HOS_CODE, mLoginEvent.getCurrentUser().getIdNo(), String.valueOf(type))
                .post(new CallBack<List<QueueInfo>>() {
                    @Override
                    protected void onResponse(Response<List<QueueInfo>> response) {
                        // A response without data leaves the list empty, which onEnd then shows as
                        // no data.
                        queueList.clear();
                        if (response.getRspData() != null) {
                            queueList.addAll(response.getRspData());
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // A response arriving after the fragment has detached leaves the views
                        // alone.
                        if (mPullRefreshView == null || getActivity() == null) {
                            return;
                        }
                        mPullRefreshView.onHeaderRefreshFinish();
                        // Notifying happens in onEnd, after success or failure. If onResponse did
                        // not run, the list keeps its earlier entries.
                        mAdapter.notifyDataSetChanged();
                        if (queueList.isEmpty()) {
                            showNoData();
                        } else {
                            hideNoData();
                        }
                    }
                });
    }
}
