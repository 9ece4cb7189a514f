/*
 * Helpers for turning a File into a Uri and for reading or adding query parameters in a URL
 * string.
 */
package com.prirator.mm.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.util.SimpleArrayMap;

import java.io.File;

public class UtilUri {
	public static Uri parUri(Context mActivity,File fileurl){
		int i = Build.VERSION.SDK_INT ;
        // Above API 23 the Uri comes from FileProvider, with the authority set to the package name
        // plus ".fileprovider", which must match a declared provider. Lower levels use a plain
        // file Uri.
        if (i > 23) {
            return FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", fileurl);
        }else{
        	return Uri.fromFile(fileurl);
        }
	}
	/**
	 * 获取参数列表
	 * @param uri
	 * @return
	 */
	public static SimpleArrayMap<String, String> fromData(String uri){
		SimpleArrayMap<String, String>  postDataParams = new SimpleArrayMap<>();
		String[] split = uri.split("\\?");
		if (split.length > 1) {
			// Only the text between the first "?" and the following "#" is read. For example,
			// "p?a=1&b#x" gives a="1" and b="".
			String[] split2 = split[1].split("#")[0].split("&");
			for (String str : split2) {
				// Splitting with a limit of 2 keeps any later "=" in the value, so "t=a=b" gives
				// t="a=b".
				String[] split3 = str.split("=", 2);
				if(split3.length < 2){
					postDataParams.put(split3[0],"");
				}else{

					String value = "";
					for (int i = 1; i < split3.length; i++) {
						value +=  split3[i];
					}
					postDataParams.put(split3[0],value);
				}
			}
		}
		return postDataParams;
	}

	/**
	 * 在uri后追加参数
	 * @param uri
	 * @param key
	 * @param value
	 * @return
	 */
	public static final String fromAdd(String uri, String key, String value) {
		String source = key + "=" + value;
		if (uri == null)
			return uri;
		// A URL that already contains the exact "key=value" text is returned unchanged.
		if (uri.contains(source)) 
			return uri;
		
		// With a "#/" route the parameter goes at the end, so "h#/p" becomes "h#/p?k=v". With a
		// plain fragment it is put before "#", so "h#s" becomes "h?k=v#s".
		if(uri.contains("#/")){
			if (!uri.contains("?")) {
				return uri + "?" + source;
			}else {
				return uri + "&" + source;
			}
		}else if (uri.contains("#")) {
			if (uri.contains("?")) {
				return uri.replace("#", "&" + source + "#");
			}else {
				return uri.replace("#", "?" + source + "#");
			}	
		}
		if (!uri.contains("?")) {
			return uri + "?" + source;
		}else {
			return uri + "&" + source;
		}
	}
	
}
