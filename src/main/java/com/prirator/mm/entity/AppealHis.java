/*
 * Models an appeal history as a list of UserState records, each carrying audit text, a status
 * code, contact and identity strings and times. State turns a record's raw auditStatus code into a
 * named value, so callers read getStatus() instead of comparing codes.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申诉历史
 */
public class AppealHis implements Serializable {

	/**
	 * 申诉状态
	 */
	public enum State {
		申诉中("0"),
		驳回("2"),
		通过("1"),
		有误("");

		private String sign = "";
		State(String sign) {
			this.sign = sign;
		}

		public String getSign() {
			return sign;
		}

		/**
		 * Searches values() for the constant whose sign equals str: "0", "1" and "2" give 申诉中, 通过
		 * and 驳回. Any other code, including null, falls through to 有误, because a non-null sign
		 * never equals null.
		 */
		public static State get(String str) {
			for (State state : values()) {
				if (state.getSign().equals(str)) {
					return state;
				}
			}
			return 有误;
		}
	}

	/**
	 * Starts as an empty list, so getUserStateList is non-null until setUserStateList replaces it;
	 * that setter stores whatever it is given, null included.
	 */
	private List<UserState> userStateList = new ArrayList<UserState>();

	/**
	 * As a non-static inner class, each UserState keeps a reference to the AppealHis that created
	 * it, so building one needs an enclosing instance.
	 */
	public class UserState implements Serializable {

		private String auditMsg = "";
		private String auditStatus = "";
		private String contactPhone = "";
		private String createTime = "";
		private String crtTime = "";// 申诉时间
		private String idNo = "";
		private String stateMsg = "";
		private String updateTime = "";
		private String uptTime = "";
		private String usPicUrl = "";
		private String userName = "";

		public String getAuditMsg() {
			return auditMsg;
		}

		public void setAuditMsg(String auditMsg) {
			this.auditMsg = auditMsg;
		}

		/**
		 * Worked out again on every call from auditStatus through State.get; for example, "2"
		 * gives 驳回 and "" gives 有误.
		 */
		public State getStatus() {
			return State.get(auditStatus);
		}

		public String getAuditStatus() {
			return auditStatus;
		}

		public void setAuditStatus(String auditStatus) {
			this.auditStatus = auditStatus;
		}

		public String getContactPhone() {
			return contactPhone;
		}

		public void setContactPhone(String contactPhone) {
			this.contactPhone = contactPhone;
		}

		public String getCrtTime() {
			return crtTime;
		}

		public void setCrtTime(String crtTime) {
			this.crtTime = crtTime;
		}

		public String getIdNo() {
			return idNo;
		}

		public void setIdNo(String idNo) {
			this.idNo = idNo;
		}

		public String getStateMsg() {
			return stateMsg;
		}

		public void setStateMsg(String stateMsg) {
			this.stateMsg = stateMsg;
		}

		public String getUptTime() {
			return uptTime;
		}

		public void setUptTime(String uptTime) {
			this.uptTime = uptTime;
		}

		public String getUsPicUrl() {
			return usPicUrl;
		}

		public void setUsPicUrl(String usPicUrl) {
			this.usPicUrl = usPicUrl;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}

	public List<UserState> getUserStateList() {
		return userStateList;
	}

	public void setUserStateList(List<UserState> userStateList) {
		this.userStateList = userStateList;
	}
}
