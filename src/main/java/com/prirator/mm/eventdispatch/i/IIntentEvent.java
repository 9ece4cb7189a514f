/*
 * Declares the screen-jump operations the app goes through: Umeng sharing, binding and unbinding
 * Baidu push, placing a system phone call, opening a Baidu map route from a destination or from a
 * given current location, building map URLs from the same values, and opening the ranking screen.
 */
package com.prirator.mm.eventdispatch.i;

import android.content.Context;

/**
 * 界面跳转
 * 
 * @Title: IIntentEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface IIntentEvent {

	/**
	 * The two news-share overloads differ only in whether from is a string or an int.
	 */
	public void startUmengNewsShare(Context context, String from, String title, String text, String url);

	public void startUmengNewsShare(Context context, int from, String title, String text, String url);

	public void startUmengShare(Context context, int from, int count, int shareWay, final String url);

	/**
	 * 绑定百度推送
	 */
	public void bindBaiDuPush();

	/**
	 * 解绑百度推送
	 */
	public void unBindBaiDuPush();

	public void intentToSysCall(Context context, String phoneNum);

	public void turnToBdMapByUri(Context context, String desLatitude, String desLongitude, String address,
			String title, Class cls, int requestCode);

	public void turnToBdMapByUriWithSelfLoc(Context context, String desLatitude, String desLongitude, String address,
			String title, String currentLatitude, String currentLongitude, Class cls, int requestCode);

	public String createMapUrl(String desLatitude, String desLongitude, String title, String address);

	public String createMapUrlToDirection(String desLatitude, String desLongitude, String currentLatitude,
			String currentLongitude, String title, String address);

	public void toRank(Context ctx);
}
