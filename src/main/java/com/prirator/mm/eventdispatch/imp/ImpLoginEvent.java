/*
 * Tracks which stored account is active, treating the user table's active flag as the source of
 * truth and a static User as a cache. Most reads call recallActiveUser first, which reloads from
 * the table and clears the flags when the number of active rows is not exactly one. login and
 * upgrade mark every user inactive and then save the new user as active. logout undoes this and
 * also clears WebView cookies, the memory cache and the stored Alipay auth status. A static count
 * of stored accounts is computed lazily and refreshed after a successful login and after a
 * deletion.
 */
package com.prirator.mm.eventdispatch.imp;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.db.dao.DoctorUserInfoDao;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.List;

/**
 * ILoginEvent 的实现类，登陆事件
 */
public class ImpLoginEvent extends BaseEvent implements ILoginEvent {
	/** @Fields user : 用户对象  */
	private static User user ;
	/** @Fields currentUserListSize : 当前已登录用户数  */
	private static int currentUserListSize = -1;

	/**
	 * Keeps no per-instance state and does not store the context, so all instances share the
	 * static user and count.
	 */
	public ImpLoginEvent(Context context) {
		
	};
	@Override
	public boolean isLogin() {
		this.recallActiveUser();
		// Logged in means the reloaded active user exists and its active flag equals "1", ignoring
		// case.
		return ImpLoginEvent.user != null && ImpLoginEvent.user.getWhetherActive().equalsIgnoreCase("1");
	}

	@Override
	public void login(User user) {
		// Order matters: clearing every active flag before saving leaves exactly one active row,
		// which recallActiveUser needs. Users whose trimmed role type is "1" are also written to
		// the doctor table. A null user leaves the cache as recallActiveUser set it.
		this.recallActiveUser();
		if(user != null){
			// 每次登陆都需要把之前的User 激活状态都置为 0 并且 最近一次登陆的用户置为激活 状态
			user.setWhetherActive("1");
			UserinfoDao.setAllUserNoActive();  //将USER表中所有用户都置成未激活状态
			UserinfoDao.insertOrUpdateUser(user);    //把最新登录的用户置成激活状态
			
			ChatUserInfoDao.insertChatUserInfo(user);  //同时更新聊天表中用户信息
			// 判断角色 如果角色是医生则加入医生入库 方便以后更新医生的个人医疗信息
			String roleType = user.getRoleType().trim();
			if(!AppUtil.isEmpty(roleType) && roleType.equals("1")){
				DoctorUserInfoDao.insertDoctorUserInfo(user);
			}
			ImpLoginEvent.user = user;
		}

	}

	@Override
	public void upgrade(User user) {
		// Runs the same activation steps as login, without the chat and doctor table writes.
		this.recallActiveUser();
		if(user != null){
			// 每次登陆都需要把之前的User 激活状态都置为 0 并且 最近一次登陆的用户置为激活 状态
			user.setWhetherActive("1");
			UserinfoDao.setAllUserNoActive();  //将USER表中所有用户都置成未激活状态
			UserinfoDao.insertOrUpdateUser(user);    //把最新登录的用户置成激活状态
		    ImpLoginEvent.user = user;
		}
		
	}

