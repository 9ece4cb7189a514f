/*
 * Drives one hospital payment through fixed steps: an optional card verification code, an order
 * request sent by a subclass, a pay-way dialog, a prepare-pay request, the Alipay client when
 * third-party payment is needed, and result queries. BaseEntity holds the state these steps share,
 * such as the order reply, the prepared payment info, the retry counter and the main-thread
 * handler. OnResponseListener wraps each HTTP reply, closing the progress dialog unless told not
 * to and turning login-status codes into a logout dialog. The steps must run in order, since each
 * reads what the one before stored.
 */
package com.prirator.mm.eventdispatch.i;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.ChoicePayWayDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.NewStyleDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.HosCharge;
import com.prirator.mm.entity.PayInfoDataNew;
import com.prirator.mm.entity.ThirdPreparePayParam;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.util.UtilUUID;
import com.prirator.mm_baseevent.R;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.ali.pay.PayResult;
import com.torlevio.ali.pay.UtilAlipay;

/**
 * Upper layer abstracted interface:deal with pay operation,request for
 * orderuuid ,pretreat pay request,get the signStr,invoke alipay ,
 * query pay result after pay.
 * 
 */
public interface IPay extends IDialog_Simple_ButtonDo {
    /**
     * Maps each pay method to the code string returned by getMethod.
     */
    public enum PayMethod {
        微信("03"), 支付宝("02");

        String method;

        public String getMethod() {
            return method;
        }

        PayMethod(String method) {
            this.method = method;
        }
    }

    /**
     * @Description:the current calling mode
     */
    public enum AppType {
        app, h5
    }

    /**
     * @Description:支付方式名称和类型编码的mapping
     */
    public enum PayTypeId {
        /**
         * Pairs each order kind with a type code, used by contins, and a ybType code; 缴费 has a
         * null type code, so contins can never return it.
         */
        挂号("1", "00"), 取号("2", "00"), 缴费(null, "01");

        String type;

        String ybType;

        PayTypeId(String type, String ybType) {
            this.type = type;
            this.ybType = ybType;
        }

        public String getType() {
            return type;
        }

        public String getYbType() {
            return ybType;
        }

        /**
         * @Description:获取指定的枚举项
         */
        public static PayTypeId contins(String ordertTypeId) {
            // Linear search over the constants: contins("2") gives 取号, while contins("3") or
            // contins(null) falls through to null.
            for (PayTypeId payTypeId : PayTypeId.values()) {
                if (payTypeId.getType() != null && payTypeId.getType().equals(ordertTypeId)) {
                    return payTypeId;
                }
            }
            return null;
        }
    }

    /**
     * kernel-abstracted interface
     * 
     * @Title: IPay.java
     * @Package com.prirator.mm.eventdispatch.i
     */
    public abstract class Base extends BaseEntity implements IPay {
        private ChoicePayWayDialog payConfirmDialog;

        /**
         * actOrFrag may be a Fragment or an Activity; ctx becomes the Fragment's host activity or
         * the Activity itself, and stays null for any other object. responseListener is already
         * built here, because field initializers run before the constructor body, so it can take
         * the context and this payment as its login-dialog button handler.
         */
        public Base(Object actOrFrag, CardResult.Card card, String hosCode) {
            this.actOrFrag = actOrFrag;
            if (actOrFrag instanceof Fragment) {
                this.ctx = ((Fragment) actOrFrag).getActivity();
            } else if (actOrFrag instanceof Activity) {
                this.ctx = (Activity) actOrFrag;
            } else if (actOrFrag instanceof FragmentActivity) {
                this.ctx = (FragmentActivity) actOrFrag;
            }
            this.card = card;
            this.hospitalCode = hosCode;
            responseListener.setButtonDo(ctx, this);
        }

        /**
         * Clears the UtilUUID change flag, which the error and cancel handlers set back to true,
         * then either asks for a verification code or goes straight to the order step. Returns
         * this so the caller can keep the payment object.
         */
        public IPay startPay() {
            UtilUUID.setChange(false);
            if (needVerifyCode()) {
                showVerifyCodeDialog();
            } else {
                preOrder();
            }
            return this;
        }

        /**
         * Subclass hook that sends the order request; the verification dialog also calls it once a
         * code has been entered.
         */
        public abstract void preOrder();

        @Override
        public boolean needVerifyCode() {
            // Without a card there is nothing to verify, so the order step runs at once.
            if (null != card) {
                return CardResult.Card.openVerifyDialog(card);
            }
            return false;
        }

        @Override
        public void showVerifyCodeDialog() {
            initVerifyCodeDialog(ctx, card);
        }

