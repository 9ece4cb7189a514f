/*
 * Parcelable pairing of a hospital code with one parent department's id and name. The three
 * strings are written and read back in the order hosCode, parentDepartmentId,
 * parentDepartmentName.
 */
package com.prirator.mm.entity.hosdata;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentDepartments implements Parcelable {
    /**
     * The "" defaults hold only for the no-arg constructor; unparcelling may store null.
     */
    private String hosCode = "";
    private String parentDepartmentId = "";
    private String parentDepartmentName = "";

    public final static Parcelable.Creator<ParentDepartments> CREATOR = new Creator<ParentDepartments>() {
        public ParentDepartments createFromParcel(Parcel source) {
            return new ParentDepartments(source);
        }

        public ParentDepartments[] newArray(int size) {
            return new ParentDepartments[size];
        }
    };

    public ParentDepartments() {

    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR. The read order must
     * match writeToParcel.
     */
    private ParentDepartments(Parcel in) {
        this.hosCode = in.readString();
        this.parentDepartmentId = in.readString();
        this.parentDepartmentName = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hosCode);
        dest.writeString(this.parentDepartmentId);
        dest.writeString(this.parentDepartmentName);
    }
}
