/*
 * Stores and loads Java-serialized objects as files named by key under an obj folder in the app
 * cache directory, with both methods resolving the path through file(key). Failures are logged and
 * reported as false or null, so a missing file and an unreadable one look the same to the caller.
 * Saved objects must be Serializable.
 */
package com.prirator.mm.common.util;

import com.prirator.mm.MmApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象的磁盘缓存，保存在应用的缓存目录下，文件名为 key
 */
public class FileUtil {

    public static boolean saveObj(Object obj, String key) {
        ObjectOutputStream out = null;
        try {
            // A file already stored under the same key is overwritten.
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static Object readObj(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static File file(String key) {
        // The system may clear the cache directory, so stored entries can disappear between runs.
        File dir = new File(MmApplication.getInstance().getCacheDir(), "obj");
        dir.mkdirs();
        return new File(dir, key);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (java.io.IOException e) {
                // ignore
            }
        }
    }
}
