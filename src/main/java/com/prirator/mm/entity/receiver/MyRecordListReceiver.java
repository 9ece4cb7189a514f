/*
 * Wraps a list of RecordListItem entries in body. The field starts null, so readers must handle a
 * missing list.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.RecordListItem;

import java.util.ArrayList;

/**
 * 病历列表用的receiver
 */
public class MyRecordListReceiver {

    private ArrayList<RecordListItem> body;

    public ArrayList<RecordListItem> getBody() {
        return body;
    }

    public void setBody(ArrayList<RecordListItem> body) {
        this.body = body;
    }

}
