/*
 * Response callback that handles shared concerns before passing results on. It closes the app-wide
 * progress dialog unless told not to, and on codes 9004 or 9005 logs the user out and builds a
 * prompt offering the main screen or the login screen. Subclasses override onResponseSuccess and
 * onResponseFailure, which do nothing here.
 */
package com.prirator.mm.http;

import android.content.Intent;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 数据返回定制
 * 基类
 */
public class OnResponseListener<T> extends OnBaseResponseListener {
    //手动关闭dialog
    private boolean manualDismissDiaFlag = false;
    private ImpLoginEvent mLoginEvent;
    private ImpLogicEvent mLogicEvent;
    /**
     * Static, so all listeners share it; a second expired-login answer finds the dialog already
     * showing and does nothing.
     */
    private static Dialog_Simpler dialog;

    /**
     * Both events are built on the application instance, not on an activity.
     */
    public OnResponseListener(){
        mLoginEvent = new ImpLoginEvent(MmApplication.getInstance());
        mLogicEvent = new ImpLogicEvent(MmApplication.getInstance());
    }


    /**
     * Returns this for chaining. Pass true when the caller closes the progress dialog itself.
     */
    public OnResponseListener setManualDismissDiaFlag(boolean manualDismissDiaFlag) {
        this.manualDismissDiaFlag = manualDismissDiaFlag;
        return this;
    }



    @Override
    public void onSuccess(ImpHttpEvent ImpHttpEvent, Object data, int code, String msg) {
        if (!manualDismissDiaFlag) {
            //统一关闭dialog
            MmApplication.getInstance().dismissProgressDialog();
        }
        // Codes 9004 and 9005 lead to the same prompt, each with its own text. onResponseSuccess
        // still runs afterwards with the same code.
        if (code == 9004) {
            initLoginMsgDialog(ImpHttpEvent, MmApplication.getInstance().getString(R.string.login_status_tips));
        } else if (code == 9005) {
            initLoginMsgDialog(ImpHttpEvent, MmApplication.getInstance().getString(R.string.login_status_offline));
        }
        // The cast to T is unchecked, so a data object of the wrong type only fails where a
        // subclass uses it.
        onResponseSuccess((T) data, code, msg);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (!manualDismissDiaFlag) {
            //统一关闭dialog
            MmApplication.getInstance().dismissProgressDialog();
        }
        onResponseFailure(error, msg);
    }


    /**
     * Token过期、其他设备登录
     */
    private void initLoginMsgDialog(final ImpHttpEvent ImpHttpEvent, String msg) {
        if (null != dialog && dialog.isShowing()) {
            return;
        }
        // Logout and clearing the push ID happen before the dialog is built, so the session is
        // ended whichever button is pressed.
        mLoginEvent.logout();
        // 更新百度推送ID
        mLoginEvent.upDateBaiDuPushId(ImpHttpEvent, "");
        // The dialog is tied to whatever activity is current. The right button opens
        // MainTabActivity in a new task, and the left one asks for the login screen with a result.
        dialog = new Dialog_Simpler(BasicActivity.getmCurrentActivity(),
                MmApplication.getInstance().getString(R.string.login_status_title),
                msg,
                MmApplication.getInstance().getString(R.string.login_status_left_btn),
                MmApplication.getInstance().getString(R.string.login_status_right_btn),
                new IDialog_Simple_ButtonDo() {
                    @Override
                    public void doSthRight() {
                        Intent intent = new Intent();
                        intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BasicActivity.getmCurrentActivity().startActivity(intent);
                    }

                    @Override
                    public void doSthLeft() {
                        mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
                    }


                });

    }


    /**
     * 接口返回成功
     */
    protected void onResponseSuccess(T data, int code, String msg) {

    }

    /**
     * 接口返回失败
     */
    protected void onResponseFailure(HttpException error, String msg) {

    }
}
