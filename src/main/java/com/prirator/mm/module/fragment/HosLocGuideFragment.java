/*
 * Shows three hospital-area entries and opens HosLevelGuideListActivity with a building-type extra
 * matching the tapped entry. setRetainInstance keeps the fragment, and with it the inflated and
 * bound root view, across activity recreation. onCreateView therefore reuses that root and
 * detaches it from any old parent. After onCreate, visibility changes are reported to
 * MobclickAgent as page start and end. onResume sets tabFragStatistics before the superclass runs.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.view.MenuViewItem;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.HosLevelGuideListActivity;
import com.prirator.mmgl.R;
import com.umeng.analytics.MobclickAgent;

public class HosLocGuideFragment extends BasicFragment {
    private int[] buildLoc;
    private Bitmap[] buildLocBitmap;
    private BitmapDrawable[] buildLocBitmapDrawable;
    private BitmapDrawable[] buildLocBitmapDrawableP;
    private Bitmap[] buildLocBitmapP;
    private int[] buildLocP;
    @BindView(R.id.general_dep)
    MenuViewItem generalImg;
    @BindView(R.id.emergency_dep)
    MenuViewItem emergencyImg;
    @BindView(R.id.patient_dep)
    MenuViewItem patientImg;
    @BindView(R.id.others_dep)
    ImageView othersImg;
    private View mRootView;

    /**
     * Set in onCreate. It stops setUserVisibleHint from sending analytics events before the
     * fragment has been created.
     */
    protected boolean isCreated = false;

    public static HosLocGuideFragment newInstance() {
        HosLocGuideFragment f = new HosLocGuideFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mRootView. The next onCreateView hands back the same view,
        // which is why it is detached from any old parent.
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreate are passed only to the superclass; no page events are
        // sent.
        if(!isCreated){
            return;
        }
        if (isVisibleToUser) {
            Log.i("aaa", "on**Resume:" + HosLocGuideFragment.this.getClass().getSimpleName());
            MobclickAgent.onPageStart(HosLocGuideFragment.this.getClass().getSimpleName());
        } else {
            Log.i("aaa", "on**Pause:" + HosLocGuideFragment.this.getClass().getSimpleName());
            MobclickAgent.onPageEnd(HosLocGuideFragment.this.getClass().getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and binding happen only once per retained instance; later calls reuse the
        // bound views.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_hoslocguide, null);
            ButterKnife.bind(this, mRootView);
        }

        // The reused root may still be attached to the container of an earlier view creation.
        // Removing it lets the new container add it without the one-parent error.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        // Setting the flag before super.onResume means the superclass call sees it as true.
        tabFragStatistics = true;
        super.onResume();
    }

    /**
     * Only the three entries listed here are routed to this method; the others view has no click
     * handler.
     */
    @OnClick({R.id.general_dep, R.id.emergency_dep, R.id.patient_dep})
    public void HosLocClick(View v) {
        Intent intent = new Intent(getActivity(), HosLevelGuideListActivity.class);
        // General outpatient passes "1"; emergency and inpatient both pass "3" under the same
        // extra key.
        switch (v.getId()) {
            case R.id.general_dep:
                // 普通门诊
                intent.putExtra("hos_guide_build_type", "1");
                break;
            case R.id.emergency_dep:
                // 急诊
                intent.putExtra("hos_guide_build_type", "3");
                break;
            case R.id.patient_dep:
                // 住院
                intent.putExtra("hos_guide_build_type", "3");
                break;
        }
        // getActivity is used without a null check, so this relies on clicks arriving only while
        // the fragment is attached.
        getActivity().startActivity(intent);
    }

}
