/*
 * Stores a chat user's profile as strings: names, image path, role, group and team values,
 * timestamps and ids. It plugs into the BaseDB base class by supplying a CommonDB from upgrade().
 * The role codes "1" for doctor and "2" for patient are constants for comparing with roleType; any
 * other roleType, such as the default "", matches neither.
 */
package com.prirator.mm.entity;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

import java.io.Serializable;

public class ChatUserInfo extends BaseDB implements Serializable{
	private static final long serialVersionUID = -7887846680279483499L;
	/** 医生  **/
    public static final String ROLE_TYPE_DOCTOR = "1";
    /** 病人  **/
    public static final String ROLE_TYPE_PATIENT = "2";

	/**
	 * All fields start as "", so getters return "" rather than null until a setter stores
	 * something else.
	 */
	private String crtTimeStamp = "";
	private String defaultGroupId = "";
	private String groups = "";
	private String imagePath = "";
	private String nickyName = "";
    /** 用户类型 0,未知  1,医生  2,病人**/
	private String roleType = "";
	private String ryToken = "";
	private String sysUserId = "";
	private String teams = "";
	private String uptTimeStamp = "";
	private String userId = "";
	private String userName = "";
	private String idNo = "";

	public String getCrtTimeStamp() {
		return crtTimeStamp;
	}
	public void setCrtTimeStamp(String crtTimeStamp) {
		this.crtTimeStamp = crtTimeStamp;
	}
	public String getDefaultGroupId() {
		return defaultGroupId;
	}
	public void setDefaultGroupId(String defaultGroupId) {
		this.defaultGroupId = defaultGroupId;
	}
	public String getGroups() {
		return groups;
	}
	public void setGroups(String groups) {
		this.groups = groups;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getNickyName() {
		return nickyName;
	}
	public void setNickyName(String nickyName) {
		this.nickyName = nickyName;
	}
	public String getRoleType() {
		return roleType;
	}
	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}
	public String getRyToken() {
		return ryToken;
	}
	public void setRyToken(String ryToken) {
		this.ryToken = ryToken;
	}
	public String getSysUserId() {
		return sysUserId;
	}
	public void setSysUserId(String sysUserId) {
		this.sysUserId = sysUserId;
	}
	public String getTeams() {
		return teams;
	}
	public void setTeams(String teams) {
		this.teams = teams;
	}

	public String getUptTimeStamp() {
		return uptTimeStamp;
	}
	public void setUptTimeStamp(String uptTimeStamp) {
		this.uptTimeStamp = uptTimeStamp;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	@Override
	public IDbinfo upgrade() {
		return new CommonDB();
	}
}
