package com.prirator.mm.module;

import android.app.Activity;

import com.umeng.message.proguard.T;

/**
 * Activity页面上的操作的统一接口
 */
public interface AcvitivyOper {

    public T activityOperation(Activity activity, T object);

    public void activityOperation(Activity activity);
}
