/*
 * Holds one image id and can be passed through a Parcel. The value written by writeToParcel is the
 * value CREATOR reads back through the private constructor.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传图片的结果，imageId 为服务器上的图片编号
 */
public class MyRecordImage implements Parcelable {
    private String imageId = "";

    public static final Parcelable.Creator<MyRecordImage> CREATOR = new Parcelable.Creator<MyRecordImage>() {
        @Override
        public MyRecordImage createFromParcel(Parcel in) {
            return new MyRecordImage(in);
        }

        @Override
        public MyRecordImage[] newArray(int size) {
            return new MyRecordImage[size];
        }
    };

    public MyRecordImage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private MyRecordImage(Parcel in) {
        // One read matches the single write; a new field would need a read and a write in the same
        // position.
        imageId = in.readString();
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
    }
}
