/*
 * Builds the app's single xUtils DbUtils instance for "mm.db" and owns its schema upgrade from any
 * older version to 12. create() lazily creates the instance under a class lock and passes an
 * upgrade listener. The listener's switch enters at the stored version and falls through every
 * later case, so each case is one migration step applied in order. Steps mostly add VARCHAR
 * columns through addColumuSql or drop tables; one step calls an externally registered hook from
 * the static map. Hooks must be registered before create() first runs, since the listener is
 * supplied only then.
 */
package com.prirator.mm.db;

import android.app.Application;
import android.database.SQLException;
import android.util.Log;

import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.hosdata.ParentDepartments;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.Map;

public class DbHelper {
    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private DbHelper() {

    }

    /**
     * <b>数据库辅助类升级并统一实例化 </b>
     */
    private static DbUtils dbUtils;

    /**
     * Key under which the case 6 step looks up a hook in the map; when one is present, that step
     * also adds the drugId column.
     */
    public static final String MEDICINEREMIND_GL = "medicineremind_gl";

    /**
     * Callback for extra migration work; it receives the DbUtils and the original old and new
     * versions passed to onUpgrade, not the running step version.
     */
    public static interface IupdateDbDeal {
        public void updateDeal(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Static registry of hooks keyed by string; the upgrade reads only the MEDICINEREMIND_GL
     * entry.
     */
    static Map<String, IupdateDbDeal> impUpdateDbDealMap = new HashMap<String, DbHelper.IupdateDbDeal>();

    /**
     * Returns the live map itself, so callers register hooks by putting into it.
     */
    public static Map<String, IupdateDbDeal> getImpUpdateDbDealMap() {
        return impUpdateDbDealMap;
    }

    /**
     * <p>
     * 数据库创建并升级,借助application实例化
     * </p>
     *
     * @param context xutils用
     * @return database
     */
    public static DbUtils create(Application context) {
        // 多个activity线程下的单例模式
        if (dbUtils == null) {
            // The outer check avoids locking once the instance is built; the inner check under the
            // class lock stops two threads that both saw null from each creating an instance.
            synchronized (DbHelper.class) {
                if (dbUtils == null) {
                    // Opens "mm.db" at schema version 12; raising the version needs a new case for
                    // the old top version placed before default, since case 11 is the step that
                    // reaches 12.
                    dbUtils = DbUtils.create(context, "mm.db", 12, new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                            Log.d("aaa", "now version: " + oldVersion);
                            // 版本更新逻辑，各case依次贯穿执行
                            int currentVersion = oldVersion;
                            // Shared across cases 5 and 6; each reloads it because entering at
                            // case 6 skips the case 5 assignment.
                            Class<?> MedicineRemindClss = null;
                            // The label marks the if, so break shiftcase in default leaves the
                            // whole upgrade block; downgrades or equal versions skip every step.
                            shiftcase:
                            if (oldVersion < newVersion) {
                                // Entry is chosen by oldVersion; with no breaks between cases,
                                // execution falls through every later case. Example: oldVersion 9
                                // and newVersion 12 runs cases 9, 10 and 11, then default. The
                                // currentVersion increments record progress but never steer
                                // control. An oldVersion of 0 goes straight to default and nothing
                                // runs.
                                switch (currentVersion) {
                                    case 1:// updating update for once
                                        try {
                                            // Each ALTER runs only when the User table already
                                            // exists; the six columns take six statements because
                                            // addColumuSql builds a single-column statement.
                                            if (db.tableIsExist(User.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "sessionId");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "loginTime");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "password");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "freezeTime");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "unfreezeTime");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "breakContractCount");
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                        } catch (DbException | SQLException e) {
                                            // Failures are only printed; control still falls
                                            // through to case 2, so a column that already exists
                                            // does not stop later steps.
                                            e.printStackTrace();
                                        }
                                        // The increment runs even after a caught failure, since it
                                        // sits outside the try.
                                        currentVersion++;
                                    // Entered directly when the stored version is 2, or by
                                    // fall-through from case 1.
                                    case 2://updating for second double
                                    	try {
                                        if (db.tableIsExist(Dep.class)) {
                                            // Resets the stored last-modify time in shared
                                            // preferences before adding baiduDepartmentId to the
                                            // department table.
                                            SharePrefereceHelper.getInstance().setLastModifyTime("");
                                            String sqlSentence = addColumuSql(TableUtils.getTableName(Dep.class),
                                                    "baiduDepartmentId");
                                            db.getDatabase().execSQL(sqlSentence);
                                            
                                        }
                                    	} catch (DbException | SQLException e) {
                                            e.printStackTrace();
                                    	}
                                    	currentVersion++;
                                    // Adds roleType to User, again only when that table exists;
                                    // caught failures are printed and the chain continues.
                                    case 3://updating for third time
                                        try {
                                            if (db.tableIsExist(User.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "roleType");
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;
                                    // Drops the four hospital and department tables outright
                                    // instead of altering them, so their rows are discarded.
                                    case 4:// updating for 4th time
                                        try {
                                            db.dropTable(Hos.class);
                                            db.dropTable(Dep.class);
                                            db.dropTable(ParentDepartments.class);
                                            db.dropTable(HosParam.class);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;

                                    case 5:
                                        try {
                                            // MedicineRemind is loaded by name; if it cannot be
                                            // found, the class stays null and the column step
                                            // below is skipped rather than failing.
                                            MedicineRemindClss = Class.forName("com.prirator.mm.db.table.MedicineRemind");
                                        } catch (ClassNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                        // 用药提醒的字段新增
                                        try {
                                            // Adds three reminder columns only when the class
                                            // loaded and its table exists.
                                            if (MedicineRemindClss != null && db.tableIsExist(MedicineRemindClss)) {
                                                Log.w("my", "DbHelper_create case 5 start db.tableExist(MedicineRemindClss)!");
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "fourthReminderTime");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "remindContent");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "startDate");
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;
                                    // Adds reminderSwitch, patientName and userName without
                                    // defaults, so existing rows hold NULL in them.
                                    case 6:
                                        try {
                                            // Reloaded because an upgrade entering directly at
                                            // case 6 never ran the case 5 lookup.
                                            MedicineRemindClss = Class.forName("com.prirator.mm.db.table.MedicineRemind");
                                        } catch (ClassNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                        try {
                                            if (MedicineRemindClss != null && db.tableIsExist(MedicineRemindClss)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "reminderSwitch");
                                                db.getDatabase().execSQL(sqlSentence);
                                                // 这里不给默认值了，手动填
                                                sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "patientName");
                                                db.getDatabase().execSQL(sqlSentence);
                                                sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "userName");
                                                db.getDatabase().execSQL(sqlSentence);
                                                // 增加一个钩子进行特殊处理
                                                if(getImpUpdateDbDealMap().get(MEDICINEREMIND_GL)!=null){
                                                    // drugId is added only when a hook is registered
                                                    // under MEDICINEREMIND_GL; the hook then runs after
                                                    // the column exists, with the same db and the
                                                    // original versions.
                                                    sqlSentence = addColumuSql(TableUtils.getTableName(MedicineRemindClss),
                                                        "drugId");
                                                    db.getDatabase().execSQL(sqlSentence);
                                                	getImpUpdateDbDealMap().get(MEDICINEREMIND_GL).updateDeal(db, oldVersion, newVersion);
                                                }
                                            }
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;

                                    // Cases 7 and 8 each add one User column, accountVersion and
                                    // then accountNo.
                                    case 7:

                                        try {
                                            if (db.tableIsExist(User.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "accountVersion");
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                        } catch (DbException | SQLException e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;

                                    case 8:

                                        try {
                                            if (db.tableIsExist(User.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "accountNo");
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                        } catch (DbException | SQLException e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;

                                    // Appends a SQL DEFAULT clause to the VARCHAR column, so
                                    // existing rows in Hos, Dep and HosParam get that value
                                    // instead of NULL; a single catch of Exception covers the
                                    // whole block.
                                    case 9:
                                        try {
                                            if (db.tableIsExist(Hos.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(Hos.class),
                                                        "areaCode")
                                                        + " DEFAULT '3201'";
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                            // Each of the three tables is checked separately, so a
                                            // missing one does not block the others; an exception
                                            // from one skips the rest of the block.
                                            if (db.tableIsExist(Dep.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(Dep.class),
                                                        "areaCode")
                                                        + " DEFAULT '3201'";
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                            if (db.tableIsExist(HosParam.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(HosParam.class),
                                                        "areaCode")
                                                        + " DEFAULT '3201'";
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        currentVersion++;

                                    // Drops Hos, HosParam and Dep; on an upgrade that also runs
                                    // case 9, the areaCode columns just added go away with these
                                    // tables.
                                    case 10:
                                        try {
                                            db.dropTable(Hos.class);
                                            db.dropTable(HosParam.class);
                                            db.dropTable(Dep.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        currentVersion++;

                                    // The last step, bringing version 11 to 12: appointCount
                                    // defaults to '0' on Hos and pltUserId to an empty string on
                                    // User.
                                    case 11:
                                        try {
                                            if (db.tableIsExist(Hos.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(Hos.class),
                                                        "appointCount")
                                                        + " DEFAULT '0'";
                                                db.getDatabase().execSQL(sqlSentence);
                                            }
                                            if (db.tableIsExist(User.class)) {
                                                String sqlSentence = addColumuSql(TableUtils.getTableName(User.class),
                                                        "pltUserId")
                                                        + " DEFAULT ''";
                                                db
                                                        .getDatabase()
                                                        .execSQL(
                                                                sqlSentence);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        currentVersion++;
                                    // Reached after case 11, or for any oldVersion with no case;
                                    // exits the labelled if.
                                    default:
                                        break shiftcase;
                                }
                            }
                        }
                    });
                }
            }
        }

        // Returns the shared instance; once it exists, later calls ignore their context argument.
        return dbUtils;
    }

    /**
     * <p>
     * sql语句辅助工具,增加一行column
     * </p>
     *
     * @param tablename  表名
     * @param columeName 字段名
     * @return sql语句
     */
    public static String addColumuSql(String tablename, String columeName) {
        // Builds a single-column statement typed VARCHAR; for example, table user and column
        // roleType give ALTER TABLE user ADD COLUMN roleType VARCHAR. Callers append DEFAULT
        // clauses to the returned string.
        return "ALTER TABLE " + tablename + " ADD COLUMN " + columeName + " VARCHAR";
    }

    /**
     * <p>
     * sql语句辅助工具，增加多个column,根据需要改动后面需要增加的字段类型
     * </p>
     */
    public static String addColumusSql(String tablename, String[] columenames) {
        // Stays null, and is returned as null, when CheckUtil.checkIsNull flags the table name or
        // the array is empty.
        String sql = null;
        if (!CheckUtil.checkIsNull(tablename) && columenames.length != 0) {
            String colums = "";
            // Every name but the last gets a trailing comma, and the last is appended alone, so
            // {a, b} on table t gives ALTER TABLE t ADD a VARCHAR, b VARCHAR.
            for (int i = 0; i < columenames.length - 1; i++) {
                colums += columenames[i] + " VARCHAR, ";
            }
            colums += columenames[columenames.length - 1] + " VARCHAR";
            sql = "ALTER TABLE " + tablename + " ADD " + colums;
        }
        return sql;
    }

}
