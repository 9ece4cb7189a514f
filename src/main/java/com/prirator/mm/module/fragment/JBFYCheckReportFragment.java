/*
 * Lists a patient's check reports fetched through GlSearchReport, and opens a report's detail
 * screen on tap. The fragment is retained across configuration changes and caches its root view.
 * The first load waits until the page is both created and visible: onCreateView or reFreshData
 * raise firstStart, then setUserVisibleHint sends the request and lowers the flag. Pull-to-refresh
 * repeats the same query, and each response replaces the adapter's rows or shows the no-data view.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GlSearchReport;
import com.prirator.mm.common.adapter.JBFYCheckReportAdapter;
import com.prirator.mm.entity.JBSerchReportList;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.MineReportActivity;
import com.prirator.mm.module.activity.jbfy.ReportDetailActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.http.CallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JBFYCheckReportFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    private View mRootView;
    ListView lvMineReport;
    protected int CACHE_ID = 100;
    /**
     * setUserVisibleHint can be called before onCreate, for example by a pager, so this flag makes
     * those early calls only record the hint.
     */
    protected boolean isCreated = false;
    /**
     * True while a load is pending, either for the first display or after reFreshData; it also
     * decides whether initHttpReq shows the progress dialog.
     */
    private boolean firstStart = false;
    private String idNO;
    private String name;
    private String barcode;
    private String hosType;
    protected ArrayList<ReportInfo> dataList = new ArrayList<>();
    protected JBFYCheckReportAdapter mAdapter;

    public static JBFYCheckReportFragment newInstance(String idNO, String name, String hosType) {
        Bundle bundle = new Bundle();
        bundle.putString("idNO", idNO);
        bundle.putString("name", name);
        bundle.putString("hosType", hosType);
        JBFYCheckReportFragment fragment = new JBFYCheckReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static JBFYCheckReportFragment newInstance(String idNO, String name, String barcode, String hosType) {
        Bundle bundle = new Bundle();
        bundle.putString("idNO", idNO);
        bundle.putString("name", name);
        bundle.putString("barcode", barcode);
        bundle.putString("hosType", hosType);
        JBFYCheckReportFragment fragment = new JBFYCheckReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate is not run again after a configuration change, so
        // isCreated and the cached root view carry over.
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_jbfy_report_check, null);
            lvMineReport = (ListView) mRootView.findViewById(R.id.lv_mine_report);
            super.bindPullRefreshView(lvMineReport,mRootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // A new adapter each time drops any rows shown until the next load. The arguments are read
        // again here, so values passed to reFreshData are replaced by the original ones.
        mAdapter = new JBFYCheckReportAdapter();
        lvMineReport.setAdapter(mAdapter);
        lvMineReport.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        idNO = bundle.getString("idNO");
        name = bundle.getString("name");
        barcode = bundle.getString("barcode");
        hosType = bundle.getString("hosType");
        hideNoData();
        firstStart = true;
        // Replays the current visibility: if the page is already visible the first load starts
        // now, otherwise it waits until the page is shown.
        setUserVisibleHint(getUserVisibleHint());
        return mRootView;
    }

    protected void initAdapterView(List<JBSerchReportList> list) {
        // A null list counts as empty, so the no-data view is shown and the adapter is emptied.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
        mAdapter.getList().clear();
        mAdapter.addAll(list);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
            // initHttpReq runs before firstStart is cleared, so it still sees true and shows the
            // progress dialog; a later pull-to-refresh calls it with false and shows none.
            if (mRootView!=null&&firstStart) {
                initHttpReq();
                firstStart = false;
            }
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    protected void initHttpReq() {
        hideNoData();
        if (firstStart) {
            MmApplication.getInstance().showProgressDialog(getActivity());
        }
        if(mAdapter!=null)
        {
            mAdapter.getList().clear();
        }

        // The query is signed with the key HomeActivity holds statically; barcode is null when the
        // three-argument newInstance was used.
        GlSearchReport searchReportApi = new GlSearchReport(HomeActivity.signKey, idNO, barcode, name,hosType);
        searchReportApi.post(new CallBack<List<JBSerchReportList>>() {
            @Override
            protected void onResponse(Response<List<JBSerchReportList>> response) {
                List<JBSerchReportList> data = response.getRspData();
                initAdapterView(data);
            }


            @Override
            public void onEnd() {
                super.onEnd();
                // Stops the pull-to-refresh header when the call ends; the check covers a pull
                // view that was never bound.
                if(mPullRefreshView==null) {
                    return;
                }
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Items are cast to JBSerchReportList. The barcode and report id come from the tapped row,
        // while hosType comes from the fragment.
        JBSerchReportList reportInfo = (JBSerchReportList) mAdapter.getItem(position);
        ReportDetailActivity.start(getActivity(), reportInfo.getBarCode(), reportInfo.getReportId(), hosType);
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // A refresh before onCreateView has no adapter to fill, so it is ignored.
        if (mAdapter == null) {
            return;
        }
        initHttpReq();
    }


    protected String patientName() {
        // Works only when hosted by MineReportActivity; any other host throws ClassCastException.
        return ((MineReportActivity) getActivity()).patientName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair 98 and 999 opens the conversation screen; every result is still passed on
        // to the superclass.
        if (requestCode == 98 && resultCode == 999) {
            ConversationActivity.start(getActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the report list for the given patient.
     */
    public void reFreshData(String idNO, String name, String hosType) {
        // barcode keeps its previous value. Raising firstStart and replaying the hint reloads now
        // if the page is visible, or the next time it is shown.
        this.idNO = idNO;
        this.name = name;
        this.hosType = hosType;
        firstStart = true;
        setUserVisibleHint(getUserVisibleHint());
    }
}
