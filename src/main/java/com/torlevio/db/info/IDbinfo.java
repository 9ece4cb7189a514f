/*
 * Describes one database: its name and directory, a key joining them, a schema version, and the
 * hook that is called when moving between versions.
 */
package com.torlevio.db.info;

import android.database.sqlite.SQLiteDatabase;

public interface IDbinfo {
    /**
     * 数据库的名字，用于创建数据库的名字
     */
    String dbName();

    /**
     * 数据库的唯一标识，
     *
     * @return 数据库路径+数据库名字
     */
    String getKey();

    /**
     * 数据库路径
     */
    String dbPath();

    /**
     * 获取数据库版本号
     */
    int version();

    /**
     * 更新数据库
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
