/*
 * Shows a horizontal, single-row strip of day cells from a start date to an end date and lets the
 * user pick one of them. init builds one ItemData per day into mDatas, marking a day available
 * only when it is in the condition list and not before today; notifyDataSetChanged then attaches
 * or refreshes the MonthAdapter, which binds each cell and wires clicks on available ones. A click
 * stores the position in checkedID, reports the previous and new date to the listener, and rebinds
 * every cell so only the checked one looks selected. setSelectedCellsCondition must precede init
 * and setColor must precede binding for their values to apply; if init has not run by the first
 * size change, a 21-day range from today is built.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * CalendarPickerView_v2 类/接口注释
 * 包含属性：
 *  开始时间，结束时间
 *  可选时间集合
 * 功能： 封装了横向刷新时间的方法调用
 *  1：初始化
 *  2：设置可选时间集合
 *  3：刷新
 *  4：默认开始日期
 */
public class CalendarPickerView2 extends RecyclerView {
    /**
     * Read only inside init, matched through Date.equals, so each entry must carry exactly the
     * millisecond value of the generated day cell to make it available.
     */
    private List<Date> selectedCellsCondition = new ArrayList<>();
    private List<ItemData> mDatas = new ArrayList<>();
    /**
     * Set only by clicks, so it stays null until the first click, and the first onDateUnselected
     * call receives null.
     */
    private Date preDate = null; //上次选择的日期
    /**
     * Resolved colour values, not resource ids; 0 in any of them means setChecked leaves the item
     * colours untouched.
     */
    private int selectedBg = 0, selectedTxt = 0, canSelected = 0;
    private int checkedID = -1; //选择的item

