/*
 * Plain data holder for one download task: its file name, status code, save path, source URL, task
 * id and byte counters, with toString printing every field in declaration order.
 */
package cn.evbefen.android.nas.db.table;

public class NasDownloadTaskRecord {
     public int id;
     public long createTime;
     //       文件名
     public String fileName;
//       下载状态
     public int status;
     public String savePath;
     public String downloadUrl;
     public int taskId;
     public long currentBytes;
     public long totalBytes;

    @Override
    public String toString() {
        // status is an int yet is wrapped in single quotes here, so it prints as status='2'.
        return "NasDownloadTaskRecord{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", fileName='" + fileName + '\'' +
                ", status='" + status + '\'' +
                ", savePath='" + savePath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", taskId=" + taskId +
                ", currentBytes=" + currentBytes +
                ", totalBytes=" + totalBytes +
                '}';
    }
}
