/*
 * Shows a non-cancelable confirmation dialog that lists each payment part of a pre-order with its
 * amount and the summed total, then routes the confirm tap. The constructor stores the caller's
 * listener, body and type name before init() builds the view, so init() can read them. On confirm
 * the dialog closes. If the body reports that a third-party payment is needed, it hands off to
 * ChoicePayWayDialog with the same arguments; otherwise it calls the caller's listener directly.
 * Cancel only closes the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.entity.paybean.OrderPaydetail;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm_baseevent.R;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.List;

public class PayConfirmDialog extends Dialog {
    private TextView typeNameTv;
    protected TextView totalTv;
    protected TextView typeTv;
    protected TextView moneyTv;
    private View mRoot;
    /**
     * NoDoubleOnClickListener delivers taps through onMyClick; both buttons share this one
     * instance and are told apart by view id.
     */
    private NoDoubleOnClickListener myListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                dismiss();
            } else if (v.getId() == R.id.tv_sure) {
                dismiss();
                // A null body, or a body with no third-party need, falls through to the caller's
                // listener, which receives the confirm view.
                if(body!=null && body.needThirdPay()){
                    new ChoicePayWayDialog(getContext(), typeName, body, listener).show();
                }else {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        }
    };
    private View.OnClickListener listener;
    private PreOrderPay.Body body;

    public PayConfirmDialog(Context context, String typeName, PreOrderPay.Body body, View.OnClickListener listener) {
        super(context, R.style.dialog_simple_style);
        this.listener = listener;
        this.body = body;
        this.typeName  = typeName;
        init();
    }

    protected void init() {
        mRoot = View.inflate(getContext(), R.layout.view_dialog_pay_confirm, null);
        setContentView(mRoot);
        setCancelable(false);
        mRoot.findViewById(R.id.tv_sure).setOnClickListener(myListener);
        mRoot.findViewById(R.id.tv_cancel).setOnClickListener(myListener);
        totalTv = (TextView) mRoot.findViewById(R.id.tv_total_pay);
        typeTv = (TextView) mRoot.findViewById(R.id.tv_pay_type);
        moneyTv = (TextView) mRoot.findViewById(R.id.tv_pay_money);
        typeNameTv = (TextView) mRoot.findViewById(R.id.content_name);
        typeNameTv.setText(typeName);
        if (body != null) {
            String type = "其中\n";
            String money = "\n";
            float total = 0;
            List<OrderPaydetail> orderPayList = body.getOrderPayList();
            for (OrderPaydetail item : orderPayList) {
                type += item.gitPayName() + "\n";
                money += "￥" + item.gitPayFeeF()/100 + "\n";
                total += item.gitPayFeeF();
            }
            // Fees are divided by 100 for display; total is a float, so fees 1500 and 250 sum to
            // 1750 and show as ￥17.5.
            totalTv.setText("￥" + total/100);
            typeTv.setText(type);
            moneyTv.setText(money);
        }
    }

    private String typeName;
}
