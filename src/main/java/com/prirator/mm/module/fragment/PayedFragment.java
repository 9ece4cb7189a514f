/*
 * Lists paid cost records for one hospital code inside PayQueryCostActivity, with a
 * pull-to-refresh header. On view creation it takes a PayCostBean from the base class's memory
 * cache; an empty result asks the activity to request data, otherwise records for other hospitals
 * are dropped, the list is shown and a header refresh is started. A header refresh calls the
 * activity's requestData(false); dataChangedDeal and closePullRefreshView are the public entry
 * points for new data and for ending the refresh. The instance is retained, and the inflated root
 * and adapter are reused except across a configuration change.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.common.adapter.PayedQueryAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayedFragment extends BasicFragment {
    @ViewInject(R.id.paylist_lv)
    private ListView payedlistview;
    
    private PayedQueryAdapter payedAdapter;
    private List<PayCostDetailForDisplay> payedList = new ArrayList<PayCostDetailForDisplay>();
    private View mRootView;
    /**
     * Used when no hosCode argument is supplied; onCreate overwrites it from the arguments.
     */
    private String hosCode = "23101";
    
    /**
     * Guards setUserVisibleHint: calls that arrive before onCreate send no analytics page events.
     */
    protected boolean isCreated = false;
    
    private static final String ARG_HOS_CODE = "hosCode";
    
    public static PayedFragment newInstance(String hosCode) {
        PayedFragment fragment = new PayedFragment();
        // Set both directly and in the arguments; onCreate reads the arguments back, so the value
        // also survives recreation from arguments.
        fragment.hosCode = hosCode;
        Bundle args = new Bundle();
        args.putString(ARG_HOS_CODE, hosCode);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_HOS_CODE)) {
            hosCode = getArguments().getString(ARG_HOS_CODE);
        }
        // The instance survives configuration changes; mRootView is rebuilt then (see onDestroyView).
        setRetainInstance(true);
        
        // From here on visibility changes are reported as page start and end.
        isCreated = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is inflated and injected only once per view lifetime; later calls reuse it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_payed_rootview, null);
            ViewUtils.inject(this, mRootView);
            super.bindPullRefreshView(payedlistview, mRootView);
        }
        // A reused root may still be attached to an old container, and adding a view that has a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        
        // Runs on every view creation, so data is reloaded from the cache each time the view is
        // rebuilt.
        initMemoryCache();
        
        return mRootView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On a configuration change the view tree and adapter are rebuilt with the new activity.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            // The adapter is destroyed and dropped together with the root so that onCreateView
            // builds both again for the new activity; onDestroy then sees null and does not
            // destroy it a second time.
            if (payedAdapter != null) {
                payedAdapter.destroy();
                payedAdapter = null;
            }
            mRootView = null;
        }
    }
    
    /**
     * Reads the cached bean through the base class; with no bean, payedList keeps its previous
     * contents.
     */
    private void initMemoryCache() {
        PayCostBean pcBean = (PayCostBean) getDataFromMemo(PayCostBean.class, 0);
        if (pcBean != null) {
            // Copies the cached body so the hosCode filtering below removes entries from this list
            // only, not from the cached bean.
            payedList = pcBean.getPaymentBody() == null ? null
                    : new ArrayList<PayCostDetailForDisplay>(pcBean.getPaymentBody());
        }
        // Null or empty means nothing usable is cached, so the activity is asked to request data
        // with true; otherwise a refresh is still started below with false.
        if (payedList == null || payedList.size() == 0) {
            ((PayQueryCostActivity)getActivity()).requestData(true);
        } else {
            //除去与hosCode不符的记录
            if (!AppUtil.isEmpty(hosCode)) {
                // The iterator's remove is used because removing through the list while iterating
                // would throw.
                Iterator<PayCostDetailForDisplay> iter = payedList.iterator();
                PayCostDetailForDisplay payedData;
                while (iter.hasNext()) {
                    payedData = iter.next();
                    // Keeps only records whose hospital code equals hosCode; an empty hosCode
                    // skips filtering and keeps all.
                    if (! payedData.getHospitalCode().equals(hosCode)) {
                        iter.remove();
                    }
                }
            }
            
            // Shows cached records first, then starts a header refresh that reaches
            // onBaseHeaderRefresh and requests fresh data.
            initView();
            mPullRefreshView.headerRefreshing();
        }
    }
    
    /*
     * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
     * 结合viewpager使用实现onresume onpause
     */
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

    private void initView() {
        // Skipped when the fragment is not attached, since the adapter needs the activity as
        // context.
        if (getActivity() != null) {
            
            // Null and empty both show the no-data view; the adapter is still created or updated
            // below.
            if (payedList == null || payedList.size()==0) {
                super.showNoData();
            } else {
                super.hideNoData();
            }
            // The adapter is created once per view lifetime and afterwards only gets the new list.
            if(payedAdapter == null){
                payedAdapter = new PayedQueryAdapter(getActivity(), payedList);
                payedlistview.setAdapter(payedAdapter);
            }else{
                payedAdapter.setListData(payedList);
                payedAdapter.notifyDataSetChanged();
            }
            
        }
        
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down refresh requests data with false, while an empty cache in initMemoryCache
        // uses true.
        super.onBaseHeaderRefresh(view);
        ((PayQueryCostActivity) getActivity()).requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On a configuration change onDestroyView already destroyed and cleared the adapter, so
        // this only runs for an adapter still held.
        if(payedAdapter != null){
            payedAdapter.destroy();
        }
    }

    public String getHosCode() {
        return hosCode;
    }

    /**
     * Also writes the arguments so the new code is what onCreate restores; the current list is not
     * refiltered here.
     */
    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
        if (getArguments() != null) {
            getArguments().putString(ARG_HOS_CODE, hosCode);
        }
    }
    
    /**
     * newList is shown as given; the hosCode filter from initMemoryCache is not applied here.
     */
    public void dataChangedDeal(List<PayCostDetailForDisplay> newList) {
        
        // The old list is emptied before the reference is swapped; initView then points the
        // adapter at a copy of newList.
        List<PayCostDetailForDisplay> copy = newList == null ? null
                : new ArrayList<PayCostDetailForDisplay>(newList);
        // The copy is made before this clear: if newList is the same object as payedList, clearing
        // first would leave an empty copy, e.g. a shared list of 3 records still yields 3 shown.
        if (payedList != null) {
            payedList.clear();
        }
        
        payedList = copy;
        initView();
    }
    
    /**
     * Null before the base class has bound the pull view; then nothing is done.
     */
    public void closePullRefreshView() {
        if(mPullRefreshView != null){
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }
}
