/*
 * Wraps a list of Reservation entries in body. It starts empty, but setBody stores null if given
 * null.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Reservation;

import java.util.ArrayList;

public class ReservationReceiver {
	private ArrayList<Reservation> body = new ArrayList<Reservation>();

	public ArrayList<Reservation> getBody() {
		return body;
	}

	public void setBody(ArrayList<Reservation> body) {
		this.body = body;
	}
}
