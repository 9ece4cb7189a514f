/*
 * Wraps a list of ReportInfo entries in body, which starts as an empty list.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.ReportInfo;

import java.util.ArrayList;

/**
 * 检验结果receiver
 */
public class ReportInfoReceiver {

    private ArrayList<ReportInfo> body = new ArrayList<ReportInfo>();

    public void setBody(ArrayList<ReportInfo> body) {
        // A null argument is ignored, so getBody never returns null.
        if (null != body) {
            this.body = body;
        }
    }

    public ArrayList<ReportInfo> getBody() {
        return body;
    }

}
