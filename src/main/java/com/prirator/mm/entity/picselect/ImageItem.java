/*
 * Represents one album picture with an id, two paths and a selection flag, and flattens itself
 * into a Parcel for passing between Android components. writeToParcel and the private Parcel
 * constructor must list the fields in the same order and with the same types. CREATOR is the
 * static field Android uses to rebuild single instances and arrays.
 */
package com.prirator.mm.entity.picselect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片（ImageBucket 的 imageList 元素），以 Parcelable 列表传给图片选择页
 */
public class ImageItem implements Parcelable {
    private String imageId = "";
    private String thumbnailPath = "";
    private String imagePath = "";
    /** 本地选中状态 */
    private boolean isSelected = false;

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public ImageItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private ImageItem(Parcel in) {
        imageId = in.readString();
        thumbnailPath = in.readString();
        imagePath = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(thumbnailPath);
        dest.writeString(imagePath);
        // The byte is written last to match the constructor, which reads it after the three
        // strings.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
