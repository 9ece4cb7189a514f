/*
 * Wraps a list of PatientInfo entries in body. The list starts empty, but setBody stores whatever
 * it is given, null included.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.PatientInfo;

import java.util.ArrayList;

public class CommonPaitentReceiver {
    
    private ArrayList<PatientInfo> body = new ArrayList<PatientInfo>();

    public ArrayList<PatientInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<PatientInfo> body) {
        this.body = body;
    }
    
    
}
