package com.cynerio.disease.guidance;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 病症数据：读取随应用发布的 assets/disease.json（一个 Disease 对象数组），读一次后缓存到 close()。
 */
public class DbHelper {
    private static final String TAG = "DbHelper";
    private static final String DATA_FILE = "disease.json";

    private static List<Disease> cache;

    private final Context context;

    private DbHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DbHelper newInstance(Context context) {
        return new DbHelper(context);
    }

    /**
     * Appends every disease to list. An unreadable file adds nothing.
     */
    public void findAllDisease(List<Disease> list) {
        synchronized (DbHelper.class) {
            if (cache == null) {
                cache = load();
            }
            list.addAll(cache);
        }
    }

    private List<Disease> load() {
        List<Disease> result = new ArrayList<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(DATA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                result.add(new Disease(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "load " + DATA_FILE + " failed", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * 释放缓存的数据
     */
    public static void close() {
        synchronized (DbHelper.class) {
            cache = null;
        }
    }
}
