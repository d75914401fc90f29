/*
 * Classifies files by the MIME type guessed from their name and formats byte counts as short size
 * strings.
 */
package cn.evbefen.android.utils;

import java.net.URLConnection;
import java.text.DecimalFormat;

public class FileUtils {
    public static DecimalFormat df = new DecimalFormat("#.0");
    public static DecimalFormat dft = new DecimalFormat("#.00");

    public static boolean isImageFile(String fileName) {
        // The guess uses only the file name's extension; an unknown extension yields null and so
        // false.
        String mime = URLConnection.guessContentTypeFromName(fileName);
        if (mime != null && mime.startsWith("image")) {
            return true;
        }
        return false;
    }

    public static boolean isVideoFile(String fileName) {
        String mime = URLConnection.guessContentTypeFromName(fileName);
        if (mime != null && mime.startsWith("video")) {
            return true;
        }
        return false;
    }

    public static String getFileSizeStr(long fileSize) {
        String fileSizeStr = "-";
        try {
            if (fileSize < 1024) {
                fileSizeStr = fileSize + "B";
            } else if (fileSize < 1024L * 1024L) {
                fileSizeStr = df.format(fileSize / 1024D) + "KB";
            } else {
                // Examples: 500 gives 500B, 1536 gives 1.5KB and 2621440 gives 2.5M; if formatting
                // throws, the result stays -.
                fileSizeStr = df.format(fileSize / 1024D / 1024D) + "M";
            }
        } catch (Throwable e) {
        }
        return fileSizeStr;
    }

}
