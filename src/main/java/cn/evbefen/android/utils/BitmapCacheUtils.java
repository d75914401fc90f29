/*
 * Keeps up to 15 thumbnails per instance, keyed by file path, and decodes one from an image or
 * video file on a miss.
 */
package cn.evbefen.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCacheUtils {

    /**
     * Insertion-ordered, and get does not reorder entries, so the eviction below drops the
     * earliest inserted entry.
     */
    LinkedHashMap<String, Bitmap> bitmapCacheMap = new LinkedHashMap<>();
    final int MaxCacheCount = 15;

    public Bitmap getBitmapFromCache(String fileType, String fileUrl) {
        Bitmap bitmap = null;
        if (bitmapCacheMap.containsKey(fileUrl)) {
            bitmap = bitmapCacheMap.get(fileUrl);
        } else {
            try {
                if ("image".equals(fileType)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bitmap = ThumbnailUtils.createImageThumbnail(fileUrl, 1);
                    } else {
                        bitmap = BitmapFactory.decodeFile(fileUrl);
                    }
                } else if ("video".equals(fileType)) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(fileUrl, 1);
                }
                // Any result is stored, null included; an unknown fileType stores null, and later
                // calls return that null without decoding.
                bitmapCacheMap.put(fileUrl, bitmap);
                if (bitmapCacheMap.size() > MaxCacheCount) {
                    // After the 16th insert, the first key from the iterator (the oldest) is
                    // removed, bringing the size back to 15.
                    bitmapCacheMap.remove(bitmapCacheMap.entrySet().iterator().next().getKey());
                }
            } catch (Throwable e) {
            }
        }
        return bitmap;
    }

}
