/*
 * Decides whether the online consult entry for one expert can be used, and opens a chat with that
 * expert. The expert id, department id and name come from newInstance arguments and are restored
 * in onCreate. Each onCreateView requests the expert's chat info, and the reply enables or greys
 * out the consult icons. isFirstReq separates the silent first lookup from later ones: after the
 * first reply, an enabled result opens the conversation at once and a disabled one shows a toast.
 * Page start and end events go to analytics as the visibility hint changes, once the fragment has
 * been created.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

/**
 * 专家详情中跳转的在线咨询fragment
 */
public class ChildDocConsultFragment extends BasicFragment {
    private View mRootView;
    @BindView(R.id.tv_picture_rl)
    RelativeLayout consultRl;
    @BindView(R.id.picture_img)
    ImageView picImg;
    @BindView(R.id.picture_func_enable_icon)
    ImageView picEnableIcon;
    @BindView(R.id.picture_func_disable_icon)
    ImageView picDisableIcon;
    private Expert expData;
    private String expertId;
    private String departmentId;
    private String expertName = "";
    /**
     * Empty until a reply carries an id; startConsult treats an empty value as a reason to ask the
     * server again.
     */
    private String expertChatId = "";   //融云的聊天id
    // 是否是初次请求
    private boolean isFirstReq = true;
    /**
     * Set at the end of onCreate, so setUserVisibleHint calls that arrive earlier send no
     * analytics events.
     */
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments survive recreation of the fragment, so the fields newInstance set directly
        // are restored from them here; with no arguments, the ids stay null and the name stays
        // empty.
        Bundle args = getArguments();
        if (args != null) {
            expertId = args.getString("expertId");
            departmentId = args.getString("departmentId");
            // getString returns null for a missing key, which would replace the empty default
            // name.
            expertName = args.getString("expertName");
        }
        isCreated = true;
    }

    /**
     * The values are set on fields and also kept in arguments, so a recreated instance restores
     * them in onCreate.
     */
    public static ChildDocConsultFragment newInstance(String departmentId,String expertId, String expertName) {
        ChildDocConsultFragment fragment = new ChildDocConsultFragment();
        fragment.expertId = expertId;
        fragment.departmentId = departmentId;
        fragment.expertName = expertName;
        Bundle args = new Bundle();
        args.putString("expertId", expertId);
        args.putString("departmentId", departmentId);
        args.putString("expertName", expertName);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // Both events use the simple class name as the page name, so start and end pair up in the
        // analytics data.
        if (isVisibleToUser) {
            //相当于Fragment的onResume
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            //相当于Fragment的onPause
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        tabFragStatistics = true;
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_child_doc_consult, null);
            ButterKnife.bind(this, mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // 初始化医生融云聊天相关信息
        initHttpReqDocChatInfo();
        return mRootView;
    }

    /**
     * 获取医生聊天相关信息
     */
    private void initHttpReqDocChatInfo() {
        // Called from every onCreateView and from startConsult; the fixed code "23101" goes with
        // the expert and department ids, and only code 1 with a non-empty user id enables the
        // consult icons.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getDoctorChatInfo(expertId, "23101", departmentId), ChatUserInfo.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object data, int code, String message) {
                if (code != 1) {
                    // 数据请求失败默认为在线咨询按钮置灰
                    disableConsultFunc();
                } else {
                    // Overwrites any earlier id, so a later reply with an empty id clears it and
                    // greys out the consult icons again.
                    expertChatId = ((ChatUserInfo)data).getUserId();
                    if(AppUtil.isEmpty(expertChatId)) {
                        //没有chatId 置灰咨询按钮
                        disableConsultFunc();
                    } else {
                        enableConsultFunc();
                    }
                }
                // 标记首次请求结束
                isFirstReq = false;
            }

            @Override
            protected void onResponseFailure(HttpException exception, String message) {
                // 标记首次请求结束
                isFirstReq = false;
                // The fragment may be detached by the time the reply arrives, and then no toast is
                // shown; isFirstReq is reset before this check, so later replies still count as
                // non-first.
                if (getActivity() == null) return;
                AbToastUtil.showToast(getActivity(), getActivity().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * 使咨询功能可用
     */
    private void enableConsultFunc() {
        if (getActivity() == null) return;
        // The icons switch on only when the RongIM instance and its client both exist; otherwise
        // they keep their state and no conversation opens, even with a chat id.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            picImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.picture_consult));
            picDisableIcon.setVisibility(View.GONE);
            picEnableIcon.setVisibility(View.VISIBLE);
            // 首次请求不给回调,非首次回调则直接进入聊天界面
            if (!isFirstReq) {
                // After the first reply, a successful lookup goes straight into the chat, so a tap
                // that first had to fetch the id still ends in the conversation.
                ConversationActivity.start(getActivity(), expertChatId, expertName);
            }

        }
    }

    /**
     * 使咨询功能不可用
     */
    private void disableConsultFunc() {
        if (getActivity() == null) return;
        // The icons are greyed out on every reply that lacks a usable id, so the entry looks
        // unavailable even after the first silent request.
        picImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.picture_consult_disable));
        picDisableIcon.setVisibility(View.VISIBLE);
        picEnableIcon.setVisibility(View.GONE);
        // 首次请求不给回调，非首次回调则提示功能不可用
        if (!isFirstReq) {
            AbToastUtil.showToast(getActivity(),"该医生暂未开通在线咨询");
        }
    }

    @OnClick(R.id.tv_picture_rl)
    public void startConsult(View v) {
        // The tap is counted under "docdetail_chat_eid" before the id check, so retries that
        // trigger a lookup are counted too.
        MobclickAgent.onEvent(getActivity(), "docdetail_chat_eid");
        // With no chat id, the tap starts a new lookup instead of opening the chat; once the first
        // reply has come, enableConsultFunc opens the conversation when the id arrives.
        if(AppUtil.isEmpty(expertChatId)) {
            MmApplication.getInstance().showProgressDialog(getActivity());
            //重新请求一次获取expertChatId
            initHttpReqDocChatInfo();
        } else {
            Log.i("RongCloud", "ChildDocConsultFragment_startConsult startSingleConversation name:" +
                    expertName + ";expertId:" + expertId);
            ConversationActivity.start(getActivity(), expertChatId, expertName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 98 with result code 999 is acted on, through the one-argument
        // ConversationActivity.start; every result is still passed on to super.
        if(requestCode == 98 && resultCode == 999){
            ConversationActivity.start(getActivity());
        }
        super.onActivityResult(requestCode,resultCode, data);
    }
}
