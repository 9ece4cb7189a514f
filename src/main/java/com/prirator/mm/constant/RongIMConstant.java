/*
 * Distinct static integer codes, 1 through 5, for connection results and chat screens; the values
 * must stay unique.
 */
package com.prirator.mm.constant;

public class RongIMConstant {
    // 融云连接成功
    public static final int RONG_CONNECTION_SUCCESS = 1;
    // 融云连接失败
    public static final int RONG_CONNECTION_ERROR = 2;
    // 融云初始化连接空对象
    public static final int RONG_BUILD_CONNECTION = 3;
    // 融云单聊界面
    public static final int RONG_SINGLE_CONVERSATION = 4;
    // 融云聊天列表
    public static final int RONG_CONVERSATION_LIST = 5;
}
