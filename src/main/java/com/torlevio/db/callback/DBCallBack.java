/*
 * Adapts ICallBack so that subclasses only implement onResult. The result method passes the list
 * and count through unchanged.
 */
package com.torlevio.db.callback;

import com.torlevio.db.BaseDB;

import java.util.List;

public abstract class DBCallBack<T extends BaseDB> implements ICallBack<T> {

    @Override
    public void result(List<T> ts, long count) {
        onResult(ts,count);
    }

    /**
     * Errors are silently dropped; override this method to react to them.
     */
    @Override
    public void err(Exception e,long count) {

    }

    /**
     * 处理数据（只封装了 {@link com.torlevio.db.BaseDB} 类型的查询结果）
     * @param ts
     */
    public abstract void onResult(List<T> ts, long count);
}
