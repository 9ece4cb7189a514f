/*
 * Integer codes 0 through 6, written in hex, that tell a message handler which action a posted
 * message asks for; each value is distinct.
 */
package com.prirator.mm.constant;

/**
 * 常量类
 *
 */
public class HandlerMsgConstant {

    //Handler msg
	public static final int DISMISS_DIALOG = 0x00; // 消失加载中的dialog  
    public static final int HTTP_ERROR_MSG = 0x01; // 显示服务端异常dialog,
    public static final int NEWS_TARGET_URL = 0X02; // 消息跳转链接
    public static final int WEBVIEW_REFRESH = 0X03;
    public static final int WEBVIEW_REFRESH_NO_TOAST = 0X04;  //不需要toast相关提示
    public static final int SHOW_DIALOG = 0x05;
    public static final int REFRESH_DATA = 0x06; //刷新数据
}
