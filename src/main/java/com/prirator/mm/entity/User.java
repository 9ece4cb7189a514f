/*
 * Represents the logged-in user as a BaseDB row and derives profile and display values from its
 * stored fields. getBirthday, getAge and isMan read the birth date or sex from idNo using the same
 * 15/18-character rule, with birthDateFromIdNo shared by the first two. getIdNoWithEncrypt and
 * getPhoneNumber2 share the mask helper. equals and hashCode use only accountNo, so two rows with
 * the same account collapse into one in hash sets even when other fields differ.
 */
package com.prirator.mm.entity;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.annotations.FieldTag;
import com.torlevio.db.annotations.FieldType;
import com.torlevio.db.info.IDbinfo;

import java.util.Calendar;

/**
 * 登录用户，由登录接口返回，存入本地 User 表。whetherActive 为 "1" 的那一行是当前登录用户。
 * accountVersion 为 "1.0" 的帐号按 accountNo 识别，其他帐号按 idNo 识别。
 */
public class User extends BaseDB {
    /** 帐号体系版本：新帐号 */
    public static final String ACCOUNT_VERSION_NEW = "1.0";

    private String idNo = "";
    private String name = "";
    private String sessionId = "";
    private String phoneNumber = "";
    private String whetherActive = "";
    private String userNick = "";
    private String portraitUri = "";
    private String roleType = "";
    private String accountNo = "";
    private String accountVersion = "";
    private String password = "";
    private String loginTime = "";
    private String pltUserId = "";
    private String freezeTime = "";
    private String unfreezeTime = "";
    /**
     * Kept as text, not a number; callers must parse it and handle the default "".
     */
    private String breakContractCount = "";
    /** 生日，服务器未给出时从身份证号推出 */
    private String birthday = "";

