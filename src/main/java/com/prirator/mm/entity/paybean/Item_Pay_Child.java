package com.prirator.mm.entity.paybean;

/**
 * 缴费子类对象（Item_Pay 的 itemList 元素）
 */
public class Item_Pay_Child {
}
