package cn.evbefen.android.mediaSelect.beans;

import java.io.Serializable;

/**
 * One photo or video from the MediaStore. modifyTime is date_modified in seconds, as a string.
 */
public class NasMediaBean implements Serializable {
    public String mediaId;
    public String fileName;
    public String filePath;
    public long fileSize;
    public String modifyTime;
    public String folderName;
    public String folderPath;
    public boolean isVideo;
    private boolean selected;

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
