/*
 * Stores a chat doctor profile (id, display name, portrait) as a row through BaseDB, and is
 * Serializable so it can also be passed whole between components.
 */
package com.prirator.mm.entity;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

import java.io.Serializable;

/**
 * 融云医生信息，按 userId 存入本地表
 */
public class RongIMDoc extends BaseDB implements Serializable {
    /**
     * Fixed value that identifies this class's serialized form.
     */
    private static final long serialVersionUID = 5163870421908715342L;

    private String userId = "";
    private String userName = "";
    private String portraitUri = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    /**
     * The database description BaseDB gets for this entity.
     */
    @Override
    public IDbinfo upgrade() {
        // Returns a new CommonDB on each call; User returns the same class, so both entities use
        // one database description.
        return new CommonDB();
    }
}
