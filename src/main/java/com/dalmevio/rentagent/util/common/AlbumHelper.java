/*
 * Scans the device's external image store through the content resolver and groups the images into
 * buckets keyed by folder display name, plus an "All" bucket that holds every image.
 * getImagesBucketList builds the bucket map on the first call, or when a refresh is asked for. A
 * build first loads a thumbnail map keyed by image id, then walks the image rows newest-first,
 * then marks the entries whose paths match the caller's selected entities. getImageCategory reads
 * that shared map to produce labelled category summaries sorted by CategoryComparator. A single
 * lazily created instance keeps the map between calls, so the categories reflect the most recent
 * build.
 */
package com.dalmevio.rentagent.util.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.views.entity.CategoryImageEntity;
import com.dalmevio.rentagent.views.entity.ImageBucket;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AlbumHelper {
    final String TAG = getClass().getSimpleName();
    ArrayList<CategoryImageEntity> categories;
    ContentResolver cr;
    private static AlbumHelper instance;
    /**
     * Maps an image id, as a string, to its thumbnail file path. It is filled by
     * getThumbnailColumnData and is not cleared here, so a rebuild overwrites or adds entries on
     * top of the earlier ones.
     */
    HashMap<String, String> thumbnailList = new HashMap<String, String>();
    List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
    /**
     * Replaced with a fresh map at the start of every build. Keys are bucket display names plus
     * the literal "All".
     */
    HashMap<String, ImageBucket> bucketList = new HashMap<String, ImageBucket>();
    /**
     * Set once a build finishes; getImagesBucketList checks it to decide whether the cached map
     * can be returned.
     */
    boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
        cr = App.getInstance().getContentResolver();
    }

    /**
     * The first call creates the instance, and later calls reuse it along with its cached buckets.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    private void getThumbnail() {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = null;
        try {
            // No selection or sort is given, so every thumbnail row is read; the finally block
            // closes the cursor even if reading throws.
            cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
            getThumbnailColumnData(cursor);
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * 从数据库中得到缩略图
     *
     * @param cur
     */
    private void getThumbnailColumnData(Cursor cur) {

        // An empty cursor fails moveToFirst, and then nothing is added to the map.
        if (cur.moveToFirst()) {
            int _id;
            int image_id;
            String image_path;
            int _idColumn = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails._ID);

            int image_idColumn = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);

            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                _id = cur.getInt(_idColumn);
                image_id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);

                // Keyed by the image id, which the pre-19 bucket build looks thumbnails up by.
                thumbnailList.put("" + image_id, image_path);
            } while (cur.moveToNext());
        }
    }

    /**
     * Rebuilds bucketList from scratch. The thumbnail map must be loaded first because each image
     * row looks up its thumbnail by id.
     */
    void buildImagesBucketList(ArrayList<ImageInfoEntity> selectedEntities) {
        bucketList = new HashMap<String, ImageBucket>();
        // 得到缩略图
        getThumbnail();

        String columns[] = null;
        String sortOrder = null;
        Cursor cur = null;

        // Rows come newest-id first, so each bucket's list, including "All", starts with the most
        // recent image, which getImageCategory later uses as the cover.
        sortOrder = MediaStore.Images.Media._ID + " desc";
        // buckets are keyed by bucket display name, plus an "All" bucket holding every image
        try {
            // Below API 19 the query also asks for PICASA_ID and SIZE, and the image id is stored
            // on each entity; the later branch leaves the id unset.
            if (Build.VERSION.SDK_INT < 19) {
                columns = new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.PICASA_ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.TITLE,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
                cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, sortOrder);
                if (cur.moveToFirst()) {

                    int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

                    int photoPathIndex = cur
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    int bucketDisplayNameIndex = cur
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                    do {
                        String _id = cur.getString(photoIDIndex);
                        String path = cur.getString(photoPathIndex);
                        String bucketName = cur.getString(bucketDisplayNameIndex);

                        // With rows in folders Camera, Camera, Screenshots this yields Camera
                        // count 2, Screenshots count 1 and All count 3. A bucket is created the
                        // first time its name appears.
                        ImageBucket bucket = bucketList.get(bucketName);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucketList.put(bucketName, bucket);
                            bucket.imageList = new ArrayList<>();
                            bucket.bucketName = bucketName;
                        }
                        bucket.count++;
                        ImageInfoEntity imageItem = new ImageInfoEntity();
                        imageItem.setImageId(_id);
                        imageItem.setImagePath(path);
                        // Looks up the thumbnail by the id string; the result is null when the
                        // image has no thumbnail row.
                        imageItem.setThumbnailPath(thumbnailList.get(_id));
                        bucket.imageList.add(imageItem);

                        // The same ImageInfoEntity object goes into both the folder bucket and
                        // "All", so a change to one is seen through the other.
                        bucket = bucketList.get("All");
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucketList.put("All", bucket);
                            bucket.imageList = new ArrayList<>();
                            bucket.bucketName = "All";
                        }
                        bucket.count++;
                        bucket.imageList.add(imageItem);

                    } while (cur.moveToNext());
                }
            } else {
                columns = new String[]{MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.TITLE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
                cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, sortOrder);
                if (cur.moveToFirst()) {

                    int photoPathIndex = cur
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    int bucketDisplayNameIndex = cur
                            .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                    // Same grouping as above, but with no image id stored on the entity.
                    do {
                        String path = cur.getString(photoPathIndex);
                        String bucketName = cur.getString(bucketDisplayNameIndex);

                        ImageBucket bucket = bucketList.get(bucketName);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucketList.put(bucketName, bucket);
                            bucket.imageList = new ArrayList<>();
                            bucket.bucketName = bucketName;
                        }
                        bucket.count++;
                        ImageInfoEntity imageItem = new ImageInfoEntity();
                        imageItem.setImagePath(path);
                        // The id column index is resolved on every row here rather than once
                        // before the loop.
                        imageItem.setThumbnailPath(thumbnailList.get(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID))));
                        bucket.imageList.add(imageItem);

                        bucket = bucketList.get("All");
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucketList.put("All", bucket);
                            bucket.imageList = new ArrayList<>();
                            bucket.bucketName = "All";
                        }
                        bucket.count++;
                        bucket.imageList.add(imageItem);

                    } while (cur.moveToNext());
                }
            }
        } finally {
            if (null != cur) {
                cur.close();
            }
        }

        // For each selected entity, marks every image with an equal path, first in "All" and then
        // in every bucket, including "All" again. Because the objects are shared, marking in "All"
        // already marks the folder copy. The work grows with the number of selected entities times
        // the number of images times the number of buckets.
        for (int i = 0; i < selectedEntities.size(); i++) {
            List<ImageInfoEntity> entities = new ArrayList<>();
            if (bucketList != null) {
                if (bucketList.get("All") != null) {
                    entities = bucketList.get("All").imageList;
                }
            }
            for (int j = 0; j < entities.size(); j++) {
                if (entities.get(j).getImagePath().equals(selectedEntities.get(i).getImagePath())) {
                    bucketList.get("All").imageList.get(j).setSelected(true);
                }
            }
            Set<String> key = bucketList.keySet();
            for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                if (bucketList.get(s) != null) {
                    List<ImageInfoEntity> entities1 = bucketList.get(s).imageList;
                    for (int j = 0; j < entities1.size(); j++) {
                        if (entities1.get(j).getImagePath().equals(selectedEntities.get(i).getImagePath())) {
                            bucketList.get(s).imageList.get(j).setSelected(true);
                        }
                    }
                }
            }
        }

        hasBuildImagesBucketList = true;
    }

    /**
     * Rebuilds when refresh is true or no build has happened yet, which is the same as refresh ||
     * !hasBuildImagesBucketList. Otherwise the cached map is returned and selectedEntities is not
     * applied.
     */
    public HashMap<String, ImageBucket> getImagesBucketList(boolean refresh, ArrayList<ImageInfoEntity> selectedEntities) {
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            buildImagesBucketList(selectedEntities);
        }
        return bucketList;
    }

    /**
     * Returns a new list on every call, built only from the current bucketList, so
     * getImagesBucketList must have run for any categories to appear.
     */
    public ArrayList<CategoryImageEntity> getImageCategory(String selectCategory) {
        categories = new ArrayList<>();
        if (bucketList == null) {
            return categories;
        }
        Set<String> key = bucketList.keySet();
        for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
            String s = (String) it.next();
            CategoryImageEntity entity = new CategoryImageEntity();
            entity.setName(s);
            // The three known bucket names get fixed display labels, and every other bucket shows
            // its own folder name. getName keeps the raw key for matching and sorting.
            if ("All".equals(s)) {
                entity.setCategory("全部图片");
            } else if ("Camera".equals(s)) {
                entity.setCategory("照片");
            } else if ("Screenshots".equals(s)) {
                entity.setCategory("截图");
            } else {
                entity.setCategory(s);
            }
            if (bucketList.get(s) != null) {
                List<ImageInfoEntity> entities = bucketList.get(s).imageList;
                entity.setImageCount(entities.size());
                // The first entry is the newest image because of the descending sort. Its
                // thumbnail path is preferred for the cover, with the full image path as the
                // fallback when no thumbnail exists.
                ImageInfoEntity imageInfoEntity = entities.get(0);
                if (imageInfoEntity != null) {
                    String thumbnailPath = imageInfoEntity.getThumbnailPath();
                    String imagePath = imageInfoEntity.getImagePath();
                    if (!IsNullOrEmpty.isEmpty(thumbnailPath)) {
                        entity.setFirstImagePath(thumbnailPath);
                    } else {
                        entity.setFirstImagePath(imagePath);
                    }
                }
            }
            // The selection is matched against the raw bucket name, not the display label.
            if (selectCategory.equals(entity.getName())) {
                entity.setSelected(true);
            }
            categories.add(entity);
        }
        // Sorting puts "All", "Camera" and "Screenshots" first regardless of the HashMap's
        // iteration order.
        Collections.sort(categories, new CategoryComparator());
        return categories;
    }
}
