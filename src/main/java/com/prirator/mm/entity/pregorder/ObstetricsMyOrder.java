/*
 * Serializable response whose body is a list of AuditResultListRsp.AuditResult records, starting
 * empty so getBody is non-null until replaced.
 */
package com.prirator.mm.entity.pregorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObstetricsMyOrder implements Serializable{
    
    private List<AuditResultListRsp.AuditResult> body = new ArrayList<AuditResultListRsp.AuditResult>();

    public List<AuditResultListRsp.AuditResult> getBody() {
        return body;
    }

    public void setBody(List<AuditResultListRsp.AuditResult> body) {
        this.body = body;
    }
}
