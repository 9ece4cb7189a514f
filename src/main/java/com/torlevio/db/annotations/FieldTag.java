package com.torlevio.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：属性标签
 * <p/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldTag {
    /**
     * 成员类型
     */
    FieldType type();
    /**
     * 成员长度
     */
    int length() default 64;
    /**
     * 是否关键字段
     */
    boolean isKey() default false;
}
