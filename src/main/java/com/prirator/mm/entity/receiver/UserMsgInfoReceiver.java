/*
 * Wraps a list of UserMsgInfo entries in body, starting empty. The class implements Serializable
 * so instances can go through Java serialization.
 */
package com.prirator.mm.entity.receiver;

import com.prirator.mm.entity.UserMsgInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserMsgInfoReceiver implements Serializable{
    /**
     * A fixed id keeps earlier serialized forms readable while the class shape stays compatible.
     */
    private static final long serialVersionUID = -705408997647694456L;
    private ArrayList<UserMsgInfo> body = new ArrayList<UserMsgInfo>();

    public ArrayList<UserMsgInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<UserMsgInfo> body) {
        this.body = body;
    }
}
