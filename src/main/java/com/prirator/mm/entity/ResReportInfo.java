/*
 * Holds several counts kept as strings, each starting as an empty string, plus a list of per-month
 * entries in body, which stays null until setBody is called. Only plain getters and setters appear
 * here, with no parsing or checks.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;

public class ResReportInfo {
	private String dayTotalNum = "";
	private String hosNum = "";
	private String otherPltNum = "";
	private String plt12320Num = "";
	private String yearTotalNum = "";
	private ArrayList<MonthQuantity> body;

	public String getDayTotalNum() {
		return dayTotalNum;
	}

	public void setDayTotalNum(String dayTotalNum) {
		this.dayTotalNum = dayTotalNum;
	}
	
	public String getHosNum() {
		return hosNum;
	}
	
	public void setHosNum(String hosNum) {
		this.hosNum = hosNum;
	}

	public String getOtherPltNum() {
		return otherPltNum;
	}

	public void setOtherPltNum(String otherPltNum) {
		this.otherPltNum = otherPltNum;
	}

	public String getPlt12320Num() {
		return plt12320Num;
	}

	public void setPlt12320Num(String plt12320Num) {
		this.plt12320Num = plt12320Num;
	}

	public String getYearTotalNum() {
		return yearTotalNum;
	}

	public void setYearTotalNum(String yearTotalNum) {
		this.yearTotalNum = yearTotalNum;
	}
	
	public ArrayList<MonthQuantity> getBody() {
		return body;
	}

	public void setBody(ArrayList<MonthQuantity> body) {
		this.body = body;
	}

	/**
	 * MonthQuantity is an inner, non-static class, so creating one in code needs an enclosing
	 * ResReportInfo instance; month starts at 0 and monthTotalNum as an empty string.
	 */
	public class MonthQuantity{
		private int month=0;
		private String monthTotalNum="";
		
		public int getMonth() {
			return month;
		}
		public void setMonth(int month) {
			this.month = month;
		}
		public String getMonthTotalNum() {
			return monthTotalNum;
		}
		public void setMonthTotalNum(String monthTotalNum) {
			this.monthTotalNum = monthTotalNum;
		}
		
	}
}
