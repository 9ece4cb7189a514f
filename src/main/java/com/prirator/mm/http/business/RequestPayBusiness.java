/*
 * Pay-request helpers: payRequest sends the order through the given IHttpEvent and expects a
 * PayInfoData reply, and responseSuccess and responseFailure turn that reply into UI. Only a
 * success at both levels opens the Alipay screen for a result; every other outcome ends in a
 * toast.
 */
package com.prirator.mm.http.business;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.paybean.PayInfoData;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm_baseevent.R;
import com.prirator.thirdparty.com.alipay.sdk.pay.AlipayActivity;
import com.lidroid.xutils.exception.HttpException;

public class RequestPayBusiness {

    /**
     * Every argument goes to ReqParamHelper unchanged and in this order; the reply is decoded as
     * PayInfoData and delivered to listener.
     */
    public static void payRequest(String hospitalCode, String typeId,
                                  String payflow, String addfee, String payMethod, String cardNo,
                                  String cardType, String userId, String sessionId, String platform, String oprUserId,
                                  String reservationFrom, IHttpEvent httpEvent, OnBaseResponseListener listener) {
        httpEvent.impDecodePosReq(new ReqParamHelper().registerRequestZFBPay(hospitalCode,typeId,payflow,addfee,payMethod,cardNo,cardType,userId,sessionId,platform,oprUserId,reservationFrom), PayInfoData.class, listener);
    }

    /**
     * contextObj must be a Fragment or an Activity; null, any other type, or a Fragment no longer
     * attached to an Activity returns without any feedback.
     */
    public static void responseSuccess(Object contextObj,Object rspData,int rspCode,String rspMsg){
        if (contextObj != null) {
            Activity mActivity = null;
            Fragment mFragment = null;
            if (contextObj instanceof  Fragment){
                mFragment= (Fragment)contextObj;
                mActivity=mFragment.getActivity();
            }else if(contextObj instanceof Activity){
                mActivity = (Activity)contextObj;
            }else{
                return;
            }

            if (mActivity == null) {
                return;
            }
            // Two codes must both report success: rspCode 1 at the transport level, then the
            // string "1" in any case inside PayInfoData; a failure at the first shows the server
            // message, at the second a fixed toast.
            if (rspCode == 1) {
                PayInfoData result = (PayInfoData)rspData;
                if (result.getData().getRspCode().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(mActivity, AlipayActivity.class);
                    intent.putExtra("PayInfoData", result);
                    // Launching from the Fragment sends request code 10021 back to that Fragment's
                    // onActivityResult rather than only to the Activity's.
                    if (contextObj instanceof  Fragment){
                        mFragment.startActivityForResult(intent, 10021);
                    }else{
                        mActivity.startActivityForResult(intent, 10021);
                    }
                } else {
                    Log.d("my", "PaywillFragment_payClick_请求成功但支付失败！");
                    AbToastUtil.showToast(mActivity, "非常抱歉，您的支付失败-_-!");
                }
            }else {
                Log.w("my","rspCode != Response.SUCCESS");
                AbToastUtil.showToast(mActivity, rspMsg);
            }
        }
    }

    /**
     * Both arguments are ignored; it always shows the generic network error toast using the
     * application context, so it needs no Activity.
     */
    public static void responseFailure(HttpException error,String msg){
        AbToastUtil.showToast(MmApplication.getInstance(),
                MmApplication.getInstance().getString(R.string.net_error_msg));
    }
}
