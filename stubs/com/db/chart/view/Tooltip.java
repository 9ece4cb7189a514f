// Stand-in for williamchart (com.db.chart.view.Tooltip): the value bubble a chart shows for a touched point, drawn from the given layout (its valueId TextView gets the value).
package com.db.chart.view;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Tooltip {

    private final Context context;
    private final int layoutId;
    private final int valueId;
    private PropertyValuesHolder[] enterAnimation;
    private PropertyValuesHolder[] exitAnimation;
    private View view;
    private TextView valueView;
    private boolean inflateFailed;

    public Tooltip(Context context, int layoutId, int valueId) {
        this.context = context;
        this.layoutId = layoutId;
        this.valueId = valueId;
    }

    /**
     * The enter and exit values are only stored and never played in this stub, whereas
     * williamchart animates its tooltip view with them when it appears and when it is dismissed.
     */
    public void setEnterAnimation(PropertyValuesHolder... values) {
        this.enterAnimation = values;
    }

    public void setExitAnimation(PropertyValuesHolder... values) {
        this.exitAnimation = values;
    }

    /** Draws the bubble centred above (x, y). Falls back to plain text when the layout cannot be inflated. */
    void draw(Canvas canvas, float x, float y, String value, Paint fallbackPaint) {
        if (view == null && !inflateFailed) {
            try {
                view = LayoutInflater.from(context).inflate(layoutId, null);
                View found = view.findViewById(valueId);
                valueView = found instanceof TextView ? (TextView) found : null;
            } catch (RuntimeException e) {
                inflateFailed = true;
                view = null;
            }
        }
        if (view != null && valueView != null) {
            valueView.setText(value);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
            canvas.save();
            canvas.translate(x - w / 2f, y - h);
            view.draw(canvas);
            canvas.restore();
        } else {
            int oldColor = fallbackPaint.getColor();
            fallbackPaint.setColor(Color.DKGRAY);
            float width = fallbackPaint.measureText(value);
            canvas.drawText(value, x - width / 2f, y - fallbackPaint.getTextSize() / 2f, fallbackPaint);
            fallbackPaint.setColor(oldColor);
        }
    }
}
