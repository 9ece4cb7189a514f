/*
 * Stores one hospital parameter row through BaseDB, in the table that CommonDB describes. Identity
 * is the parameter code alone: equals and hashCode both ignore hospitalCode and paramValue. As a
 * result, hash-based collections treat a hospital row and a default row with the same code as one
 * entry.
 */
package com.prirator.mm.entity.hosdata;

import com.prirator.mm.db.CommonDB;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

/**
 * 医院参数。paramCode 是 4 位参数编码，hospitalCode 为 "default" 的行是各医院共用的默认值
 */
public class HosParam extends BaseDB {
    private String hospitalCode = "";
    private String paramCode = "";
    private String paramValue = "";

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Two params are equal when their paramCode is equal, whatever their hospital. A set that gets
     * a hospital's own rows before the "default" rows therefore keeps the hospital's value for
     * each code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HosParam)) {
            return false;
        }
        String other = ((HosParam) o).paramCode;
        // A null-safe comparison: two rows with null codes are equal, and a null code never equals
        // a non-null one.
        return paramCode == null ? other == null : paramCode.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes only paramCode, matching equals, and gives 0 for a null code.
        return paramCode == null ? 0 : paramCode.hashCode();
    }

    /**
     * The database description BaseDB gets for this entity.
     */
    @Override
    public IDbinfo upgrade() {
        return new CommonDB();
    }
}
