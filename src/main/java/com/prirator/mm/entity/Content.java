/*
 * Two strings that can be passed through a Parcel. Android rebuilds an instance through the public
 * static CREATOR, which calls the private Parcel constructor.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二级资讯内容（Tips 的 contents 元素）
 */
public class Content implements Parcelable {
    private String subTitle = "";
    private String content = "";

    /**
     * Android finds this by its name CREATOR, so the field must keep that name and stay public and
     * static.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public Content() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private Content(Parcel in) {
        // If the order of these reads differed from the order of the writes, the two values would
        // come back swapped. A null field that was written comes back as null here.
        subTitle = in.readString();
        content = in.readString();
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subTitle);
        dest.writeString(content);
    }
}
