/*
 * Shows a product's price, name and description and sends the pay button's click to the hosting
 * AlipayActivity's pay(). The views are looked up in onCreateView. The price is filled in
 * onActivityCreated from the activity's mPrice field, so the host must be an AlipayActivity.
 * setCommodityName and setCommodityDes write into views bound in onCreateView, so they only work
 * once the view exists.
 */
package com.prirator.thirdparty.com.alipaygl.sdk.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.mmgl.R;

public class ExternalFragment extends Fragment {

	private Button mPayBtn;
	private TextView mPriceBtn;
	private TextView product_subject;
	private TextView product_des;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pay_external, container, false);
		mPayBtn = (Button) view.findViewById(R.id.pay);
		mPriceBtn = (TextView) view.findViewById(R.id.product_price);
		mPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AlipayActivity) getActivity()).pay();
			}
		});

		product_subject = (TextView) view.findViewById(R.id.product_subject);
		product_des = (TextView) view.findViewById(R.id.product_des);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so mPriceBtn is already bound; the cast throws if another
		// activity hosts the fragment.
		mPriceBtn.setText(((AlipayActivity) getActivity()).mPrice);
	}

	public void setCommodityName(String accName) {
		product_subject.setText(accName);
	}

	public void setCommodityDes(String des) {
		product_des.setText(des);
	}

}
