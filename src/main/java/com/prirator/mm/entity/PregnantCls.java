/*
 * Holds one prenatal course session as a serializable entity and supplies the derived values and
 * ordering used to list and book sessions. scheduleDate drives getMonth, the noon cutoff check
 * beforeTodyPM and the first two levels of compareTo. courseTime, read as a range such as
 * "09:30-11:00", supplies the start hour and minute that break ties. reserveDateStr becomes a
 * display label through getReserveDateStr, and isCanCheck combines that label with isLeftNum to
 * decide whether the session can be booked. Two instances are equal when both courseId and
 * scheduleId match.
 */
package com.prirator.mm.entity;

import com.ab.util.AbDateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 孕产 课程实体类
 */
public class PregnantCls implements Serializable, Comparable<PregnantCls>
{
    /**
     * 课程ID
     */
    private String courseId = "";
    
    /**
     * 课程名称
     */
    private String courseName = "";
    
    /**
     * 课程时间
     */
    private String courseTime = "";
    
    /**
     * 课程描述
     */
    private String courseDesc = "";
    
    /**
     * 课程地址
     */
    private String courseAddress = "";
    
    /**
     * 课程讲师
     */
    private String courseTeacher = "";
    
    /**
     * 创建时间
     */
    private Date createTime;
    
    /**
     * 创建人
     */
    private String createUser = "";
    
    /**
     * 医院编码
     */
    private String hosCode = "";
    
    /**
     * 号源ID
     */
    private String scheduleId = "";
    
    /**
     * 修改时间
     */
    private Date updateTime;
    
    /**
     * 预约主键
     */
    private String reserveId = "";
    
    /**
     * 课程时间
     */
    private Date scheduleDate = null;
    
    /**
     * 是否预约
     */
    private String reserveStatus = "";
    
    /**
     * 未预约课程
     */
    private String scheduleDateStr = "";
    
    private String scheduleEnableFlag = "";
    
    /**
     * Reservation date as yyyy-MM-dd text; only getReserveDateStr reads it, and text that does not
     * parse in that form makes that getter return null.
     */
    private String reserveDateStr = "";
    
    /**
     * 剩余号数
     */
    private int isLeftNum;
    
    /**
     * 状态
     */
    private int statusCode;

    private String statusDesc = "";

    public String getCourseId()
    {
        return courseId;
    }
    
    public void setCourseId(String courseId)
    {
        this.courseId = courseId;
    }
    
    public String getCourseName()
    {
        return courseName;
    }
    
    public void setCourseName(String courseName)
    {
        this.courseName = courseName;
    }

    /**
     * 获取课程时间 月份
     * @return
     */
    public int getMonth() {
        GregorianCalendar cal = new GregorianCalendar();
        try {
            cal.setTime(scheduleDate);
            // Calendar months are zero-based, so +1 turns March (2) into 3.
            return cal.get(Calendar.MONTH)+1;
        }catch(Exception e) {
            //返回0
        }
        // Reached only when setTime or get threw, for example on a null scheduleDate; 0 stays
        // distinct from the real months 1 to 12.
        return 0;
    }

    public String getCourseTime()
    {
        return courseTime;
    }
    
    public void setCourseTime(String courseTime)
    {
        this.courseTime = courseTime;
    }
    
    public String getCourseDesc()
    {
        return courseDesc;
    }
    
    public void setCourseDesc(String courseDesc)
    {
        this.courseDesc = courseDesc;
    }
    
    public String getCourseAddress()
    {
        return courseAddress;
    }
    
    public void setCourseAddress(String courseAddress)
    {
        this.courseAddress = courseAddress;
    }
    
    public String getCourseTeacher()
    {
        return courseTeacher;
    }
    
    public void setCourseTeacher(String courseTeacher)
    {
        this.courseTeacher = courseTeacher;
    }
    
