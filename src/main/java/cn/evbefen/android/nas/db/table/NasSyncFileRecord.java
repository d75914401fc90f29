/*
 * Records the upload outcome of one file during a sync run: where it came from, which folder and
 * server it went to, its size and times, and flags for success and for a name clash. Every field
 * is public and toString prints all of them.
 */
package cn.evbefen.android.nas.db.table;

public class NasSyncFileRecord {
     public int id;
     public int syncSettingId;
     public String mediaId;
     public String filePath;
     public String uploadFolder;
     public String serverUrl;
     public String fileName;
     public String remark;
     public long fileSize;
     public long changeTime;
     public long uploadTime;
     public boolean isSuc;
     /**
      * Explicitly false, the same as the default; isSuc above also starts false until set.
      */
     public boolean hasSameNameFile = false;

    @Override
    public String toString() {
        return "NasSyncFileRecord{" +
                "id=" + id +
                ", syncSettingId=" + syncSettingId +
                ", mediaId='" + mediaId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", uploadFolder='" + uploadFolder + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", remark='" + remark + '\'' +
                ", fileSize=" + fileSize +
                ", changeTime=" + changeTime +
                ", uploadTime=" + uploadTime +
                ", isSuc=" + isSuc +
                ", hasSameNameFile=" + hasSameNameFile +
                '}';
    }
}