    /** 聊天信息，存在 ChatUserInfo 表 */
    @FieldTag(type = FieldType.ignore)
    private ChatUserInfo chatUserInfo;
    /** 医生信息，存在 DoctorUserInfo 表 */
    @FieldTag(type = FieldType.ignore)
    private DoctorUserInfo doctorUserInfo;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(String whetherActive) {
        this.whetherActive = whetherActive;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountVersion() {
        return accountVersion;
    }

    public void setAccountVersion(String accountVersion) {
        this.accountVersion = accountVersion;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getPltUserId() {
        return pltUserId;
    }

    public void setPltUserId(String pltUserId) {
        this.pltUserId = pltUserId;
    }

    public String getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(String freezeTime) {
        this.freezeTime = freezeTime;
    }

    public String getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(String unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }

    public String getBreakContractCount() {
        return breakContractCount;
    }

    public void setBreakContractCount(String breakContractCount) {
        this.breakContractCount = breakContractCount;
    }

    /**
     * The stored birthday, or when it is empty the date from the ID number as "yyyy-MM-dd", or "".
     */
    public String getBirthday() {
        // A stored birthday wins here, while getAge prefers the ID number, so the two can disagree
        // when both are present.
        if (birthday != null && birthday.length() > 0) {
            return birthday;
        }
        String date = birthDateFromIdNo();
        if (date == null) {
            return "";
        }
        // Turns yyyyMMdd into yyyy-MM-dd by cutting at indexes 4 and 6, e.g. digits 20000115
        // become 2000-01-15.
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public ChatUserInfo getChatUserInfo() {
        return chatUserInfo;
    }

    public void setChatUserInfo(ChatUserInfo chatUserInfo) {
        this.chatUserInfo = chatUserInfo;
    }

    public DoctorUserInfo getDoctorUserInfo() {
        return doctorUserInfo;
    }

    public void setDoctorUserInfo(DoctorUserInfo doctorUserInfo) {
        this.doctorUserInfo = doctorUserInfo;
    }

    /**
     * 是否新帐号体系（accountVersion 为 "1.0"）登录的用户
     */
    public boolean isNewLogin() {
        // Calls equals on the constant so a null accountVersion gives false instead of throwing.
        return ACCOUNT_VERSION_NEW.equals(accountVersion);
    }

    /**
     * 周岁年龄，由身份证号的出生日期算出（身份证号无效时用 birthday）。无法得出时为 0。
     */
    public int getAge() {
        String date = birthDateFromIdNo();
        if (date == null && birthday != null) {
            // Strips every non-digit, so 2000-01-15 becomes 20000115; fewer than eight digits
            // leaves date null and the age 0.
            String digits = birthday.replaceAll("[^0-9]", "");
            if (digits.length() >= 8) {
                date = digits.substring(0, 8);
            }
        }
        if (date == null) {
            return 0;
        }
        // All three pieces are digits only, checked in birthDateFromIdNo or produced by the filter
        // above, so parseInt cannot throw here.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so adding 1 puts it on the same 1 to 12 scale as the month
        // digits.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // Not yet had this year's birthday: one year less.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        // A birth date after today would give a negative age, which is clamped to 0.
        return age < 0 ? 0 : age;
    }

    /**
     * 按身份证号判断性别：18 位号码看第 17 位，15 位号码看最后一位，奇数为男。
     * 号码无法判断时按男处理，与 CheckUtil.checkGender 一致。
     */
    public boolean isMan() {
        if (idNo == null) {
            return true;
        }
        char c;
        if (idNo.length() == 18) {
            // Index 16 is the 17th character; a 3 there gives 3 % 2 == 1, a man, and a 4 gives a
            // woman.
            c = idNo.charAt(16);
        } else if (idNo.length() == 15) {
            c = idNo.charAt(14);
        } else {
            return true;
        }
        // A non-digit, such as a letter, in that position cannot be judged and falls back to man.
        if (c < '0' || c > '9') {
            return true;
        }
        return (c - '0') % 2 == 1;
    }

    /**
     * 用于显示的身份证号，中间用 * 遮住，如 "320***********1234"
     */
    public String getIdNoWithEncrypt() {
        return mask(idNo);
    }

    /**
     * 用于显示的手机号，中间用 * 遮住，如 "138****5678"
     */
    public String getPhoneNumber2() {
        return mask(phoneNumber);
    }

    /**
     * Keeps the first 3 and last 4 characters and stars the rest, the same rule as
     * CheckUtil.checkPersonalInfo. Values of 7 characters or fewer are returned as they are, null
     * gives "".
     */
    private static String mask(String value) {
        if (value == null) {
            return "";
        }
        // With 7 characters or fewer nothing would be left to hide after keeping 3 at the front
        // and 4 at the end.
        if (value.length() <= 7) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.substring(0, 3));
        // Writes length minus 7 stars: an 11-digit phone number gets 4 and an 18-character ID
        // number gets 11.
        for (int i = 3; i < value.length() - 4; i++) {
            sb.append('*');
        }
        sb.append(value.substring(value.length() - 4));
        return sb.toString();
    }

    /**
     * The birth date in the ID number as "yyyyMMdd", or null when the number is not 15 or 18
     * characters or the date part is not digits.
     */
    private String birthDateFromIdNo() {
        if (idNo == null) {
            return null;
        }
        String date;
        if (idNo.length() == 18) {
            // Indexes 6 to 13 of an 18-character number hold the eight-digit yyyyMMdd birth date.
            date = idNo.substring(6, 14);
        } else if (idNo.length() == 15) {
            // A 15-character number holds only a two-digit year at indexes 6 to 11, so "19" is put
            // in front to make eight digits; such numbers always give a year from 1900 to 1999.
            date = "19" + idNo.substring(6, 12);
        } else {
            return null;
        }
        // Any non-digit among the eight characters makes the number count as having no birth date.
        for (int i = 0; i < date.length(); i++) {
            if (date.charAt(i) < '0' || date.charAt(i) > '9') {
                return null;
            }
        }
        return date;
    }

    /**
     * Users are equal when their accountNo is equal, so a set of users holds each account once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        String other = ((User) o).accountNo;
        // Two users whose accountNo is null are equal to each other.
        return accountNo == null ? other == null : accountNo.equals(other);
    }

    @Override
    public int hashCode() {
        // Must agree with equals: both look only at accountNo, and null maps to 0.
        return accountNo == null ? 0 : accountNo.hashCode();
    }

    /**
     * The database description BaseDB gets for this entity.
     */
    @Override
    public IDbinfo upgrade() {
        // Returns a new CommonDB on each call, the same class RongIMDoc returns, so both entities
        // use one database description.
        return new CommonDB();
    }
}
