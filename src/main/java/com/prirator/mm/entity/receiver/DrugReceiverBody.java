/*
 * Wraps a single Drug in body, which is null until setBody assigns one.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.Drug;

public class DrugReceiverBody {
    private Drug body;

    public Drug getBody() {
        return body;
    }

    public void setBody(Drug body) {
        this.body = body;
    }
}
