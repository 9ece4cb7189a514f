/*
 * Shows a product's subject, description and price with a pay button, and hands payment to the
 * hosting activity. It assumes the host is AlipayActivity: the button calls that activity's pay
 * method and the price comes from its mPrice field.
 */
package com.prirator.thirdparty.com.alipay.sdk.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

/**
 * 演示如何第三方应用如何调用支付宝支付。
 */
public class ExternalFragment extends Fragment {
    private Button mPayBtn;
    private TextView mPriceBtn;
    private TextView product_subject;
    private TextView product_des;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pay_external,container,false);

        mPayBtn = (Button)v.findViewById(R.id.pay);
        mPriceBtn = (TextView)v.findViewById(R.id.product_price);
        // The cast fails at click time if the fragment is attached to any other activity.
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((AlipayActivity)getActivity()).pay(view);
            }
        });

        product_subject = (TextView)v.findViewById(R.id.product_subject);
        product_des = (TextView)v.findViewById(R.id.product_des);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mPriceBtn is already bound; the text adds the yuan sign, so
        // a price of 9.9 shows as 9.9元.
        mPriceBtn.setText(((AlipayActivity)getActivity()).mPrice + "元");
    }

    /**
     * Both setters need the view to be created first; before onCreateView the text fields are
     * still null.
     */
    public void setCommodityName(String commodityName){
        product_subject.setText(commodityName);
    }

    public void setCommodityDes(String commodityDes){
        product_des.setText(commodityDes);
    }



}
