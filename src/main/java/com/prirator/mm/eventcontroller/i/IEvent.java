package com.prirator.mm.eventcontroller.i;

import android.content.Context;
import android.os.Handler;

public interface IEvent {
    /**
     * 初始化方法,用于初始化和注册一些特殊的对象
     * @param context: context
     * */
    public void init(Context context);
    
    /**
     * 添加监听Handler
     * @param handler: 监听的handler
     * */
    public void addHandler(Handler handler);
    
    /**
     * 移除监听
     * @param handler: 要移除的handler
     * */
    public void removeHandler(Handler handler);
}
