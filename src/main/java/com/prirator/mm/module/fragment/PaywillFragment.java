/*
 * Lists the current user's prescriptions that are awaiting payment or already paid, loaded from
 * the server through pull-to-refresh. The hospital code and the payed flag go into the arguments
 * in newInstance and are restored in onCreate, so they survive recreation. payed selects the query
 * type, the adapter mode and what the detail screen receives. Building the view starts a header
 * refresh, which calls requestData. The request's callback refills the adapter, ends the refresh
 * and toggles the no-data view. A row tap and a pay-button tap both open the detail screen for a
 * result.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.cynerio.newlib.http.CallBack;
import com.prirator.mm.api.GlSearchPrenosInfo;
import com.prirator.mm.common.adapter.PayCostAdapter;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.PayCostDetailActivity;
import com.prirator.mmgl.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的缴费：待缴费（payed=false）或历史缴费（payed=true）处方列表（GlSearchPrenosInfo）。
 * A row opens PayCostDetailActivity for a result; the host activity calls reFresh when a payment
 * was made there.
 */
public class PaywillFragment extends BasicFragment {
    private ListView paylistView;

    private View mRootView;
    private PayCostAdapter mAdapter;
    /**
     * Default used only when no arguments supply a code.
     */
    private String hosCode = "23101";
    private boolean payed = false;
    protected boolean isCreated = false;

    public static PaywillFragment newInstance(String hosCode, boolean payed) {
        PaywillFragment fragment = new PaywillFragment();
        Bundle args = new Bundle();
        args.putString("hosCode", hosCode);
        args.putBoolean("payed", payed);
        fragment.setArguments(args);
        // The fields are also set directly, but onCreate overwrites them from the arguments, which
        // are what survive recreation.
        fragment.hosCode = hosCode;
        fragment.payed = payed;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments written by newInstance always contain "payed". A fragment created without them
        // keeps the field defaults.
        if (args != null && args.containsKey("payed")) {
            hosCode = args.getString("hosCode");
            payed = args.getBoolean("payed");
        }
        // setUserVisibleHint can run before onCreate. Until this flag is set, visibility changes
        // send no page statistics.
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart(getClass().getSimpleName());
            } else {
                MobclickAgent.onPageEnd(getClass().getSimpleName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_payed_rootview, null);
            paylistView = (ListView) mRootView.findViewById(R.id.paylist_lv);
            // Runs before the headerRefreshing call below, which goes through the inherited
            // mPullRefreshView.
            super.bindPullRefreshView(paylistView, mRootView);
            mAdapter = new PayCostAdapter(payed);
            mAdapter.setPayBL(new PayCostAdapter.ExternalPayBL() {
                @Override
                public void payClick(View v, PayCostDetailForDisplay info) {
                    toDetail(info);
                }
            });
            paylistView.setAdapter(mAdapter);
            paylistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The no-data footer sits after the rows.
                    if (position < mAdapter.getCount()) {
                        // Only positions below the adapter count reach this cast, so the footer is
                        // never treated as a payment item.
                        toDetail((PayCostDetailForDisplay) mAdapter.getItem(position));
                    }
                }
            });
            // Starts the first load as soon as the view is built; onBaseHeaderRefresh then calls
            // requestData.
            mPullRefreshView.headerRefreshing();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void toDetail(PayCostDetailForDisplay info) {
        if (getActivity() instanceof BasicActivity) {
            PayCostDetailActivity.startActivityForResult((BasicActivity) getActivity(), info, payed);
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        requestData();
    }

    /**
     * 重新加载列表
     */
    public void reFresh() {
        // While mPullRefreshView is still null this does nothing; the first load happens anyway
        // once the view is created.
        if (mPullRefreshView != null) {
            mPullRefreshView.headerRefreshing();
        }
    }

    private void requestData() {
        // History queries use TYPE_ID_HIS and pending queries use TYPE_ID_WILL. The logged-in
        // user's ID number is the query key in both cases.
        GlSearchPrenosInfo req = new GlSearchPrenosInfo(mLoginEvent.getCurrentUser().getIdNo(),
                payed ? GlSearchPrenosInfo.TYPE_ID_HIS : GlSearchPrenosInfo.TYPE_ID_WILL);
        // 基本防疫分院只查公立
        if ("32010100-0".equals(hosCode)) {
            req.queryHosType = GlSearchPrenosInfo.QUERY_HOS_TYPE_JBGJ;
        }
        req.post(new CallBack<List<PayCostDetailForDisplay>>() {
            @Override
            protected void onResponse(Response<List<PayCostDetailForDisplay>> response) {
                // Clearing first makes each refresh replace the list instead of appending to it.
                // When the response has no data, only the clear has to be shown, hence the
                // explicit notify.
                mAdapter.getListData().clear();
                if (response.getRspData() != null) {
                    mAdapter.addAll(response.getRspData());
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The response can arrive after the fragment has left its activity; the view is
                // not touched then.
                if (mPullRefreshView == null || getActivity() == null) {
                    return;
                }
                mPullRefreshView.onHeaderRefreshFinish();
                // The no-data view follows the adapter count after success and failure alike. A
                // failed request leaves the previous rows and shows them.
                if (mAdapter.getCount() == 0) {
                    showNoData();
                } else {
                    hideNoData();
                }
            }
        });
    }
}
