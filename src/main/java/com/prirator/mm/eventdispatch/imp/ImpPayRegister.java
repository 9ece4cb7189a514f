package com.prirator.mm.eventdispatch.imp;

import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm_baseevent.R;

/**
 * 挂号/取号支付：挂号订单生成(registerPreOrderJbgj) → 准备支付(registerOrderComfirmJbgj) → 支付宝 →
 * 查询挂号结果(getRegisterRecordResultJbgj)。
 */
public class ImpPayRegister extends IPay.Base {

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
        super(actOrFrag, card, hosCode);
        this.typeId = typeId;
        this.flow = flow;
        this.patientId = patientId;
        this.listener = listener;
    }

    @Override
    public void preOrder() {
        MmApplication.getInstance().showProgressDialog(ctx);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().registerPreOrder4GuaHao(hospitalCode, typeId.getType(),
                patientId, card.getCardNo(), card.getCardNoType(), mLoginEvent.getCurrentUser().getSessionId(), flow,
                return_url, mLoginEvent.getCurrentUser().getIdNo(), mVerifyCode), PreOrderPay.class, responseListener);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatPrePay() {
        return new ReqParamHelper().preparePay4GuaHao(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser()
                .getIdNo(), "", orderPay.getBody().getOrderPayList(), "", new ThirdPreparePayParam(orderPay
                .getBody().getThirdPayFee()), hospitalCode);
    }

    @Override
    protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
        return new ReqParamHelper().jknjOrderDetail4GuaHao(orderPay.getBody().getOrderId(), mLoginEvent
                .getCurrentUser().getSessionId(), hospitalCode);
    }

    /**
     * tranceStatus "1" (待支付) or empty means no result yet: the query is repeated up to COUNT
     * times. Any other status goes to the listener, which treats "0" as a failed registration.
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
                Payment payment = ((PayResultPay) entity).payment();
                String status = payment.getTranceStatus();
                if (TextUtils.isEmpty(status) || "1".equals(status)) {
                    if (quearyAgain(msg) <= 0) {
                        onErr(-1, "暂未查询到支付结果，请稍后在我的挂号中查看");
                    }
                    return;
                }
                MmApplication.getInstance().dismissProgressDialog();
                if (listener != null) {
                    listener.onSuccess(msg, payment);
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
