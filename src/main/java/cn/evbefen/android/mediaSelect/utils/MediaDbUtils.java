/*
 * Reads image and video rows from the MediaStore external Files table and turns them into album
 * beans and media beans. Every query starts from baseSelectionStr, which keeps the two media types
 * with a positive size. Bucket, paging or exclusion clauses are added after it, and mergeArrays
 * appends their arguments after baseArgsList so the placeholder order matches. On Android R and
 * later, queries go through a Bundle of ContentResolver query arguments that carries GROUP BY and
 * LIMIT. Earlier versions use the plain selection call, append the limit to the sort string and
 * group albums in memory.
 */
package cn.evbefen.android.mediaSelect.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.evbefen.android.mediaSelect.beans.NasAlbumBean;
import cn.evbefen.android.mediaSelect.beans.NasMediaBean;
import cn.evbefen.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

//[1, 3]  1表示图片，3表示视屏
public class MediaDbUtils {
  /**
   * The external Files table holds more than media, which is why every selection filters on media
   * type.
   */
  private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
  private static final String[] ID_PROJECTION = new String[]{MediaStore.Files.FileColumns.DISPLAY_NAME};
  /**
   * Column set for full media rows; getMediaBeanFromCursor reads these by name.
   */
  private static final String[] ALL_PROJECTION = new String[]{
    MediaStore.Files.FileColumns._ID,
    MediaStore.Files.FileColumns.DATA,
    MediaStore.Files.FileColumns.SIZE,
    MediaStore.Files.FileColumns.MEDIA_TYPE,
    MediaStore.Files.FileColumns.DATE_MODIFIED,
    MediaStore.Files.FileColumns.DISPLAY_NAME,
    MediaStore.Video.Media.DURATION
  };
  /**
   * The trailing space lets callers append "AND ..." directly, as getPhotoCountByBucketId does.
   */
  String baseSelectionStr = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.Files.FileColumns.SIZE + ">" + "0" + " ";
  /**
   * These fill the two placeholders in baseSelectionStr in order, so any further arguments must be
   * appended after them.
   */
  String[] baseArgsList = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};


  public MediaDbUtils(Context context) {
    this.context = context;
  }

  private Context context;

  /**
   * Joins the first array and then the second; for example, the two base args plus {bucketId} give
   * three args for three placeholders. Neither array may be null.
   */
  private static String[] mergeArrays(String[] array1, String[] array2) {
    int len1 = array1.length;
    int len2 = array2.length;
    String[] result = new String[len1 + len2];

    System.arraycopy(array1, 0, result, 0, len1);
    System.arraycopy(array2, 0, result, len1, len2);

    return result;
  }

  /**
   * Counts MediaStore rows of both media types with positive size in one bucket through a
   * count(_id) projection. The result is read from the first row, or is 0 if there is none. Files
   * are not checked on disk here.
   */
  public int getPhotoCountByBucketId(String bucket_id) {
    String queryBaseStr = baseSelectionStr + "AND " + MediaStore.Images.Media.BUCKET_ID + "=?";
    String[] queryBaseArray = mergeArrays(baseArgsList, new String[]{bucket_id});
    String[] projection = {"count(" + MediaStore.Files.FileColumns._ID + ")"};
    Cursor cursor = context.getContentResolver().query(QUERY_URI, projection, queryBaseStr, queryBaseArray, null);
    int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
    cursor.close();
    return count;
  }

  public ArrayList<NasAlbumBean> getAlbumList() {
    ArrayList<NasAlbumBean> list = new ArrayList<>();
    String[] projection = new String[]{MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA};
    // Return only video and image metadata.
    String queryBaseStr = baseSelectionStr;
    String[] queryBaseArray = baseArgsList;
    // On R and later, the provider groups rows by bucket, so each row stands for one bucket and
    // its count comes from a separate query. Before R, every row is a file and buckets are counted
    // during iteration.
    boolean queryArgs = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    if (queryArgs) {
      Bundle queryArgs1 = new Bundle();
      queryArgs1.putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, MediaStore.Files.FileColumns.BUCKET_ID);
      queryArgs1.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, queryBaseStr);
      queryArgs1.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, queryBaseArray);
      Cursor cursor = context.getContentResolver().query(
        QUERY_URI,
        projection,
        queryArgs1,
        null);

      if (cursor != null && !cursor.isClosed()) {
        while (cursor.moveToNext()) {

          int bucketDisplayNameI = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
          int bucketIdI = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
          String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
          String bucketDisplayName = cursor.getString(bucketDisplayNameI);
          String bucketId = cursor.getString(bucketIdI);
          // In this branch only the bucket's representative row is checked, so a missing file
          // there leaves the whole bucket out.
          if (!FilePathUtils.existsFile(filePath)) {
            continue;
          }
          String folderName = FilePathUtils.getParentFileName(filePath);
          String folderPath = FilePathUtils.getParentFilePath(filePath);
          NasAlbumBean bean = new NasAlbumBean();
          bean.setAlbumId(bucketId);
          bean.setAlbumName(bucketDisplayName);
          // Runs one extra count query per bucket.
          bean.setPhotoCount(getPhotoCountByBucketId(bucketId));
          bean.setFolderName(folderName);
          bean.setFolderPath(folderPath);
          list.add(bean);
        }
        cursor.close();
      }
    } else {
      Cursor cursor = context.getContentResolver().query(
        QUERY_URI,
        projection,
        queryBaseStr,
        queryBaseArray,
        null);
      if (cursor != null && !cursor.isClosed()) {
        Map<String, NasAlbumBean> map = new HashMap<>();
        while (cursor.moveToNext()) {
          int bucketDisplayNameI = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME);
          int bucketIdI = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID);
          String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
          String bucketDisplayName = cursor.getString(bucketDisplayNameI);
          String bucketId = cursor.getString(bucketIdI);
          if (!FilePathUtils.existsFile(filePath)) {
            continue;
          }
          String folderName = FilePathUtils.getParentFileName(filePath);
          String folderPath = FilePathUtils.getParentFilePath(filePath);
          // A bucket's first existing file creates the bean with count 1 and gives it folder name
          // and path; later files only add one. Three existing files in bucket b1 give one bean
          // with photoCount 3.
          if (!map.containsKey(bucketId)) {
            NasAlbumBean bean = new NasAlbumBean();
            bean.setAlbumId(bucketId);
            bean.setAlbumName(bucketDisplayName);
            bean.setPhotoCount(1);
            bean.setFolderName(folderName);
            bean.setFolderPath(folderPath);
            map.put(bucketId, bean);
          } else {
            NasAlbumBean bean = map.get(bucketId);
            bean.setPhotoCount(bean.getPhotoCount() + 1);
          }
        }
        // HashMap iteration order is undefined, so the sort below sets the final order.
        for (String key : map.keySet()) {
          list.add(map.get(key));
        }
        cursor.close();
      }
    }
    // Sorts by count descending, so counts 3, 10, 7 become 10, 7, 3; Collections.sort is stable,
    // so ties keep their current order.
    Collections.sort(list, new Comparator<NasAlbumBean>() {
      @Override
      public int compare(NasAlbumBean o1, NasAlbumBean o2) {
        return o2.getPhotoCount() - o1.getPhotoCount();
      }
    });

    return list;
  }

  /**
   * "ALL" means no bucket filter. Pages run from newest to oldest. After lastBean, rows with an
   * older date_modified, or the same date_modified and a smaller id, are returned.
   */
  public ArrayList<NasMediaBean> getPhotosByAlbumId(String albumId, int pageSize, NasMediaBean lastBean) {
    ArrayList<NasMediaBean> list = new ArrayList<>();

    String queryBaseStr;
    String[] queryBaseArray;

    if ("ALL".equals(albumId)) {
      queryBaseStr = baseSelectionStr;
      queryBaseArray = baseArgsList;
    } else {
      queryBaseStr = baseSelectionStr + " AND " + MediaStore.Images.Media.BUCKET_ID + "=?";
      queryBaseArray = mergeArrays(baseArgsList, new String[]{albumId});
    }

    if (lastBean != null) {
      // Keyset paging that matches the descending sort on date then id. For a lastBean with
      // modifyTime 500 and mediaId 52, the next page holds rows with date_modified < 500, or
      // date_modified = 500 and _id < 52. No row repeats or is skipped between pages.
      queryBaseStr += " AND (" + MediaStore.Files.FileColumns.DATE_MODIFIED + " <? OR (" + MediaStore.Files.FileColumns.DATE_MODIFIED + " =? AND _id <?)) ";
      queryBaseArray = mergeArrays(queryBaseArray, new String[]{lastBean.modifyTime, lastBean.modifyTime, lastBean.mediaId});
    }

    // A pageSize of 0 or less sets no limit in getCursor.
    Cursor cursor = getCursor(queryBaseStr, queryBaseArray, pageSize, " DESC", false);

    if (cursor != null && !cursor.isClosed()) {
      while (cursor.moveToNext()) {
        NasMediaBean mediaBean = getMediaBeanFromCursor(cursor);
        // Rows with a blank name or path, or a missing file, are dropped. A page can therefore
        // hold fewer than pageSize items while more rows remain, so a short page alone does not
        // mark the end.
        if (mediaBean == null) continue;
        list.add(mediaBean);
      }
      cursor.close();
    }

    return list;
  }

  /**
   * Returns the earliest media at or after firstModifyTime, sorted ascending by date then id with
   * limit 1, and skips display names in excludeNameList. If that single row fails
   * getMediaBeanFromCursor or no row matches, it returns null even when later rows qualify.
   */
  public NasMediaBean getNextMediaByAlbumBucketId(String albumId, String firstModifyTime, ArrayList<String> excludeNameList) {

    String excludeSql = "";
    if (excludeNameList != null && excludeNameList.size() > 0) {
      excludeSql = "(";
      for (int i = 0; i < excludeNameList.size(); i++) {
        // sqlEscapeString wraps a name in single quotes and doubles any inner quote, so the list
        // becomes ('a.jpg','b''s.png'); these names are written into the SQL text rather than
        // passed as arguments.
        String sql = DatabaseUtils.sqlEscapeString(excludeNameList.get(i));
        if (sql != null && sql.startsWith("'")) {
          excludeSql += sql;
        } else {
          excludeSql += "'" + sql + "'";
        }
        if (i != excludeNameList.size() - 1) {
          excludeSql += ",";
        }
      }
      excludeSql += ")";
      LogUtils.log("excludeSql:"+excludeSql);
    }
    String queryBaseStr;
    String[] queryBaseArray;
    if ("ALL".equals(albumId)) {
      queryBaseStr = baseSelectionStr + " AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + " >=?";
      queryBaseArray = mergeArrays(baseArgsList, new String[]{firstModifyTime});
    } else {
      // The argument order must follow the placeholders: base args, then albumId, then
      // firstModifyTime.
      queryBaseStr = baseSelectionStr + " AND " + MediaStore.Images.Media.BUCKET_ID + "=? AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + " >=?";
      queryBaseArray = mergeArrays(baseArgsList, new String[]{albumId, firstModifyTime});
    }
    if(!TextUtils.isEmpty(excludeSql)){
      queryBaseStr += " AND " +MediaStore.Files.FileColumns.DISPLAY_NAME+" NOT IN "+excludeSql;
    }
    Cursor cursor = getCursor(queryBaseStr, queryBaseArray, 1, " ASC", false);
    NasMediaBean nextMedia = null;
    if (cursor != null && !cursor.isClosed()) {
      // Limit 1 gives at most one row; nextMedia stays null if there is none or the row is
      // rejected.
      while (cursor.moveToNext()) {

        nextMedia = getMediaBeanFromCursor(cursor);
      }
      cursor.close();
    }
    if(nextMedia!=null) {
      LogUtils.log("nextMedia.modifyTime:" + nextMedia.modifyTime);
    }
    return nextMedia;
  }

  /**
   * sortDirection is the sort suffix with a leading space, either " DESC" or " ASC". isGetCount
   * selects the narrower projection.
   */
  private Cursor getCursor(String queryBaseStr, String[] queryBaseArray, int limit, String sortDirection, boolean isGetCount) {
    Cursor cursor;
    boolean queryArgs = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
      if (queryArgs) {
        Bundle queryArgs1 = new Bundle();

        queryArgs1.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, queryBaseStr);
        queryArgs1.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, queryBaseArray);
        // Sorting on date and then _id in the same direction gives a total order, which the
        // date-and-id paging condition in getPhotosByAlbumId depends on.
        queryArgs1.putString(
          ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
          MediaStore.Files.FileColumns.DATE_MODIFIED + sortDirection + ", " + MediaStore.Files.FileColumns._ID + sortDirection);
        // A limit of 0 or less adds no LIMIT.
        if (limit > 0) queryArgs1.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);//Api 26以上
        cursor = context.getContentResolver().query(QUERY_URI, isGetCount ? ID_PROJECTION : ALL_PROJECTION, queryArgs1, null);
      } else {
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + sortDirection + ", " + MediaStore.Files.FileColumns._ID + sortDirection;
        // For example, "date_modified DESC, _id DESC LIMIT 50".
        String limiter = limit > 0 ? " LIMIT " + limit : "";
        cursor = context.getContentResolver().query(
          QUERY_URI,
          isGetCount ? ID_PROJECTION : ALL_PROJECTION,
          queryBaseStr,
          queryBaseArray,
          sortOrder + limiter);
      }
      // May be null; every caller checks for null and isClosed before reading.
      return cursor;
  }

  /**
   * Builds a bean from the current row and returns null when the name or path is null, empty or
   * only whitespace, or when the file is not on disk. The blank check runs first, so existsFile
   * never gets a blank path. The cursor must carry the ALL_PROJECTION columns, or
   * getColumnIndexOrThrow throws.
   */
  public NasMediaBean getMediaBeanFromCursor(Cursor cursor) {
    NasMediaBean bean = new NasMediaBean();
    bean.fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
    bean.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
    if(TextUtils.isEmpty(bean.fileName)
      ||TextUtils.isEmpty(bean.filePath)
      ||TextUtils.getTrimmedLength(bean.fileName)==0
      ||TextUtils.getTrimmedLength(bean.filePath)==0){
      return null;
    }
    bean.fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
    // modifyTime and mediaId stay strings because getPhotosByAlbumId passes them back unchanged as
    // selection arguments.
    bean.modifyTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
    bean.mediaId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
    if (!FilePathUtils.existsFile(bean.filePath)) {
      return null;
    }
    bean.folderName = FilePathUtils.getParentFileName(bean.filePath);
    bean.folderPath = FilePathUtils.getParentFilePath(bean.filePath);
    // Only MEDIA_TYPE_VIDEO marks a video; any other type counts as a photo.
    bean.isVideo = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))==MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    return bean;
  }
}
