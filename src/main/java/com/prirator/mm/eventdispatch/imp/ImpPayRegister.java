/*
 * Pays for registering or taking an appointment number on top of the shared result query in
 * ImpPayQuery. preOrder sends the registration order with flow, patientId, the card and the user's
 * session and idNo. creatPrePay and creatQuearyResult build the follow-up requests from the stored
 * orderPay. The status is the Payment's tranceStatus, and "1" means still open. onResult hands
 * every final Payment to the listener, so the listener itself has to tell success from "0".
 */
package com.prirator.mm.eventdispatch.imp;


import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.http.ReqParamHelper;

/**
 * 挂号/取号支付：挂号订单生成(registerPreOrderJbgj) → 准备支付(registerOrderComfirmJbgj) → 支付宝 →
 * 查询挂号结果(getRegisterRecordResultJbgj)。
 */
public class ImpPayRegister extends ImpPayQuery {

    /**
     * Receives the Payment for any status other than empty or "1", including "0".
     */
    public interface Listener {
        void onSuccess(String msg, Payment payment);
    }

    private PayTypeId typeId;
    /**
     * 排班流水号(挂号) 或 挂号流水号(取号)
     */
    private String flow;
    /**
     * 就诊人证件号
     */
    private String patientId;
    private Listener listener;

    public ImpPayRegister(Object actOrFrag, String hosCode, PayTypeId typeId, CardResult.Card card, String flow,
            String patientId, Listener listener) {
        // "1" is the open status that makes ImpPayQuery retry; the message is reported with code
        // -1 once the retries run out.
        super(actOrFrag, card, hosCode, "1", "暂未查询到支付结果，请稍后在我的挂号中查看");
        this.typeId = typeId;
        this.flow = flow;
        this.patientId = patientId;
        this.listener = listener;
    }

    @Override
    public void preOrder() {
        MmApplication.getInstance().showProgressDialog(ctx);
        // Unlike the fee payment, the patientId field is sent in place of the card's patient id,
        // and the user's idNo in place of a separate userId.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().registerPreOrder4GuaHao(hospitalCode, typeId.getType(),
                patientId, card.getCardNo(), card.getCardNoType(), mLoginEvent.getCurrentUser().getSessionId(), flow,
                return_url, mLoginEvent.getCurrentUser().getIdNo(), mVerifyCode), PreOrderPay.class, responseListener);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatPrePay() {
        // Reads orderId, the pay list and the third-party fee from orderPay, so it is only valid
        // after the pre-order reply has been stored.
        return new ReqParamHelper().preparePay4GuaHao(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser()
                .getIdNo(), "", orderPay.getBody().getOrderPayList(), "", new ThirdPreparePayParam(orderPay
                .getBody().getThirdPayFee()), hospitalCode);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
        // Depends on orderPay holding the order id from the pre-order step.
        return new ReqParamHelper().jknjOrderDetail4GuaHao(orderPay.getBody().getOrderId(), mLoginEvent
                .getCurrentUser().getSessionId(), hospitalCode);
    }

    /** tranceStatus "1" (待支付) or empty means no result yet; the listener treats "0" as a failed registration. */
    @Override
    protected String status(PayResultPay reply) {
        return reply.payment().getTranceStatus();
    }

    @Override
    protected void onResult(PayResultPay reply, String status, String msg) {
        // A null listener drops the result without any message.
        if (listener != null) {
            listener.onSuccess(msg, reply.payment());
        }
    }
}
