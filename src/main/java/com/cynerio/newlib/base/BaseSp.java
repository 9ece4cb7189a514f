/*
 * Persists a subclass as one JSON string in private SharedPreferences. save writes toString under
 * the key spName in the file fileName. read parses that string back into the runtime class, or
 * returns a fresh instance when nothing is stored.
 */
package com.cynerio.newlib.base;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cynerio.newlib.env.AppEnv;

public class BaseSp {
    public String fileName() {
        // Package.toString starts with "package " and the package name, so all subclasses in one
        // package share a file unless they override this.
        return this.getClass().getPackage().toString();
    }

    public String spName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public void save() {
        SharedPreferences.Editor editor = AppEnv.getAppCtx().getSharedPreferences(fileName(), Activity.MODE_PRIVATE).edit();
        editor.putString(spName(), toString());
        editor.commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseSp> T read() {
        SharedPreferences share = AppEnv.getAppCtx().getSharedPreferences(fileName(), Activity.MODE_PRIVATE);
        String json = share.getString(spName(), null);
        if (json != null) {
            return (T) JSON.parseObject(json, this.getClass());
        }
        try {
            // When nothing is stored, a public no-argument constructor is required; without one a
            // RuntimeException is thrown.
            return (T) this.getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("请给个无产构造方法");
        }
    }
}
