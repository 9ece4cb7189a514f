package com.prirator.mm.eventdispatch.i;

import com.prirator.mm.entity.User;

import java.util.HashMap;
import java.util.List;

/**
 * 登录、登出
 * 
 * @Title: ILoginEvent.java
 * @Package com.prirator.mm.eventdispatch.i
 */
public interface ILoginEvent {

	/**
	 * 登陆成功保存用户信息
	 * 
	 * @param user
	 */
	public void login(User user);

	/**
	 * 退出登录
	 */
	public void logout();

	/**
	 * 删除用户信息
	 * 
	 * @param user
	 */
	public void deleteUser(User user);

	/**
	 * 修改登陆用户手机号
	 * 
	 * @param newPhoneNum
	 */
	public void editActiveUserPhoneNum(String newPhoneNum);

	/**
	 * 获取当前用户信息
	 * 
	 * @return
	 */
	public User getCurrentUser();

	/**
	 * 更新用户登陆状态：挂过号、取过号、同时
	 * 
	 * @param loginType
	 */
	public void upgrade(User loginType);

	/**
	 * doLogine after success
	 * 
	 * @param platformId
	 * @param httpEvent
	 * @param activeUser
	 * @param alias
	 */
	public void doLoginSuccess(String platformId, IHttpEvent httpEvent, User activeUser, String alias);

	/**
	 * 更新百度推送userId
	 * 
	 * @param httpEvent
	 * @param userId
	 */
	public void upDateBaiDuPushId(IHttpEvent httpEvent, String userId);

	/**
	 * 获取本地存储当前登陆用户列表
	 * 
	 * @return
	 */
	public List<User> getCurrentlyLoginUserList();

	/**
	 * 获取用户最后一次登陆的用户信息
	 * 
	 * @return
	 */
	public User getLastLoginUser();

	/**
	 * 用户是否登陆
	 * 
	 * @return
	 */
	public boolean isLogin();

	/**
	 * 获取BaiDu推送信息
	 * 
	 * @return
	 */
	public HashMap<String, String> getBaiDuPushInfo();

	/**
	 * 获取当前用户登录信息集合
	 * 
	 * @return
	 */
	public int getCurrentUserList();

	/**
	 * 恢复最近登录页面的用户的用户信息
	 */
	public void recallActiveUser();
}
