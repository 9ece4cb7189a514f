/*
 * Stores search keywords, lists them and wipes the whole history. Insert and delete use the
 * keyword text itself as the match key.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.entity.historykey.HistoryKey;

import java.util.List;

public class HistoryKeyDao {

	public static void inserHistoryKey(HistoryKey hisKey) {
		hisKey.insert("historyKey = ?", hisKey.getHistoryKey());
	}

	public static void deleteHistoryKey(HistoryKey hisKey) {
		hisKey.delete("historyKey = ?", hisKey.getHistoryKey());
	}

	public static List<HistoryKey> findHistoryKeyByUserId() {
		HistoryKey hisKey = new HistoryKey();
		return hisKey.select(null);
	}
	
	// 清空所有搜索历史记录
	public static void clearAllHisKey() {
		new HistoryKey().delete("timestamp <> ?", "");
	}
}
