/*
 * Wraps the list of prenatal course sessions and groups it by calendar month for display. Grouping
 * relies on the list being sorted by scheduleDate first, so both month methods sort in place
 * before scanning for changes of getMonth. getList filters one month and orders it with
 * PregnantCls.compareTo.
 */
package com.prirator.mm.entity;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 孕产 课程列表 实体类
 */
public class PregnantClsList
{
    private List<PregnantCls> body = new ArrayList<PregnantCls>();

    public List<PregnantCls> getBody()
    {
        return body;
    }
    
    public void setBody(List<PregnantCls> body)
    {
        // A null argument is ignored and the current list is kept, so body is never null.
        if(body!=null) {
            this.body = body;
        }
    }
    
    /**
     * 获取有排班课程的月份集合
     * @return
     */
    public List<Integer> getMonthList() {
        List<Integer> monthList = new ArrayList();
        // Sorts the held list itself, so anyone holding the list from getBody sees the new order.
        Collections.sort(this.body, new Comparator<PregnantCls>(){
            @Override
            public int compare(PregnantCls cls1, PregnantCls cls2) {
                try {
                    if(cls1.getScheduleDate().getTime() > cls2.getScheduleDate().getTime()) {
                        return 1;
                    }else if(cls1.getScheduleDate().getTime() < cls2.getScheduleDate().getTime()) {
                        return -1;
                    }
                } catch (Exception e) {
                    //ignore
                }
                return 0;
            }
        });

        // days tracks the last month seen and starts at 0, so leading sessions with month 0 add
        // nothing; months 3,3,4,4,5 give [3,4,5].
        int days = 0;
        for(PregnantCls cls : this.body) {
            int day = cls.getMonth();
            if(day != days) {
                monthList.add(cls.getMonth());
                days = day;
            }
        }
        return monthList;
    }

    /**
     * 获取月份的 排班课程
     * @param month
     * @return
     */
    public List<PregnantCls> getList(int month) {
        List<PregnantCls> list = new ArrayList<PregnantCls>();
        for(PregnantCls cls : body) {
            if(cls.getMonth() == month) {
                list.add(cls);
            }
        }
        // Orders the month's sessions by PregnantCls.compareTo: sessions not yet past their noon
        // cutoff first, then by date and start time.
        Collections.sort(list);
        return list;
    }

    /**
     * 获取month 作为key 的 排班课程
     * @param classList
     * @return
     */
    public static SparseArray<List<PregnantCls>> getMonthList(List<PregnantCls> classList) {
        // Sorts the caller's list in place, with the same ordering as the instance method.
        Collections.sort(classList, new Comparator<PregnantCls>(){
            @Override
            public int compare(PregnantCls cls1, PregnantCls cls2) {
                try {
                    if(cls1.getScheduleDate().getTime() > cls2.getScheduleDate().getTime()) {
                        return 1;
                    }else if(cls1.getScheduleDate().getTime() < cls2.getScheduleDate().getTime()) {
                        return -1;
                    }
                } catch (Exception e) {
                    //ignore
                }
                return 0;
            }
        });

        SparseArray<List<PregnantCls>> monthListArr = new SparseArray<List<PregnantCls>>();
        List<PregnantCls> list = new ArrayList<PregnantCls>();

        // Each change of month closes the current run and starts a new list: months 3,3,5 give {3:
        // [a, b], 5: [c]}, and an empty input gives an empty SparseArray.
        int month = 0;
        for(PregnantCls cls : classList) {
            int tmp = cls.getMonth();
            if(month != tmp) {
                if(list.size()>0) {
                    monthListArr.append(month, list);
                }
                list = new ArrayList<PregnantCls>();
                month = tmp;
            }
            list.add(cls);
        }
        // The final run is closed only here, after the loop.
        if(list.size()>0) {
            monthListArr.append(month, list);
        }
        return monthListArr;
    }

}
