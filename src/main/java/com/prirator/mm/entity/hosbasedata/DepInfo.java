/*
 * Holds one department record, mapped to the DepartmentsInfo table with departmentId as its only
 * key, and passes it between components as a Parcelable. Equality and hashing look only at
 * parentDepartmentId, so two different departments under the same parent count as equal and
 * collapse to one entry in a HashSet or one key in a HashMap. sortLetters is marked @Transient and
 * is also left out of the parcel, so it lives only on the instance where it was set. The twelve
 * parceled strings are written and read in one shared order.
 */
package com.prirator.mm.entity.hosbasedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 科室信息
 */
@Table(name = "DepartmentsInfo")
public class DepInfo implements Parcelable {

    /**
     * 创建
     */
    public static final Parcelable.Creator<DepInfo> CREATOR = new Parcelable.Creator<DepInfo>() {
        // Delegates to the private constructor, which reads the twelve strings in the order
        // writeToParcel wrote them.
        public DepInfo createFromParcel(final Parcel source) {
            return new DepInfo(source);
        }

        // Gives a null-filled array of the requested length.
        public DepInfo[] newArray(final int size) {
            return new DepInfo[size];
        }
    };

    /**
     * 是否相等判断（按上级科室ID比较）
     */
    @Override
    public boolean equals(Object obj) {
        // Starts false so that any argument which is not a DepInfo, or one with a different
        // parent, falls through to false at the single return.
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (this == obj) {
            // The same reference short-circuits to true without touching parentDepartmentId.
            result = true;
        } else if (obj instanceof DepInfo) {
            DepInfo dep = (DepInfo) obj;
            // Compares parent IDs only: departments 0101 and 0102, both with parent 01, are equal
            // here even though their departmentId differs. The argument's parentDepartmentId must
            // be non-null, because equals is called on it.
            if (dep.parentDepartmentId.equals(parentDepartmentId)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 哈希码
     */
    @Override
    public int hashCode() {
        // Hashes parentDepartmentId so that objects equal under equals get the same hash; it
        // requires parentDepartmentId to be non-null.
        return parentDepartmentId.hashCode();
    }

    /**
     * 医院编码
     */
    private String hospitalCode;

    /**
     * 医院名字
     */
    private String hospitalName;

    /**
     * 科室上级ID
     */
    private String parentDepartmentId;

    /**
     * 上级科室名字
     */
    private String parentDepartmentName;

    /**
     * 科室ID
     */
    @Id
    @NoAutoIncrement
    private String departmentId;

    /**
     * 科室名字
     */
    private String departmentName;

    /**
     * 科室描述
     */
    private String departmentDesc;

    /**
     * 科室特色
     */
    private String departmentSpeciality;

    /**
     * 排序级别
     */
    private String orderNo;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 百度科室ID
     */
    private String baiduDepartmentId;

    /**
     * 上次更新时间
     */
    private String lastUpdateTime;

    /**
     * 构造函数
     */
    public DepInfo() {

    }

    /**
     * 获取hospitalCode
     * 
     * @return hospitalCode
     */
    public String getHospitalCode() {
        return hospitalCode;
    }

    /**
     * 设置hospitalCode
     * 
     * @param hospitalCode
     *            目标 hospitalCode.
     */
    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    /**
     * 获取parentDepartmentName
     * 
     * @return parentDepartmentName
     */
    public String getParentDepartmentName() {
        return parentDepartmentName;
    }

    /**
     * 设置parentDepartmentName
     * 
     * @param parentDepartmentName
     *            目标 parentDepartmentName.
     */
    public void setParentDepartmentName(String parentDepartmentName) {
        this.parentDepartmentName = parentDepartmentName;
    }

    /**
     * 获取orderNo
     * 
     * @return orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 设置orderNo
     * 
     * @param orderNo
     *            目标 orderNo.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 获取operateType
     * 
     * @return operateType
     */
    public String getOperateType() {
        return operateType;
    }

    /**
     * 设置operateType
     * 
     * @param operateType
     *            目标 operateType.
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * 获取lastUpdateTime
     * 
     * @return lastUpdateTime
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 设置lastUpdateTime
     * 
     * @param lastUpdateTime
     *            目标 lastUpdateTime.
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 获取departmentId
     * 
     * @return departmentId
     */
    public String getDepartmentId() {
        // departmentId is the table key and, with @NoAutoIncrement, is never generated, so it must
        // be set before the record is saved.
        return departmentId;
    }

    /**
     * 设置departmentId
     * 
     * @param departmentId
     *            目标 departmentId.
     */
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * 获取departmentName
     * 
     * @return departmentName
     */
    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * 设置departmentName
     * 
     * @param departmentName
     *            目标 departmentName.
     */
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * 获取departmentDesc
     * 
     * @return departmentDesc
     */
    public String getDepartmentDesc() {
        return departmentDesc;
    }

    /**
     * 设置departmentDesc
     * 
     * @param departmentDesc
     *            目标 departmentDesc.
     */
    public void setDepartmentDesc(String departmentDesc) {
        this.departmentDesc = departmentDesc;
    }

    /**
     * 汉语拼音排序
     */
    @Transient
    private String sortLetters;

    /**
     * 获取sortLetters
     * 
     * @return sortLetters
     */
    public String getSortLetters() {
        // Because the field is @Transient and not parceled, this returns null on an instance
        // rebuilt from a parcel until setSortLetters is called on it.
        return sortLetters;
    }

    /**
     * 设置sortLetters
     * 
     * @param sortLetters
     *            目标 sortLetters.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 获取departmentSpeciality
     * 
     * @return departmentSpeciality
     */
    public String getDepartmentSpeciality() {
        return departmentSpeciality;
    }

    /**
     * 设置departmentSpeciality
     * 
     * @param departmentSpeciality
     *            目标 departmentSpeciality.
     */
    public void setDepartmentSpeciality(String departmentSpeciality) {
        this.departmentSpeciality = departmentSpeciality;
    }

    /**
     * 获取parentDepartmentId
     * 
     * @return parentDepartmentId
     */
    public String getParentDepartmentId() {
        // This value alone drives equals and hashCode.
        return parentDepartmentId;
    }

    /**
     * 设置parentDepartmentId
     * 
     * @param parentDepartmentId
     *            目标 parentDepartmentId.
     */
    public void setParentDepartmentId(String parentDepartmentId) {
        // Changing the parent while the instance sits in a hash-based collection changes its hash,
        // so the collection may no longer find or remove it.
        this.parentDepartmentId = parentDepartmentId;
    }

    /**
     * 获取baiduDepartmentId
     * 
     * @return baiduDepartmentId
     */
    public String getBaiduDepartmentId() {
        return baiduDepartmentId;
    }

    /**
     * 设置baiduDepartmentId
     * 
     * @param baiduDepartmentId
     *            目标 baiduDepartmentId.
     */
    public void setBaiduDepartmentId(String baiduDepartmentId) {
        this.baiduDepartmentId = baiduDepartmentId;
    }

    /**
     * 医院名
     * 
     * @return hospitalName
     */
    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * 医院名
     * 
     * @param hospitalName
     *            目标 hospitalName.
     */
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    @Override
    public int describeContents() {
        // Zero since the parcel holds only strings.
        return 0;
    }

    /**
     * Description 写入的属性
     * 
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order must match the private constructor field for field; sortLetters is not written, so
        // it does not survive parceling.
        dest.writeString(hospitalCode);
        dest.writeString(hospitalName);
        dest.writeString(parentDepartmentId);
        dest.writeString(parentDepartmentName);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(departmentDesc);
        dest.writeString(departmentSpeciality);
        // orderNo, operateType, baiduDepartmentId and lastUpdateTime follow the descriptive
        // fields; a new field inserted anywhere in this list needs the same insertion in the
        // constructor.
        dest.writeString(orderNo);
        dest.writeString(operateType);
        dest.writeString(baiduDepartmentId);
        dest.writeString(lastUpdateTime);
    }

    /**
     * 构造函数
     * 
     * @param src
     */
    private DepInfo(final Parcel src) {
        // Reads back in the exact order writeToParcel used; strings written as null come back as
        // null.
        hospitalCode = src.readString();
        hospitalName = src.readString();
        parentDepartmentId = src.readString();
        parentDepartmentName = src.readString();
        departmentId = src.readString();
        departmentName = src.readString();
        departmentDesc = src.readString();
        departmentSpeciality = src.readString();
        orderNo = src.readString();
        operateType = src.readString();
        baiduDepartmentId = src.readString();
        lastUpdateTime = src.readString();
    }

}
