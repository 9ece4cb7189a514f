/*
 * Wraps a list of MessageInfo under body, which stays null until setBody runs.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;

/**
 * 消息查看
 */
public class MessageInfoResult {
    // 消息
    private ArrayList<MessageInfo> body;

    public ArrayList<MessageInfo> getBody() {
        return body;
    }

    public void setBody(ArrayList<MessageInfo> body) {
        this.body = body;
    }
}
