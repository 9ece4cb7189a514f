/*
 * Wraps a list of SequenceItem entries in body, null until setBody is called, with plain accessors
 * and no checks.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.SequenceItem;

import java.util.ArrayList;

/**
 * 排队用的receiver
 */
public class SequenceReceiver {
	
	private ArrayList<SequenceItem> body;

	public ArrayList<SequenceItem> getBody() {
		return body;
	}

	public void setBody(ArrayList<SequenceItem> body) {
		this.body = body;
	}

}
