/*
 * Keeps a registry of IEvent objects keyed by interface class name, which the subclass fills in
 * initEvent during construction. After that the constructor calls init on each registered event.
 * Handler add and remove calls are passed on to every cached event. getEventByInterface returns
 * null for an interface that was never registered.
 */
package com.prirator.mm.eventcontroller.imp;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.prirator.mm.eventcontroller.i.IEvent;
import com.prirator.mm.eventcontroller.i.IEventBuilder;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseEventBuilder implements IEventBuilder {
    
    private static final String TAG = "BaseEventBuilder";
	
	/**
	 * Keys come from Class.getName() of the interface given to registerEvent. Because this is a
	 * HashMap, the order of init calls and handler calls is unspecified.
	 */
	private Map<String, IEvent> mCacheEventMap = new HashMap<String, IEvent>();
	
	public BaseEventBuilder(Application application) {
	    // initEvent must run first so the map is filled before initAllEvent calls init. It runs
	    // from this constructor, before subclass field initializers have run.
	    initEvent(application);
	    initAllEvent(application);
	}
	
	private void initAllEvent(Application application) {
	    
	    for (Map.Entry<String, IEvent> entry : mCacheEventMap.entrySet()) {
            entry.getValue().init(application);
        }
	}
	
	protected void registerEvent(Class<?> clz, IEvent event) {
	    
	    String key = clz.getName();
	    // A second registration under the same key is dropped without notice, so the first event
	    // stays.
	    if (!mCacheEventMap.containsKey(key)) {
	        // The event must implement both clz and IEvent, directly or through a superinterface
	        // or superclass. Otherwise an error with a stack trace is logged.
	        if (isInterface(event.getClass(), clz.getName()) && isInterface(event.getClass(), IEvent.class.getName())) {
                mCacheEventMap.put(key, event);
            } else {
                Log.e(TAG, "interface " + key + " register failed!", new Throwable());
            }
        }
	        
	}
	
    @Override
	public void addHandlerToAllEvent(Handler handler) {
	    
	    for (Map.Entry<String, IEvent> entry : mCacheEventMap.entrySet()) {
	        entry.getValue().addHandler(handler);
        }
	}
	
    @Override
	public void removeHandlerFromAllEvent(Handler handler) {
	    
	    for (Map.Entry<String, IEvent> entry : mCacheEventMap.entrySet()) {
            entry.getValue().removeHandler(handler);
        }
	}
	
    @Override
	public IEvent getEventByInterface(Class<?> clz) {
	    return mCacheEventMap.get(clz.getName());
	}
	
	/**
	 * 判断clz是否是interfaceClass,以及interfaceClass的所有父类接口
	 */
	private boolean isInterface(Class<?> clz, String interfaceClass) {
	    
	    // Checks each direct interface, then recurses into their superinterfaces, then walks up
	    // the superclass chain until getSuperclass returns null.
	    Class<?>[] classes = clz.getInterfaces();
	    for (int i = 0, len = classes.length; i < len; i++) {
	        if (classes[i].getName().equals(interfaceClass)) {
                return true;
            }
	        Class<?>[] inClazs = classes[i].getInterfaces();
	        for (int j = 0; j < inClazs.length; j++) {
	            if (inClazs[j].getName().equals(interfaceClass)) {
                    return true;
                } else if (isInterface(inClazs[j], interfaceClass)) {
                    return true;
                }
            }
        }
	    
	    if (clz.getSuperclass() != null) {
	        return isInterface(clz.getSuperclass(), interfaceClass);      
        } else {
            return false;
        }
 
	}
	
	public abstract void initEvent(Application application);
	
}
