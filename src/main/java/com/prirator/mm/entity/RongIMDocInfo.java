/*
 * Serializable holder for a list of RongIMDoc entries together with their last-update time, kept
 * as a string.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 融云医生信息
 */
public class RongIMDocInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable for as long as the field set
     * stays the same.
     */
    private static final long serialVersionUID = 3136244813495642171L;
    private ArrayList<RongIMDoc> body;
    private String lastUpdateTime;

    public ArrayList<RongIMDoc> getBody() {
        return body;
    }

    public void setBody(ArrayList<RongIMDoc> body) {
        this.body = body;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
