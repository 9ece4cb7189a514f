/*
 * Formats and compares dates for display: current time stamps, schedule labels that join a
 * yyyy-MM-dd date with a weekday and a morning/afternoon label, day differences, week offsets and
 * relative "time ago" text. Most methods build a new SimpleDateFormat per call in the default
 * locale, and several delegate parsing and weekday names to AbDateUtil. Where a method catches
 * ParseException, a parse failure becomes an empty piece, "0" or a fixed fallback text instead of
 * an exception.
 */
package com.prirator.mm.common.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ab.util.AbDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 获取系统时间以秒为单位
	 * 
	 * @return 返回时间类型 yyyy-MM-dd HH:mm:ss
	 */
	public static String getSysDate2Sec(){
		Date date = new Date();
		long mills = date.getTime();
		String curDate = AbDateUtil.getStringByFormat(mills, "yyyy-MM-dd HH:mm:ss");	
		return curDate;
	}
	
	/**
	 * 获取系统时间以天为单位
	 * 
	 * @return 返回时间类型 yyyy-MM-dd 
	 */
	public static String getSysDate2Date(){
		return AbDateUtil.getCurrentDate("yyyy-MM-dd");
	}
	
	/**
	 * 　获取日期　到秒
	 * @return
	 */
	public static String getDateToSecond() {
		Date cc = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(cc);
	}
	/**
	 * 　获取日期　到天
	 * @return
	 */
	public static String getDateToDay() {
		Date cc = new Date(System.currentTimeMillis());
		// The pattern ends in a space, so the returned string has a trailing space.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		return formatter.format(cc);
	}
	/**
	 * 将日期格式化到秒
	 * @param date
	 * @return
	 */
	public static String getDateToSecond(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
	
	/**
	 * 将获取的日期+号源号信息转化为客户端要显示的格式
	 * @param time:格式为：yyyy-MM-dd 
	 * @param schedId:号源id
	 * @return 格式为：MM.dd 星期X 上午
	 */
    public static String getDoctorSchedule(String time, String schedId) {
    	// Empty time returns ""; otherwise the result is MM.dd, the weekday text from AbDateUtil
    	// and schedId, separated by single spaces.
    	if (AppUtil.isEmpty(time)) {
			return "";
		}
		String week = AbDateUtil.getWeekNumber(time, "yyyy-MM-dd");
		Date date = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd");
		String dateStr = AbDateUtil.getStringByFormat(date, "MM.dd");
		String result = dateStr + " " + week + " " + schedId;
		Log.d("aaa", "getDoctorSchedule:" + result + "date:" + time);
		return result;
	}
    /**
     * Same steps as getDoctorSchedule, but without the empty check or schedId, and with the date
     * written as yyyy年MM月dd日.
     */
    public static String getSelectResults(String time) {
		String week = AbDateUtil.getWeekNumber(time, "yyyy-MM-dd");
		Date date = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd");
		String dateStr = AbDateUtil.getStringByFormat(date, "yyyy年MM月dd日");
		String result = dateStr + " " + week;
		Log.d("aaa", "getDoctorSchedule:" + result + "date:" + time);
		return result;
	}
    public static String getSelectResultsNew(String time) {
		String week = AbDateUtil.getWeekNumber(time, "yyyy-MM-dd");
		Date date = AbDateUtil.getDateByFormat(time, "yyyy-MM-dd");
		String dateStr = AbDateUtil.getStringByFormat(date, "yyyy-MM-dd");
		String result = dateStr + " " + week;
		Log.d("aaa", "getDoctorSchedule:" + result + "date:" + time);
		return result;
	}
    
    
    /**
	 * 将获取的日期+上下班类型转化为客户端要显示的格式
	 * @param time:格式为：yyyy-MM-dd 
	 * @param workType:上下班类型
	 * @return 格式为：yyyy-MM-dd 星期X上午
	 */
    public static String getMyDateFormatByDateString(String time, String workType) {
    	if (AppUtil.isEmpty(time) || AppUtil.isEmpty(workType)) {
			return "";
		}
		//日期转换
    	String week = "";
    	Date date;
		try {  
			date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
			// EEE appends the weekday abbreviation of the default locale after the date; if
			// parsing fails, week stays empty and only the work-type label is returned.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd EEE");  
			week = sdf.format(date);  
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		
		//workType转换
		String workTypeStr = "";
		// 1 maps to 上午, 2 and 3 both to 下午, and any other positive integer to nothing; non-numeric
		// text is appended unchanged, with no space before it.
		if (AppUtil.isPositiveInteger(workType)) {
			int realType = Integer.valueOf(workType);
			switch (realType) {
			case 1:
				workTypeStr = "上午";
				break;
			case 2:
				workTypeStr = "下午";
				break;
			case 3:
				workTypeStr = "下午";
				break;
			}
		}else{
			workTypeStr = workType == null? "" : workType;
		}
	
		
		String result = week + workTypeStr;
		return result;
	}
    
	/**
	 * 获取日期是当月的第几天
	 * @return 当月的第几天
	 */
	public static int getDayNumber(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return day;
	}
	/**
	 * 获取当前日期是星期几
	 * @return 返回对应周次
	 */
	public static String getWeekNumber(Date date) {
		String dayStr = "日";
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
		// through 6 for Saturday.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		switch (day) {
		case 0:
			dayStr = "日";
			break;
		case 1:
			dayStr = "一";
			break;
		case 2:
			dayStr = "二";
			break;
		case 3:
			dayStr = "三";
			break;
		case 4:
			dayStr = "四";
			break;
		case 5:
			dayStr = "五";
			break;
		case 6:
			dayStr = "六";
			break;
		}
		return dayStr;
	}
	
	/**
	 * 根据日期和上下班类型，输出“日期 星期X 上下午”字符串。<br>
	 * @param time 日期(yyyy-MM-dd格式)
	 * @param workType 上下班类型
	 * @return 日期 星期X 上下午
	 */
	public static String getDateWithWeek(String time, String workType) {
		String timee = time;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		Date date = null;
		String w = "";
		try {
			date = dateFormat.parse(time);
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.setTime(date);
			int week = calendar.get(Calendar.DAY_OF_WEEK);
			switch (week) {
			case Calendar.SUNDAY:
				w = "星期天";
				break;
			case Calendar.MONDAY:
				w = "星期一";
				break;
			case Calendar.TUESDAY:
				w = "星期二";
				break;
			case Calendar.WEDNESDAY:
				w = "星期三";
				break;
			case Calendar.THURSDAY:
				w = "星期四";
				break;
			case Calendar.FRIDAY:
				w = "星期五";
				break;
			case Calendar.SATURDAY:
				w = "星期六";
				break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		//workType转换
		String workTypeStr = "";
		if (AppUtil.isPositiveInteger(workType)) {
			int realType = Integer.valueOf(workType);
			switch (realType) {
			case 1:
				workTypeStr = "上午";
				break;
			case 2:
				workTypeStr = "下午";
				break;
			case 3:
				workTypeStr = "下午";
				break;
			}
		}else{
			workTypeStr = workType == null? "" : workType;
		}
		// The parts are always joined with spaces, so a failed parse still yields the original
		// time, two spaces and the label.
		String result = timee + " " + w + " " + workTypeStr;
		return result;
	}
	/**
	 * 计算两个日期之间的差值，以天数为单位
	 * @param beginTime	开始日期(yyyy-MM-dd格式)
	 * @param endTime	结束日期
	 * @return
	 */
	public static String getBetweenTime(String beginTime, String endTime) {
		if (AppUtil.isEmpty(beginTime) || AppUtil.isEmpty(endTime)) {
			return " ";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date begin = null;
		Date end = null;
		try {
			begin = format.parse(beginTime);
			end = format.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long between = 0;
		if (begin != null && end != null) {
			between = end.getTime() - begin.getTime();
		}else{
			return "0";
		}
		// Integer division truncates toward zero: 36 hours gives 1, and an end before the begin
		// gives a negative count. Unparsable input returns "0", and empty input a single space.
		long day = between / (24 * 60 * 60 * 1000);
		return day + "";
	}
	/**
     * 获取真实的上班时间
     * @param code 上班时间代号
     */
    public static String getRealSeeTime(String code) {
        if (code == null) {
            return "";
        }
        String realTime = "";
        //1代表上午，2、3代表下午，4代表夜晚，5代表早班，6代表全天
        if ("1".equals(code) || "上午".equals(code)) {
            realTime = "上午";
        }else if ("2".equals(code) || "中午".equals(code)) {
            realTime = "下午";
        }else if ("3".equals(code) || "下午".equals(code)) {
            realTime = "下午";
        }else if ("4".equals(code) || "夜晚".equals(code)) {
            realTime = "夜晚";
        }else if ("5".equals(code) || "早班".equals(code)) {
            realTime = "早班";
        }else if ("6".equals(code) || "全天".equals(code)) {
			realTime = "全天";
		}
        return realTime;
    }
    
    /**
	 * 获取当前日期是星期几
	 * 
	 * @return 返回对应周次 0代表周日，1代表周一
	 */
	public static int getDayofWeek() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return day;
	}
	
	/**
	 * 获取本周第一天(周日)偏移n天后的日期<br>
	 * @param n 偏移天数
	 */
	public static String firstOfWeek(int n) {
		Calendar cal = Calendar.getInstance();
		//获得指定日期时周几
		int day = 0;
		// Steps back to Sunday of the current week, then forward n days: on a Wednesday
		// DAY_OF_WEEK is 4, so day = -3 + n, and n = 0 gives that Sunday.
		day = (cal.get(Calendar.DAY_OF_WEEK) - 1) * (-1) + n;

		cal.add(Calendar.DATE, day);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(cal.getTime());
		return time;
	}
	
	/**
	 * 获取下周第一天(周日)偏移n天后的日期<br>
	 * @param n 偏移天数
	 */
	public static String lastOfWeek(int n) {
		Calendar cal = Calendar.getInstance();
		//获得指定日期是周中第几天
		int day = 0;	
		// Same offset as firstOfWeek plus 7, so n = 0 gives next week's Sunday; on a Wednesday
		// that is 7 + 0 - 3 = 4 days ahead.
		day = n - (cal.get(Calendar.DAY_OF_WEEK) - 1);
		cal.add(Calendar.DATE, 7 + day);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(cal.getTime());
		return time;
	}
	
	/**
	 * 根据毫秒转换成一定规则的信息
	 * @param timestmp
	 * @return
	 */
	public static String getStrTime(long timestmp) {
		String curStrTime = "";
		long currentStmp = System.currentTimeMillis();
		long value = currentStmp - timestmp;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		// Negative differences, from timestamps in the future, also fall into this branch and show
		// 刚刚.
		if(value < 1000 * 60 * 1) {//1分钟之内
			curStrTime = "刚刚";
			
		}else if(value <= 1000 * 60 * 60 * 1){//1小时内
			curStrTime = ((value / 1000) / 60) + "分钟前";
			
		}else if(1000 * 60 * 60 * 1 <= value  && value < 1000 * 60 * 60 * 24) {//24小时内
			// Hours are truncated, so 5.9 hours shows 5小时前; from 24 hours on, the date is shown as
			// MM/dd.
			curStrTime = ((value / 1000) / 60) / 60 + "小时前";
			
		}else {//否则显示具体时间
			curStrTime = sdf.format(timestmp);
		}
		return curStrTime;
	} 
	
	/**
	 * 根据字符串时间返回
	 * @param time
	 * @param format
	 * @return
	 */
	public static String getStrTime(String time,String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			// Parsed with the caller's pattern and passed on to getStrTime(long); a parse failure
			// is logged and returns 暂无数据.
			long l = sdf.parse(time).getTime();
			return getStrTime(l);
		} catch (ParseException e) {
			Log.e("DateUtil", "Date ParseException");
		}
		return "暂无数据";
	}
}
