// Stand-in for williamchart (com.db.chart.model.LineSet): one labelled series of values with line and dot styling.
package com.db.chart.model;

import android.graphics.Color;

public class LineSet {

    private final String[] labels;
    private final float[] values;
    private int begin;
    private int end;
    private float thickness = 4f;
    private int color = Color.BLACK;
    private int dotsColor = Color.BLACK;
    private int dotsStrokeColor = Color.BLACK;
    private float dotsStrokeThickness;

    public LineSet(String[] labels, float[] values) {
        if (labels.length != values.length) {
            throw new IllegalArgumentException("labels and values differ in length");
        }
        this.labels = labels.clone();
        this.values = values.clone();
        this.begin = 0;
        this.end = values.length;
    }

    /**
     * No range check is made here, while williamchart's LineSet rejects an index outside its set;
     * in this stub, out-of-range begin and end values are clamped to 0..size() by the drawing and
     * touch code.
     */
    public LineSet beginAt(int index) {
        this.begin = index;
        return this;
    }

    public LineSet endAt(int index) {
        this.end = index;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        this.dotsStrokeThickness = thickness;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        this.dotsStrokeColor = color;
        return this;
    }

    public LineSet setDotsColor(int color) {
        this.dotsColor = color;
        return this;
    }

    public int size() {
        return values.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public float getValue(int index) {
        return values[index];
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public float getThickness() {
        return thickness;
    }

    public int getColor() {
        return color;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }

    public float getDotsStrokeThickness() {
        return dotsStrokeThickness;
    }
}
