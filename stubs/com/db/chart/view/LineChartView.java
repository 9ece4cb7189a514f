// Stand-in for williamchart (com.db.chart.view.LineChartView): draws each LineSet as a polyline with dots on a Canvas.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;

public class LineChartView extends ChartView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDrawData(Canvas canvas) {
        for (LineSet set : data) {
            int begin = Math.max(0, set.getBegin());
            int end = Math.min(set.size(), set.getEnd());
            if (end <= begin) {
                continue;
            }
            Path path = new Path();
            for (int i = begin; i < end; i++) {
                float x = xAt(i, set.size());
                float y = yAt(set.getValue(i));
                if (i == begin) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, linePaint);

            // Dot size comes from the line thickness, at least 2.5dp; williamchart instead takes a
            // per-set radius through LineSet.setDotsRadius, which this stub lacks.
            float radius = Math.max(set.getThickness() * 1.5f, Tools.fromDpToPx(2.5f));
            for (int i = begin; i < end; i++) {
                float x = xAt(i, set.size());
                float y = yAt(set.getValue(i));
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setColor(set.getDotsColor());
                canvas.drawCircle(x, y, radius, dotPaint);
                if (set.getDotsStrokeThickness() > 0) {
                    dotPaint.setStyle(Paint.Style.STROKE);
                    dotPaint.setStrokeWidth(set.getDotsStrokeThickness());
                    dotPaint.setColor(set.getDotsStrokeColor());
                    canvas.drawCircle(x, y, radius, dotPaint);
                }
            }
        }
    }
}
