/*
 * Runs start-up tasks that need fresh event objects built on the application context: it connects
 * to the RongCloud IM server, refreshes medicine reminders, and checks whether the local doctor
 * info needs an update. Despite its name it is a plain class, not an Android receiver, and
 * onReceive takes only a Context.
 */
package com.prirator.mm.http;

import android.app.Application;
import android.content.Context;

import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpRongCloudEvent;

public class HSPSServiceReceiver {
    private ILoginEvent mLoginEvent;
    private IHttpEvent mHttpEvent;
    private IRongCloudEvent mIntentEvent;

    public void onReceive(Context context) {
        mHttpEvent = new ImpHttpEvent((Application) context.getApplicationContext());
        mLoginEvent = new ImpLoginEvent((Application) context.getApplicationContext());
        mIntentEvent = new ImpRongCloudEvent();
        //连接融云服务器
        mIntentEvent.connectRongIM(context, mLoginEvent, mHttpEvent);

        // 更新用药提醒
        AlarmUtil.requestDrugRemind(mHttpEvent, mLoginEvent);

        // 检测融云最新数据
        RongIMDocInfoHttp.checkData();
    }
}
