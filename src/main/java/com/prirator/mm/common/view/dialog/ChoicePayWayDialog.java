/*
 * Shows a non-cancelable dialog for choosing how to pay a pre-order. It displays the body's
 * third-party fee and lists each existing payment entry with its amount. The three method rows and
 * the cancel button all route to onClick. Choosing the Alipay row records a new pay detail on the
 * shared PreOrderPay.Body, then hands the click to the caller's listener and dismisses. Cancel
 * dismisses, shows a toast and then calls the optional listener set through cancelListener. The
 * constructor stores typeName, listener and body before calling init, because init reads all
 * three.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.entity.paybean.OrderPayconfig;
import com.prirator.mm.entity.paybean.OrderPaydetail;
import com.prirator.mm.entity.paybean.PreOrderPay;
import com.prirator.mm_baseevent.R;

/**
 * 
 * 选择支付方式，包括“手机银联”（目前不支持），“支付宝”，“微信（目前不支持）”
 * 
 */

public class ChoicePayWayDialog extends BaseDialog {

    private TextView mPrice;

    private View mYinLian;

    private View mZhiFuBao;

    private View mWeiXin;

    private TextView typeTv, moneyTv, typeNameTv;

    private String typeName = "";

    private View.OnClickListener listener;

    private View.OnClickListener cancleListener;

    private PreOrderPay.Body body;

    public ChoicePayWayDialog(Context context, String typeName, PreOrderPay.Body pob, View.OnClickListener listener) {
        super(context);
        this.typeName = typeName;
        this.listener = listener;
        this.body = pob;
        init();
    }

    @Override
    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.dialog_choise_pay_way, null);
        setContentView(mRoot);
        setCancelable(false);
        mPrice = (TextView) mRoot.findViewById(R.id.pay_price_tv);
        // Casting the fee to float before dividing by 100 keeps the fraction, so a fee of 1250
        // shows as ￥12.5 instead of ￥12.
        mPrice.setText("￥" + (float) body.getThreadPayDetail().gitPayFeeF() / 100);
        mYinLian = (View) mRoot.findViewById(R.id.pay_way_yinlian);
        mZhiFuBao = (View) mRoot.findViewById(R.id.pay_way_zhifubao);
        mWeiXin = (View) mRoot.findViewById(R.id.pay_way_weixin);

        typeTv = (TextView) mRoot.findViewById(R.id.tv_pay_type);
        moneyTv = (TextView) mRoot.findViewById(R.id.tv_pay_money);
        typeNameTv = (TextView) mRoot.findViewById(R.id.pay_text_tv);
        typeNameTv.setText(typeName);

        mRoot.findViewById(R.id.cancelBtn).setOnClickListener(this);
        mYinLian.setOnClickListener(this);
        mZhiFuBao.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        // contains compares with equals, so a fresh Alipay config is enough to match an entry of
        // that kind in the body's configs.
        if (body.getOrderPayconfigs().contains(new OrderPayconfig(OrderPayconfig.Stale.支付宝))) {
            mZhiFuBao.setVisibility(View.VISIBLE);
        }

        if (body != null) {
            String stypeName = "其中\n";
            String smoneyName = "\n";
            int poinPRice;
            // Builds two parallel columns so each name lines up with its amount: names go under a
            // label line and amounts under a blank first line. For example, two entries give three
            // lines in each view.
            for (OrderPaydetail opd : body.getOrderPayList()) {
                stypeName += opd.gitPayName() + "\n";
                smoneyName += "￥" + (float) opd.gitPayFeeF() / 100 + "\n";
                poinPRice = (int) opd.gitPayFeeF();
            }
            typeTv.setText(stypeName);
            moneyTv.setText(smoneyName);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                AbToastUtil.showToast(getContext(), "取消支付");
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
                break;
            case R.id.pay_way_yinlian:
                AbToastUtil.showToast(getContext(), "暂不支持银联支付");
                break;
            case R.id.pay_way_zhifubao:
                // The chosen method and the body's third-party fee are stored on the shared body
                // before the listener runs, so the listener can read them from that body.
                body.sitThreadPayDetail(new OrderPaydetail(OrderPayconfig.Stale.支付宝, body.getThirdPayFee()));
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
                break;
            case R.id.pay_way_weixin:
                AbToastUtil.showToast(getContext(), "暂不支持微信支付");
                break;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor. With no listener set, cancel
     * only dismisses and shows the toast.
     */
    public ChoicePayWayDialog cancelListener(View.OnClickListener cancleListener) {
        this.cancleListener = cancleListener;
        return this;
    }

}
