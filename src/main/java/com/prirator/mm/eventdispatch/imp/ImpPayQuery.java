/*
 * Holds the result query shared by the payment classes. Subclasses supply the request
 * (creatQuearyResult), the way a status is read from the reply (status) and what happens with a
 * final one (onResult), and this class decides whether to retry or finish. A delayed call is left
 * to IPay.Base. An immediate call shows the progress dialog and sends the query. Each success then
 * retries, reports an error or dismisses the dialog and passes the reply on.
 */
package com.prirator.mm.eventdispatch.imp;

import android.text.TextUtils;

import com.ab.util.AbToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.paybean.PayResultPay;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm_baseevent.R;

/**
 * The result query shared by the payments: after paying, creatQuearyResult() is asked; while the
 * reply's status is empty or {@link #openStatus} there is no result yet and the query is repeated up
 * to COUNT times (then waitMsg is shown); any other status goes to onResult.
 */
abstract class ImpPayQuery extends IPay.Base {

    /**
     * Compared with equals against the reply's status; an empty status counts as open too, so both
     * lead to a retry.
     */
    private final String openStatus;
    /**
     * Passed to onErr with code -1 when the retries are used up.
     */
    private final String waitMsg;

    ImpPayQuery(Object actOrFrag, CardResult.Card card, String hosCode, String openStatus, String waitMsg) {
        super(actOrFrag, card, hosCode);
        this.openStatus = openStatus;
        this.waitMsg = waitMsg;
    }

    /** The status of the query's reply. */
    protected abstract String status(PayResultPay reply);

    /** A reply with a final status (the progress dialog is already dismissed). */
    protected abstract void onResult(PayResultPay reply, String status, String msg);

    @Override
    public synchronized void quearyResult(boolean isDelayed) {
        // The delayed path does nothing here and is left entirely to IPay.Base.quearyResult.
        if (isDelayed) {
            super.quearyResult(true);
            return;
        }
        MmApplication.getInstance().showProgressDialog(ctx);
        // A new listener is built on every immediate call, so each retry issued through
        // quearyAgain is handled by the same logic.
        OnResponseListener queryListener = new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object entity, int code, String msg) {
                // Any reply code other than 1 ends the query, passing the server's code and
                // message on.
                if (code != 1) {
                    MmApplication.getInstance().dismissProgressDialog();
                    onErr(code, msg);
                    return;
                }
                PayResultPay reply = (PayResultPay) entity;
                String status = status(reply);
                if (TextUtils.isEmpty(status) || openStatus.equals(status)) {
                    // The dialog stays up while retrying; when quearyAgain returns zero or less,
                    // no further try is made and waitMsg is reported instead of a result.
                    if (quearyAgain(msg) <= 0) {
                        onErr(-1, waitMsg);
                    }
                    return;
                }
                // Only a final status reaches here, which is why onResult may assume the dialog is
                // already gone.
                MmApplication.getInstance().dismissProgressDialog();
                onResult(reply, status, msg);
            }

            @Override
            protected void onResponseFailure(HttpException error, String errMsg) {
                MmApplication.getInstance().dismissProgressDialog();
                // Network failures end the query with a toast and no retry.
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            }
        };
        // Lets a 9004/9005 reply show the re-login dialog with this payment's buttons.
        queryListener.setButtonDo(ctx, this);
        // The dismissals above are made by hand, in line with the manual-dismiss flag set on the
        // listener here.
        mHttpEvent.impDecodePosReq(creatQuearyResult(), PayResultPay.class, queryListener.setManualDismissDiaFlag(true));
    }
}
