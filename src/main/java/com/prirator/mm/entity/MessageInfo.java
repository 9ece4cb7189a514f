package com.prirator.mm.entity;

/**
 * 消息列表项（MessageInfoResult 的 body 元素）
 */
public class MessageInfo {
}
