/*
 * Shows the result screen after a reservation or registration succeeds. The root view is inflated
 * once and reused because the instance is retained, and initData reads the hosting activity's
 * Intent on each view creation. For a reservation the result extra is read as a ReserveResult; for
 * a registration it is read as a Payment, which also sets isSuccess from its status, and the
 * first-visit flag is read. The type "1" tip becomes the HTML in sucStr. initView then shows
 * sucStr, labels the record button, fills the reminder text from the type "2" tip and, for
 * registrations only, fills an order-details block from further extras.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ReserveResult;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mmgl.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 预约/挂号成功Fragment
 */
public class ResultSuccessFragment extends BasicFragment {

    // 根节点
    private View mRootView;
    // 预约/挂号成功按钮
    @BindView(R.id.btn_backtohome)
    Button backToHomeBtn;
    /**
     * Its label is set from seeRecordStr in initView.
     */
    @BindView(R.id.btn_seehis)
    Button seeRecordBtn;
    /**
     * Shown only for registrations, by initOrderInfo.
     */
    @BindView(R.id.rl_order_info)
    RelativeLayout rlOrderInfo;
    @BindView(R.id.patient_name)
    TextView mTvPatientName;
    @BindView(R.id.dep_name)
    TextView mTvDepName;
    @BindView(R.id.doc_name)
    TextView mTvDocName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_total_fee)
    TextView mTvTotalFee;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    // 预约/挂号成功信息
    @BindView(R.id.success_tips)
    TextView successTips;
    // 挂号提醒
    @BindView(R.id.tv_reg_success_msg)
    TextView tvRegSuccessMsg;

    // 预约挂号成功信息
    private String sucStr;

    /**
     * Set only on the registration path.
     */
    private Payment mPayment;
    /**
     * Set only on the reservation path.
     */
    private ReserveResult mReserveResult;

    // tips
    List<Tips> mTipsList = null;
    // 查看挂号/预约记录
    private String seeRecordStr = "";
    // 收到的Intent
    private Intent receiveIntent;

    /**
     * True when the FLAG_FIRST_VISIT extra equals "0".
     */
    boolean isFirst = false;
    // 是否支付成功
    boolean isSuccess = false;
    /**
     * True for registration; it decides which result type is read, whether order info is shown and
     * whether the home click is logged.
     */
    boolean isReg = false;

    public static ResultSuccessFragment newInstance() {
        return new ResultSuccessFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object, and mRootView, across configuration changes, so the check below can
        // reuse the inflated tree.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            // Passing container with attachToRoot false applies its layout params without
            // attaching the view, since the caller adds the returned view itself.
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_success, container, false);
            ButterKnife.bind(this, mRootView);
        }
        // A reused root may still sit in the previous container; it must be detached before it is
        // returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        initData();
        return mRootView;
    }

    /**
     * 初始化View相关数据
     */
    private void initData() {

        receiveIntent = getActivity().getIntent();
        // Compared by reference, so a missing or different confirm type follows the registration
        // branch.
        if (receiveIntent.getSerializableExtra("confrimType") == ComConstant.ConfirmType.RESERVE) {
            isReg = false;
            isSuccess = true;
            seeRecordStr = "查看预约记录";
            // The same key carries a ReserveResult here and a Payment in the registration branch,
            // so the confirm type must match what the sender put in.
            mReserveResult = receiveIntent.getParcelableExtra("RESULT_SUCCESS_DATA");
            if (mReserveResult != null) {
                mTipsList = mReserveResult.getTips();
            }
        } else {
            isReg = true;
            if (receiveIntent.hasExtra("FLAG_FIRST_VISIT")) {
                isFirst = receiveIntent.getStringExtra("FLAG_FIRST_VISIT").equals("0");
            }
            if (receiveIntent.hasExtra("")) {
                isSuccess = receiveIntent.getStringExtra("").equals("");
            }
            mPayment = receiveIntent.getParcelableExtra("RESULT_SUCCESS_DATA");
            seeRecordStr = "查看挂号记录";
            if (mPayment != null) {
                // When a Payment exists it overrides any earlier isSuccess: status "1" gives true,
                // and any other status gives false.
                isSuccess = mPayment.getTranceStatus().equals("1");
                mTipsList = mPayment.getTips();
            }
        }
        // Only the first type "1" tip is used. For example, contents (S1, C1) and (S2, empty) give
        // "S1 C1<br />S2 <br />" before the trailing break is stripped, with the font tags omitted
        // here.
        StringBuilder stringBuilder = new StringBuilder();
        if (mTipsList != null) {
            for (Tips tips : mTipsList) {
                if (tips.getTipType().equals("1")) {
                    for (Content content : tips.getContents()) {
                        if (!AppUtil.isEmpty(content.getSubTitle())) {
                            stringBuilder.append("<font color='#454E52'>");
                            stringBuilder.append(content.getSubTitle());
                            stringBuilder.append("</font> ");
                        }
                        if (!AppUtil.isEmpty(content.getContent())) {
                            stringBuilder.append("<font color='#2FBAD6'>");
                            stringBuilder.append(content.getContent());
                            stringBuilder.append("</font><br />");
                        } else {
                            stringBuilder.append("<br />");
                        }
                    }
                    break;
                }
            }
        }
        // Cuts from the last "<br />" to the end, which removes the single trailing break added by
        // the final entry.
        int lastPoint = stringBuilder.lastIndexOf("<br />");
        if (lastPoint >= 0) {
            stringBuilder.delete(lastPoint, stringBuilder.length());
        }
        // Kept in a field because initView renders it separately.
        sucStr = stringBuilder.toString();
        initView();
    }

    private void initOrderInfo() {
        // Every value here comes from Intent extras, not from mPayment.
        if(isReg) {
            rlOrderInfo.setVisibility(View.VISIBLE);
            mTvPatientName.setText(receiveIntent.getStringExtra("RESULT_PATIENT_NAME"));
            mTvDepName.setText(receiveIntent.getStringExtra("DEPARTMENT_NAME"));
            Expert expert = receiveIntent.getParcelableExtra("EXPERT_DETAIL");
            if (expert != null && !TextUtils.isEmpty(expert.getExpertName())) {
                mTvDocName.setText(expert.getExpertName());
            } else {
                // A fixed label is shown when no expert or expert name was passed.
                mTvDocName.setText("普通门诊");
            }
            String date = receiveIntent.getStringExtra("RESULT_PATIENT_DATE");
            String time = receiveIntent.getStringExtra("RESULT_PATIENT_TIME");
            mTvDate.setText(buildDateFormat(date,time));
            String patientFee = receiveIntent.getStringExtra("RESULT_PATIENT_FEE");
            // The fee string is wrapped in a currency sign and unit, so "25" displays as "￥25元".
            mTvTotalFee.setText("￥" +patientFee + "元");

            String location = receiveIntent.getStringExtra("RESULT_PATIENT_LOCATION");
            // A fixed fallback label is shown when no location was passed.
            mTvLocation.setText(TextUtils.isEmpty(location) ? "请咨询问诊台" : location);
        } else {
            rlOrderInfo.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        // sucStr must already be built, because initData fills it just before calling this.
        successTips.setText(Html.fromHtml(sucStr));
        seeRecordBtn.setText(seeRecordStr);
        initRemindMsg();
        initOrderInfo();
    }

    /**
     * Returns "" for an empty date. Otherwise it returns the date read and rewritten through the
     * yyyy-MM-dd pattern, the week value from AbDateUtil and the time, joined by single spaces.
     */
    private String buildDateFormat(String date, String time) {
        if(TextUtils.isEmpty(date))
            return "";
        String week = AbDateUtil.getWeekNumber(date,"yyyy-MM-dd");
        return AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(date,
                "yyyy-MM-dd"), "yyyy-MM-dd") + " " + week + " " + time;
    }

    /**
     * 提醒信息
     */
    private void initRemindMsg() {
        // Unlike the failure screen, each content is followed by two breaks, and a content without
        // text still adds one break.
        StringBuilder stringBuilder = new StringBuilder();
        if (mTipsList != null) {
            for (Tips tips : mTipsList) {
                if (tips.getTipType().equals("2")) {
                    for (Content content : tips.getContents()) {
                        if (!AppUtil.isEmpty(content.getSubTitle())) {
                            stringBuilder.append("<font color='#454E52'>");
                            stringBuilder.append(content.getSubTitle());
                            stringBuilder.append("</font><br />");
                        }
                        if (!AppUtil.isEmpty(content.getContent())) {
                            stringBuilder.append("<font color='#2FBAD6'>");
                            stringBuilder.append(content.getContent());
                            stringBuilder.append("</font><br /><br />");
                        } else {
                            stringBuilder.append("<br />");
                        }
                    }
                    break;
                }
            }
        }
        // Only the last "<br />" is removed. A final entry ending in "</font><br /><br />"
        // therefore keeps one break, while one that ends with a lone "<br />" keeps none.
        int lastPoint = stringBuilder.lastIndexOf("<br />");
        if (lastPoint >= 0) {
            stringBuilder.delete(lastPoint, stringBuilder.length());
        }
        tvRegSuccessMsg.setText(Html.fromHtml(stringBuilder.toString()));
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.btn_backtohome, R.id.btn_seehis})
    public void onResultsClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // 返回首页
            case R.id.btn_backtohome:
                // The analytics event is sent only when isReg is false, that is, for reservations.
                if (!isReg) {
                    MobclickAgent.onEvent(getActivity(), "registersuccess_gohome_eid");
                }
                intent.setClass(getActivity(), MainTabActivity.class);
                // Returns to an existing MainTabActivity by clearing the activities above it,
                // rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
                break;
            // 查看挂号记录
            case R.id.btn_seehis:
                // Only finishes the hosting activity; this screen does not start a record screen
                // itself.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
