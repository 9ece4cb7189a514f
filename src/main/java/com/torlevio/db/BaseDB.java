/*
 * Maps a subclass's instance fields to columns of a table named after the class, in the database
 * chosen by upgrade(). db() lazily opens one shared SQLiteOpenHelper per database key and, the
 * first time each table is used, runs onCreate to create the table and add any missing columns;
 * init must have supplied a Context before that. Writes turn fields into ContentValues through
 * toValues, and reads build fresh instances through fromCursor, so each subclass needs a
 * no-argument constructor. Static collections shared by all subclasses hold the helpers and the
 * tables already prepared.
 */
package com.torlevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlevio.db.annotations.FieldTag;
import com.torlevio.db.annotations.FieldType;
import com.torlevio.db.info.DefaultDbinfo;
import com.torlevio.db.info.IDbinfo;
import com.torlevio.db.info.ITabInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：数据表基类。子类的每个非静态成员是一列（{@link FieldType#ignore} 除外），表名为类名，
 * 数据库由 {@link #upgrade()} 给出。
 */
public abstract class BaseDB implements ITabInfo {

    /**
     * Set by init; db() opens every helper with it.
     */
    private static Context sContext;
    /**
     * One helper per database key, shared by all table classes. The map is locked together with
     * TABLES.
     */
    private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<>();
    /**
     * Holds "dbKey/tableName" entries for tables already created or extended since the last init
     * or close.
     */
    private static final Set<String> TABLES = new HashSet<>();
    /**
     * A field with this name becomes the autoincrementing primary key; without one the table gets
     * an "_id" key column instead.
     */
    private static final String KEY = "id";

    /**
     * 设置打开数据库所用的 Context（在 Application 创建时调用）
     */
    public static void init(Context context) {
        // The application context is used where available, since it outlives any Activity passed
        // in. Clearing both collections makes the next access reopen its database and check every
        // table again.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (HELPERS) {
            HELPERS.clear();
            TABLES.clear();
        }
    }

    @Override
    public String tabName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean initFields() {
        // True when the class has at least one mapped field.
        return !fields(getClass()).isEmpty();
    }

    @Override
    public IDbinfo upgrade() {
        // The default database; subclasses override this to pick another database or version.
        return new DefaultDbinfo();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tabName() + " (" + (key() != null ? KEY : "_id")
                + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        List<String> existing = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + tabName() + ")", null);
        while (c.moveToNext()) {
            existing.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        // The id field already exists under that name from CREATE TABLE, so it is skipped here.
        for (Field f : fields(getClass())) {
            if (!existing.contains(f.getName())) {
                db.execSQL("ALTER TABLE " + tabName() + " ADD COLUMN " + f.getName() + " " + sqlType(f));
            }
        }
    }

    @Override
    public void close() {
        synchronized (HELPERS) {
            SQLiteOpenHelper helper = HELPERS.remove(upgrade().getKey());
            // Clears the marks of every table, not only this database's, so all tables are checked
            // again on next access.
            TABLES.clear();
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * 插入一条数据；where 条件匹配到已有数据时替换这些数据
     */
    public long insert(String where, String... args) {
        SQLiteDatabase db = db();
        ContentValues cv = toValues();
        // When a where clause matches, the update replaces the matching rows and the call returns
        // 0 without setting the key. Otherwise, or when where is null, a new row is inserted and
        // its row id is returned, or -1 if the insert fails.
        if (where != null && db.update(tabName(), cv, where, args) > 0) {
            return 0;
        }
        return setKey(db.insert(tabName(), null, cv));
    }

    public <T extends BaseDB> List<T> select(String where, String... args) {
        List<T> list = new ArrayList<>();
        // where is placed after WHERE as given, and args fill its ? placeholders in order.
        Cursor c = db().rawQuery("SELECT * FROM " + tabName() + (where == null ? "" : " WHERE " + where), args);
        try {
            while (c.moveToNext()) {
                // Each result row becomes a new instance of this object's class; this object
                // itself is left unchanged.
                list.add(this.<T>fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Runs the full query and returns the first element, or null when nothing matches.
     */
    public Object selectFirst(String where, String... args) {
        List<BaseDB> list = select(where, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public int update(ContentValues values, String where, String... args) {
        return db().update(tabName(), values, where, args);
    }

    public int delete(String where, String... args) {
        return db().delete(tabName(), where, args);
    }

    public int deleteAll() {
        return db().delete(tabName(), null, null);
    }

    /**
     * Inserts every item in one transaction on the first item's database, so all items must share
     * that database. Any exception skips setTransactionSuccessful, which rolls the whole batch
     * back.
     */
    public static void insertAll(List<? extends BaseDB> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        SQLiteDatabase db = ((BaseDB) list.get(0)).db();
        db.beginTransaction();
        try {
            for (BaseDB item : list) {
                item.setKey(db.insert(item.tabName(), null, item.toValues()));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** A table's {@code id} field, where it declares one: the row's key, which SQLite gives on insert. */
    private Field key() {
        for (Field f : fields(getClass())) {
            if (f.getName().equals(KEY)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Writes the new row id into the id field after a successful insert (row > 0), passing it as
     * an int; a failed insert (-1) leaves the field unchanged.
     */
    private long setKey(long row) {
        Field key = key();
        try {
            if (key != null && row > 0) {
                key.set(this, (int) row);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /**
     * Finds or creates the helper under the lock, opens the database outside it, then runs
     * onCreate once per database and table.
     */
    private SQLiteDatabase db() {
        final IDbinfo info = upgrade();
        SQLiteOpenHelper helper;
        synchronized (HELPERS) {
            helper = HELPERS.get(info.getKey());
            if (helper == null) {
                // The helper's own onCreate does nothing, because each class builds its own table
                // through BaseDB.onCreate; version changes go to the IDbinfo.
                helper = new SQLiteOpenHelper(sContext, info.getKey(), null, info.version()) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        info.onUpgrade(db, oldVersion, newVersion);
                    }
                };
                HELPERS.put(info.getKey(), helper);
            }
        }
        // Opened outside the lock so a slow open or upgrade does not block other lookups; the
        // first open calls onUpgrade when the stored version is lower.
        SQLiteDatabase db = helper.getWritableDatabase();
        synchronized (HELPERS) {
            // add returns false for a table already prepared, so onCreate runs once per key and
            // table until init or close clears the set.
            if (TABLES.add(info.getKey() + "/" + tabName())) {
                onCreate(db);
            }
        }
        return db;
    }

    private ContentValues toValues() {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                // The key is left out so that SQLite assigns it on insert and updates never
                // overwrite it.
                if (f.getName().equals(KEY)) {
                    continue;
                } else if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    // Booleans are stored as 1 or 0 to match their INTEGER column; other values
                    // are stored as their toString text, which SQLite converts by the column's
                    // affinity.
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    cv.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseDB> T fromCursor(Cursor c) {
        try {
            // Needs a no-argument constructor; a missing or inaccessible one surfaces as
            // IllegalStateException.
            T item = (T) getClass().getDeclaredConstructor().newInstance();
            for (Field f : fields(getClass())) {
                int i = c.getColumnIndex(f.getName());
                // A column missing from the result or holding NULL leaves the field at its
                // constructor default.
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(item, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(item, c.getLong(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(item, c.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(item, c.getFloat(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(item, c.getInt(i) != 0);
                } else {
                    // Every other field type gets the column's text, so such fields must be
                    // String-typed.
                    f.set(item, c.getString(i));
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Number and boolean types map to INTEGER or REAL; everything else, String included, is TEXT.
     */
    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class
                || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * Walks from the class up to, but not including, BaseDB, listing the subclass's own fields
     * before inherited ones. Static, transient, synthetic and FieldTag-ignored fields are skipped,
     * and the rest are made accessible so private fields can be read and set.
     */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != BaseDB.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                FieldTag tag = f.getAnnotation(FieldTag.class);
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || (tag != null && tag.type() == FieldType.ignore)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
