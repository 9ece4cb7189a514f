/*
 * One nutrition record as shown in the history list and passed to the add-diet screen.
 * getProDescHTML turns proDesc into styled text: commas become line breaks for most categories.
 * Blood-pressure records are parsed into labelled systolic and diastolic values instead.
 */
package com.prirator.mm.entity.bsmgt;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.prirator.mm.entity.bsmgt.NutritionRecordBody.YqType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 营养管理记录 
 * 用于History 展示和修改，用于AddDiet 跳转参数
 */
public class NutritionRecordItem implements Serializable
{
	private static final long serialVersionUID = -8233795795490680184L;
	
	/**
	 * 日期
	 */
	private String date = "";
	/**
	 * 项目详情
	 */
	private String proDesc = "";
	/**
	 * 用于“饮食”项目 图片ID，血糖-空值
	 */
	private String proImg = "";
	/**
	 * 项目时间，格式：HH:mm
	 */
	private String proTime = "";
	/**
	 * 项目类型，饮食时为用餐类型
	 */
	private String proType = "";
	/**
	 * 1.体重 2.血糖 3.血压 4.饮食 5.油 6.盐 7.运动
	 */
	private String projectType = "";
	/**
	 * 唯一验证码
	 */
	private String proId = "";

	public String getProDesc()
	{
		return proDesc;
	}
	
	/**
	 * proDesc集合
	 */
	public Spanned getProDescHTML()
	{
		// Default rendering: each comma becomes a <br/> line break.
		Spanned HTML = Html.fromHtml(this.proDesc.replace(",", "<br/>"));
		
		// Only the blood-pressure code ("3") changes the rendering; unknown codes return null from
		// get and keep the default.
		YqType yqType = YqType.get(this.projectType);
		if (yqType != null)
		{
			switch (yqType)
			{
			case 血压:
				HTML = getProDesc4BloodPres();
				break;

			default:
				break;
			}
		}
		
		return HTML;
	}
	
	/**
	 * 血压
	 */
	@SuppressWarnings("deprecation")
	private Spanned getProDesc4BloodPres()
	{
		Spanned HTML;
		List<String> proDescs = new ArrayList<String>();
		// Blank pieces are dropped, so "80*0,,130*1" still counts as two entries.
		for (String proDesc : this.proDesc.split(","))
		{
			if (!TextUtils.isEmpty(proDesc))
			{
				proDescs.add(proDesc);
			}
		}
		
		// Needs exactly two entries: index 0 is diastolic and index 1 is systolic. Each entry must
		// be "value*flag"; an entry without "*" makes ss[1] throw ArrayIndexOutOfBoundsException.
		// A flag of "1" shows the value in red. For example "80*0,130*1" gives a red "收缩压：130"
		// followed by "舒张压：80".
		if (proDescs.size() == 2)
		{
			String html = "";
			{
				//#ff0000
				String[] ss = proDescs.get(1).split("\\*");
				if ("1".equals(ss[1]))
				{
					html = "<span style=\"color:#ff0000\">收缩压：" +ss[0]+ "</span><br/>";// rgb (255,0,0) 
				}
				else 
				{
					html = "收缩压：" + ss[0];
				}
			}
			
			{
				String[] ss = proDescs.get(0).split("\\*");
				if ("1".equals(ss[1]))
				{
					html += "<span style=\"color:#ff0000\">舒张压：" +ss[0]+ "</span>";
				}
				else 
				{
					html += "舒张压：" + ss[0] + "<br/>";
				}
			}
			
			HTML = Html.fromHtml(html);
		}
		else
		{
			// Any other count of entries falls back to the default comma-to-line-break rendering.
			HTML = Html.fromHtml(this.proDesc.replace(",", "<br/>"));
		}
		
		return HTML;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setProDesc(String proDesc)
	{
		this.proDesc = proDesc;
	}

	public String getProImg()
	{
		return proImg;
	}

	public void setProImg(String proImg)
	{
		this.proImg = proImg;
	}

	public String getProTime()
	{
		return proTime;
	}

	public void setProTime(String proTime)
	{
		this.proTime = proTime;
	}

	public String getProType()
	{
		return proType;
	}

	public void setProType(String proType)
	{
		this.proType = proType;
	}

	public String getProjectType()
	{
		return projectType;
	}

	public void setProjectType(String projectType)
	{
		this.projectType = projectType;
	}

	public String getProId()
	{
		return proId;
	}

	public void setProId(String proId)
	{
		this.proId = proId;
	}

}
