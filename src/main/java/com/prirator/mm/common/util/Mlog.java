/*
 * Logging helpers over android.util.Log, switched by the public, mutable static debug flag. i and
 * e join their arguments one per line into a single log entry. iL splits long text into
 * 2000-character entries and, unlike i and e, is not gated by debug. The test* methods log under
 * the tag "test". err either rethrows its exception or passes it to e, depending on debug.
 */
package com.prirator.mm.common.util;

import android.util.Log;

import com.cynerio.newlib.utils.UtilClass;

import java.lang.reflect.Method;
import java.util.Map;

public class Mlog {
    /**
     * Read by err, i and e. iL ignores it, so testL still logs when this is false.
     */
    public static boolean debug = true;

    // 截取长度
    private final static int length = 2000;

    /**
     * With debug on, every exception, null included, is rethrown wrapped in an unchecked
     * RuntimeException. With debug off, e is reached, but e checks the same flag, so nothing is
     * written.
     */
    public static void err(Exception ex) {
        if (debug) {
            throw new RuntimeException(ex);
        } else {
            if (ex != null) {
                e("error", Log.getStackTraceString(ex));
            }
        }
    }

    public static void test(Object... objs) {
        i("test", objs);
    }

    public static void testL(String str) {
        iL("test", str);
    }

    public static void testObj(Object obj) {
        boolean flag = true;
        // getDeclaredMethods lists only the methods declared on the object's own class. A toString
        // inherited from a superclass is therefore not found here.
        Method[] bfs = obj.getClass().getDeclaredMethods();
        for (Method m : bfs) {
            // 遍历方法判断是否有toString
            if (m.getName() == "toString") {
                i("test", obj);
                flag = false;
                break;
            }
        }
        if (flag) {
            // 未重写toString时转为Map打印
            Map<String, Object> map = UtilClass.toMap(obj);
            i("test", map);
        }
    }

    /**
     * 单次输出多个
     *
     * @param tag
     * @param objs
     */
    public static void i(String tag, Object... objs) {
        if (debug) {
            if (objs == null) {
                Log.i(tag, "null");
            } else {
                String temp = "";
                // Example: i("t", 1, "a") logs "1\na\n". A null element prints as "null", and an
                // empty array logs an empty string.
                for (int i = 0; i < objs.length; i++) {
                    temp += objs[i] + "\n";
                }
                Log.i(tag, temp);
            }
        }
    }

    public static void e(String tag, Object... objs) {
        if (debug) {
            if (objs == null) {
                Log.e(tag, "null");
            } else {
                String str = "";
                for (int i = 0; i < objs.length; i++) {
                    str += objs[i] + "\n";
                }
                Log.e(tag, str);
            }
        }
    }

    /**
     * 单次截取 长字符串
     */
    public static void iL(String tag, String str) {
        try {
            int i = 0;
            String substr;
            // The loop logs full 2000-character chunks while more than one chunk's worth remains,
            // and the tail is logged after it. Example: for 4500 characters, the loop logs 0–2000
            // and 2000–4000, then 4000–4500 is logged below. For exactly 4000 characters, the tail
            // is 2000–4000.
            for (; str.length() > (i + 1) * length; i++) {
                substr = str.substring(i * length, (i + 1) * length);
                Log.i(tag, substr);
            }
            substr = str.substring(i * length, str.length());
            Log.i(tag, substr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
