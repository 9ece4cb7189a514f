/*
 * Holds one reminder node's circle and label colour pairs, its radius and its HH:mm label, plus an
 * arrived flag that picks which colour of each pair is shown. TimeScheduleBar creates the nodes in
 * createNode, sets the flag in refreshView and reads the shown colours, radius and label in
 * drawNode.
 */
package com.prirator.mm.common.view.timeschedulebar;

/**
 * 自定义时间进度表的节点属性类
 *
 */
public class TimeScheduleNode {

    // 节点背景色
    private int bgColor;

    // 节点覆盖色
    private int coverColor;

    // Pin背景色
    private int pinBgColor;

    // Pin覆盖色
    private int pinCoverColor;

    // Pin显示内容
    private String pinTxt;

    // 半径
    private float radius;

    // 默认是否已到达
    private boolean isArrived = false;

    public TimeScheduleNode() {
        super();
    }

    /**
     * isArrived keeps its false default here too, so the background colours show until the flag is
     * set.
     */
    public TimeScheduleNode(int bgColor, int coverColor, float radius, String pinTxt, int pinBgColor, int pinCoverColor) {
        super();
        this.bgColor = bgColor;
        this.coverColor = coverColor;
        this.radius = radius;
        this.pinTxt = pinTxt;
        this.pinBgColor = pinBgColor;
        this.pinCoverColor = pinCoverColor;
    }

    /**
     * Returns the cover colour once the node is arrived, otherwise the background colour; drawNode
     * calls this on every draw, so a flag change shows at the next invalidate.
     */
    public int getShowColor() {
        return isArrived ? coverColor : bgColor;
    }

    /**
     * Makes the same choice for the label text colour.
     */
    public int getShowPinColor() {
        return isArrived ? pinCoverColor : pinBgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Set to half the bar's drawable height, so one node's diameter fills it.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public void setIsArrived(boolean isArrived) {
        this.isArrived = isArrived;
    }

    public String getPinTxt() {
        return pinTxt;
    }

    public void setPinTxt(String pinTxt) {
        this.pinTxt = pinTxt;
    }

    public int getPinBgColor() {
        return pinBgColor;
    }

    public void setPinBgColor(int pinBgColor) {
        this.pinBgColor = pinBgColor;
    }

    public int getPinCoverColor() {
        return pinCoverColor;
    }

    public void setPinCoverColor(int pinCoverColor) {
        this.pinCoverColor = pinCoverColor;
    }

}
