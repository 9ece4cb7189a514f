/*
 * Shows the result screen after a reservation or registration fails. onCreateView inflates the
 * layout once and reuses it, because the instance is retained, and then calls initData on every
 * view creation. initData reads the hosting activity's Intent: the confirm type selects the
 * reservation or registration wording and isReg, and the extras supply a failure message and an
 * optional Payment with tips. initView shows the plain message if there is one. Otherwise, when
 * tips exist, it builds HTML from the type "1" tip into the failure text and from the type "2" tip
 * into a reminder block that it reveals. Either button finishes the activity after starting the
 * next screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mmgl.R;

import java.util.List;

/**
 * 预约/挂号失败Fragment
 */
public class ResultFailedFragment extends BasicFragment {

    // 根节点
    private View mRootView;
    // 返回首页按钮
    @BindView(R.id.fail_back_to_home)
    Button backToHomeBtn;

    /**
     * Its label comes from seeRecordStr in initView, so it matches the confirm type.
     */
    @BindView(R.id.fail_btn_seehis)
    Button seeRecordBtn;

    // 预约/挂号失败原因
    @BindView(R.id.fail_messages)
    TextView failTx;
    // 错误
    private String failedMsg;
    // tips
    private List<Tips> mTipsList = null;

    // 挂号或预约
    private String failedStr;
    // 查看挂号/预约记录
    private String seeRecordStr = "";

    // 收到的Intent
    private Intent receiveIntent;
    /**
     * True for registration, false for reservation; set in initData and passed on when the record
     * screen is opened.
     */
    boolean isReg = false;

    public static ResultFailedFragment newInstance() {
        return new ResultFailedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object, and with it mRootView, survives configuration changes, which is why
        // onCreateView checks for an existing root.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens only on the first inflate, so the bound fields keep pointing into the
        // cached view tree.
        if (mRootView == null) {
            // Inflated without a parent, so the root element's layout_ attributes are not turned
            // into layout params here.
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_failed, null);
            ButterKnife.bind(this, mRootView);
        }
        // A reused root can still be attached to the old container, and returning a view that
        // already has a parent would make the new container throw when it adds it.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Runs on every view creation, so the Intent is re-read and the texts are reset each time.
        initData();
        return mRootView;
    }

    /**
     * 初始化View相关数据
     */
    private void initData() {
        receiveIntent = getActivity().getIntent();
        // With no Payment extra, mTipsList stays null and only a failure message can be shown.
        Payment payment = receiveIntent.getParcelableExtra("RESULT_SUCCESS_DATA");
        if (payment != null) {
            mTipsList = payment.getTips();
        }
        // Compared by reference: any other value, including a missing extra (null), is treated as
        // registration.
        if (receiveIntent.getSerializableExtra("confrimType") == ComConstant.ConfirmType.RESERVE) {
            isReg = false;
            failedStr = "预约";
            seeRecordStr = "查看预约记录";
        } else {
            isReg = true;
            failedStr = "挂号";
            seeRecordStr = "查看挂号记录";
        }
        // getStringExtra gives null when the key is absent, which TextUtils.isEmpty treats as
        // empty below.
        failedMsg = receiveIntent.getStringExtra("RESULT_FAILED");

        initView();

    }

    /**
     * 初始化View
     */
    private void initView() {
        // A non-empty message wins and the tips are ignored; if neither exists, the layout's own
        // text remains and the reminder stays hidden.
        if (!TextUtils.isEmpty(failedMsg)) {
            failTx.setText(failedMsg);
        } else if (mTipsList != null) {
            initStatusMsg();
            initRemindMsg();
        }
        // 查看挂号/预约记录
        seeRecordBtn.setText(seeRecordStr);
    }

    /**
     * 状态信息
     */
    private void initStatusMsg() {
        // Only the first tip of type "1" is used, because of the break. Each content becomes a
        // grey subtitle, a space and green content, then a line break. A content without text adds
        // just the break after its subtitle.
        StringBuilder stringBuilder = new StringBuilder();
        if (mTipsList != null) {
            for (Tips tips : mTipsList) {
                if (tips.getTipType().equals("1")) {
                    for (Content content : tips.getContents()) {
                        if (!AppUtil.isEmpty(content.getSubTitle())) {
                            stringBuilder.append("<font color='#666666'>");
                            stringBuilder.append(content.getSubTitle());
                            stringBuilder.append("</font> ");
                        }
                        if (!AppUtil.isEmpty(content.getContent())) {
                            stringBuilder.append("<font color='#41c227'>");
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
        // Every entry ends in "<br />", so the last occurrence is the trailing one. For example "A
        // B<br />C D<br />" becomes "A B<br />C D". An empty builder is left as is.
        int lastPoint = stringBuilder.lastIndexOf("<br />");
        if (lastPoint >= 0) {
            stringBuilder.delete(lastPoint, stringBuilder.length());
        }

        failTx.setText(Html.fromHtml(stringBuilder.toString()));

    }

    /**
     * 提醒信息
     */
    private void initRemindMsg() {
        // Uses the first type "2" tip. The subtitle and content each sit on their own line, with
        // the content in blue, and an entry with neither adds nothing.
        StringBuilder stringBuilder = new StringBuilder();
        if (mTipsList != null) {
            for (Tips tips : mTipsList) {
                if (tips.getTipType().equals("2")) {
                    for (Content content : tips.getContents()) {
                        if (!AppUtil.isEmpty(content.getSubTitle())) {
                            stringBuilder.append("<font color='#666666'>");
                            stringBuilder.append(content.getSubTitle());
                            stringBuilder.append("</font><br />");
                        }
                        if (!AppUtil.isEmpty(content.getContent())) {
                            stringBuilder.append("<font color='#1D8BF2'>");
                            stringBuilder.append(content.getContent());
                            stringBuilder.append("</font><br />");
                        }
                    }
                    break;
                }
            }
        }
        // Removes the single trailing break, so the text does not end with an empty line.
        int lastPoint = stringBuilder.lastIndexOf("<br />");
        if (lastPoint >= 0) {
            stringBuilder.delete(lastPoint, stringBuilder.length());
        }
        // The title and body are made visible whenever this runs, even if no type "2" tip was
        // found and the text is empty.
        mRootView.findViewById(R.id.fail_remind_message_title).setVisibility(View.VISIBLE);
        // Not a bound field, so it is looked up directly in the cached root.
        TextView tvRemind = (TextView) mRootView.findViewById(R.id.fail_remind_message);
        tvRemind.setVisibility(View.VISIBLE);
        tvRemind.setText(Html.fromHtml(stringBuilder.toString()));
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.fail_back_to_home,  R.id.fail_btn_seehis})
    public void onResultsClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // 返回首页
            case R.id.fail_back_to_home:
                intent.setClass(getActivity(), MainTabActivity.class);
                // If MainTabActivity is already in the task, the activities above it are finished
                // and it comes forward instead of a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing here also removes this result screen when the task has no
                // MainTabActivity to clear back to.
                getActivity().finish();

                break;
            // 查看挂号记录
            case R.id.fail_btn_seehis:
                // The record screen is opened for registrations or reservations according to
                // isReg, and this activity then closes.
                MyGuaHaoActivity.start(getActivity(), isReg,true);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
