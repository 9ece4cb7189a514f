/*
 * One day's records: time is the day, and values holds that day's items. Both setters call
 * fillDate, so every item's date matches time whichever setter runs first, for example during
 * deserialization.
 */
package com.prirator.mm.entity.bsmgt;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 营养管理记录 
 * 用于History 展示和修改，用于AddDiet 跳转参数
 */
public class NutritionRecordList implements Serializable
{
	private static final long serialVersionUID = 6737243191659341193L;
	
	/**
	 * yyyy-MM-dd
	 */
	private String time = "";
	private List<NutritionRecordItem> values = new ArrayList<NutritionRecordItem>();
	
	public String getTime()
	{
		return time;
	}
	
	/**
	 * value 前塞值
	 */
	public void setTime(String time)
	{
		this.time = time;
		fillDate();
	}
	public List<NutritionRecordItem> getValues()
	{
		return values;
	}
	public void setValues(List<NutritionRecordItem> values)
	{
		this.values = values;
		fillDate();
	}
	
	/**
	 * Does nothing while time is empty. Otherwise it overwrites each item's date, including any
	 * date the item already had.
	 */
	private void fillDate()
	{
		if (!TextUtils.isEmpty(this.time))
		{
			for (NutritionRecordItem item : this.values)
			{
				item.setDate(this.time);
			}
		}
	}
	
}
