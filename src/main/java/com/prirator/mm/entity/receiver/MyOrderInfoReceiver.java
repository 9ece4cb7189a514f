/*
 * Wraps a list of Payment entries in body, which stays null until setBody assigns it.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Payment;

import java.util.ArrayList;

public class MyOrderInfoReceiver {
	private ArrayList<Payment> body;
	
	public ArrayList<Payment> getBody() {
		return body;
	}

	public void setBody(ArrayList<Payment> body) {
		this.body = body;
	}
}
