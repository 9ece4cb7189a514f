/*
 * Holds two process-wide FIFO stores: a String queue and an Object vector. Both are static fields,
 * so every reference to the lazily created singleton shares them. The add and get methods are
 * synchronized on the instance, remove from the head, and return null when the store is empty. The
 * has* and clear* methods are not synchronized.
 */
package com.prirator.mm.common.util;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * 自定义队列工具类
 * 
 */
public class QueueUtil {

    // 全局变量：标识SIGNINT已经发送给SERVER
    public static final String SIGHINTOSERVER = "001";

    // 全局变量：标识融云IM初始化成功
    public static final String INITRONGIMCLIENT = "002";

    private static QueueUtil instance;
    /**
     * Static, so draining or clearing the queue through any caller affects all callers.
     */
    private static Queue<String> mQueue = new LinkedList<String>();
    private static Vector mVector = new Vector();

    private QueueUtil() {
    }

    public static QueueUtil getInstance() {
        if (instance == null) {

            instance = new QueueUtil();
        }
        return instance;
    }

    public boolean hasQueue() {
        return mQueue != null && mQueue.size() > 0;
    }
    public boolean hasVector() {
        return mVector != null && mVector.size() > 0;
    }

    /**
     * 入列
     * 
     * @param object
     */
    public synchronized void addVectorElement(Object object) {
        mVector.addElement(object);
    }

    /**
     * 出列
     * 
     * @return
     */
    public synchronized Object getVectorElement() {
        Object message = null;
        // An empty vector returns null, so a stored null element cannot be told apart from an
        // empty vector.
        if (mVector.size() == 0)
            return null;
        Object obj = mVector.firstElement();
        message = obj;
        mVector.removeElementAt(0);
        return message;
    }

    /**
     * 入列
     * 
     * @param str
     */

    public synchronized void addQueueElement(String str) {
        mQueue.add(str);
    }

    /**
     * 出列
     * 
     * @return
     */
    public synchronized String getQueueElement() {
        String str=null;
        if (mQueue.size() == 0){

            return null;

        }

        // peek reads the head, and remove(str) deletes the first element equal to it, which is
        // that head.
        str=mQueue.peek();
        mQueue.remove(str);

        return str;
    }


    /**
     * 清空队列
     */
    public void clearQueue() {
        mQueue.clear();
    }
    public void clearVector() {
        mVector.clear();
    }
}
