/*
 * Keeps a deduplicated list of ReportInfo entries together with an index of the years and months
 * they cover. Every mutating call except clear ends in countMonth, which sorts the list in place
 * by ReportInfo.compareTo and rebuilds listMonth, so the list stays in ascending time order and
 * the index matches it. getIndex4List and getIndex4Month map between a position in listMonth and a
 * position in the sorted list, and duplicates are found through ReportInfo.equals.
 */
package com.prirator.mm.entity;

import com.prirator.mm.entity.ReportInfo.Month;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportInfoList {
    private ArrayList<ReportInfo> list;
    private ArrayList<Month> listMonth;

    public ReportInfoList() {
        this.list = new ArrayList<ReportInfo>();
        this.listMonth = new ArrayList<Month>();
    }

    /**
     * Adopts the caller's list object itself rather than copying it, so countMonth sorts that list
     * in place; null leaves an empty list.
     */
    public ReportInfoList(ArrayList<ReportInfo> list) {
        this.list = new ArrayList<ReportInfo>();
        this.listMonth = new ArrayList<Month>();
        if (list != null) {
            this.list = list;
            countMonth();
        }
    }

    public ArrayList<ReportInfo> getList() {
        return list;
    }

    public ArrayList<Month> getListMonth() {
        return listMonth;
    }


    /**
     * Builds a separate list of copies made with the ReportInfo copy constructor, keeping only
     * reports whose getPatientName equals filterPatientName; null keeps every report.
     */
    public ReportInfoList clone(String filterPatientName) {
        ReportInfoList cloneObj = new ReportInfoList();
        List<ReportInfo> listTemp = new ArrayList<ReportInfo>();
        for (ReportInfo r : list) {
            if (filterPatientName != null) {
                if (!r.getPatientName().equals(filterPatientName)) {
                    continue;
                }
            }
            ReportInfo info = new ReportInfo(r);
            listTemp.add(info);
        }
        cloneObj.addAll(listTemp);
        return cloneObj;
    }

    /**
     * A report equal to a stored one replaces it only when the stored entry's isMe() is positive;
     * otherwise the new report is dropped. A replacement is appended and then put in place by the
     * sort in countMonth.
     */
    public void add(ReportInfo info) {
        ReportInfo local = listHasThis(info);
        if (local == null) {
            list.add(info);
        } else {
            if (local.isMe() > 0) {
                list.remove(local);
                list.add(info);
            }
        }
        countMonth();
    }

    /**
     * Linear search by ReportInfo.equals, i.e. reportId plus hospitalCode; returns the stored
     * instance so callers can remove exactly that entry.
     */
    private ReportInfo listHasThis(ReportInfo info) {
        for (ReportInfo localInfo : list) {
            if (localInfo.equals(info)) {
                return localInfo;
            }
        }
        return null;
    }

    /**
     * An out-of-range index makes list.get throw before anything is removed.
     */
    public void remove(int index) {
        ReportInfo info = list.get(index);
        if (info != null) {
            list.remove(info);
            countMonth();
        }
    }

    public void remove(ReportInfo info) {
        list.remove(info);
        countMonth();
    }


    /**
     * Applies the same replace-or-drop rule as add, but checks only against entries already in the
     * list, so two equal entries inside sourceList are both added. countMonth runs once after all
     * additions.
     */
    public void addAll(List<ReportInfo> sourceList) {
        List<ReportInfo> listTemp = new ArrayList<ReportInfo>();
        for (ReportInfo info : sourceList) {
            ReportInfo local = listHasThis(info);
            if (local == null) {
                listTemp.add(info);
            } else {
                if (local.isMe() > 0) {
                    list.remove(local);
                    listTemp.add(info);
                }
            }
        }
        list.addAll(listTemp);
        countMonth();
    }

    public void clear() {
        list.clear();
        listMonth.clear();
    }


    public List<Month> countMonth() {
        return countMonth(list, listMonth);
    }

    // 统计包含的月份
    private List<Month> countMonth(ArrayList<ReportInfo> list, ArrayList<Month> listMonth) {
        // Locks on the list while sorting and rebuilding; reports with no month (negative
        // reportTime) sort first and are skipped. Each new year adds a (year,0) entry before its
        // months, and repeated months collapse, e.g. sorted months (Y,3),(Y,3),(Y,5),(Y+1,1) give
        // (Y,0),(Y,3),(Y,5),(Y+1,0),(Y+1,1).
        synchronized (list) {
            listMonth.clear();
            Collections.sort(list);
            int listSize = list.size();
            if (listSize <= 0) {
                listMonth.clear();
                return listMonth;
            }
            Month lastMonth = null;
            int lastYear = 0;
            for (int i = 0; i < listSize; i++) {
                ReportInfo info = list.get(i);
                Month month = info.month();
                if (month != null) {
                    if (lastYear != month.getYear()) {
                        listMonth.add(new Month(month.getYear(), 0));
                    }
                    lastYear = month.getYear();
                    if (!month.equals(lastMonth))
                        listMonth.add(month);
                    lastMonth = month;
                }
            }
            return listMonth;
        }
    }

    public int getIndex4List(Month month) {
        return getIndex4List(list, month);
    }

    /**
     * Returns the first index whose month equals the given one; if a later month is met first,
     * returns the index just before it, at least 0. Otherwise returns listSize-1, which is -1 for
     * an empty list. A year entry (Y,0) never equals a report's month, so it maps to the entry
     * just before year Y starts.
     */
    public int getIndex4List(ArrayList<ReportInfo> list, Month month) {
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            ReportInfo info = list.get(i);
            Month month_tmp = info.month();
            if (month_tmp != null) {
                if (month.compareTo(month_tmp) == 0) {
                    return i;
                } else if (month.compareTo(month_tmp) < 0) {
                    return (i - 1) > 0 ? (i - 1) : 0;
                }
            }
        }
        return listSize - 1;
    }

    public int getIndex4Month(ReportInfo info) {
        return getIndex4Month(listMonth, info);
    }

    /**
     * Returns 0 when listMonth is empty; a report whose month is not in listMonth, including a
     * null month from a negative reportTime, maps to the last index.
     */
    public int getIndex4Month(ArrayList<Month> listMonth, ReportInfo info) {
        if (listMonth.size() == 0) {
            return 0;
        }
        Month month = info.month();
        if (listMonth.contains(month)) {
            return listMonth.indexOf(month);
        } else
            return listMonth.size() - 1;
    }
}
