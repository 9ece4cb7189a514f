/*
 * Reacts to connectivity broadcasts by reading the Wi-Fi and mobile states from
 * ConnectivityManager. When exactly one of the two is connected, it reads an element from
 * QueueUtil's queue, then calls the dealSth hook, which is empty here and can be overridden. A
 * queued "001" triggers a terminal sign-in request sent with the current user's ID number, or an
 * empty string when no user or number is present. The sign-in result is only logged. The two state
 * fields live on the receiver instance and are reused across broadcasts.
 */
package com.prirator.mm.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

public class NetConnBroadCastReceiver extends BroadcastReceiver {
	/**
	 * These are fields, not locals. If a later broadcast returns no NetworkInfo for a type, the
	 * state saved for that type from the earlier broadcast is still used.
	 */
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null){
			wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();			
		}
		if(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null){
			mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}
		// Only the two one-connection cases do work. If both are connected, or either state is
		// still null, no branch matches. For example, Wi-Fi DISCONNECTED with mobile CONNECTED
		// takes this first branch.
		if (wifiState != null && mobileState != null 
                && NetworkInfo.State.CONNECTED != wifiState 
                && NetworkInfo.State.CONNECTED == mobileState) {
            dealWithQueue();
            dealSth(); 
        }else if(wifiState != null && mobileState != null 
                && NetworkInfo.State.CONNECTED == wifiState 
                && NetworkInfo.State.CONNECTED != mobileState){
            dealWithQueue();
            dealSth();  
        }else if(wifiState != null && mobileState != null 
                && NetworkInfo.State.CONNECTED != wifiState 
                && NetworkInfo.State.CONNECTED != mobileState){
        }
	}

	protected void dealWithQueue() {
        // Any queue value other than "001", or a null or empty value, leads to no request.
        String code = QueueUtil.getInstance().getQueueElement();
        if(!CheckUtil.checkIsNull(code)){
            if(code.equalsIgnoreCase("001")){
                Log.i("my", "NetConnBroadCastReceiver_dealwithQueue_向服务器签到");
                initTerminalSignIn();
            }
        }
    }
    
    protected void dealSth(){}
    
    private void initTerminalSignIn(){
        // Uses the application context, so the login and HTTP helpers do not depend on the
        // broadcast's context.
        Context context = MmApplication.getInstance();
        ImpLoginEvent mLoginEvent = new ImpLoginEvent(context);
        ImpHttpEvent mHttpEvent = new ImpHttpEvent(context);
        // Stays empty when no user is logged in or the user's ID number is empty, and the request
        // is still sent.
        String idNo = "";
        if(mLoginEvent.getCurrentUser() != null){
            String temp = mLoginEvent.getCurrentUser().getIdNo();
            if(!AppUtil.isEmpty(temp)){
                idNo = temp;
            }
        }
        // The response is decoded as NullResult. Both callbacks only log, so a failed sign-in is
        // not retried here.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().terminalSignIn(idNo), NullResult.class, new OnBaseResponseListener() {
            
            @Override
            public void onSuccess(ImpHttpEvent httpEvent, Object rspData,
                    int rspCode, String rspMsg) {
                Log.i("my", "NetConnBroadCastReceiver_initTerminalSignIn_网络开通签到成功");
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("my", "NetConnBroadCastReceiver_initTerminalSignIn_网络开通签到失败");
            }
        });
    }

}
