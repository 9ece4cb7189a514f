// Stand-in for williamchart (com.db.chart.view.ChartView): base chart View that lays out the frame and draws grid, axes and axis labels with Canvas; subclasses draw the data.
package com.db.chart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View, while williamchart's ChartView is a RelativeLayout that adds its tooltip as a
 * child view; here the tooltip is painted on the canvas at the end of onDraw.
 */
public abstract class ChartView extends View {

    /**
     * Only VERTICAL exists here, while williamchart also offers FULL, HORIZONTAL and NONE; the
     * rows passed to setGrid are stored but never drawn.
     */
    public enum GridType {
        VERTICAL
    }

    protected final List<LineSet> data = new ArrayList<LineSet>();
    /** Entry animation progress, 0 (flat on the bottom) to 1 (final values). */
    protected float progress = 1f;

    private Tooltip tooltip;
    private int selectedIndex = -1;

    private int minValue;
    private int maxValue;
    private int step;
    private float borderSpacing;
    private AxisController.LabelPosition xLabels;
    private AxisController.LabelPosition yLabels;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private GridType gridType;
    private int gridRows;
    private int gridColumns;
    private Paint gridPaint;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float innerLeft;
    private float innerTop;
    private float innerRight;
    private float innerBottom;

    public ChartView(Context context) {
        super(context);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(Tools.fromDpToPx(10));
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(Tools.fromDpToPx(1));
    }

    public void addData(LineSet set) {
        data.add(set);
        invalidate();
    }

    public void setTooltips(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public ChartView setAxisBorderValues(int minValue, int maxValue, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        invalidate();
        return this;
    }

    public ChartView setBorderSpacing(float spacing) {
        this.borderSpacing = spacing;
        return this;
    }

    public ChartView setXLabels(AxisController.LabelPosition position) {
        this.xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisController.LabelPosition position) {
        this.yLabels = position;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public ChartView setXAxis(boolean show) {
        this.xAxis = show;
        return this;
    }

    public ChartView setYAxis(boolean show) {
        this.yAxis = show;
        return this;
    }

    public ChartView setAxisColor(int color) {
        axisPaint.setColor(color);
        return this;
    }

    public ChartView setGrid(GridType type, int rows, int columns, Paint paint) {
        this.gridType = type;
        this.gridRows = rows;
        this.gridColumns = columns;
        this.gridPaint = paint;
        return this;
    }

    /** Shows the chart; with an animation the lines grow from the bottom, then its end action runs. */
    public void show(Animation animation) {
        setVisibility(View.VISIBLE);
        if (animation == null) {
            progress = 1f;
            invalidate();
            return;
        }
        final Runnable endAction = animation.getEndAction();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                progress = 1f;
                invalidate();
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        progress = 0f;
        animator.start();
    }

    /** Draws the data sets inside the frame computed for this pass. */
    protected abstract void onDrawData(Canvas canvas);

    protected float xAt(int index, int count) {
        float left = innerLeft + borderSpacing;
        float right = innerRight - borderSpacing;
        if (count <= 1) {
            return (left + right) / 2f;
        }
        return left + (right - left) * index / (count - 1);
    }

    protected float yAt(float value) {
        int[] range = valueRange();
        float fraction = (value - range[0]) / (float) (range[1] - range[0]);
        fraction = Math.max(0f, Math.min(1f, fraction));
        float finalY = innerBottom - (innerBottom - innerTop) * fraction;
        return innerBottom - (innerBottom - finalY) * progress;
    }

    private int[] valueRange() {
        int min = minValue;
        int max = maxValue;
        if (max <= min) {
            float top = 0f;
            for (LineSet set : data) {
                for (int i = 0; i < set.size(); i++) {
                    top = Math.max(top, set.getValue(i));
                }
            }
            min = 0;
            max = Math.max(1, (int) Math.ceil(top));
        }
        return new int[]{min, max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] range = valueRange();
        int yStep = step > 0 && maxValue > minValue ? step : range[1] - range[0];
        float textSize = labelPaint.getTextSize();
        float gap = Tools.fromDpToPx(4);

        float yLabelWidth = 0f;
        if (yLabels != null) {
            for (int v = range[0]; v <= range[1]; v += yStep) {
                yLabelWidth = Math.max(yLabelWidth, labelPaint.measureText(String.valueOf(v)));
            }
        }
        innerLeft = getPaddingLeft() + (yLabels != null ? yLabelWidth + gap : 0f);
        innerRight = getWidth() - getPaddingRight() - gap;
        innerTop = getPaddingTop() + textSize;
        innerBottom = getHeight() - getPaddingBottom() - (xLabels != null ? textSize + gap * 2 : gap);
        if (innerRight <= innerLeft || innerBottom <= innerTop) {
            return;
        }

        if (gridPaint != null && gridType == GridType.VERTICAL && gridColumns > 0) {
            for (int c = 0; c <= gridColumns; c++) {
                float x = innerLeft + (innerRight - innerLeft) * c / gridColumns;
                canvas.drawLine(x, innerTop, x, innerBottom, gridPaint);
            }
        }
        if (xAxis) {
            canvas.drawLine(innerLeft, innerBottom, innerRight, innerBottom, axisPaint);
        }
        if (yAxis) {
            canvas.drawLine(innerLeft, innerTop, innerLeft, innerBottom, axisPaint);
        }

        if (yLabels != null) {
            float saved = progress;
            progress = 1f;
            for (int v = range[0]; v <= range[1]; v += yStep) {
                String text = String.valueOf(v);
                float y = yAt(v) + textSize / 3f;
                canvas.drawText(text, innerLeft - gap - labelPaint.measureText(text), y, labelPaint);
            }
            progress = saved;
        }
        if (xLabels != null && !data.isEmpty()) {
            LineSet first = data.get(0);
            for (int i = 0; i < first.size(); i++) {
                String text = first.getLabel(i);
                float x = xAt(i, first.size()) - labelPaint.measureText(text) / 2f;
                canvas.drawText(text, x, innerBottom + gap + textSize, labelPaint);
            }
        }

        onDrawData(canvas);

        if (tooltip != null && selectedIndex >= 0 && !data.isEmpty()) {
            LineSet first = data.get(0);
            float value = first.getValue(selectedIndex);
            String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            tooltip.draw(canvas, xAt(selectedIndex, first.size()), yAt(value), text, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tooltip == null || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LineSet first = data.get(0);
            int begin = Math.max(0, first.getBegin());
            int end = Math.min(first.size(), first.getEnd());
            int nearest = -1;
            float best = Float.MAX_VALUE;
            for (int i = begin; i < end; i++) {
                float d = Math.abs(xAt(i, first.size()) - event.getX());
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            selectedIndex = nearest == selectedIndex ? -1 : nearest;
            invalidate();
        }
        return true;
    }
}
