/*
 * Saves, deletes and loads a user's chat details, tying each row to the User record through the
 * user's idNo.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.User;

/**
 * 功能：chat_user_info 表数据库操作类
 */
public class ChatUserInfoDao {

	/**
	 * @Description: 储存用户的聊天信息表数据
	 */
	public static void insertChatUserInfo(User currentUser) {
		ChatUserInfo chat = currentUser.getChatUserInfo();
		// A user without chat details writes nothing.
		if (chat==null) {
			return;
		}
		chat.setIdNo(currentUser.getIdNo()); // 保存用户idNo
		// The match clause uses the same idNo column as the delete and lookup below, so all three
		// address the same row.
		chat.insert("idNo = ?", currentUser.getIdNo());
	}

	public static void deleteChatUserInfoByUserId(String userId) {
		new ChatUserInfo().delete("idNo = ?", userId);
	}

	public static ChatUserInfo getChatUserInfoByUserId(String currentUserId) {
		ChatUserInfo chatUserInfo = new ChatUserInfo();
		chatUserInfo = (ChatUserInfo) chatUserInfo.selectFirst("idNo = ?", currentUserId);
		chatUserInfo = chatUserInfo==null?new ChatUserInfo():chatUserInfo;//处理某些情况的取数据库数据为null的情况
		return chatUserInfo;
	}
}
