package cn.evbefen.android.mediaSelect.beans;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * One MediaStore bucket: albumId is the bucket id; previewMediaList holds the media shown as its
 * thumbnail.
 */
@Getter
@Setter
public class NasAlbumBean implements Serializable {
    private String albumId;
    private String albumName;
    private int photoCount;
    private String folderName;
    private String folderPath;
    private boolean selected;
    private ArrayList<NasMediaBean> previewMediaList;
}
