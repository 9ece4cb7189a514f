package com.torlevio.db.callback;

import com.torlevio.db.BaseDB;

import java.util.List;

/**
 * err receives a count just as result does.
 */
public interface ICallBack<T extends BaseDB> {
    /**
     * 处理查询的出错情况
     * @param e 捕获的异常
     */
    void err(Exception e,long count);

    /**
     * 处理查询结果
     * @param ts    泛型集合
     * @param count 数据量
     */
    void result(List<T> ts, long count);
}
