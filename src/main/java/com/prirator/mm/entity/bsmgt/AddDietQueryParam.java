/*
 * Request body for submitting or editing one meal record. It holds the meal type, date, time,
 * photo IDs, record ID and a list of food lines. The constructor rebuilds these values from a
 * NutritionRecordItem, so an existing record can be edited. getFoodDetailJson serializes the food
 * lines with fastjson.
 */
package com.prirator.mm.entity.bsmgt;

import com.ab.util.AbDateUtil;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交饮食请求参数
 */
public class AddDietQueryParam implements Serializable
{
	private static final long serialVersionUID = -7166828754438284517L;

	public static final String INTENT_DATA = "INTENT_DATA";

	/**
	 * Values for dietRecordType: breakfast, lunch, dinner and extra meal.
	 */
	public static final String morning = "1";
	public static final String noon = "2";
	public static final String evening = "3";
	public static final String plus = "4";

	/**
	 * 用餐类型 1：早餐，2：中餐，3：晚餐，4：加餐
	 */
	private String dietRecordType = "";
	/**
	 * 用餐日期 yyyy-MM-dd
	 */
	private String date = AbDateUtil.getCurrentDate("yyyy-MM-dd");
	/**
	 * HH:mm:ss
	 */
	private String dietRecordTime = "";
	/**
	 * 饮食明细
	 */
	private List<FoodDetail> foodDetail = new ArrayList<FoodDetail>();

	/** 饮食照片ID 逗号分割 */
	private String imgIds = "";
	/** 项目id，修改饮食时传入、唯一验证码 */
	private String proId = "";

	public AddDietQueryParam()
	{

	}

	public AddDietQueryParam(NutritionRecordItem nutritionRecordItem)
	{
		this.setDate(nutritionRecordItem.getDate());
		// proTime is stored as HH:mm, and the request needs HH:mm:ss; for example "08:30" becomes
		// "08:30:00".
		this.setDietRecordTime(nutritionRecordItem.getProTime() + ":00");
		this.setDietRecordType(nutritionRecordItem.getProType());
		this.setImgIds(nutritionRecordItem.getProImg());
		this.setProId(nutritionRecordItem.getProId());

		List<FoodDetail> list = new ArrayList<FoodDetail>();
		// proDesc holds comma-separated food entries, each written as "name number unit" with
		// single spaces. For example "Rice 2 bowl,Egg 1 piece" produces two FoodDetail objects. An
		// empty proDesc splits into one empty string, which still adds one blank FoodDetail.
		for (String proDesc : nutritionRecordItem.getProDesc().split(","))
		{
			FoodDetail foodDetail = new FoodDetail();
			String[] fs = proDesc.split(" ");
			// Any entry that does not split into exactly three parts (for example "Rice 2") is
			// still added, with all three fields left empty.
			if (fs.length == 3)
			{
				foodDetail.setFooddetailName(fs[0]);
				foodDetail.setFooddetailNumber(fs[1]);
				foodDetail.setFooddetailUnit(fs[2]);
			}
			list.add(foodDetail);
		}

		this.setFoodDetail(list);
	}

	/**
	 * 获取饮食当前时间
	 */
	public String getDietCurTime()
	{
		// Joins date and time with a space, giving "yyyy-MM-dd HH:mm:ss" when both fields are
		// filled.
		return this.getDate() + " " + this.getDietRecordTime();
	}
	
	/**
	 * 获取饮食json数据
	 */
	public String getFoodDetailJson()
	{
		// If serialization throws, the stack trace is printed and an empty string is returned
		// instead of JSON.
		String JSON = "";
		try
		{
			JSON = com.alibaba.fastjson.JSON.toJSONString(this.getFoodDetail());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return JSON;
	}

	public String getDietRecordType()
	{
		return dietRecordType;
	}

	public void setDietRecordType(String dietRecordType)
	{
		this.dietRecordType = dietRecordType;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getDietRecordTime()
	{
		return dietRecordTime;
	}

	public void setDietRecordTime(String dietRecordTime)
	{
		this.dietRecordTime = dietRecordTime;
	}

	public List<FoodDetail> getFoodDetail()
	{
		return foodDetail;
	}

	public void setFoodDetail(List<FoodDetail> foodDetail)
	{
		this.foodDetail = foodDetail;
	}

	public String getImgIds()
	{
		return imgIds;
	}

	public void setImgIds(String imgIds)
	{
		this.imgIds = imgIds;
	}

	public String getProId()
	{
		return proId;
	}

	public void setProId(String proId)
	{
		this.proId = proId;
	}

	/**
	 * 饮食明细
	 */
	public static class FoodDetail implements Serializable
	{
		private static final long serialVersionUID = -8096611215048836620L;

		/**
		 * 食物名称
		 */
		private String fooddetailName = "";
		/**
		 * 数量
		 */
		private String fooddetailNumber = "";
		/**
		 * 单位
		 */
		private String fooddetailUnit = "";

		public String getFooddetailName()
		{
			return fooddetailName;
		}

		public void setFooddetailName(String fooddetailName)
		{
			this.fooddetailName = fooddetailName;
		}

		public String getFooddetailNumber()
		{
			return fooddetailNumber;
		}

		public void setFooddetailNumber(String fooddetailNumber)
		{
			this.fooddetailNumber = fooddetailNumber;
		}

		public String getFooddetailUnit()
		{
			return fooddetailUnit;
		}

		public void setFooddetailUnit(String fooddetailUnit)
		{
			this.fooddetailUnit = fooddetailUnit;
		}
	}
}
