/*
 * Reads the display name and MIME type of a Uri through the application's ContentResolver.
 */
package cn.evbefen.android.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public class UriUtils {

    public static String getRealFileName(final Uri uri) {
        if(uri == null) {
            return null;
        }
        String ret = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // try-with-resources closes the cursor and also accepts a null cursor from query.
            try (Cursor cursor = AppUtils.getAppContext().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // A provider without a DISPLAY_NAME column gives -1 here, and the method
                    // returns null.
                    if (nameIndex > -1) {
                        ret = cursor.getString(nameIndex);
                    }
                }
            }
        }
        return ret;
    }

    public static String getMimeType(final Uri uri) {
        if(uri == null) {
            return null;
        }
        // The resolver may return null when the provider does not report a type.
        return AppUtils.getAppContext().getContentResolver().getType(uri);
    }

}
