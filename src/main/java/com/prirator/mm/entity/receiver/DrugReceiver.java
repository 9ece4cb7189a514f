/*
 * Wraps a list of Drug entries in body, which stays null until setBody is called.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Drug;

import java.util.ArrayList;

public class DrugReceiver {
    private ArrayList<Drug> body;

    public ArrayList<Drug> getBody() {
        return body;
    }

    public void setBody(ArrayList<Drug> body) {
        this.body = body;
    }
}