    /**
     * Computed once when the view is created; it is the lower bound for availability and the value
     * a cell must equal exactly to be shown as today.
     */
    private Date tady = AbDateUtil.getDateByFormat(DateUtil.getSysDate2Date(),
            "yyyy-MM-dd");
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, which still fits in an int before widening to long.
     */
    private static final long oneDayTime = 24 * 3600 * 1000;
    private OnDateSelectedListener dateListener;
    private MonthAdapter adapter = new MonthAdapter();
    public CalendarPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Wraps the content height: children are measured one by one and, for this horizontal
        // list, their widths are summed while the first child's height becomes the list height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            //非EXACTLY模式时，按子项测量结果计算高度
            @Override
            public void onMeasure(RecyclerView.Recycler recycler,
                                  RecyclerView.State state, int widthSpec,
                                  int heightSpec){
                int width = 0;
                int height = 0;
                int mode = View.MeasureSpec.getMode(heightSpec);
                int size = View.MeasureSpec.getSize(heightSpec);
                for (int i = 0; i < getItemCount(); i++) {
                    try {
                        // If a position cannot be obtained, the exception is printed and the
                        // values left from the previous child are added again.
                        measureScrapChild(recycler, i,
                                widthSpec,
                                View.MeasureSpec.makeMeasureSpec(i,
                                        View.MeasureSpec.UNSPECIFIED),
                                mMeasuredDimension);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (getOrientation() == HORIZONTAL) {
                        width = width + mMeasuredDimension[0];
                        if (i == 0) {
                            height = mMeasuredDimension[1];
                        }
                    } else {
                        height = height + mMeasuredDimension[1];
                        if (i == 0) {
                            width = mMeasuredDimension[0];
                        }
                    }
                }
                // An EXACTLY height from the parent wins; otherwise the first child's measured
                // height, margins included, is used.
                heightSpec = mode == View.MeasureSpec.EXACTLY? size
                        : height;
                setMeasuredDimension(widthSpec, heightSpec);
            }

            private int[] mMeasuredDimension = new int[2];
            private static final int DEFAULT_CHILD_SIZE = 100;
            private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                           int heightSpec, int[] measuredDimension) {
                // 测量指定位置的子项，结果含外边距
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(),
                            p.height);
                    view.measure(widthSpec, childHeightSpec);
                    // Margins are added so the summed widths and the chosen height cover the space
                    // each child will really take.
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The measured view goes back to the recycler so the later layout pass can
                    // reuse it.
                    recycler.recycleView(view);
                }
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // init always leaves an adapter set, so this default range is built only when no init has
        // run before the first size change.
        if(getAdapter() == null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tady);
            calendar.add(Calendar.DATE, 20);
            init(tady, calendar.getTime()); //只调用一次
        }
    }

    /**
     * Receives a deselect call for the previous date and then a select call for each click on an
     * available cell.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateListener = dateSelectedListener;
    }

    public OnDateSelectedListener getOnDateSelectedListener(){
        return dateListener;
    }

    //设置item选择条件，用init处理
    public void setSelectedCellsCondition(List<Date> selectedCellsCondition){
        // A null list is allowed and leaves every day unavailable.
        this.selectedCellsCondition = selectedCellsCondition;
    }

    public CalendarPickerView2 init(Date minDate, Date maxDate) {
        return init(minDate, maxDate, Locale.getDefault());
    }

    /**
     * Takes resource ids and stores their resolved colours, which setChecked reads on every bind.
     */
    public void setColor(int selectedBg,int selectedTxt,int canSelected){
        this.selectedBg = getResources().getColor(selectedBg);
        this.selectedTxt = getResources().getColor(selectedTxt);
        this.canSelected = getResources().getColor(canSelected);
    }

    public int getSelectedBg() {
        return selectedBg;
    }

    public int getSelectedTxt() {
        return selectedTxt;
    }

    public int getCanSelected() {
        return canSelected;
    }

    public CalendarPickerView2 init(Date minDate, Date maxDate, Locale locale) {
        mDatas.clear();
        // Whole days between the two dates plus one, truncated toward zero: minDate today 00:00
        // and maxDate 20 days later give 1,728,000,000 / 86,400,000 + 1 = 21 cells; maxDate more
        // than a day earlier than minDate gives no cells.
        int cellCount = (int) ((maxDate.getTime() - minDate.getTime()) / oneDayTime + 1);
        long startTime = minDate.getTime();
        //处理数据
        for (int i = 0; i < cellCount; i++) {
            // i is widened to long before the multiply, so cell times do not overflow.
            ItemData tempDate = new ItemData(startTime + i * oneDayTime);

            if(selectedCellsCondition != null && selectedCellsCondition.contains(tempDate)){
                // Listed days earlier than the stored today value stay unavailable.
                if(tempDate.getTime() >= (tady.getTime())){
                    tempDate.setAvailable(true);
                }
            }
            mDatas.add(tempDate);
        }
        // Attaches the adapter on the first call and refreshes it afterwards.
        notifyDataSetChanged();
        return this;
    }

    /**
     * Only stores the matching index; the view is not rebound and preDate is not set, so a refresh
     * is needed to show the check.
     */
    public CalendarPickerView2 withSelectedDate(Date date){
        int size = mDatas.size();
        for(int i = 0 ; i< size;i++){
            // ItemData inherits Date.equals, so the match is on the exact millisecond value and
            // ignores availability.
            if(mDatas.get(i).equals(date)){
                setCheckedID(i);
                break;
            }
        }
        return this;
    }
    public void setCheckedID(int checkedID) {
        this.checkedID = checkedID;
    }

    public int getCheckedID() {
        return checkedID;
    }

    public void notifyDataSetChanged(){
        // setAdapter already binds all items, so a separate notify is only needed once an adapter
        // is attached.
        if(getAdapter() != null){
            adapter.notifyDataSetChanged();
        }else{
            setAdapter(adapter);
        }
    }

    public interface OnDateSelectedListener{
        void onDateSelected(Date date);
        /**
         * Receives the date selected before this click, or null on the first click.
         */
        void onDateUnselected(Date date);
    }

    /**
     * A Date carrying an availability flag; equality and hashing come from Date and use only the
     * time value.
     */
    class ItemData extends Date{
        private boolean isAvailable;
        public ItemData(){
            super();
        }
        public ItemData(long time){
            super(time);
        }
        public ItemData(long time,boolean isAvailable){
            this(time);
            this.isAvailable = isAvailable;
        }
        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }
    }

    class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MyHolder>{

        /**
         * View tag key under which each clickable item stores its adapter position.
         */
        private int tagID = R.id.rootView;


        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHolder holder = (MyHolder) v.getTag();
                // The position was stored at bind time and is refreshed on every rebind, so a
                // recycled view reports its current cell.
                int newCheckID = (int) v.getTag(tagID);
                ItemData selDate = mDatas.get(newCheckID);
                setCheckedID(newCheckID);
                if(dateListener != null){
                    dateListener.onDateUnselected(preDate);
                    dateListener.onDateSelected(selDate);
                }
                // Rebinds every cell so the previous checked cell loses its selected state and the
                // new one gains it.
                notifyDataSetChanged();
                // Updated after the listener calls, so onDateUnselected gets the earlier date.
                preDate = selDate;
            }
        };

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_data,parent,false);
            return new MyHolder(rootView);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            ItemData curItem = mDatas.get(position);
            boolean isAvablie = curItem.isAvailable();
            // Unavailable days show their labels as hints and are made unclickable, which turns
            // off any click listener left from an earlier bind of this recycled view.
            if(!isAvablie){
                holder.setHintText(curItem);
                holder.itemView.setClickable(false);
            }else{
                holder.setText(curItem);

                holder.itemView.setTag(holder);
                holder.itemView.setTag(tagID, position);
                holder.itemView.setClickable(true);
                holder.itemView.setOnClickListener(listener);
            }
            // Runs for both branches, so a checked index that points at an unavailable day still
            // shows as selected.
            holder.setChecked((position == getCheckedID()) ? true : false);
        }

        @Override
        public int getItemCount() {
            // Reads the outer view's list directly, so changes to it only show after a notify.
            return mDatas == null ? 0 : mDatas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder{
            private TextView week;
            private TextView day;
            public MyHolder(View itemView) {
                super(itemView);
                week = (TextView) itemView.findViewById(R.id.item_data_week_tv);
                day = (TextView) itemView.findViewById(R.id.item_data_day_tv);
            }


            public void setHintText(Date curItem) {
                String weekNumber = DateUtil.getWeekNumber(curItem);
                int dayNumber = DateUtil.getDayNumber(curItem);
                // Text is cleared because a TextView shows its hint only while its text is empty.
                week.setText("");
                day.setText("");
                week.setHint(weekNumber);
                // Exact millisecond match with the stored today value; that cell shows "今" instead
                // of its day number.
                if(curItem.equals(tady)){
                    day.setHint("今");
                }else{
                    day.setHint(dayNumber+"");
                }
            }

            public void setText(Date curItem) {
                String weekNumber = DateUtil.getWeekNumber(curItem);
                int dayNumber = DateUtil.getDayNumber(curItem);
                week.setText(weekNumber);
                day.setText(dayNumber+"");
                if(curItem.equals(tady)){
                    day.setText("今");
                }else{
                    day.setText(dayNumber+"");
                }
            }

            /**
             * The selected state is always set so selector drawables can react; explicit colours
             * are applied only when all three setColor values are non-zero.
             */
            public void setChecked(boolean checked) {
                itemView.setSelected(checked);
                week.setSelected(checked);
                day.setSelected(checked);
                if(selectedTxt != 0 && canSelected != 0 && selectedBg != 0){
                    if(checked){
                        itemView.setBackgroundColor(selectedBg);
                        week.setTextColor(selectedTxt);
                        day.setTextColor(selectedTxt);
                    }else{
                        // 0xFFFFFF has a zero alpha byte, so unchecked items get a fully
                        // transparent background.
                        itemView.setBackgroundColor(0xFFFFFF);
                        week.setTextColor(canSelected);
                        day.setTextColor(canSelected);
                    }
                }
            }
        }
    }
}
