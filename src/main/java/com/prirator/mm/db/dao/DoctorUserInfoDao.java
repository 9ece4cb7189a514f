/*
 * Keeps a user's doctor details in step with the User record: rows are written, removed and read
 * by the user's idNo.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.entity.DoctorUserInfo;
import com.prirator.mm.entity.User;

/**
 * 功能：doctor_user_info 表数据库操作类
 */
public class DoctorUserInfoDao {

	public static void insertDoctorUserInfo(User currentUser) {
		DoctorUserInfo doctorUserInfo = currentUser.getDoctorUserInfo();
		doctorUserInfo.setIdNo(currentUser.getIdNo()); // 将用户idNo保存至数据库
		// The match clause uses the same idNo column as deleteDoctorUserInfoByUserId and
		// getDocUserInfoByUserId, so all three address the same row.
		doctorUserInfo.insert("idNo = ?", currentUser.getIdNo());
	}

	public static void deleteDoctorUserInfoByUserId(String userId) {
		new DoctorUserInfo().delete("idNo = ?", userId);
	}

	public static DoctorUserInfo getDocUserInfoByUserId(String currentUserId) {
		DoctorUserInfo doctorUserInfo = new DoctorUserInfo();
		doctorUserInfo = (DoctorUserInfo) doctorUserInfo.selectFirst("idNo = ?", currentUserId);
		doctorUserInfo = doctorUserInfo==null?new DoctorUserInfo():doctorUserInfo;//处理某些情况的取数据库数据为null的情况
		return doctorUserInfo;
	}
}
