/*
 * Per-table contract giving its name, field setup, an IDbinfo via upgrade, creation and closing.
 */
package com.torlevio.db.info;

import android.database.sqlite.SQLiteDatabase;

public interface ITabInfo {

    String tabName();

    boolean initFields();

    IDbinfo upgrade();

    void onCreate(SQLiteDatabase db);

    void close();
}
