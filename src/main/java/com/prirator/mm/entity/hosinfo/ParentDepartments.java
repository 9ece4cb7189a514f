/*
 * Holds one parent department of a hospital, namely the hospital code, department id and name. It
 * is stored in the ParentDepartments table via xUtils and carried as a Parcelable, including
 * inside Hospital's parentDepartments list.
 */
package com.prirator.mm.entity.hosinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.db.table.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 二级科室的父级科室
 */
@Table(name = "ParentDepartments")
public class ParentDepartments extends EntityBase implements Parcelable {

    // 医院代码
    private String hosCode;
    // 父科室ID
    private String parentDepartmentId;
    // 父科室名称
    private String parentDepartmentName;

    public ParentDepartments() {

    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(String parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public String getParentDepartmentName() {
        return parentDepartmentName;
    }

    public void setParentDepartmentName(String parentDepartmentName) {
        this.parentDepartmentName = parentDepartmentName;
    }

    /**
     * Must keep the name CREATOR, because Hospital passes it to readTypedList to rebuild each
     * element of its parentDepartments list.
     */
    public static final Parcelable.Creator<ParentDepartments> CREATOR = new Parcelable.Creator<ParentDepartments>() {
        public ParentDepartments createFromParcel(Parcel in) {
            return new ParentDepartments(in);
        }

        public ParentDepartments[] newArray(int size) {
            return new ParentDepartments[size];
        }
    };

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings in a fixed order: hosCode, parentDepartmentId,
        // parentDepartmentName; Hospital's parcel embeds this sequence once per element, so adding
        // a field here also changes what a Hospital parcel contains.
        dest.writeString(hosCode);
        dest.writeString(parentDepartmentId);
        dest.writeString(parentDepartmentName);
    }

    /**
     * Must read in the same order as writeToParcel, because values are matched only by their
     * position in the parcel.
     */
    private ParentDepartments(Parcel in) {
        hosCode = in.readString();
        parentDepartmentId = in.readString();
        parentDepartmentName = in.readString();
    }
}
