package com.prirator.mm.entity;

/**
 * 用户消息列表项（GetUserMsgInfoReceiver 的 body 元素）
 */
public class UserMsgInfo_Rsp {
}