	@Override
	public User getCurrentUser() {
		this.recallActiveUser();
		// Never returns null. Without an active user it returns an empty User, so callers must
		// test its fields, such as the session id, rather than null.
		return ImpLoginEvent.user != null ? ImpLoginEvent.user : new User();
	}
	@Override
	public void recallActiveUser(){
		// Example: one active row caches that user. Zero or two active rows clear every flag and
		// null the cache. A null list only nulls the cache.
		List<User> userList = UserinfoDao.findActiveUser();
		User tempUser = null;
		if(userList != null){
			if(userList.size() == 1){
				tempUser = userList.get(0);
			}
			else{
				//如果激活用户不是恰好一个，肯定是脏数据，清除掉表中所有用户的激活状态
				UserinfoDao.setAllUserNoActive();
			}
		}
		ImpLoginEvent.user = tempUser;
	}
	@Override
	public User getLastLoginUser(){
		return UserinfoDao.findLastLoginUser();
	}
	@Override
	public void logout() {
		//清除WebView的Cookies
		CookieSyncManager.createInstance(MmApplication.getInstance());    
		CookieSyncManager.getInstance().startSync();    
		CookieManager.getInstance().removeAllCookie();    
		CookieSyncManager.getInstance().stopSync();    
		//这里之所以还要再判断一次，是因为APP运行过一段时间后，ImpLoginEvent中的user变量可能会为null
		this.recallActiveUser();
		// Saves the active user with flag "0" and then clears all flags, so a later
		// recallActiveUser finds no active user.
		if(user != null && user.getWhetherActive().equalsIgnoreCase("1")){
			user.setWhetherActive("0");
			UserinfoDao.insertOrUpdateUser(user);
			UserinfoDao.setAllUserNoActive();
			user = null;	
		}
		DataCacheUtil.getInstance().clearMemoryCache();
		SharePrefereceHelper.getInstance().setAlipayAuthStatus("", false);
	}
	@Override
	public void editActiveUserPhoneNum(String phoneNumber){
		// Uses the cached user without reloading it, so it only acts after an earlier call in this
		// process has set an active user.
		if(user != null && user.getWhetherActive().equalsIgnoreCase("1")){
			user.setPhoneNumber(phoneNumber);
			UserinfoDao.setPhone(user);
		}
	}
	
	@Override
	public HashMap<String, String> getBaiDuPushInfo(){
		return SharePrefereceHelper.getInstance().getBaiDuPushInfo();
	}
	
	@Override
	public void upDateBaiDuPushId(IHttpEvent event,String idNo) {
		HashMap<String, String> map = getBaiDuPushInfo(); 
		String uid =  map.get("BAIDU_USER_ID") ;
		String cid =  map.get("BAIDU_CHANNEL_ID");
		Log.d("my","upDateBaiDuPushId: uid:"+uid+";cid:"+cid);
		ReqParamHelper h = new ReqParamHelper();
		// Sends the push ids with the current session; both callbacks ignore the outcome.
		event.impDecodePosReq(h.getUserBaiduPushId(idNo,uid,cid,getCurrentUser().getSessionId()),NullResult.class, new OnBaseResponseListener() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ImpHttpEvent httpEvent,
					Object responseInfo, int state,String msg) {
			}
		});


	}
	@Override
	public void doLoginSuccess(String loginTime , IHttpEvent httpevent,User user,String pwd) {

		// Account version becomes "" without an account number and "1.0" with one. login runs
		// before the push update so that getCurrentUser supplies this user's session id. The count
		// is then refreshed so the next getCurrentUserList includes this account.
		user.setPassword(pwd);
		user.setLoginTime(loginTime);
		if(AppUtil.isEmpty(user.getAccountNo())){
			user.setAccountVersion("");
		}else{
			user.setAccountVersion("1.0");
		}
		login(user);
		// 增加 百度token 数据给服务器
		upDateBaiDuPushId(httpevent,user.getIdNo());
		// 更新当前已登陆用户List
		updateCurrentUserList();
		AbToastUtil.showToast(MmApplication.getInstance(), "登录成功");
	}
	@Override
	public List<User> getCurrentlyLoginUserList() {
		return UserinfoDao.findNewAccountLoginUserList();
	}
	
	@Override
	public int getCurrentUserList() {
		// -1 marks the count as not yet computed. Because the field is static, one computation
		// serves every instance until updateCurrentUserList runs again.
		if(-1 == currentUserListSize){
			updateCurrentUserList();
		}
		return currentUserListSize;
		
	}
    // 更新当前已登陆账号数量
	private void updateCurrentUserList(){
		// A null list counts as zero.
		currentUserListSize = getCurrentlyLoginUserList() == null ? 0 : getCurrentlyLoginUserList().size();
	}
		
	@Override
	public void deleteUser(User user){
		// Refreshes the count, so the login-screen choice in ImpLogicEvent reflects the deletion.
		UserinfoDao.deleteUser(user);
		updateCurrentUserList();
		
	}
	

}
