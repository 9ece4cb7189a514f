/*
 * Manages the local User table and the per-user chat and doctor rows tied to it by idNo. One row
 * is meant to be active at a time: getCurrentUser reads it and resets every row when that does not
 * hold.
 */
package com.prirator.mm.db.dao;

import android.content.ContentValues;

import com.prirator.mm.entity.User;

import java.util.List;

/**
 * 功能：用户信息对外数据库接口类
 */
public class UserinfoDao {

	/**
	 * @Description: 插入或更新一条用户记录表数据
	 * v1.0帐号体系使用 accountNo 和 accountVersion 唯一标示一个用户，其他使用 idNo
	 */
	public static void insertOrUpdateUser(User user) {
		// Version "1.0" rows are matched by accountNo. Every other version is matched by idNo,
		// excluding "1.0" rows, so the two account schemes never match each other's records.
		if("1.0".equals(user.getAccountVersion())){
			user.insert("accountNo=? and accountVersion=?", user.getAccountNo(),"1.0");
		}else{
			user.insert("idNo=? and accountVersion<>?", user.getIdNo(),"1.0");
		}
		// The user's chat and doctor rows are deleted after every save. Inserts of those rows must
		// therefore come after this call to survive.
		ChatUserInfoDao.deleteChatUserInfoByUserId(user.getIdNo());
		DoctorUserInfoDao.deleteDoctorUserInfoByUserId(user.getIdNo());
	}

	public static List<User> findActiveUser() {
		User currUser = new User();
		return currUser.select("whetherActive=?", "1");
	}
	
	public static User getCurrentUser() {
		User currUser = new User();
		
		List<User> activeUserLists = UserinfoDao.findActiveUser();
		if (activeUserLists != null) {
			// Zero or several active users both count as broken state: all rows are reset and a
			// blank User is returned. For example, two active rows are both set to "0" and the
			// caller gets new User().
			if (activeUserLists.size() != 1) {
				// 处理异常，初始化所有的用户
				setAllUserNoActive();
			} else {
				currUser = activeUserLists.get(0);
			}
		}
		
		return currUser;
	}

	public static User findLastLoginUser(){
		return (User) new User().selectFirst("accountVersion=? order by loginTime desc", "");
	}


	/**
	 * @Description: 查找accountVersion为“1.0”且accountNo不为空的用户，根据最后登录时间倒序排
	 * @return: List<User> 
	 */
	public static List<User> findNewAccountLoginUserList(){
		User dbInfo = new User();
		return dbInfo.select("accountVersion=? and accountNo<>? order by loginTime desc", "1.0","");
	}
	
	public static void deleteUser(User user) {
		user.delete("idNo = ?", user.getIdNo());
		ChatUserInfoDao.deleteChatUserInfoByUserId(user.getIdNo());
		DoctorUserInfoDao.deleteDoctorUserInfoByUserId(user.getIdNo());
	}

	public static void setAllUserNoActive() {
		ContentValues cv = new ContentValues();
		cv.put("whetherActive", "0");
		// The where clause skips rows already at "0", so only rows that change are touched.
		new User().update(cv, "whetherActive <> ?", "0");
	}

	public static void setPhone(User user) {
		ContentValues cv=new ContentValues();
		cv.put("phoneNumber", user.getPhoneNumber());
		// Only phoneNumber is written; other fields on the passed user are not saved.
		user.update(cv, "idNo = ?", user.getIdNo());
	}	
}
