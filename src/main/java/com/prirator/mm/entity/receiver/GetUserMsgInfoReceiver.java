/*
 * Wraps a list of UserMsgInfo_Rsp entries in body, read and replaced through a plain getter and
 * setter.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.UserMsgInfo_Rsp;

import java.util.ArrayList;

public class GetUserMsgInfoReceiver {
    /**
     * Starts null, so getBody returns null rather than an empty list until setBody runs.
     */
    private ArrayList<UserMsgInfo_Rsp> body;
    
    /**
     * @return body body
     */
    public ArrayList<UserMsgInfo_Rsp> getBody() {
        return body;
    }

    /**
     * @param body body to set
     */
    public void setBody(ArrayList<UserMsgInfo_Rsp> body) {
        this.body = body;
    }
    
    
}
