/*
 * Plain mutable holder for a list entry: a title, an optional sub-description, an icon id and a
 * target class. The three-argument constructor fills everything except subDescp, which stays null
 * until setSubDescp is called.
 */
package com.prirator.mm.entity;

/**
 * 个人中心滑动的item项 有标题和图标图片
 */
public class SlideItem {
    /** 标题 */
    private String title;

    private String subDescp;

    /** 图标id */
    private int iconId;

    /** intent 跳转的目的地 */
    private Class<?> intentClass;

    public SlideItem(String title, int iconId, Class<?> intentClass) {
        super();
        this.title = title;
        this.iconId = iconId;
        this.intentClass = intentClass;
    }

    /**
     * Leaves every field at its Java default: null strings and class, and an icon id of 0.
     */
    public SlideItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIntentClass(Class<?> intentClass) {
        this.intentClass = intentClass;
    }

    public Class<?> getIntentClass() {
        return intentClass;
    }

    public String getSubDescp() {
        return subDescp;
    }

    public void setSubDescp(String subDescp) {
        this.subDescp = subDescp;
    }

}
