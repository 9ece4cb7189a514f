/*
 * Process-wide two-level cache of String results keyed by a class plus an integer function id.
 * Writes go to an LRU memory cache and are also saved through FileUtil under the key's toString
 * form. Reads try memory first, then load from disk and put the value back into memory. The
 * singleton is created lazily and builds its memory cache in the constructor.
 */
package com.prirator.mm.common.util;

import com.lidroid.xutils.cache.LruMemoryCache;

public class DataCacheUtil {
    private LruMemoryCache<MemoryCacheKey, String> mMemoryCache;
    private static DataCacheUtil mDataCacheUtil;
    /**
     * Capacity in bytes (2 MiB), because sizeOf counts each value's encoded byte length rather
     * than the number of entries.
     */
    public static final int MIN_MEMORY_CACHE_SIZE = 1024 * 1024 * 2;
    public static final int DEFAULT_FUNC_ID = 0;

    private DataCacheUtil(){
        initMemoryCache();
    }

    public static synchronized DataCacheUtil getInstance() {
        if (mDataCacheUtil == null) {
            mDataCacheUtil= new DataCacheUtil();
        }
        return mDataCacheUtil;
    }


    public void initMemoryCache() {
        // Replacing the cache drops every in-memory entry; failures while evicting the old cache
        // are ignored so that a new one is still built.
        if (mMemoryCache != null) {
            try {
                clearMemoryCache();
            } catch (Throwable e) {
            }
        }
        mMemoryCache = new LruMemoryCache<MemoryCacheKey, String>(MIN_MEMORY_CACHE_SIZE) {
            @Override
            protected int sizeOf(MemoryCacheKey key, String value) {
                return value.getBytes().length;
            }
        };
    }

    public void setMemoryCacheSize(int maxSize){
        if(mMemoryCache != null){
            mMemoryCache.setMaxSize(maxSize);
        }
    }

    public void addOrUpdateDataToMemoryCache(Class className,int funcId, String result) {
        if(className == null || mMemoryCache == null){
            return;
        }
        MemoryCacheKey key = new MemoryCacheKey(className,funcId);
        mMemoryCache.put(key, result);
        // The disk copy is written on every put, so it outlives eviction from memory.
        FileUtil.saveObj(result,key.toString());

    }

    public String getDataFromMemoryCache(Class className,int funcId) {
        if(mMemoryCache == null){
            return null;
        }
        MemoryCacheKey key = new MemoryCacheKey(className,funcId);
        //先从内存中取
        String obj = mMemoryCache.get(key);
        //如果内存中没有，就从磁盘中取
        if(obj == null){
            obj = (String)FileUtil.readObj(key.toString());
            //然后保存到内存中
            if(obj!=null){
                mMemoryCache.put(key,obj);
            }
        }
        return obj;
    }

    /**
     * Only the memory entry is removed; the file saved by addOrUpdateDataToMemoryCache remains, so
     * a later getDataFromMemoryCache for the same key reloads it from disk.
     */
    public void clearMemoryCache(Class className, final int funcId) {
        MemoryCacheKey key = new MemoryCacheKey(className,funcId);
        if (mMemoryCache != null) {
            while (mMemoryCache.containsKey(key)) {
                mMemoryCache.remove(key);
            }
        }
    }

    public void clearMemoryCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
    }

    public class MemoryCacheKey {
        private int funcId;
        Class targetClass;

        public MemoryCacheKey(Class className,int funcId) {
            targetClass =className;
            this.funcId = funcId;
        }

        public boolean equals(Object o) {
            super.equals(o);
            if (o == null) {
                return false;
            }

            if (this == o)
                return true
                        ;
            boolean b = false;
            if (o instanceof MemoryCacheKey) {
                MemoryCacheKey key2 = (MemoryCacheKey) o;
                // Classes are compared by hashCode rather than identity, together with funcId;
                // targetClass must be non-null here and in hashCode.
                if (key2.targetClass.hashCode() == this.targetClass.hashCode() && key2.funcId == this.funcId) {
                    b = true;
                }
            }
            return b;
        }

        @Override
        public int hashCode() {
            return funcId + targetClass.hashCode();
        }

        @Override
        public String toString() {
           // The class's fully qualified name, an underscore and funcId; this is also the name
           // FileUtil saves and reads the disk copy under.
           return targetClass.getName()+"_"+funcId;
        }
    }

}
