/*
 * Draws a horizontal timeline of up to four reminder times: a row of circles with their HH:mm
 * labels beneath, joined by a line whose coloured part grows as the clock passes each time.
 * Callers pass time strings to initRemindTime, which parses and sorts them into the date list and
 * calls refreshView. onSizeChanged also calls refreshView, so the geometry follows the measured
 * size. refreshView rebuilds the nodes and the line, derives a step rate from the current clock,
 * marks passed nodes as arrived and invalidates; onDraw then paints the line first and the nodes
 * over it. The class schedules no redraw of its own, so progress changes only when refreshView
 * runs again.
 */
package com.prirator.mm.common.view.timeschedulebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.ab.util.AbDateUtil;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 时间进度表
 */
public class TimeScheduleBar extends View {

    // 连接线默认背景色
    private static int DEFAULT_CONNECT_LINE_BG_COLOR = R.color.default_main_bg_new;
    // 连接线默认覆盖色
    private static int DEFAULT_CONNECT_LINE_COVER_COLOR = R.color.blue_tx_color;
    // 默认进度最大值
    private static int DEFAULT_MAX = 100;
    // 节点半径(默认)
    private static int DEFAULT_NODE_RADIUS;
    // 节点背景色
    private static int DEFAULT_NODE_BG_COLOR = R.color.default_main_bg_new;
    // 节点覆盖色
    private static int DEFAULT_NODE_COVER_COLOR = R.color.blue_tx_color;
    // 默认中间间隔高度
    private static float DEFAULT_MID_PADDING = 30;
    // 图钉字体默认背景色
    private static int DEFAULT_PIN_BG_TXT_COLOR = R.color.default_main_bg_new;
    // 图钉字体默认覆盖色
    private static int DEFAULT_PIN_COVER_TXT_COLOR = R.color.blue_tx_color;
    // 图钉字体尺寸
    private static float DEFAULT_PIN_SIZE = 35;
    // 节点最小数量限制
    private static int DEFAULT_NODE_MIN_COUNT;
    // 节点最大数量限制
    private static int DEFAULT_NODE_MAX_COUNT = 4;
    // 连接线1步等宽比例
    private float stepAccuracy = 2f;
    // 起始处的等级
    private float startStepRate = 1f;
    // 起始处的覆盖值rate
    private float DEFAULT_START_COVER_WIDTH = 0f;

    /**
     * Colours below are resolved colour values read in initCustomPbView, not resource ids; they
     * are copied into the node and line objects each time those are rebuilt.
     */
    private int connect_line_bg_color;// 连接线背景色
    private int connect_line_cover_color;// 连接线覆盖色

    private int node_bg_color;// 节点背景色
    private int node_cover_color;// 节点覆盖色
    private int pin_bg_color;// pin框背景色
    private int pin_cover_color;// pin框覆盖色
    /**
     * Pixel gap between the bottom of the circles and the label text; it is also subtracted, with
     * pinSize, from the height before the circles and the line are sized.
     */
    private float midPadding;// 线与pin之间的垂直空白区
    /**
     * Label text size in pixels, reused as the vertical space reserved for the labels.
     */
    private float pinSize;
    /**
     * Rebuilt by createNode from at most the first four sorted dates; stays null until at least
     * one date has been parsed and refreshView has run.
     */
    private List<TimeScheduleNode> timeScheduleNodeList;// 节点的集合
    /**
     * Kept in ascending order by sortDateDesc; getLoadingRate relies on that order to stop at the
     * first time still ahead.
     */
    private List<Date> date;// 提醒时间集合，外界传递的是string，使用前需要先自行解析
    /**
     * Recreated on every refreshView; its width and stroke height come from the measured size.
     */
    private TimeScheduleLine timeScheduleLine;// 连接线

    //=========================================For Code===================================================
    public TimeScheduleBar(Context context) {
        // Unlike the XML constructors it does not call initCustomPbView, so colours, pinSize and
        // midPadding keep their zero defaults.
        super(context);
    }

