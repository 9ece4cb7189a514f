/*
 * Supplies the database settings that BaseDB tables such as MedicineRemind point to. The name is
 * the runtime class's simple name, the version is fixed at 1, and an upgrade runs no migration.
 */
package com.prirator.mm.db;

import android.database.sqlite.SQLiteDatabase;

import com.torlevio.db.info.DefaultDbinfo;

public class CommonDB extends DefaultDbinfo {
	
	@Override
	public String dbName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}


	@Override
	public int version() {
		return 1;
	}

}
