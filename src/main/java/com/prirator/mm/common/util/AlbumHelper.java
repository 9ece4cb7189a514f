/*
 * Reads every image in the MediaStore and groups the images into ImageBucket folders holding
 * ImageItem entries. One shared instance keeps the ContentResolver from init and the last grouping
 * result. Building first loads a map from image id to thumbnail path, then walks the images newest
 * first. Because of that order, the LinkedHashMap's insertion order puts the folder with the
 * latest image first and keeps each folder's images newest first.
 */
package com.prirator.mm.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prirator.mm.entity.picselect.ImageBucket;
import com.prirator.mm.entity.picselect.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册，按文件夹（bucket）分组
 * <p>
 * Usage: AlbumHelper.getHelper(), then init(context) once, then getImagesBucketList. Needs the
 * READ_EXTERNAL_STORAGE permission; without it the list is empty.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    /**
     * Taken from the application context so the singleton holds no Activity. While it is still
     * null, every build yields an empty list.
     */
    private ContentResolver cr;

    /** 按bucket id 缓存的相册文件夹，按最新图片在前的顺序 */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();

    /**
     * Set only after the query loop finishes. A null cursor or a SecurityException leaves it
     * false, so the next call tries again.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (cr == null) {
            cr = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * 得到相册文件夹列表
     *
     * @param refresh true 时重新读取系统相册，false 时使用上次读到的结果（若有）
     * @return a new list on every call, so the caller may change it freely
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Copying the values means a later rebuild, which clears the map, leaves already returned
        // lists intact, although the ImageBucket objects in them are the same ones.
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    private synchronized void buildImagesBucketList() {
        // Cleared first, so a failed query gives an empty result rather than stale folders.
        bucketList.clear();
        if (cr == null) {
            return;
        }
        Map<String, String> thumbnails = getThumbnail();

        String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = null;
        try {
            cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cur == null) {
                return;
            }
            int idIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int pathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cur.moveToNext()) {
                String id = cur.getString(idIndex);
                String bucketId = cur.getString(bucketIdIndex);
                String path = cur.getString(pathIndex);
                String bucketName = cur.getString(bucketNameIndex);
                // Rows without a file path are skipped entirely and never counted.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                // Folders are keyed by BUCKET_ID, not by name, so two folders with the same
                // display name stay separate. The name comes from the first row seen for that id.
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = bucketName;
                    bucketList.put(bucketId, bucket);
                }
                // count rises by one for each image added to imageList.
                bucket.count++;

                ImageItem imageItem = new ImageItem();
                imageItem.setImageId(id);
                imageItem.setImagePath(path);
                String thumbnail = thumbnails.get(id);
                // A missing thumbnail is stored as an empty string, never as null.
                imageItem.setThumbnailPath(thumbnail == null ? "" : thumbnail);
                bucket.imageList.add(imageItem);
            }
            hasBuildImagesBucketList = true;
        } catch (SecurityException e) {
            // 没有读取存储的权限
            e.printStackTrace();
        } finally {
            // Closed on every path, including the early return and the permission failure.
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * 图片id 到缩略图路径
     */
    private Map<String, String> getThumbnail() {
        Map<String, String> thumbnails = new HashMap<String, String>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cur = null;
        try {
            cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
            if (cur == null) {
                return thumbnails;
            }
            int imageIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            while (cur.moveToNext()) {
                String path = cur.getString(dataIndex);
                // Only thumbnails whose file exists are kept, so a stale thumbnail row leaves that
                // image with an empty thumbnail path.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    thumbnails.put(cur.getString(imageIdIndex), path);
                }
            }
        } catch (RuntimeException e) {
            // Thumbnails are optional; the full image is used instead.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        // On a runtime failure, whatever was collected before it is returned.
        return thumbnails;
    }
}