    //=========================================For Xml===================================================
    public TimeScheduleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomPbView(context, attrs);
    }

    public TimeScheduleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomPbView(context, attrs);
    }

    /**
     * Reads TimeScheduleBarStyle attributes by index. Each missing attribute falls back to a
     * colour resource or to a dip default converted to pixels; for example, 35dp of pin text at
     * density 2 becomes 70px.
     */
    private void initCustomPbView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.TimeScheduleBarStyle,
            0, 0);
        try {
            connect_line_bg_color = a.getColor(0,
                getResources().getColor(DEFAULT_CONNECT_LINE_BG_COLOR));
            connect_line_cover_color = a.getColor(1,
                getResources().getColor(DEFAULT_CONNECT_LINE_COVER_COLOR));
            node_bg_color = a.getColor(3,
                getResources().getColor(DEFAULT_NODE_BG_COLOR));
            node_cover_color = a.getColor(4,
                getResources().getColor(DEFAULT_NODE_COVER_COLOR));
            pin_bg_color = a.getColor(6,
                getResources().getColor(DEFAULT_PIN_BG_TXT_COLOR));
            pin_cover_color = a.getColor(7,
                getResources().getColor(DEFAULT_PIN_COVER_TXT_COLOR));
            pinSize = a.getDimension(9, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_PIN_SIZE, getResources().getDisplayMetrics()));
            midPadding = a.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_MID_PADDING, getResources().getDisplayMetrics()));
            Log.d("aaa", "pinSize:" + pinSize + "; midPadding:" + midPadding);

        } finally {
            // TypedArray instances are pooled, so the array is recycled in finally even if a
            // lookup throws.
            a.recycle();
        }
    }

    /**
     * Width takes whatever the parent offers under AT_MOST or EXACTLY and falls back to 500px only
     * when unspecified. Height is capped at 150px under AT_MOST (a 400px limit gives 150, a 100px
     * limit gives 100), kept under EXACTLY, and set to 150px when unspecified.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 获取宽-测量规则的模式和大小  
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 默认宽/高的设定并无固定依据,根据需要灵活设置  
        int mWidth = 500;
        int mHeight = 150;

        // 未限定宽度时，设置默认宽值  
        if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY) {
            widthSize = mWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(mHeight, heightSize);
        } else if (heightMode == MeasureSpec.EXACTLY) {
        } else {
            heightSize = mHeight;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //View视图效果
        drawProgressBarView(canvas);
    }

    /**
     * The line is painted before the circles so that the circles cover it where they overlap.
     */
    private void drawProgressBarView(Canvas canvas) {
        //Draw the line first(Line should under the flag points)
        drawLine(canvas);
        //Draw flag points
        drawNode(canvas);
    }
    /**
     * ProgressBarView: Draw the node
     * @param canvas
     */
    private void drawNode(Canvas canvas) {
        if (timeScheduleNodeList == null
            || timeScheduleNodeList.size() == 0) {
            return;
        }

        Log.d("aaa", "drawNode pbNodeList.size():" + timeScheduleNodeList.size());
        int count = timeScheduleNodeList.size();
        // Each node gets an equal integer slot of the line width; with no padding, a 400px line
        // and four nodes give a step of 100 and centres at 50, 150, 250 and 350. timeScheduleLine
        // is set whenever the list is, because refreshView creates it right after every
        // createNode.
        int step = timeScheduleLine.getLineWidth() / count;
        float startX = (getPaddingLeft() + step) / 2 + getPaddingLeft();
        for (int i = 0; i < timeScheduleNodeList.size(); i++) {
            //Circle
            Paint nodePaint = new Paint();
            nodePaint.setColor(timeScheduleNodeList.get(i).getShowColor());
            nodePaint.setAntiAlias(true);
            //Pin
            Paint pinPaint = new Paint();
            pinPaint.setTextAlign(Paint.Align.CENTER);
            pinPaint.setTextSize(pinSize);
            pinPaint.setColor(timeScheduleNodeList.get(i).getShowPinColor());
            Log.d("aaa", "pin color i:" + i + "  " + timeScheduleNodeList.get(i).getShowPinColor());

            // The circle sits just inside the top padding; since the radius is 2.5 line heights,
            // this y equals the line's y in drawLine, so the line runs through every centre.
            float y = timeScheduleNodeList.get(i).getRadius() + getPaddingTop();
            //DrawCircle: Center x, Center y, r, Paint
            float py = timeScheduleNodeList.get(i).getRadius() * 2 + getPaddingTop() + midPadding + pinSize / 2;
            // The first node is drawn at startX itself; each later node first advances by one
            // step.
            if (i == 0) {
                canvas.drawCircle(startX,
                    y,
                    timeScheduleNodeList.get(i).getRadius(),
                    nodePaint);
                canvas.drawText(timeScheduleNodeList.get(i).getPinTxt(), startX, py, pinPaint);
            } else {
                startX += step;
                canvas.drawCircle(startX,
                    y,
                    timeScheduleNodeList.get(i).getRadius(),
                    nodePaint);
                canvas.drawText(timeScheduleNodeList.get(i).getPinTxt(), startX, py, pinPaint);
            }
        }
    }

    /**
     * ProgressBarView: Draw the line
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // Before the first refreshView there is no line object, so nothing is drawn here.
        if (timeScheduleLine == null) {
            return;
        }
        Log.d("aaa", "line height:" + timeScheduleLine.getLineHeight());
        //core code: get cover(Dynamic width)/bg(Static width) line
        int count = (timeScheduleNodeList == null ? 1 : timeScheduleNodeList.size() * 2);
        float coverLineRangeWidth = timeScheduleLine.getLineWidth() / count;
        Log.d("aaa", "coverLineRangeWidth:" + coverLineRangeWidth);
        float coverLineWidth = DEFAULT_START_COVER_WIDTH;
        // Cover appears only once stepRate reaches 2, meaning the clock has reached the first
        // time. With 400px and four nodes (unit 50), stepRate 2 gives 50, ending on the first
        // centre; stepRate 3 gives 100, the slot border; stepRate 5 gives 200, halfway between the
        // second and third centres.
        if (timeScheduleLine.getStepRate() >= startStepRate * stepAccuracy) {
            coverLineWidth = (timeScheduleLine.getStepRate() - 1) * coverLineRangeWidth;
        }

        //First step: Set begin(Set start Y to draw in the third area)
        float startLineWidth = timeScheduleLine.getLineWidth();
        float coverLineStartX = getPaddingLeft();
        float coverLineEndX = coverLineWidth + getPaddingLeft();
        float BgLineStartX = coverLineWidth + getPaddingLeft();
        // Both ends share one y, 2.5 line heights below the top padding, which is the circles'
        // centre height; the stroke is one line height thick, a fifth of the circle diameter.
        float startY = timeScheduleLine.getLineHeight() * 2 + timeScheduleLine.getLineHeight() / 2 + getPaddingTop();
        float endY = timeScheduleLine.getLineHeight() * 2 + timeScheduleLine.getLineHeight() / 2 + getPaddingTop();
        Paint coverPaint = new Paint();
        coverPaint.setColor(timeScheduleLine.getLineCoverColor());
        coverPaint.setStrokeWidth(timeScheduleLine.getLineHeight());
        Paint bgPaint = new Paint();
        bgPaint.setColor(timeScheduleLine.getLineBgColor());
        bgPaint.setStrokeWidth(timeScheduleLine.getLineHeight());

        // drawLine： startX, startY, endX, endY, paint
        canvas.drawLine(coverLineStartX, startY, coverLineEndX, endY, coverPaint);
        canvas.drawLine(BgLineStartX, startY, startLineWidth, endY, bgPaint);

    }

    /**
     * First Init: create elements of lies and points(Separate for the modification)
     * @param w
     * @param h
     */
    private void createLine(int w, int h) {
        // The drawable height is what remains after the top and bottom padding, the label gap and
        // the label size, and the line takes a fifth of it. For h 150, no padding, midPadding 60
        // and pinSize 70, that leaves 20px, so the line is 4px thick.
        float lineHeight = (h - midPadding - pinSize - getPaddingTop() - getPaddingBottom()) / (5f);
        Log.d("aaa", "createLine w" + w + "; h:" + h + "; lineHeight:" + lineHeight);
        //Line
        timeScheduleLine = new TimeScheduleLine();
        timeScheduleLine.setLineBgColor(connect_line_bg_color);
        timeScheduleLine.setLineCoverColor(connect_line_cover_color);
        //core code: 通过构造line类，将设置项全部存储到line属性中, 并注意padding的处理
        timeScheduleLine.setLineWidth(w - getPaddingLeft() - getPaddingRight());
        timeScheduleLine.setLineHeight(lineHeight);
    }

    /**
     * First Init: create elements of lies and points(Separate for the modification)
     * @param w
     * @param h
     */
    private void createNode(int w, int h) {
        // With no dates, any previous node list is kept untouched.
        if (date == null || date.size() == 0) {
            return;
        }
        float height = h - midPadding - pinSize - getPaddingTop() - getPaddingBottom();
        Log.d("aaa", "createNode w" + w + "; h:" + h + "; nodeHeight:" + height);
        //根据提醒item数量初始化节点（最多不超过4个）
        int count = date.size();
        // Only the earliest four sorted times become nodes, so six times give four nodes.
        count = count > DEFAULT_NODE_MAX_COUNT ? DEFAULT_NODE_MAX_COUNT : count;
        //创建指定数量的节点bean对象，放入集合中
        timeScheduleNodeList = new ArrayList<TimeScheduleNode>(count);
        for (int i = 0; i < count; i++) {
            TimeScheduleNode timeScheduleNode = new TimeScheduleNode();
            timeScheduleNode.setBgColor(node_bg_color);
            timeScheduleNode.setCoverColor(node_cover_color);
            //设置pin控件需要提前算好起始高度
            timeScheduleNode.setRadius(height / 2);
            //pin 框设置
            timeScheduleNode.setPinBgColor(pin_bg_color);
            timeScheduleNode.setPinCoverColor(pin_cover_color);
            // The label is the parsed time formatted back as HH:mm.
            timeScheduleNode.setPinTxt(AbDateUtil.getStringByFormat(date.get(i), "HH:mm"));
            timeScheduleNodeList.add(timeScheduleNode);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry depends on the measured size, so nodes and line are rebuilt whenever the size
        // changes.
        refreshView();
    }

    /**
     * 可调用方法:设置提醒时间
     * 外界传递的是string的提醒时间数组（HH:mm）
     * @param times
     */
    public void initRemindTime(String[] times) {
        Log.d("aaa", "setRemindTime");
        // Null or empty input leaves the existing times and drawing unchanged; strings that do not
        // parse as HH:mm are skipped, and the rest replace any earlier times.
        if (times == null || times.length == 0) {
            return;
        }
        if (date == null) {
            date = new ArrayList<Date>();
        } else {
            date.clear();
        }
        for (String str : times) {
            Date d = AbDateUtil.getDateByFormat(str, "HH:mm");
            if (d != null) {
                date.add(d);
            }
        }

        //对时间作排序
        sortDateDesc(date);

        //设置完成后，将刷新自身样式（初始化节点）
        refreshView();
    }

    /**
     * 在设置出所有时间后对时间进行排序
     * @param list Date对象集合
     */
    private void sortDateDesc(List<Date> list) {
        // Orders the list earliest first, because a later d1 sorts after d2.
        Collections.sort(list, new Comparator<Date>() {
            @Override
            public int compare(Date d1, Date d2) {
                if (d1.after(d2)) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     *刷新设置
     */
    public void refreshView() {
        // createLine always follows createNode, so a line exists whenever a node list does, which
        // drawNode depends on. Both use the measured size, so a call before the first measure
        // sizes them from zero until onSizeChanged runs.
        createNode(getMeasuredWidth(), getMeasuredHeight());
        createLine(getMeasuredWidth(), getMeasuredHeight());
        if (timeScheduleNodeList == null || timeScheduleNodeList.size() == 0
            || timeScheduleLine == null) {
            return;
        }

        //设置完成后，将刷新自身样式（计算stepRate）
        Log.d("aaa", "refreshView");
        float stepRate = getLoadingRate();
        //isArrived的标示操作
        float stepPos = stepRate / stepAccuracy;
        Log.d("aaa", "setRemindTime stepPos: " + stepPos);
        for (int i = 0; i < timeScheduleNodeList.size(); i++) {
            if (i + 1 > stepPos) {
                timeScheduleNodeList.get(i).setIsArrived(false);
            } else {
                timeScheduleNodeList.get(i).setIsArrived(true);
            }
        }
        //Line对象存储数据
        timeScheduleLine.setStepRate(stepRate);

        //刷新view
        invalidate();
    }

    /**
     * 获取当前步骤的rate，用作数据的数据存储
     * @return
     */
    private float getLoadingRate() {
        //根据当前的系统时间，计算loading的stepRate滚动值
        //包含步骤以0节点处为起始begin
        float rate = startStepRate;
        // The clock is formatted to HH:mm and parsed back, so it drops seconds and goes through
        // the same parse as the reminder times, letting getTime values be compared directly.
        String curDateStr = AbDateUtil.getStringByFormat(
            new Date(System.currentTimeMillis()),
            "HH:mm");
        Date curDate = AbDateUtil.getDateByFormat(curDateStr, "HH:mm");
        Log.d("aaa", "curDateStr:" + curDateStr);
        // Starting from 1, each passed time adds 2, a time equal to now adds 1 and stops the scan,
        // and the first later time stops it. With times 08:00, 12:00 and 18:00, the rate at 12:00
        // is 1 + 2 + 1 = 4; at 13:00 it is 5.
        for (int i = 0; i < date.size(); i++) {
            Log.d("aaa", "i:" + i + "; date: " + AbDateUtil.getStringByFormat(date.get(i), "HH:mm"));
            if (date.get(i).getTime() > curDate.getTime()) {
                break;
            } else if (date.get(i).getTime() == curDate.getTime()) {
                rate += 1;
                break;
            }
            rate += 2;
        }
        Log.d("aaa", "stepRate:" + rate);
        return rate;
    }
}
