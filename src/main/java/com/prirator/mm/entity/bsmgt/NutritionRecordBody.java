/*
 * Response wrapper for nutrition records. body holds a list of per-day NutritionRecordList
 * entries, which can be read as a whole or flattened into NutritionRecordItem objects, either all
 * of them or only those for one date. It also defines two code tables for record categories, and
 * these tables number the same categories differently.
 */
package com.prirator.mm.entity.bsmgt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取营养管理记录
 */
public class NutritionRecordBody implements Serializable
{

	private static final long serialVersionUID = 5513840720922101058L;

	/**
	 * type "1" 血糖 “2”饮食 “3”油“4”盐“5”运动
	 */
	public enum Type
	{
		/**
		 * Category codes for this table only; diet is "2" here but "4" in YqType.
		 */
		blood_sugar("1"), diet("2"), oil("3"), salt("4"), sport("5");
		
		private String value = "";
		private Type(String v)
		{
			this.value = v;
		}
		
		public String getValue()
		{
			return value;
		}
	}
	
	/**
	 * type 1.体重 2.血糖 3.血压 4.饮食 5.油 6.盐 7.运动
	 */
	public enum YqType
	{
		/**
		 * Codes matching NutritionRecordItem.projectType; NutritionRecordItem looks them up with
		 * get to choose how to render a record.
		 */
		体重("1"), 血糖("2"), 血压("3"), 饮食("4"), 油("5"), 盐("6"), 运动("7");
		
		private String value = "";
		private YqType(String v)
		{
			this.value = v;
		}
		
		public String getValue()
		{
			return value;
		}
		
		/**
		 * Linear scan over the constants. Returns null when no code matches, including for a null
		 * argument, so callers must check for null before using the result in a switch.
		 */
		public static YqType get(String value)
		{
			for (YqType t : YqType.values())
			{
				if (t.getValue().equals(value))
				{
					return t;
				}
			}
			return null;
		}
	}
	
	
	/**
	 * Starts as a non-null empty object, so getBody can be called before any data is set.
	 */
	private NutritionRecordDays body = new NutritionRecordDays();
	
	public NutritionRecordDays getBody()
	{
		return body;
	}

	public void setBody(NutritionRecordDays body)
	{
		this.body = body;
	}

	public static class NutritionRecordDays implements Serializable
	{
		private static final long serialVersionUID = -3911499372414340526L;
		
		private List<NutritionRecordList> days = new ArrayList<NutritionRecordList>();

		private String rows = "";
		
		public List<NutritionRecordList> getDays()
		{
			return days;
		}
		
		/**
		 * Merges the items of every day entry whose time equals date, so several entries for the
		 * same day are combined into one list. Returns an empty list when no entry matches.
		 */
		public List<NutritionRecordItem> getDays(String date)
		{
			List<NutritionRecordItem> items = new ArrayList<NutritionRecordItem>();
			for (NutritionRecordList recordList : days)
			{
				if (recordList.getTime().equals(date))
				{
					items.addAll(recordList.getValues());
				}
			}
			return items;
		}

		/**
		 * Flattens all days into one list, keeping day order and then item order within each day.
		 */
		public List<NutritionRecordItem> getItems()
		{
			List<NutritionRecordItem> items = new ArrayList<NutritionRecordItem>();
			for (NutritionRecordList recordList : days)
			{
				items.addAll(recordList.getValues());
			}
			return items;
		}
		
		public void setDays(List<NutritionRecordList> days)
		{
			this.days = days;
		}

		public String getRows()
		{
			return rows;
		}

		public void setRows(String rows)
		{
			this.rows = rows;
		}
	}
}
