package com.prirator.mm.entity;

/**
 * 我的聊天群组
 */
public class ChatTeamsInfoMine {

    /**
     * 群组
     */
    public static class ChatTeamsMine {
    }
}
