/*
 * Common contract for operations run on an Activity, optionally taking and returning a typed
 * value.
 */
package com.prirator.mm.module;

import android.app.Activity;

/**
 * Activity页面上的操作的统一接口
 */
public interface AcvitivyOper<T> {

    public T activityOperation(Activity activity, T object);

    public void activityOperation(Activity activity);
}