    public Date getCreateTime()
    {
        return createTime;
    }
    
    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }
    
    public String getCreateUser()
    {
        return createUser;
    }
    
    public void setCreateUser(String createUser)
    {
        this.createUser = createUser;
    }
    
    public String getHosCode()
    {
        return hosCode;
    }
    
    public void setHosCode(String hosCode)
    {
        this.hosCode = hosCode;
    }
    
    public String getScheduleId()
    {
        return scheduleId;
    }
    
    public void setScheduleId(String scheduleId)
    {
        this.scheduleId = scheduleId;
    }
    
    public Date getUpdateTime()
    {
        return updateTime;
    }
    
    public void setUpdateTime(Date updateTime)
    {
        this.updateTime = updateTime;
    }
    
    public String getReserveId()
    {
        return reserveId;
    }
    
    public void setReserveId(String reserveId)
    {
        this.reserveId = reserveId;
    }
    
    public Date getScheduleDate()
    {
        return scheduleDate;
    }
    
    public void setScheduleDate(Date scheduleDate)
    {
        this.scheduleDate = scheduleDate;
    }
    
    public String getReserveStatus()
    {
        return reserveStatus;
    }
    
    public void setReserveStatus(String reserveStatus)
    {
        this.reserveStatus = reserveStatus;
    }
    
    public String getScheduleDateStr()
    {
        return scheduleDateStr;
    }
    
    public void setScheduleDateStr(String scheduleDateStr)
    {
        this.scheduleDateStr = scheduleDateStr;
    }
    
    public String getScheduleEnableFlag()
    {
        return scheduleEnableFlag;
    }
    
    public void setScheduleEnableFlag(String scheduleEnableFlag)
    {
        this.scheduleEnableFlag = scheduleEnableFlag;
    }
    
    public int getIsLeftNum()
    {
        return isLeftNum;
    }
    
    /**
     * 是否可以预约
     * @return
     */
    public boolean isCanCheck() {
        //剩余号数 与未预约状态时
        return getIsLeftNum()>0 && getReserveDateStr() == null;
    }

    /**
     * 当前时间是否已过课程当天中午12点
     * @return
     */
    public boolean beforeTodyPM() {
        // Only the hour part of this text is used: splitting on ':' gives "12", so pmTime is 12 ×
        // 3600 × 1000 = 43,200,000 ms.
        String date = "12:00:00";
        long pmTime = Long.valueOf(date.split(":")[0])*3600*1000;
        // d is scheduleDate plus twelve hours, so a scheduleDate at midnight of the course day
        // gives noon of that day; scheduleDate must be non-null here.
        long d = scheduleDate.getTime()+pmTime;
        // True once the current time is later than d, false up to and including d.
        return (new Date().getTime()>d);
    }

    public void setIsLeftNum(int isLeftNum)
    {
        this.isLeftNum = isLeftNum;
    }
    
    public int getStatusCode()
    {
        return statusCode;
    }
    
    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }
    
    public String getStatusDesc()
    {
        return statusDesc;
    }
    
    public void setStatusDesc(String statusDesc)
    {
        this.statusDesc = statusDesc;
    }

    public int startHours() throws Exception {
        String time = courseTime;
        int hours = 0;
        // Takes the text before the first '-' and then before the first ':': "09:30-11:00" gives
        // "09", parsed as 9. A non-numeric hour throws, which compareTo catches.
        hours = Integer.valueOf(time.split("-")[0].split(":")[0]);
        return hours;
    }
    
    public int startMinute() throws Exception {
        String time = courseTime;
        int minute = 0;
        // Same split, second piece: "09:30-11:00" gives 30; a start time without ':' throws
        // ArrayIndexOutOfBoundsException.
        minute = Integer.valueOf(time.split("-")[0].split(":")[1]);
        return minute;
    }
    
    /**
     * 比较课程日期、时间<br/>
     * 全部在12点后的课程 统一排在后面
     * @param cls
     * @return
     */
    @Override
    public int compareTo(PregnantCls cls) {
        // First level: a session whose noon cutoff has passed sorts after one whose cutoff has
        // not, whatever their dates. These calls sit outside the try, so both scheduleDates must
        // be set.
        if(this.beforeTodyPM() && !cls.beforeTodyPM()) {
            return 1;
        }else if(!this.beforeTodyPM() && cls.beforeTodyPM()) {
            return -1;
        }
        
        try {
            // Second level: earlier scheduleDate first, compared by millisecond value.
            if(this.scheduleDate.getTime() > cls.scheduleDate.getTime()) {
                return 1;
            }else if(this.scheduleDate.getTime() < cls.scheduleDate.getTime()) {
                return -1;
            }else{
                // Third level, same scheduleDate: earlier start hour first, then earlier start
                // minute, so "08:00-10:00" sorts before "09:30-11:00".
                int hours1 = this.startHours();
                int hours2 = cls.startHours();
                if(hours1 > hours2) {
                    return 1;
                }else if(hours1 < hours2) {
                    return -1;
                }
                
                int minute1 = this.startMinute();
                int minute2 = cls.startMinute();
                if(minute1 > minute2) {
                    return 1;
                }else if(minute1 < minute2) {
                    return -1;
                }
                
            }
        } catch (Exception e) {
            //ignore
        }
        
        // Reached when every level ties or when parsing courseTime threw inside the try; either
        // way the pair counts as equal for sorting.
        return 0;
    }

    @Override
    public boolean equals(Object class1){  
        // instanceof is false for null, so null and any other type are unequal.
        if(!(class1 instanceof PregnantCls)) return false;
        PregnantCls user = (PregnantCls)class1;  
          
        // Identity is the pair courseId plus scheduleId; dates, times and reservation fields are
        // ignored.
        if(user.getCourseId().equals(this.getCourseId()) && user.getScheduleId().equals(this.getScheduleId()))  
            return true;  
        return false;  
    }

    public String getReserveDateStr() {
        try {
            // The stored reservation date and today, fetched in the same pattern, are both parsed
            // as yyyy-MM-dd, so the comparison works at day precision.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date resDate = sdf1.parse(reserveDateStr);
            Date cD = sdf1.parse(AbDateUtil.getCurrentDate("yyyy-MM-dd"));
            //预约 日期比当天日期晚
            if(cD.getTime()<resDate.getTime()) {
                Calendar cld = Calendar.getInstance();
                cld.setTime(resDate);
                // A reservation for 5 March that is later than today gives "3月5号", with no zero
                // padding.
                return (cld.get(Calendar.MONTH)+1)+"月"+cld.get(Calendar.DAY_OF_MONTH)+"号";
            }else {
                // A reservation dated today or earlier yields null, which isCanCheck treats as not
                // reserved.
                return null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable reservation text also yields null, after the stack trace is printed.
        return null;
    }

    public void setReserveDateStr(String reserveDateStr) {
        this.reserveDateStr = reserveDateStr;
    }
}
