/*
 * Holds one hospital department's id, name, description, hospital code, second-level detail,
 * parent id and external department id. It is stored in the DepartmentsInfo table through the
 * xUtils annotations and passed between Android components as a Parcelable. CREATOR rebuilds an
 * instance through the private Parcel constructor, which must read the seven strings in exactly
 * the order writeToParcel writes them.
 */
package com.prirator.mm.entity.hosinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirator.mm.db.table.EntityBase;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

@Table(name = "DepartmentsInfo")
public class DepartmentsInfo extends EntityBase implements Parcelable {

    // 科室ID
    private String departmentId;

    // 科室名称
    private String departmentName;

    // 科室描述
    private String departmentDesc;

    // 医院Code
    private String hosCode;

    // 科室拼音
    @Transient
    private String sortLetters;
    // 二级科室具体描述信息
    private String departmentSpeciality;
    // 二级科室父级科室编码
    private String parentDepartmentId;

    //百度科室ID
    private String baiduDepartmentId;

    public DepartmentsInfo() {

    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentDesc() {
        return departmentDesc;
    }

    public void setDepartmentDesc(String departmentDesc) {
        this.departmentDesc = departmentDesc;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getDepartmentSpeciality() {
        return departmentSpeciality;
    }

    public void setDepartmentSpeciality(String departmentSpeciality) {
        this.departmentSpeciality = departmentSpeciality;
    }

    public String getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(String parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public String getBaiduDepartmentId() {
        return baiduDepartmentId;
    }

    public void setBaiduDepartmentId(String baiduDepartmentId) {
        this.baiduDepartmentId = baiduDepartmentId;
    }

    /**
     * Android finds this static field only by the exact name CREATOR; Hospital also passes it to
     * readTypedList to rebuild its departments list, and newArray just allocates a null-filled
     * array of the given size.
     */
    public static final Parcelable.Creator<DepartmentsInfo> CREATOR = new Parcelable.Creator<DepartmentsInfo>() {
        public DepartmentsInfo createFromParcel(Parcel in) {
            return new DepartmentsInfo(in);
        }

        public DepartmentsInfo[] newArray(int size) {
            return new DepartmentsInfo[size];
        }
    };

    @Override
    public int describeContents() {

        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings in a fixed order, from departmentId through baiduDepartmentId;
        // sortLetters is not written, so a copy rebuilt from a parcel has sortLetters null until
        // it is set again.
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(departmentDesc);
        dest.writeString(hosCode);
        dest.writeString(departmentSpeciality);
        dest.writeString(parentDepartmentId);
        dest.writeString(baiduDepartmentId);
    }

    /**
     * Reads by position, since a Parcel carries no field names: swapping two reads would silently
     * put, for example, the name into departmentId, so a new field must be added at the same
     * position in both methods.
     */
    private DepartmentsInfo(Parcel in) {
        departmentId = in.readString();
        departmentName = in.readString();
        departmentDesc = in.readString();
        hosCode = in.readString();
        departmentSpeciality = in.readString();
        parentDepartmentId = in.readString();
        baiduDepartmentId = in.readString();
    }
}
