/*
 * Keeps one process-wide map of cached objects by string key, plus a map of named observers; both
 * are reached through the singleton that getInstance creates on first call. Removing or clearing
 * data also empties any List values, so other holders of the same list see it emptied. Each
 * observer is a MyObserver that forwards every Observable notification to an IMyObserverUpdate
 * callback.
 */
package com.prirator.mm.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class CacheUtils {


    private Map<String, Object> dataCache = new HashMap<String, Object>();

    private Map<String, MyObserver> mapObservers = new HashMap<String, MyObserver>();
    
    private static CacheUtils cacheUtils;

    private CacheUtils(){}
    
    public static CacheUtils getInstance() {
        if (null == cacheUtils) {
            cacheUtils = new CacheUtils();
        }
        return cacheUtils;
    }
    
    public boolean hasCache() {
        // True once at least one entry is stored, including one whose value is null.
        if(null != dataCache && dataCache.size() > 0) {
            return true;
        }
        return false;
    }
    
    public void addData(String key, Object object) {
        dataCache.put(key, object);
    }

    public void removeData(String key) {
        Object obj = dataCache.get(key);
        if (obj instanceof List) {
            ((List) obj).clear();
        }
        dataCache.remove(key);
    }
    
    public boolean isExsit(String key) {
        boolean result = false;
        if (dataCache.containsKey(key)) {
            result = true;
        }
        return result;
    }

    public Object getData(String key) {
        return dataCache.get(key);
    }

    public void clearData() {
        Set<String> keys = dataCache.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            Object obj = dataCache.get(iterator.next());
            if (obj instanceof List) {
                ((List) obj).clear();
            }
        }
        dataCache.clear();
    }
    
    /**
     * The observer is attached to observable and stored under key; removeObserver with the same
     * key detaches it again.
     */
    public void registObserver(String key,Observable observable,IMyObserverUpdate impObserverUpdate) {
        MyObserver observer = new MyObserver(impObserverUpdate);
        observer.setObservable(observable);
        mapObservers.put(key, observer);
    }
    
    public boolean removeObserver(String key) {
        boolean result = false;
        if (mapObservers.containsKey(key)) {
            result = true;
            // The map entry goes and the observer is unregistered from its Observable.
            MyObserver observer = mapObservers.remove(key);
            observer.observable.deleteObserver(observer);
        }
        return result;
    }
    
    
    public interface IMyObserverUpdate {
        public void observerUpdate();
    }


    public class MyObserver implements Observer {

        private IMyObserverUpdate impObserverUpdate;
        
        private Observable observable;
        
        public MyObserver(IMyObserverUpdate impObserverUpdate) {
            this.impObserverUpdate = impObserverUpdate;
        }
        
        @Override
        public void update(Observable observable, Object data) {
            impObserverUpdate.observerUpdate();
        }
        
        /**
         * deleteObservers first detaches every observer already on this Observable, so it notifies
         * only the most recently registered MyObserver.
         */
        public void setObservable(Observable observable) {
            this.observable = observable;
            this.observable.deleteObservers();
            this.observable.addObserver(this);
        }
        
    }
    
}
