/*
 * Supplies default database settings: the package of the runtime class as the name, an empty path,
 * version 1, and an upgrade that does nothing.
 */
package com.torlevio.db.info;

import android.database.sqlite.SQLiteDatabase;

public class DefaultDbinfo implements IDbinfo {
    @Override
    public String dbName() {
        return this.getClass().getPackage().getName();
    }

    /**
     * The key is the path followed by the name, so with the empty path it equals dbName.
     */
    @Override
    public String getKey() {
        return dbPath() + dbName();
    }

    @Override
    public String dbPath() {
        return "";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
