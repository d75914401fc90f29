/*
 * Describes one sync run of an album: target folder and server, the file being uploaded now,
 * counts for progress, a remark, and start and end times, with syncState taking one of the three
 * codes below.
 */
package cn.evbefen.android.nas.db.table;

public class NasSyncRecord {
    public int id;
    public int syncSettingId;
    public String albumName;
    public String albumPath;
    public String uploadFolder;
    public String serverUrl;
    public int syncState;
    public String uploadingPath;
    public int allCount;
    /**
     * Progress reads as currentCount out of allCount, e.g. 3 of 10 files; neither value is checked
     * against the other.
     */
    public int currentCount;
    public String remark;
    public long startTime;
    public long endTime;

    /**
     * A new record holds syncState 0, which matches none of these codes until one is assigned.
     */
    public static int SYNC_STATE_RUNNING = 1;
    public static int SYNC_STATE_SUCCESS = 2;
    public static int SYNC_STATE_FAIL = 3;

    @Override
    public String toString() {
        return "NasSyncRecord{" +
                "id=" + id +
                ", syncSettingId=" + syncSettingId +
                ", albumName='" + albumName + '\'' +
                ", albumPath='" + albumPath + '\'' +
                ", uploadFolder='" + uploadFolder + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", syncState=" + syncState +
                ", uploadingPath='" + uploadingPath + '\'' +
                ", allCount=" + allCount +
                ", currentCount=" + currentCount +
                ", remark='" + remark + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
