package cn.evbefen.android.mediaSelect.utils;

import java.io.File;

public class FilePathUtils {

    public static boolean existsFile(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * The name of the folder holding the file, e.g. "Camera" for /sdcard/DCIM/Camera/a.jpg.
     */
    public static String getParentFileName(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /**
     * The path of the folder holding the file, e.g. /sdcard/DCIM/Camera.
     */
    public static String getParentFilePath(String filePath) {
        String parent = new File(filePath).getParent();
        return parent == null ? "" : parent;
    }
}
