package com.prirator.mm.eventcontroller.i;

import android.os.Handler;

public interface IEventBuilder {
    
    /**
     * 向所有事件添加监听
     * @param handler: 监听内容
     */
    public void addHandlerToAllEvent(Handler handler);
    
    /**
     * 从所有事件移除监听
     * @param handler: 要移除的内容
     */
    public void removeHandlerFromAllEvent(Handler handler);
    
    /**
     * 得到IEvent接口下的已实现事件
     * @param clz：要查找的接口的类对象
     * @return IEvent该接口的已实现类
     */
    public IEvent getEventByInterface(Class<?> clz);
}
