/*
 * Network-change receiver that, on top of the base handling in dealSth, re-runs the
 * RongIMDocInfoHttp request and reconnects to the RongCloud server through event helpers this
 * instance builds from the application context.
 */
package com.prirator.mm.http;

import android.content.Context;
import android.util.Log;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.NetConnBroadCastReceiver;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpRongCloudEvent;

public class NetConnBroadCastReceiverGL extends NetConnBroadCastReceiver {


    /**
     * Field initializers run in declaration order, so this context must be set before the helpers
     * below are built from it.
     */
    Context context= MmApplication.getInstance().getApplicationContext();

    private IHttpEvent mHttpEvent=new ImpHttpEvent(context);

    private IDbEvent mDbEvent= new ImpDbEvent(context);

    private ILoginEvent mLoginEvent=new ImpLoginEvent(context);

    private IRongCloudEvent mImpRongCloudEvent=new ImpRongCloudEvent(context);

    @Override
    protected void dealSth() {
        Log.w("my", "NetConnBroadCastReceiverGL_dealSth");
        // Base handling runs first, then the RongCloud steps.
        super.dealSth();
        RongIMDocInfoHttp.initRequest(false);
        //连接融云云服务器。
        mImpRongCloudEvent.connectRongIM(context,mLoginEvent,mHttpEvent);
    }
}
