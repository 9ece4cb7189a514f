/*
 * Holds one saved search keyword with its tag, the owning user id and the save time, as a row that
 * BaseDB persists in the table described by CommonDB. The string fields start as empty strings
 * rather than null, and the time is kept as epoch milliseconds even though the setter takes a
 * Date.
 */
package com.prirator.mm.entity.historykey;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

import java.util.Date;

/**
 * 搜索历史关键字，按 historyKey 存入本地表
 */
public class HistoryKey extends BaseDB {
    private String historyKey = "";
    private int historyKeyTag;
    private String userId = "";
    /** 保存时间，毫秒 */
    private long timestamp;

    public String getHistoryKey() {
        return historyKey;
    }

    public void setHistoryKey(String historyKey) {
        this.historyKey = historyKey;
    }

    public int getHistoryKeyTag() {
        return historyKeyTag;
    }

    public void setHistoryKeyTag(int historyKeyTag) {
        this.historyKeyTag = historyKeyTag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A null date stores 0.
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp == null ? 0 : timestamp.getTime();
    }

    /**
     * The database description BaseDB gets for this entity.
     */
    @Override
    public IDbinfo upgrade() {
        // A new CommonDB instance is returned on each call.
        return new CommonDB();
    }
}
