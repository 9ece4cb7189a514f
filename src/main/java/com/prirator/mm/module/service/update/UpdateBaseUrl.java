/*
 * Groups the base addresses of the update servers as string constants, one marked for testing and
 * three others, with no logic.
 */
package com.prirator.mm.module.service.update;

/**
 * 针对服务端的更新地址
 * 
 */
public class UpdateBaseUrl
{
	public static final String BASE_URL_TEST = "http://192.168.16.254:7001"; // 测试地址
	public static final String BASE_URL_R = "http://s.updates.example";
	public static final String BASE_URL_P = "http://sp.updates.example";
	public static final String BASE_URL_NEW="http://mobile.example";
}
