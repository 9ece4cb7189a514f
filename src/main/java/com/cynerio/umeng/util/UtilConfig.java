/*
 * Reads build and manifest settings at runtime: isDebug loads the app's BuildConfig class by name
 * through getValue, which locates the field with getField and its superclass-walking fallback,
 * while getMetaData reads manifest meta-data as text.
 */
package com.cynerio.umeng.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Field;

public class UtilConfig {
    public static boolean isDebug(Context context) {
        try {
            // Any failure, such as no BuildConfig under the package name, a missing field, or a
            // null or non-boolean value, is caught and yields false.
            return (boolean) getValue(context, "DEBUG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Object getValue(Context context, String name) throws Exception {
        final String packageName = context.getPackageName();
        final Class<?> clazz = Class.forName(packageName + ".BuildConfig");
        // Requires a no-argument constructor; the instance is only the target for Field.get, which
        // ignores it for a static field.
        final Object object = clazz.newInstance();
        final Field field = UtilConfig.getField(clazz, name);
        return field.get(object);
    }

    public static Field getField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = null;
        try {
            field = clazz.getField(name);
        } catch (NoSuchFieldException e) {
            // Public fields, inherited ones included, are tried first; the fallback also finds
            // non-public fields, which setAccessible then makes readable.
            field = getDeclaredField(clazz, name);
        }
        field.setAccessible(true);
        return field;
    }


    private static Field getDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException {
        Class<?> clazzTemp = clazz;
        while (clazzTemp != null) {
            try {
                Field field = clazzTemp.getDeclaredField(name);
                if (field != null) {
                    return field;
                }
            } catch (NoSuchFieldException e) {/* ignore*/}
            clazzTemp = clazzTemp.getSuperclass();
        }
        // Reached once the walk passes Object and the superclass becomes null without a match.
        throw new NoSuchFieldException();
    }

    /**
     * 读取清单文件中的项
     *
     * @param metaName  元数据目前针对字符串。
     */
    public static String getMetaData(Context paramInfo, String metaName) {
        try {
            ApplicationInfo ai = paramInfo.getPackageManager().getApplicationInfo(paramInfo.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai != null ? ai.metaData : null;
            String value = null;
            if (bundle != null) {
                value = bundle.getString(metaName);
            }
            if (bundle != null && bundle.get(metaName) != null) {
                // Non-string values are turned into text and underscores are removed, so a_b_c
                // becomes abc; an absent key or bundle returns null.
                value = bundle.get(metaName).toString();
                value = value.replace("_", ""); // 去掉值中的下划线
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("获取签名失败:" + e.getMessage());
        }
    }
}
