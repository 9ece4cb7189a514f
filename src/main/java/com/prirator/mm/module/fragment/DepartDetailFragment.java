/*
 * Shows a department's name and description inside the host activity. On first view creation it
 * reads DEPARTMENT_NAME and DEPARTMENT_ID from the host's intent, shows the name at once, and
 * requests searchDeptmentDetailNew with the fixed HOS_CODE. showDetail parses the response body
 * and may replace the name with the server's one. A missing id, a failed code or an empty
 * description all end with 暂无科室介绍 as the content.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;

/**
 * 科室详情（DetailActivity）：科室名称与介绍。
 * Reads DEPARTMENT_ID / DEPARTMENT_NAME from the host activity's intent and asks
 * searchDeptmentDetailNew for the description.
 */
public class DepartDetailFragment extends BasicFragment {
    /**
     * Sent with every detail request; the department id is the only value taken from the intent.
     */
    private static final String HOS_CODE = "23101";

    private View mRootView;
    @BindView(R.id.tv_departname)
    TextView tvDepartName;
    @BindView(R.id.tv_departcontent)
    TextView tvDepartContent;

    public static DepartDetailFragment newInstance() {
        return new DepartDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_depart_detail, null);
            ButterKnife.bind(this, mRootView);
            // Assumes the fragment is attached to an activity here. A missing name extra shows as
            // an empty name, not null.
            String depName = getActivity().getIntent().getStringExtra("DEPARTMENT_NAME");
            tvDepartName.setText(depName == null ? "" : depName);
            initHttpReq(getActivity().getIntent().getStringExtra("DEPARTMENT_ID"));
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initHttpReq(String depId) {
        // With no id, no request is made and the placeholder is shown at once.
        if (TextUtils.isEmpty(depId)) {
            tvDepartContent.setText("暂无科室介绍");
            return;
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDeptmentDetailNew(HOS_CODE, depId),
                DataRspReceiver.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // If the content view is not bound, the response is dropped.
                        if (tvDepartContent == null) {
                            return;
                        }
                        if (code == 1) {
                            showDetail((DataRspReceiver) data);
                        } else {
                            tvDepartContent.setText("暂无科室介绍");
                            UtilApp.showToast(msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // A network failure only shows a toast; the content text is left as it
                        // was.
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * The body may be one department or a list of them; the first one is shown.
     */
    private void showDetail(DataRspReceiver receiver) {
        JSONObject dep = null;
        Object body = receiver.getBody();
        if (body != null) {
            try {
                // The body is turned into a string and parsed, so it may be a JSON string or an
                // object whose toString gives JSON. "[{...},{...}]" uses the first entry, "{...}"
                // is used as is, and "[]" or any other value leaves dep null. A parse error is
                // caught and also leaves dep null.
                Object parsed = JSON.parse(body.toString());
                if (parsed instanceof JSONArray && ((JSONArray) parsed).size() > 0) {
                    dep = ((JSONArray) parsed).getJSONObject(0);
                } else if (parsed instanceof JSONObject) {
                    dep = (JSONObject) parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String name = dep == null ? null : dep.getString("departmentName");
        String desc = dep == null ? null : dep.getString("departmentDesc");
        // The server's name replaces the one from the intent only when it is not empty. A reply
        // without departmentName keeps the intent's name.
        if (!TextUtils.isEmpty(name)) {
            tvDepartName.setText(name);
        }
        tvDepartContent.setText(TextUtils.isEmpty(desc) ? "暂无科室介绍" : desc);
    }
}