        @Override
        public void choisePayWay() {// 用户选择支付方式的时候
            // Reads orderPay, so it may only run after a successful order reply; confirming starts
            // prePay, while cancelling only resets the UtilUUID flag.
            payConfirmDialog = new ChoicePayWayDialog(ctx, typeName, orderPay.getBody(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    prePay();
                }
            }).cancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCancle();
                }
            });
            payConfirmDialog.show();
        }

        @Override
        public void prePay() {// 用户选择支付方式并且点击去支付时
            // Resets the query budget to COUNT, so each prepare-pay attempt gets a fresh set of
            // tries in quearyAgain.
            currentCount = COUNT;
            MmApplication.getInstance().showProgressDialog(ctx);
            // The manual dismiss flag keeps the progress dialog open after the reply, because the
            // success path may go on to quearyResult with the dialog still showing; each branch
            // that stops closes it itself.
            mHttpEvent.impDecodePosReq(creatPrePay(), PayInfoDataNew.Body.class,
                    new OnResponseListener() {

                        @Override
                        public void onResponseSuccess(Object entity, int code, String msg) {
                            // Without a context no dialog or Alipay call can follow, so the reply
                            // is dropped.
                            if (ctx == null) {
                                return;
                            }
                            if (code == 1) {
                                // Copies the order id, hospital code and hosCharge into the
                                // prepared payment, so the later steps find everything in info.
                                info = ((PayInfoDataNew.Body) entity).getBody();
                                info.setOrderId(orderPay.getBody().getOrderId());
                                info.setHosCode(hospitalCode);
                                info.setObj(hosCharge);
                                // 不需要第三方支付时直接查询结果
                                if (!orderPay.getBody().needThirdPay()) {
                                    quearyResult(false);
                                } else {
                                    MmApplication.getInstance().dismissProgressDialog();
                                    pay();
                                }
                            } else {
                                MmApplication.getInstance().dismissProgressDialog();
                                onErr(code, msg);
                            }
                        }

                        @Override
                        public void onResponseFailure(HttpException error, String errMsg) {
                            MmApplication.getInstance().dismissProgressDialog();
                            AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
                        }

                        @Override
                        public void initLoginMsgDialog(ImpHttpEvent httpEvent, String contentTxt) {
                            // This listener is a new instance, so it must get the button handler
                            // here before the login dialog uses it.
                            setButtonDo(Base.this.ctx, Base.this);
                            super.initLoginMsgDialog(httpEvent, contentTxt);
                        }
                    }.setManualDismissDiaFlag(true));
        }

        /**
         * Builds the prepare-pay request from the order reply and the current user's id number;
         * getCurrentUser is dereferenced directly, so a logged-in user is required.
         */
        protected ReqParamHelper.RequestParamsChild creatPrePay() {
            return new ReqParamHelper().preparePay(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser()
                    .getIdNo(), "", orderPay.getBody().getOrderPayList(), "", new ThirdPreparePayParam(orderPay
                    .getBody().getThirdPayFee()), hospitalCode);
        }

        /**
         * Builds the order-detail query, keyed by order id, the current user's session id and the
         * hospital code.
         */
        protected ReqParamHelper.RequestParamsChild creatQuearyResult() {
            return new ReqParamHelper().jknjOrderDetail(orderPay.getBody().getOrderId(), mLoginEvent.getCurrentUser()
                    .getSessionId(), hospitalCode);
        }

        @Override
        public void pay() {
            // Hands the signed string from prePay to Alipay; a successful result waits WAIT_TIME
            // before querying, and any other result ends in onErr with code -1.
            UtilAlipay.pay(ctx, info.getSignStr(), new UtilAlipay.PayCallback() {
                @Override
                public void CallBack(PayResult pay) {
                    if (pay.isOk()) {
                        quearyResult(true);
                    } else {
                        onErr(-1, "订单支付失败");
                    }
                }
            });
        }

        @Override
        public synchronized void quearyResult(boolean isDelayed) {// 支付后查询缴费结果
            // Shows progress for the query. With isDelayed true it re-enters itself with false on
            // the main thread after WAIT_TIME (3000 ms); with false this base version does nothing
            // more.
            MmApplication.getInstance().showProgressDialog(ctx);
            if (isDelayed) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quearyResult(false);
                    }
                }, WAIT_TIME);
            }
        }

        /**
         * Spends one try and schedules another query while tries remain, and closes the progress
         * dialog when none are left. Starting from COUNT = 3 after prePay, the calls return 2 and
         * 1, each with a retry, then 0 with no retry. It shares the instance lock with
         * quearyResult.
         */
        public synchronized int quearyAgain(final String errMsg) {
            currentCount--;
            if (currentCount > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quearyResult(false);
                    }
                }, WAIT_TIME);
            } else {
                MmApplication.getInstance().dismissProgressDialog();
            }

            return currentCount;
        }

        @Override
        public void onErr(final int code, final String msg) {// 未支付/支付失败之后的处理
            // Marks the attempt as over for UtilUUID before telling the user.
            UtilUUID.setChange(true);
            try {
                new Dialog_Simpler(ctx, true, msg);

            } catch (Exception e) {
                e.printStackTrace();
                // Fallback when the dialog cannot be built; the empty-string prefix makes a null
                // msg show as the text null instead of throwing.
                Toast.makeText(ctx, "" + msg, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Called by dialogs that get this payment as their button handler, such as the
         * login-status dialog; both buttons only end the attempt.
         */
        @Override
        public void doSthRight() {// 点击确定
            UtilUUID.setChange(true);
        }

        @Override
        public void doSthLeft() {// 点击取消
            UtilUUID.setChange(true);
        }

        public void onCancle() {// 点击取消
            UtilUUID.setChange(true);
        }

        /**
         * Function id 1 confirms the entered code and id 2 requests a new one. An empty code
         * leaves the dialog open with a hint. On confirm, the code is stored in mVerifyCode before
         * preOrder runs, and the dialog closes afterwards.
         */
        private void initVerifyCodeDialog(final Context context, final CardResult.Card c) {
            final NewStyleDialog dialog = new NewStyleDialog(context);
            dialog.initCodeDialog(new NewStyleDialog.DialogFuncCallback() {
                @Override
                public void onFuncCallback(int funID, View rootView) {
                    switch (funID) {
                    case 1:
                        String mCodeStr = dialog.getCodeNo();
                        if (AppUtil.isEmpty(mCodeStr)) {
                            AbToastUtil.showToast(context, "请填写正确的验证码");
                            return;
                        }

                        mVerifyCode = mCodeStr;
                        preOrder();
                        dialog.dismiss();
                        break;
                    case 2:
                        getVerifyCodeRequest(c, dialog);
                        break;
                    default:
                        break;
                    }
                }
            });
        }

        /**
         * Starts the dialog's timer before sending, so it runs even if the request fails. Only a
         * reply whose code is not 1 is acted on, by showing the server message; the current user's
         * id number must be available.
         */
        protected void getVerifyCodeRequest(CardResult.Card c, final NewStyleDialog dialog) {
            dialog.startTimerTask();

            mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCode(mLoginEvent.getCurrentUser().getIdNo(), "", 8,
                    c.getCardNo(), c.getCardNoType()), CheckCodeResult.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object entity, int code, String msg) {
                    if (code != 1) {
                        AbToastUtil.showToast(MmApplication.getInstance(), msg);
                    }
                }

                @Override
                public void onResponseFailure(HttpException error, String errMsg) {
                    AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
                }

                @Override
                public void initLoginMsgDialog(ImpHttpEvent httpEvent, String contentTxt) {
                    setButtonDo(Base.this.ctx, Base.this);
                    super.initLoginMsgDialog(httpEvent, contentTxt);
                }
            });
        }

        /**
         * this default listener(for any request) before the listener is set by
         * the subclass
         * 
         * @Title: IPay.java
         * @Package com.prirator.mm.eventdispatch.i
         */
        protected OnResponseListener responseListener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int code, String msg) {
                // A code 1 reply is the order: it becomes orderPay and the pay-way dialog opens;
                // other codes go to onErr.
                if (code == 1) {
                    orderPay = (PreOrderPay) entity;
                    choisePayWay();
                } else {
                    onErr(code, msg);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String errMsg) {
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            }

            // OnResponseListener.onSuccess calls this before passing on the reply, so the field is
            // null from the first successful reply on, while this object still finishes that
            // reply.
            protected void clearData() {
                responseListener = null;
            }
        };
    }

    /**
     * variables abstracted class including variables to be used
     * 
     * @Title: IPay.java
     * @Package com.prirator.mm.eventdispatch.i
     */
    public class BaseEntity {
        protected Object actOrFrag;

        /**
         * Host activity set in the Base constructor; null when actOrFrag was neither a Fragment
         * nor an Activity.
         */
        protected Activity ctx;

        /**
         * Delay in milliseconds before each result query posted to mHandler.
         */
        protected static final int WAIT_TIME = 3000;

        /**
         * Number of result-query tries that currentCount starts from.
         */
        protected static final int COUNT = 3;

        protected PreOrderPay orderPay;

        protected PayInfoDataNew info;

        /**
         * Tries left for quearyAgain; prePay resets it to COUNT.
         */
        protected Integer currentCount = COUNT;

        /**
         * Label passed to the pay-way dialog.
         */
        protected String typeName = "本次挂号费合计";

        /**
         * Bound to the main looper, so delayed queries run on the UI thread whichever thread
         * schedules them.
         */
        protected Handler mHandler = new Handler(Looper.getMainLooper());

        /**
         * Each payment builds its own HTTP and login helpers from the application instance.
         */
        protected IHttpEvent mHttpEvent = new ImpHttpEvent(MmApplication.getInstance());

        protected ILoginEvent mLoginEvent = new ImpLoginEvent(MmApplication.getInstance());

        protected HosCharge hosCharge;

        protected CardResult.Card card;

        protected String hospitalCode = "";
        protected String mVerifyCode = "";
        protected String return_url = "";
        protected User patientUser = null;
    }

    /**
     * Base of every reply handler here: it wraps the library callbacks, handles the login-status
     * codes and passes the rest to onResponseSuccess and onResponseFailure.
     */
    public class OnResponseListener extends OnBaseResponseListener {
        private boolean manualDismissDiaFlag = false;
        private IDialog_Simple_ButtonDo buttonDo;
        private Context ctx;
        private ImpLoginEvent mLoginEvent = new ImpLoginEvent(MmApplication.getInstance());
        
        public void setButtonDo(Context ctx, IDialog_Simple_ButtonDo b){
            this.ctx = ctx;
            buttonDo = b;
        }

        /**
         * Closes the progress dialog first unless the manual flag is set; clearData runs before
         * the reply is dispatched.
         */
        @Override
        public void onSuccess(ImpHttpEvent httpEvent, Object entity, int code, String msg) {
            if (!manualDismissDiaFlag) {
                MmApplication.getInstance().dismissProgressDialog();
            }
            clearData();
            onSuccessDeal(httpEvent, entity, code, msg);

        }

        public void onSuccessDeal(ImpHttpEvent httpEvent, Object entity, int code, String msg) {
            // Codes 9004 and 9005 each log the user out and show a login dialog with a different
            // message string; any other code, success or not, reaches onResponseSuccess.
            if (code == 9004) {
                initLoginMsgDialog(httpEvent, MmApplication.getInstance().getString(R.string.login_status_tips));
            } else if (code == 9005) {
                initLoginMsgDialog(httpEvent, MmApplication.getInstance().getString(R.string.login_status_offline));
            } else {
                onResponseSuccess(entity, code, msg);
            }
        }

        /**
         * Returns this so the flag can be set where the listener is created.
         */
        public OnResponseListener setManualDismissDiaFlag(boolean flag) {
            manualDismissDiaFlag = flag;
            return this;
        }

        public void initLoginMsgDialog(ImpHttpEvent httpEvent, String contentTxt) {
            // Logs out and clears the push id before showing the dialog. setButtonDo must have
            // been called first, or ctx and buttonDo are unset. The progress dialog closes here
            // too, also for listeners that dismiss it themselves.
            MmApplication.getInstance().dismissProgressDialog();
            mLoginEvent.logout();
            mLoginEvent.upDateBaiDuPushId(httpEvent, "");
            new Dialog_Simpler(ctx, MmApplication.getInstance().getString(R.string.login_status_title), contentTxt, MmApplication
                            .getInstance().getString(R.string.login_status_left_btn), MmApplication.getInstance()
                            .getString(R.string.login_status_right_btn), buttonDo);
        }

        /**
         * Network failures skip the code checks and go straight to onResponseFailure.
         */
        @Override
        public void onFailure(HttpException error, String errMsg) {
            if (!manualDismissDiaFlag) {
                MmApplication.getInstance().dismissProgressDialog();
            }
            onResponseFailure(error, errMsg);
        }

        /**
         * when the http request success
         * 
         * @param entity
         * @param code
         * @param msg
         */
        protected void onResponseSuccess(Object entity, int code, String msg) {

        }

        /**
         * when the http request failure
         * 
         * @param error
         * @param errMsg
         */
        protected void onResponseFailure(HttpException error, String errMsg) {

        }

        /**
         * 清除存储数据
         */
        protected void clearData() {

        }
    }

    /**
     * Steps in the order Base runs them: startPay asks needVerifyCode, may call
     * showVerifyCodeDialog, then preOrder, choisePayWay, prePay, pay and quearyResult, with onErr
     * ending a failed step.
     */
    void onErr(int entity, String msg);

    void preOrder();

    void prePay();

    void choisePayWay();

    void pay();

    void quearyResult(boolean flag);

    boolean needVerifyCode();

    void showVerifyCodeDialog();
}
