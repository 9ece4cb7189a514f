package com.prirator.mm.entity;

/**
 * 排队信息列表项（SequenceReceiver 的 body 元素）
 */
public class SequenceItem {
}
