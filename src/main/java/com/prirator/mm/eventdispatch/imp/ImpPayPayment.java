/*
 * Runs an outpatient fee payment on top of the shared result query in ImpPayQuery. preOrder sends
 * the fee order request with the patient card, session, preNo, userId and verify code, and the
 * inherited responseListener receives the reply. creatPrePay and creatQuearyResult then build the
 * follow-up requests from the orderPay reply that the base class keeps. The query treats a
 * tradeStatus of "2" as still open. onResult either reports a failure through onErr or hands the
 * PayResultInfo to the listener.
 */
package com.prirator.mm.eventdispatch.imp;

import android.text.TextUtils;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.http.ReqParamHelper;

/**
 * 门诊缴费：缴费订单生成(prenoPreOrderJbgj) → 准备支付(prenoOrderComfirmJbgj) → 支付宝 →
 * 查询缴费结果(getPrenoRecordResultJbgj)。
 */
public class ImpPayPayment extends ImpPayQuery {

    /**
     * Called once with the final PayResultInfo, and only when the status is something other than
     * empty, "2" or "0".
     */
    public interface Listener {
        void onSuccess(String msg, PayResultInfo info);
    }

    private PayTypeId typeId;
    private String preNo;
    private String userId;
    private Listener listener;

    public ImpPayPayment(Object actOrFrag, String hosCode, PayTypeId typeId, CardResult.Card card, String preNo,
            String userId, Listener listener) {
        // "2" is the open status that makes ImpPayQuery repeat the query; the message is shown
        // with code -1 once the retries run out.
        super(actOrFrag, card, hosCode, "2", "暂未查询到缴费结果，请稍后查看缴费记录");
        this.typeId = typeId;
        this.preNo = preNo;
        this.userId = userId;
        this.listener = listener;
        // typeName is an inherited field; this payment sets it to the fee-total label.
        this.typeName = "本次缴费合计";
    }

    @Override
    public void preOrder() {
        MmApplication.getInstance().showProgressDialog(ctx);
        // The patient id comes from the card here, and userId is the value given to the
        // constructor.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().prenoPreOrder4JiaoFei(hospitalCode, typeId.getType(),
                card.getPatientId(), card.getCardNo(), card.getCardNoType(), mLoginEvent.getCurrentUser().getSessionId(),
                preNo, return_url, userId, mVerifyCode), PreOrderPay.class, responseListener);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatPrePay() {
        // Reads orderId, the pay list and the third-party fee from orderPay, so it must only run
        // after the pre-order reply has been stored; the empty strings are passed as they stand.
        return new ReqParamHelper().preparePay4JiaoFei(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser()
                .getIdNo(), "", orderPay.getBody().getOrderPayList(), "", new ThirdPreparePayParam(orderPay
                .getBody().getThirdPayFee()), hospitalCode);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
        // Like creatPrePay, this depends on orderPay holding the order id from the pre-order step.
        return new ReqParamHelper().jknjOrderDetail4JiaoFei(orderPay.getBody().getOrderId(), mLoginEvent
                .getCurrentUser().getSessionId(), hospitalCode);
    }

    /** tradeStatus "2" (or empty) means no result yet; "0" is a failed payment, any other status is paid. */
    @Override
    protected String status(PayResultPay reply) {
        return reply.payResultInfo().getTradeStatus();
    }

    @Override
    protected void onResult(PayResultPay reply, String status, String msg) {
        // Example: status "0" with an empty msg calls onErr(1, "缴费失败"), while status "3" goes to
        // the listener; with a null listener a successful result is dropped silently.
        if ("0".equals(status)) {
            onErr(1, TextUtils.isEmpty(msg) ? "缴费失败" : msg);
        } else if (listener != null) {
            listener.onSuccess(msg, reply.payResultInfo());
        }
    }
}
