/*
 * Caches doctor contact entries keyed by their userId column, either in bulk or one at a time. It
 * can also look one up or clear them all.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.entity.RongIMDoc;

import java.util.List;

public class RongIMDocDao {

	/**
	 *@description 插入多个RongIM医生信息
	 *@param list
	 */
	public static void insertAllRongIMDocInfo(List<RongIMDoc> list) {
		RongIMDoc rongIMDoc;
		// A null list is ignored. Each entry is written on its own with the same userId clause as
		// addOrUpdateRongIMDocInfo.
		if(list != null) {
			for(int i = 0; i < list.size(); i++) {
				rongIMDoc = list.get(i);
				rongIMDoc.insert("userId = ?", rongIMDoc.getUserId());
			}
		}
	}

	/**
	 *@description 清空RongIM医生信息
	 */
	public static void clearAllRongIMDocInfo() {
		new RongIMDoc().delete("userId <> ?", "");
	}

	/**
	 *@description 根据docId查找RongIM医生信息
	 *@param docId 
	 *@return
	 */
	public static RongIMDoc findRongIMDocInfoById(String docId) {
		RongIMDoc rongIMDoc = new RongIMDoc();
		// The docId is matched against the userId column. The result is returned as is, so it can
		// be null when no row exists.
		rongIMDoc = (RongIMDoc) rongIMDoc.selectFirst("userId = ?", docId);
		return rongIMDoc;
	}

	/**
	 *@description 添加RongIM医生信息(存在更新)
	 *@param rongIMDoc
	 */
	public static void addOrUpdateRongIMDocInfo(RongIMDoc rongIMDoc) {
		rongIMDoc.insert("userId = ?", rongIMDoc.getUserId());
	}
}
