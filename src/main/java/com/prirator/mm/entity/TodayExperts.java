/*
 * Holds one department's experts plus a one-letter index key derived from its name. Body turns a
 * list of departments into a letter-sorted list and records the first position of each letter.
 * setDepartmentName sets that key as a side effect, so it must run before Body.setBody sorts the
 * departments.
 */
package com.prirator.mm.entity;

import com.prirator.mm.common.view.sortlistview.CharacterParser;
import com.prirator.mm.entity.depschedule.Expert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 今日专家一级list
 */
public class TodayExperts implements Serializable {
    private String       departmentId   = "";
    private String       departmentName = "";
    /**
     * Stays "#" when the derived letter is not A to Z or the derivation throws. It is not reset,
     * so renaming to such a name keeps the earlier letter.
     */
    private String       pinyin         = "#";

    private List<Expert> expertList     = new ArrayList<Expert>();

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
        // 获取字符拼音的第一个字母
        try {
            // For example, a spelling beginning with "k" gives "K". An empty spelling makes
            // substring throw, and the catch absorbs it.
            String py = CharacterParser.getInstance().getSelling(this.departmentName).substring(0, 1).toUpperCase();
            if (py.matches("[A-Z]")) {
                this.pinyin = py;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Expert> getExpertList() {
        return expertList;
    }

    public void setExpertList(List<Expert> expertList) {
        this.expertList = expertList;
    }

    public String getPinyin() {
        return pinyin;
    }

    public static class Body implements Serializable {
        private List<TodayExperts> body = new ArrayList<TodayExperts>();
        private Map<String, Integer> pys  = new TreeMap<String, Integer>();

        public List<TodayExperts> getBody() {
            return body;
        }

        public void setBody(List<TodayExperts> body) {
            // Sorts the given list in place. "#" comes before every letter because its code, 35,
            // is below 65 for "A".
            Collections.sort(body, new Comparator<TodayExperts>() {
                @Override
                public int compare(TodayExperts lhs, TodayExperts rhs) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                }
            });

            // 记录每个首字母第一次出现的位置
            String letter = "";
            // Sorted keys #, A, A, B give pys {#=0, A=1, B=3}. Entries from an earlier setBody
            // call are not cleared.
            for (int i = 0; i < body.size(); i++) {
                if (letter.equals(body.get(i).getPinyin())) {
                    continue;
                }
                this.pys.put(body.get(i).getPinyin(), i);
                letter = body.get(i).getPinyin();

            }
            this.body = body;
        }

        public Map<String, Integer> getPys() {
            return pys;
        }

        /**
         * 首页显示的科室
         */
        public TodayExperts getHomeList() {
            // Indexes departments by id, with a later duplicate replacing an earlier one, then
            // tries five fixed ids in order.
            Map<String, TodayExperts> map = new HashMap<String, TodayExperts>();
            for (TodayExperts experts : body) {
                map.put(experts.departmentId, experts);
            }
            TodayExperts re = map.get("3080003");
            if (re == null) {
                re = map.get("9010001");
            }
            if (re == null) {
                re = map.get("9020001");
            }
            if (re == null) {
                re = map.get("9030001");
            }
            if (re == null) {
                re = map.get("9060001");
            }
            // Never returns null: when none of the ids is present, an empty TodayExperts comes
            // back.
            return re == null ? new TodayExperts() : re;
        }

        public int getAllSize() {
            int size = 0;
            for (TodayExperts experts : body) {
                size += experts.getExpertList().size();
            }
            return size;
        }

    }
}
