/*
 * Holds process-wide chat state in one static instance: user, friend and group collections that
 * other code sets, plus a static list of RongIMDoc entries used to resolve user profiles. init
 * builds the instance with a context, default preferences and the two event helpers. getInstance
 * returns whichever instance exists and lazily makes a context-less one if none does. Lookups read
 * only from these cached collections. getUserInfoById searches rongIMDocList and otherwise builds
 * a placeholder, while the name lookups search mUserInfos and groupMap.
 */
package com.prirator.thirdparty.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.RongIMDoc;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DemoContext {

    private static DemoContext mDemoContext;

    public  Context mContext;
    private ImpLoginEvent mLoginEvent;
    private ImpDbEvent mDbEvent;
    private SharedPreferences mPreferences;
	public static ArrayList<RongIMDoc> rongIMDocList ;//融云doc列表
    private ArrayList<UserInfo> mUserInfos;
    private ArrayList<UserInfo> mFriendInfos;
    private HashMap<String, Group> groupMap;
    public UserInfo userInfoCache;
    /**
     * Not synchronized; an instance created here has a null context, preferences and event helpers
     * until init replaces it.
     */
    public static DemoContext getInstance() {
        if (mDemoContext == null) {
            mDemoContext = new DemoContext();
        }
        return mDemoContext;
    }
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
    private DemoContext() {

    }
    
    public ArrayList<HashMap<String,String>> docInfoCacheMapList;//当前登录用户所有的首诊员信息缓存

    /**
     * Assigns the static instance itself as well, and init then assigns the same object again.
     */
    private DemoContext(Context context) {
        mContext = context;
        mDemoContext=this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mDbEvent = new ImpDbEvent(mContext);
        mLoginEvent = new ImpLoginEvent(mContext);
    }
    
    public static void init(Context context) {
        mDemoContext = new DemoContext(context);
    }
    
    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        mPreferences = sharedPreferences;
        
    }

    public void setGroupMap(HashMap<String, Group> groupMap) {
        this.groupMap = groupMap;

    }

    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

    public ArrayList<UserInfo> getUserInfos() {
        return mUserInfos;
    }

    public void setUserInfos(ArrayList<UserInfo> userInfos) {
        mUserInfos = userInfos;
    }

    public void setFriends(ArrayList<UserInfo> userInfos) {
        mFriendInfos = userInfos;
    }

    public ArrayList<UserInfo> getFriends() {
        return mFriendInfos;
    }

    /**
     * Returns null only for an empty id. A matching doc with a non-empty name gives that name and
     * its portrait, or the "test" URI when the portrait is null. A match with an empty name is
     * only logged, and the search goes on to later entries.
     */
    public UserInfo getUserInfoById(String userId) {
    	Log.d("RongCloud", "DemoContext_getUserInfoById start!");
    	
    	if (AppUtil.isEmpty(userId)) {
    		return null;
    	}
    	
    	if(rongIMDocList != null && rongIMDocList.size()>0){
    		Log.d("RongCloud", "DemoContext_getUserInfoById rongIMDocList.size():" + rongIMDocList.size());
    		for(int i=0;i<rongIMDocList.size();i++){
                String rongUId = rongIMDocList.get(i).getUserId();
                if(rongUId.equals(userId)){
                	String rongUName = rongIMDocList.get(i).getUserName();
                	Log.i("RongCloud", "DemoContext_getUserInfoById rongIMDocList." + i + "getUserName(): " + rongUName);
                	if(!AppUtil.isEmpty(rongUName))
                	{
                		Log.i("RongCloud", "DemoContext_getUserInfoById rongIM doc user name: " + rongUName);
                		String s=null;
                		if (rongIMDocList.get(i).getPortraitUri() == null) {
							 s = "test";
						}else {
							 s = rongIMDocList.get(i).getPortraitUri();
						}
                		return new UserInfo(userId, rongUName, Uri.parse(s));
                	}
                	else
                	{
                		Log.i("RongCloud", "DemoContext_getUserInfoById rongIM doc user name is null! ");
                	}
                }
            }
    	}
        Log.d("RongCloud", "DemoContext_getUserInfoById start!找不到数据，只能提供默认数据");
        // Fallback display name built from the last 12 characters of the id
        int num = userId.length() - 12;
        if (num <= 0) {
			num = 0;
		}
       return new UserInfo(userId, "用户"+userId.substring(num , userId.length()).toString(), Uri.parse("test"));
    }

    public  void refreshData(){

    }
    
    /**
     * Linear search that returns the first matching entry's name, or null for an empty id, an
     * unset list or no match.
     */
    public String  getUserNameByUserId(String userid) {
    	UserInfo userInfoReturn = null;
		if (!TextUtils.isEmpty(userid) && mUserInfos != null) {
			Iterator<UserInfo> iterator = mUserInfos.iterator();
			while (iterator.hasNext()) {
				UserInfo userInfo = (UserInfo) iterator.next();
				if (userid.equals(userInfo.getUserId())) {
					userInfoReturn = userInfo;
					break;
				}
			}
		}
		return userInfoReturn == null ? null : userInfoReturn.getName();
	}
    
    /**
     * For each id in the given order, appends every mUserInfos entry with that user id, so
     * duplicates in either input give duplicate results. A null or empty array yields an empty
     * list.
     */
    public List<UserInfo> getUserInfoByIds(String[] userids) {
		List<UserInfo> result = new ArrayList<UserInfo>();
		if (userids != null && userids.length > 0) {
			for (String id : userids) {
				for (UserInfo userInfo : mUserInfos) {
					Log.e("", "0409-------getUserInfoByIds-" + userInfo.getUserId() + "---userid;" + id);
					if (id.equals(userInfo.getUserId())) {
						Log.e("", "0409-------getUserInfoByIds-" + userInfo.getName());
						result.add(userInfo);
					}
				}
			}
		}
		return result;
	}
    /**
     * Yields null for an empty id, an unset map, a missing key, or a group stored as null.
     */
    public String  getGroupNameById(String groupid) {
    	Group groupReturn = null;
		if (!TextUtils.isEmpty(groupid) && groupMap != null) {
			if(!groupMap.containsKey(groupid))
				return null;
			groupReturn = (Group) groupMap.get(groupid);
		}
		return groupReturn == null ? null : groupReturn.getName();
	}
}
