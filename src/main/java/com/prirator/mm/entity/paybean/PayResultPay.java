/*
 * Wraps a JSON string that describes a payment outcome and parses it on demand, with fastjson,
 * into either PayResultInfo or Payment.
 */
package com.prirator.mm.entity.paybean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.entity.Payment;

import java.io.Serializable;

public class PayResultPay implements Serializable {
	private String orderOrderDetail = "";//  String支付状态以及其他数据

	public String getOrderOrderDetail() {
		return orderOrderDetail;
	}

	public void setOrderOrderDetail(String orderOrderDetail) {
		this.orderOrderDetail = orderOrderDetail;
	}

	/**
	 * Parses the string again on each call. Any exception is logged with the raw text under tag
	 * "url", and an empty PayResultInfo is returned instead of null.
	 */
	public PayResultInfo payResultInfo(){
		try {
			return JSON.parseObject(orderOrderDetail,PayResultInfo.class);
		}catch (Exception e){
			Log.e("url",orderOrderDetail);
			return new PayResultInfo();
		}
	}

	/**
	 * Only an exception thrown during parsing leads to the fallback below; whatever the parser
	 * returns is passed through unchanged.
	 */
	public Payment payment(){
		try {
			return JSON.parseObject(orderOrderDetail,Payment.class);
		}catch (Exception e){
			Log.e("url",orderOrderDetail);
			// 解析失败时返回状态为"2"的支付结果
			Payment payment = new Payment();
			payment.setTranceStatus("2");
			return payment;
		}

	}
}
