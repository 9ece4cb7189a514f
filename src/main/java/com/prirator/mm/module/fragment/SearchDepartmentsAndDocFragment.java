/*
 * Shows search results for either departments or doctors in one list and opens the matching next
 * screen when an item is tapped. A caller passes results to refreshDep or refreshDoc, which store
 * the list, the search text and the display type, then mark a load as pending. initData does the
 * load only after the fragment has been created and while it is visible, so results passed in
 * while the fragment is hidden wait until setUserVisibleHint(true). The item listener reads the
 * same type and list to decide what a tapped position means.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ab.util.AbViewUtil;
import com.prirator.mm.common.adapter.SearchAdapter;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class SearchDepartmentsAndDocFragment extends BasicFragment {
    @BindView(R.id.lv_my_register)
    ListView mLvResult;
    public static final int SHOW_DEP = 1;
    public static final int SHOW_DOC = 2;
    private List<Dep> mDepartmentsInfoList = new ArrayList<>();
    private List<SearchResult.DocResult> mExpertResultList = new ArrayList<>();
    private SearchAdapter adapter;
    private String mSearchContent;
    private View mRootView;
    /**
     * Starts at 0, which matches neither SHOW_DEP nor SHOW_DOC: initData then takes the doctor
     * branch, and a tap does nothing.
     */
    private int showTyep;
    /**
     * Set in onCreate; setUserVisibleHint returns early until then, because it can be called
     * before the fragment is created.
     */
    private boolean isCreated = false;
    /**
     * Marks a load as pending; it is cleared after initData runs, so later visibility changes do
     * not reload the same data.
     */
    private boolean isFirstStart = false;

    public static SearchDepartmentsAndDocFragment newInstance() {
        Bundle args = new Bundle();
        SearchDepartmentsAndDocFragment fragment = new SearchDepartmentsAndDocFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and kept when the view is recreated, so the list and
        // its adapter survive.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragmnet_search_dep_and_doc, null);
            mLvResult = (ListView) mRootView.findViewById(R.id.lv_my_register);
            super.bindPullRefreshView(mLvResult, mRootView);
        }
        // A reused root may still be attached to the previous container, and Android throws when a
        // view that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        hideNoData();
        mPullRefreshView.setPullRefreshEnable(false);
        // Forces a load for the new view: it runs now if the fragment is already visible,
        // otherwise on the next visible hint.
        isFirstStart = true;
        setUserVisibleHint(getUserVisibleHint());
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser && isFirstStart) {
            initData();
            isFirstStart = false;
        }
    }

    private void initData() {
        // The adapter and the click listener are created once; later loads only swap the adapter's
        // data.
        if (adapter == null) {
            adapter = new SearchAdapter(getActivity(), mSearchContent);
            mLvResult.setAdapter(adapter);
            mLvResult.setOnItemClickListener(new myOnItemListener());
        }
        // Any type other than SHOW_DEP, including the default 0, shows the doctor list. Only the
        // department view sets a divider, 1 dp converted to pixels for the screen density.
        if (showTyep == SHOW_DEP) {
            int size = (int) AbViewUtil.dip2px(getActivity(), 1);
            mLvResult.setDividerHeight(size);
            // An empty list shows the no-data view, but the adapter still receives it, so old rows
            // are replaced.
            if (mDepartmentsInfoList.size() > 0) {
                hideNoData();
            } else {
                showNoData();
            }
            adapter.setDepartments(mDepartmentsInfoList);
        } else {
            if (mExpertResultList.size() > 0) {
                hideNoData();
            } else {
                showNoData();
            }
            adapter.setDoctors(mExpertResultList);
        }
        adapter.setSearchContent(mSearchContent);
        adapter.notifyDataSetChanged();
    }

    public void refreshDoc(int type, List<SearchResult.DocResult> list, String searchContent) {
        // The list reference is stored as given and the department list is left unchanged;
        // showTyep decides which of the two lists is shown.
        mExpertResultList = list;
        mSearchContent = searchContent;
        isFirstStart = true;
        showTyep = type;
        // Calling the visibility hook again loads at once if the fragment is visible; otherwise
        // the pending flag holds the load until it becomes visible.
        setUserVisibleHint(getUserVisibleHint());
    }

    public void refreshDep(int type, List<Dep> list, String searchContent) {
        mDepartmentsInfoList = list;
        mSearchContent = searchContent;
        isFirstStart = true;
        showTyep = type;
        setUserVisibleHint(getUserVisibleHint());
    }

    public class myOnItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // 搜索科室，点击则跳到该科室下医生列表
            if (showTyep == SHOW_DEP) {
                // arg2 is the tapped position, used directly as an index into the list for the
                // current type.
                final Dep depInfo = mDepartmentsInfoList.get(arg2);
                // A department matching both this parent department id and this hospital code gets
                // a confirmation dialog first. The doctor list is fetched only on confirm, and the
                // return skips the direct fetch below.
                if ("146".equals(depInfo.getParentDeptId()) && "23101".equals(depInfo.getHosCode())) {
                    // 这是超声的逻辑
                    final CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setCallBack(new CommonDialog.CallBack() {
                        @Override
                        public void confirm() {
                            new DoctorSelectorActivity.Util((BasicActivity) getActivity(), mHttpEvent, mLoginEvent,
                                    depInfo.getHosCode(), depInfo.getHosName()).getList4Net(depInfo);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.ishowImage(false, -1);
                    dialog.ishowTitle(true, "特别提醒");
                    dialog.setContent(
                            "超声诊断科不开超声检查申请单。请提前至专科就诊、开具超声检查申请单并完成缴费，检查当天携超声诊断科专家号及检查申请单，前往相应的超声检查科室进行检查。");
                    return;
                }
                new DoctorSelectorActivity.Util((BasicActivity) getActivity(), mHttpEvent, mLoginEvent,
                        depInfo.getHosCode(), depInfo.getHosName()).getList4Net(depInfo);
            }
            // 搜索医生，点击则跳到该医生主页
            if (showTyep == SHOW_DOC) {
                Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                Reservation reservation = new Reservation();
                // Copies the tapped doctor's hospital, department and profile fields into a
                // Reservation, which is passed to DoctorDetailActivity along with the detail flag
                // set to true.
                SearchResult.DocResult mDoc = mExpertResultList.get(arg2);
                reservation.setHospitalCode(mDoc.getHospitalCode());
                reservation.setHospitalName(mDoc.getHospitalName());
                reservation.setDepartmentId(mDoc.getDepartmentId());
                reservation.setDepartmentName(mDoc.getDepartmentName());
                reservation.setExpertId(mDoc.getExpertId());
                reservation.setExpertName(mDoc.getExpertName());
                reservation.setImgUrl(mDoc.getImgUrl());
                reservation.setExpertTitle(mDoc.getExpertTitle());
                reservation.setExpertDesc(mDoc.getExpertDesc());
                reservation.setExpertSpeciality(mDoc.getExpertSpeciality());
                intent.putExtra("reservation_diagnose_detail", reservation);
                intent.putExtra("FLAG_DOC_DETAIL", true);
                startActivity(intent);
            }
        }
    }

}
