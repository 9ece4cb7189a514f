/*
 * Holds one record made of nine string fields and a list of FzList groups; each FzList carries its
 * own strings and a list of XmList items, forming a three-level tree. The outer class is
 * Parcelable, but writeToParcel and the Parcel constructor handle only the nine strings, in the
 * same fixed order. fzList does not travel through the Parcel, so a rebuilt instance has an empty
 * fzList. All strings default to empty strings rather than null.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Tjbg implements Parcelable {
    private String       zjqk        = "";
    private String       ysjy        = "";
    private String       id          = "";
    private String       tjbh        = "";
    private String       tcmc        = "";
    private String       hosCode     = "";
    private String       orgName     = "";
    private String       patientName = "";
    private String       zjrq        = "";
    /**
     * Starts as an empty list, so getFzList returns a non-null list unless setFzList stores null.
     */
    private List<FzList> fzList      = new ArrayList<Tjbg.FzList>();

    /**
     * Reads the strings back in the order writeToParcel writes them. Inserting a field in one
     * method but not the other shifts every later value.
     */
    protected Tjbg(Parcel in) {
        zjqk = in.readString();
        ysjy = in.readString();
        id = in.readString();
        tjbh = in.readString();
        tcmc = in.readString();
        hosCode = in.readString();
        orgName = in.readString();
        patientName = in.readString();
        zjrq = in.readString();
    }

    /**
     * Leaves every string empty and fzList as an empty list, ready to be filled through the
     * setters.
     */
    public Tjbg() {}

    /**
     * Lets Android rebuild instances and arrays from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<Tjbg> CREATOR = new Creator<Tjbg>() {
        @Override
        public Tjbg createFromParcel(Parcel in) {
            return new Tjbg(in);
        }

        @Override
        public Tjbg[] newArray(int size) {
            return new Tjbg[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zjqk);
        dest.writeString(ysjy);
        dest.writeString(id);
        dest.writeString(tjbh);
        dest.writeString(tcmc);
        dest.writeString(hosCode);
        dest.writeString(orgName);
        dest.writeString(patientName);
        dest.writeString(zjrq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getZjqk() {
        return zjqk;
    }

    public void setZjqk(String zjqk) {
        this.zjqk = zjqk;
    }

    public String getYsjy() {
        return ysjy;
    }

    public void setYsjy(String ysjy) {
        this.ysjy = ysjy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTjbh() {
        return tjbh;
    }

    public void setTjbh(String tjbh) {
        this.tjbh = tjbh;
    }

    public String getTcmc() {
        return tcmc;
    }

    public void setTcmc(String tcmc) {
        this.tcmc = tcmc;
    }

    public String getHosCode() {
        return hosCode;
    }

    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getZjrq() {
        return zjrq;
    }

    public void setZjrq(String zjrq) {
        this.zjrq = zjrq;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in this object.
     */
    public List<FzList> getFzList() {
        return fzList;
    }

    public void setFzList(List<FzList> fzList) {
        this.fzList = fzList;
    }

    /**
     * One group inside the record, holding five strings and its XmList items. It implements
     * neither Parcelable nor Serializable and has only the implicit no-argument constructor, so it
     * is built through its setters.
     */
    public static class FzList {
        private String       tjbgid = "";
        private String       ksmc   = "";
        private String       ksdm   = "";
        private String       tjxj   = "";
        private String       ysjy   = "";
        /**
         * Defaults to an empty list; setXmList can replace it with any list, including null.
         */
        private List<XmList> xmList = new ArrayList<Tjbg.XmList>();

        public String getTjbgid() {
            return tjbgid;
        }

        public void setTjbgid(String tjbgid) {
            this.tjbgid = tjbgid;
        }

        public String getKsmc() {
            return ksmc;
        }

        public void setKsmc(String ksmc) {
            this.ksmc = ksmc;
        }

        public String getKsdm() {
            return ksdm;
        }

        public void setKsdm(String ksdm) {
            this.ksdm = ksdm;
        }

        public String getTjxj() {
            return tjxj;
        }

        public void setTjxj(String tjxj) {
            this.tjxj = tjxj;
        }

        public String getYsjy() {
            return ysjy;
        }

        public void setYsjy(String ysjy) {
            this.ysjy = ysjy;
        }

        public List<XmList> getXmList() {
            return xmList;
        }

        public void setXmList(List<XmList> xmList) {
            this.xmList = xmList;
        }

    }

    /**
     * Leaf entry of the tree, with five strings that all default to empty. Like FzList, it is
     * neither Parcelable nor Serializable.
     */
    public static class XmList {
        private String id    = "";

        private String xmmc  = "";
        private String tjjg  = "";
        private String ycbz  = "";

        /** 参考范围 */
        private String itemRefrence = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getXmmc() {
            return xmmc;
        }

        public void setXmmc(String xmmc) {
            this.xmmc = xmmc;
        }

        public String getTjjg() {
            return tjjg;
        }

        public void setTjjg(String tjjg) {
            this.tjjg = tjjg;
        }

        public String getYcbz() {
            return ycbz;
        }

        public void setYcbz(String ycbz) {
            this.ycbz = ycbz;
        }

        public String getItemRefrence() {
            return itemRefrence;
        }

        public void setItemRefrence(String itemRefrence) {
            this.itemRefrence = itemRefrence;
        }

    }
}
