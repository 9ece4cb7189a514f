/*
 * Shows a doctor's skill and introduction texts. Each setter stores its text in a field and writes
 * it to the TextView only if the view is bound, and onCreateView writes both stored texts. So the
 * setters may be called before or after the view exists. The root view is inflated and bound once,
 * then reused each time the view is recreated.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.module.BasicFragment;
import com.prirator.mmgl.R;

/**
 * 专家详情中的医生简介：擅长与简介。
 * The texts may be set before the view exists; they are applied when it is created.
 */
public class ChildDocDetailFragment extends BasicFragment {
    private View mRootView;
    @BindView(R.id.doc_skill_tv)
    TextView docSkill;
    @BindView(R.id.doc_detail_tv)
    TextView docDetail;

    private String skillText = "";
    private String detailText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_child_doc_detail, null);
            ButterKnife.bind(this, mRootView);
        }
        // When the view is recreated, the cached root may still be attached to the old container;
        // removing it first avoids returning a view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        docSkill.setText(skillText);
        docDetail.setText(detailText);
        return mRootView;
    }

    /**
     * 医生简介
     */
    public void setDocDetail(String detail) {
        // A null argument becomes "", so the field never holds null and onCreateView always sets
        // plain text.
        detailText = detail == null ? "" : detail;
        if (docDetail != null) {
            docDetail.setText(detailText);
        }
    }

    /**
     * 医生擅长
     */
    public void setDocSkill(String skill) {
        skillText = skill == null ? "" : skill;
        if (docSkill != null) {
            docSkill.setText(skillText);
        }
    }
}
