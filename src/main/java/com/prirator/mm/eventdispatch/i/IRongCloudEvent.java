package com.prirator.mm.eventdispatch.i;

import android.content.Context;

import com.prirator.mm.entity.ChatTeamsInfoMine;

import java.util.List;

/**
 * 融云
 * 
 * @Title: IRongCloudEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface IRongCloudEvent {

	/**
	 * 连接融云IM
	 * 
	 * @param ctx
	 * @param loginEvent
	 * @param httpEvent
	 */
	public void connectRongIM(Context ctx, ILoginEvent loginEvent, IHttpEvent httpEvent);

	/**
	 * check 是否有未读消息
	 * 
	 * @return
	 */
	public boolean hasRongImUnReadMsg();

	/**
	 * 开启融云群组会话
	 * 
	 * @param ctx
	 * @param title
	 * @param targetId
	 */
	public void startGroupConversation(Context ctx, String title, String targetId);

	/**
	 * 检测群聊的未读消息
	 * 
	 * @param teams
	 * @return
	 */
	List<ChatTeamsInfoMine.ChatTeamsMine> checkRongImGroupUnReadMsg(List<ChatTeamsInfoMine.ChatTeamsMine> teams);

}
