/*
 * Abstract base that gives table entities a shared int key field.
 */
package com.prirator.mm.db.table;

import com.lidroid.xutils.db.annotation.Id;

/**
 * xUtils数据库表实体的基类：自增主键 id
 * <p>
 * Tables that extend this have no key of their own; each saved row gets the next id.
 */
public abstract class EntityBase {

    @Id
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
