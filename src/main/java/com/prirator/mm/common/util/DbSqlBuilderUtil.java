/*
 * Returns SQL text that creates three tables whose columns are all TEXT. Each statement uses IF
 * NOT EXISTS, so running it against a database that already has the table changes nothing. The
 * methods only build strings; the caller must execute them. All three tables share the
 * hospitalCode, operateType and lastUpdateTime columns and key rows per hospital.
 */
package com.prirator.mm.common.util;

public class DbSqlBuilderUtil {
    /**
     * 构造科室表
     *
     * @return 科室表
     */
    public static String createDepInfoTableSql() {
        // The composite key (departmentId, hospitalCode) lets the same department id appear once
        // for each hospital. A second row with both values equal violates the key.
        String sql = "CREATE TABLE IF NOT EXISTS " + " DepartmentsInfo ( "
                + "\"hospitalCode\"  TEXT,"
                + "\"parentDepartmentId\"  TEXT,"
                + "\"parentDepartmentName\"  TEXT,"
                + "\"departmentId\"  TEXT,"
                + "\"departmentName\"  TEXT,"
                + "\"departmentDesc\"  TEXT,"
                + "\"departmentSpeciality\"  TEXT,"
                + "\"baiduDepartmentId\"  TEXT,"
                + "\"hospitalName\"  TEXT,"
                + "\"orderNo\"  TEXT,"
                + "\"operateType\"  TEXT,"
                + "\"lastUpdateTime\"  TEXT, \"areaCode\"  TEXT, PRIMARY KEY(\"departmentId\",\"hospitalCode\"))";
        return sql;
    }

    /**
     * Parameter table keyed by (paramCode, hospitalCode), so each parameter code holds one row per
     * hospital.
     */
    public static String createHosConfigTableSql() {
        String sql = "CREATE TABLE IF NOT EXISTS " + " HosParams ( "
                + "\"hospitalCode\"  TEXT,"
                + "\"paramCode\"  TEXT,"
                + "\"paramValue\"  TEXT,"
                + "\"paramName\"  TEXT,"
                + "\"operateType\"  TEXT,"
                + "\"lastUpdateTime\"  TEXT,"
                + "\"areaCode\"  TEXT,"
                + " PRIMARY KEY( \"paramCode\",\"hospitalCode\"))";
        return sql;

    }

    /**
     * Per-department flags keyed the same way as DepartmentsInfo, so a row matches a department
     * row on departmentId and hospitalCode. The flags are stored as TEXT, not as booleans.
     */
    public static String createDepConfigTableSql() {
        String sql = "CREATE TABLE IF NOT EXISTS " + " DepartmentsConfig ( "
                + "\"hospitalCode\"  TEXT,"
                + "\"departmentId\"  TEXT,"
                + "\"whetherSchedule\"  TEXT,"
                + "\"whetherDisplay\"  TEXT,"
                + "\"operateType\"  TEXT,"
                + "\"lastUpdateTime\"  TEXT,"
                + "PRIMARY KEY(\"departmentId\",\"hospitalCode\"))";
        return sql;
    }
}
