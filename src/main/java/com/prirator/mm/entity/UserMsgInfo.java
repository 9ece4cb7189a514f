/*
 * Serializable record of one home-screen message, with string fields for ids, text, times and
 * flags plus an int icon resource id. The int constants name message categories: 0 to 6 for the
 * home message kinds and 21 to 29 for notice kinds, so the values are not contiguous. The
 * constants are ints while msgGroupType is held as a String, so comparing them needs a conversion
 * one way or the other.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

public class UserMsgInfo implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting stored or transferred instances after the
     * class is recompiled. Changing it makes old serialized forms unreadable.
     */
    private static final long serialVersionUID   = 1274056799108317225L;

    private String userId; // 用户编号

    private String msgId; // 首页信息编号

    private String msgTitle; // 首页信息描述

    private String msgContent; // 首页信息内容

    private String msgGroupType; // 首页信息分组号

    /**
     * The accessors are named getMsgStatus and setMsgStatus, so bean-style tools see a property
     * msgStatus while field-based mappers see msg_status.
     */
    private String msg_status; // 首页信息状态

    private String crtTime; // 保存时间

    private String readFlag; // 阅读标记

    private String msgTitlePicUrl; // 首页信息不同种类的提示图标的url

    /**
     * The only field with an initial value: -1 instead of 0, while every String field starts null.
     */
    private int    msgDefaultTitlePicResId = -1; // 默认对应的不同种类的提示图标的resId

    /**
     * Held as a String, so any count arithmetic needs it parsed first.
     */
    private String unReadNum; // 该类型消息未读数目

    private String updTime; // 这条消息的更新时间

    private String msgDes; // 消息简介

    private String hospitalCode; // 医院代码

    private String flow; // 流水号

    /** 默认类型 */
    public static final int DEFAULT_CATEGORY                = 0;

    /** 我的健康资讯 首页消息类型 */
    public static final int MY_HEALTH_TIPS                   = 1;

    /** 我的挂号单 首页消息类型 */
    public static final int MY_REGISTER_MSG                 = 2;

    /** 我的报告单 首页消息类型 */
    public static final int MY_REPORT_MSG                   = 3;

    /** 我的诊疗单 首页消息类型 */
    public static final int MY_DIAGNOSE_MSG                 = 4;

    /** 我的收费单 首页消息类型 */
    public static final int MY_PAY_MSG                      = 5;

    /** 该通知表示系统暂停诊疗服务 */
    public static final int STOP_DIAGNOSIS                  = 6;

    /** 入院通知 */
    public static final int ADMISSION_NOTICE                = 21;

    /** 出院通知 */
    public static final int DISCHARGE_NOTICE                = 22;

    /** 检查单 */
    public static final int CHECK_NOTES                     = 23;

    /** 用药通知 */
    public static final int TAKING_MEDICINE                 = 24;

    /** 手术通知 */
    public static final int SURGERY_NOTICE                  = 25;

    /** 电子处方单 */
    public static final int ELECTRONIC_MEDICATION           = 26;

    /** 急救通知 */
    public static final int FIRST_AID_NOTICE                = 27;

    /** 设备检修通知 */
    public static final int EQUIPMENT_MAINTENANCE_NOTICE    = 28;

    /** 危急值通知 */
    public static final int CRITICAL_VALUE                  = 29;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgGroupType() {
        return msgGroupType;
    }

    public void setMsgGroupType(String msgGroupType) {
        this.msgGroupType = msgGroupType;
    }

    public String getMsgStatus() {
        return msg_status;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field.
     */
    public void setMsgStatus(String msg_status) {
        this.msg_status = msg_status;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getMsgTitlePicUrl() {
        return msgTitlePicUrl;
    }

    public void setMsgTitlePicUrl(String msgTitlePicUrl) {
        this.msgTitlePicUrl = msgTitlePicUrl;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getUpdTime() {
        return updTime;
    }

    public void setUpdTime(String updTime) {
        this.updTime = updTime;
    }

    public String getMsgDes() {
        return msgDes;
    }

    public void setMsgDes(String msgDes) {
        this.msgDes = msgDes;
    }

    public int getMsgDefaultTitlePicResId() {
        return msgDefaultTitlePicResId;
    }

    /**
     * Accepts any int; -1 is the only value the class itself assigns.
     */
    public void setMsgDefaultTitlePicResId(int msgDefaultTitlePicResId) {
        this.msgDefaultTitlePicResId = msgDefaultTitlePicResId;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
