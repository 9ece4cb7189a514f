package com.prirator.mm;

/**
 * 可在列表中显示的条目
 */
public interface IFun {
    /**
     * 显示的文本
     */
    String text();
}
