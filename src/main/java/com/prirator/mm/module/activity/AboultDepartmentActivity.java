/*
 * Shows one department's name, position and description. onCreate reads key and deptId from the
 * intent set by start and fetches the "department_info" product parameter, whose value is a JSON
 * object with one entry per key. That entry fills the name and position, and its desc is shown
 * when it has one. Otherwise initDepartmentDetail asks for the detail of deptId and accepts either
 * an array, using its first element, or a single object. In every case the description ends up as
 * text or as "暂无科室介绍".
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于科室：科室名称、位置和介绍。
 * Name, position and description come from the product parameter "department_info" under key
 * (e.g. "obstetrics", "nutrition", "recenter", "pecenter"); without a description there, the
 * department detail (searchDeptmentDetailNew) of deptId is used.
 */
public class AboultDepartmentActivity extends BasicActivity {
    private static final String HOS_CODE = "23101";

    private TextView tvName;
    private TextView tvPosition;
    private TextView tvDesc;
    private String key;
    private String deptId;

    /**
     * Both extras are read back in onCreate; a null deptId leaves only the product-parameter
     * source.
     */
    public static void start(Context context, String key, String deptId) {
        Intent intent = new Intent(context, AboultDepartmentActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("deptId", deptId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboult_department);
        super.initViewTitleNoButton();
        tv_title_name.setText("科室介绍");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvName = (TextView) findViewById(R.id.tv_about_dep_name);
        tvPosition = (TextView) findViewById(R.id.tv_about_dep_position);
        tvDesc = (TextView) findViewById(R.id.tv_about_dep_desc);
        key = getIntent().getStringExtra("key");
        deptId = getIntent().getStringExtra("deptId");
        MmApplication.getInstance().showProgressDialog(this);
        initDepartmentInfo();
    }

    private void initDepartmentInfo() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("department_info"), ProductParam.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // desc stays empty after a failed reply, a missing key or bad JSON, and
                        // each of those cases falls through to the detail request.
                        String desc = "";
                        if (code == 1 && data != null) {
                            try {
                                // optJSONObject returns null for a missing or non-object entry, so
                                // an unknown key falls back instead of throwing; a paramValue that
                                // is not JSON throws JSONException instead.
                                JSONObject o = new JSONObject(((ProductParam) data).getParamValue()).optJSONObject(key);
                                if (o != null) {
                                    tvName.setText(o.optString("name"));
                                    String position = o.optString("position");
                                    // The label is added only when a position exists, so a missing
                                    // position leaves the line blank instead of showing a bare
                                    // label.
                                    tvPosition.setText(TextUtils.isEmpty(position) ? "" : "科室位置：" + position);
                                    desc = o.optString("desc");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (TextUtils.isEmpty(desc)) {
                            initDepartmentDetail();
                        } else {
                            tvDesc.setText(desc);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // On a network failure no fallback is tried, and the description keeps its
                        // layout default.
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    private void initDepartmentDetail() {
        // Without deptId no second request is made and the placeholder is shown at once.
        if (TextUtils.isEmpty(deptId)) {
            tvDesc.setText("暂无科室介绍");
            return;
        }
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDeptmentDetailNew(HOS_CODE, deptId),
                DataRspReceiver.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        com.alibaba.fastjson.JSONObject dep = null;
                        if (code == 1 && data != null && ((DataRspReceiver) data).getBody() != null) {
                            try {
                                // The body is parsed again from its string form because it may be
                                // an array or an object: "[{…},{…}]" gives the first element,
                                // "{…}" gives itself, and an empty array or any other value leaves
                                // dep null.
                                Object parsed = JSON.parse(((DataRspReceiver) data).getBody().toString());
                                if (parsed instanceof JSONArray && ((JSONArray) parsed).size() > 0) {
                                    dep = ((JSONArray) parsed).getJSONObject(0);
                                } else if (parsed instanceof com.alibaba.fastjson.JSONObject) {
                                    dep = (com.alibaba.fastjson.JSONObject) parsed;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The name from the product parameter has priority; departmentName only
                        // fills a name that is still blank.
                        if (dep != null && TextUtils.isEmpty(tvName.getText())) {
                            tvName.setText(dep.getString("departmentName"));
                        }
                        String desc = dep == null ? null : dep.getString("departmentDesc");
                        // A missing or empty departmentDesc, or no dep at all, shows the
                        // placeholder.
                        tvDesc.setText(TextUtils.isEmpty(desc) ? "暂无科室介绍" : desc);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }
}
