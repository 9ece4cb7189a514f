package com.prirator.mm.eventdispatch.imp;

import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm_baseevent.R;

/**
 * 门诊缴费：缴费订单生成(prenoPreOrderJbgj) → 准备支付(prenoOrderComfirmJbgj) → 支付宝 →
 * 查询缴费结果(getPrenoRecordResultJbgj)。
 */
public class ImpPayPayment extends IPay.Base {

    public interface Listener {
        void onSuccess(String msg, PayResultInfo info);
    }

    private PayTypeId typeId;
    private String preNo;
    private String userId;
    private Listener listener;

    public ImpPayPayment(Object actOrFrag, String hosCode, PayTypeId typeId, CardResult.Card card, String preNo,
            String userId, Listener listener) {
        super(actOrFrag, card, hosCode);
        this.typeId = typeId;
        this.preNo = preNo;
        this.userId = userId;
        this.listener = listener;
        this.typeName = "本次缴费合计";
    }

    @Override
    public void preOrder() {
        MmApplication.getInstance().showProgressDialog(ctx);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().prenoPreOrder4JiaoFei(hospitalCode, typeId.getType(),
                card.getPatientId(), card.getCardNo(), card.getCardNoType(), mLoginEvent.getCurrentUser().getSessionId(),
                preNo, return_url, userId, mVerifyCode), PreOrderPay.class, responseListener);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatPrePay() {
        return new ReqParamHelper().preparePay4JiaoFei(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser()
                .getIdNo(), "", orderPay.getBody().getOrderPayList(), "", new ThirdPreparePayParam(orderPay
                .getBody().getThirdPayFee()), hospitalCode);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
        return new ReqParamHelper().jknjOrderDetail4JiaoFei(orderPay.getBody().getOrderId(), mLoginEvent
                .getCurrentUser().getSessionId(), hospitalCode);
    }

    /**
     * tradeStatus "2" (or empty) means no result yet: the query is repeated up to COUNT times.
     * "0" is a failed payment; any other status is paid and goes to the listener.
     */
    @Override
    public synchronized void quearyResult(boolean isDelayed) {
        if (isDelayed) {
            super.quearyResult(true);
            return;
        }
        MmApplication.getInstance().showProgressDialog(ctx);
        OnResponseListener queryListener = new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object entity, int code, String msg) {
                if (code != 1) {
                    MmApplication.getInstance().dismissProgressDialog();
                    onErr(code, msg);
                    return;
                }
                PayResultInfo result = ((PayResultPay) entity).payResultInfo();
                String status = result.getTradeStatus();
                if (TextUtils.isEmpty(status) || "2".equals(status)) {
                    if (quearyAgain(msg) <= 0) {
                        onErr(-1, "暂未查询到缴费结果，请稍后查看缴费记录");
                    }
                    return;
                }
                MmApplication.getInstance().dismissProgressDialog();
                if ("0".equals(status)) {
                    onErr(code, TextUtils.isEmpty(msg) ? "缴费失败" : msg);
                } else if (listener != null) {
                    listener.onSuccess(msg, result);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String errMsg) {
                MmApplication.getInstance().dismissProgressDialog();
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            }
        };
        // Lets a 9004/9005 reply show the re-login dialog with this payment's buttons.
        queryListener.setButtonDo(ctx, this);
        mHttpEvent.impDecodePosReq(creatQuearyResult(), PayResultPay.class, queryListener.setManualDismissDiaFlag(true));
    }
}
