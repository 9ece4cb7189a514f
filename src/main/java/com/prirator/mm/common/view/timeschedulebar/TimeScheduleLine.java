/*
 * Holds the connecting line's colours, pixel width, stroke height and progress value;
 * TimeScheduleBar builds it in createLine, sets stepRate in refreshView and reads it all in
 * drawLine.
 */
package com.prirator.mm.common.view.timeschedulebar;

/**
 * 自定义时间进度表的连接线的属性类
 */
public class TimeScheduleLine {

    // 连接线背景色
    private int lineBgColor;

    // 连接线覆盖色
    private int lineCoverColor;

    // 连接线长度
    private int lineWidth;

    // 连接线高度
    private float lineHeight;

    // 连接线进度表达
    private float stepRate;

    public TimeScheduleLine() {
        super();
    };

    /**
     * The int lineHeight is widened to float; stepRate stays 0 until it is set.
     */
    public TimeScheduleLine(int lineBgColor, int lineCoverColor, int lineWidth, int lineHeight) {
        super();
        this.lineBgColor = lineBgColor;
        this.lineCoverColor = lineCoverColor;
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
    }

    public int getLineBgColor() {
        return lineBgColor;
    }

    public void setLineBgColor(int lineBgColor) {
        this.lineBgColor = lineBgColor;
    }

    public int getLineCoverColor() {
        return lineCoverColor;
    }

    public void setLineCoverColor(int lineCoverColor) {
        this.lineCoverColor = lineCoverColor;
    }

    /**
     * Width in pixels with horizontal padding already removed; drawNode and drawLine divide it
     * into node slots.
     */
    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Set by refreshView from getLoadingRate: 1 plus 2 per passed reminder time, plus 1 when the
     * clock equals the next one.
     */
    public float getStepRate() {
        return stepRate;
    }

    public void setStepRate(float stepRate) {
        this.stepRate = stepRate;
    }
}
