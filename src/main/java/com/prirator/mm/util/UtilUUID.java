/*
 * Holds one process-wide id, a random UUID with its dashes removed. getUUID makes a new id on
 * every call while change is true. setChange(false) freezes the current id, and onlyOnceChange
 * lets the next call return the current id once.
 */
package com.prirator.mm.util;

import java.util.UUID;

/** Activity里面的uuid 控制器*/
public class UtilUUID {
	private static String uuid = UUID.randomUUID().toString().replace("-", "");
	private static boolean change = true;
	private static int count;

	/**
	 * 获取uuid
	 * @return
	 */
	public static String getUUID() {
		//判断是否可更新uuid
		if (change){
			//若只更新一次
			if(count>0){
				count--;
			}else {
				uuid = UUID.randomUUID().toString().replace("-", "");
			}
		}
		return uuid;
	}

	/** 设置是否可更新, 默认开启*/
	public static void setChange(boolean b) {
		change = b;
		if(change) {
			uuid = UUID.randomUUID().toString().replace("-", "");
		}
	}

	/** 下一次获取时不重置uuid，仅限一次*/
	public static void onlyOnceChange() {
		count = 1;
	}

}
