/*
 * Lists the column kinds that a FieldTag annotation can assign to a field.
 */
package com.torlevio.db.annotations;

/**
 * 功能描述：类型设置
 * <p/>
 */
public enum  FieldType {
    INT,BOOLEAN,VARCHAR,TEXT,DATETIME,ignore
}
