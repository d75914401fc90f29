/*
 * Holds one entry of the upload queue: the local file, the destination folder and server, the
 * account and space used, the name-clash mode, progress, size, timestamps and a state code.
 * spaceId starts at -1 instead of 0, while every other number starts at zero and every String at
 * null until set.
 */
package cn.evbefen.android.nas.db.table;

public class NasUploadFile {
    public int id;
    //       上传文件地址
    public String filePath;
    //       上传的文件夹
    public String uploadFolder;
    //       上传的服务器地址
    public String serverUrl;
    //        上传的文件名
    public String fileName;
    //        上传进度
    public float uploadProgress;
    //        已经上传完成的字节
    public long uploadedSize;
    //      使用的用户名
    public String username;
    //      使用的空间
    public int spaceId = -1;
    //      使用空间的访问令牌
    public String spaceToken;
    //      重名处理策略
    public String overMode;
    //      上传的备注
    public String remark;
    //      文件大小
    public long fileSize;
    //      上次传输时间
    public long uploadTime;
    //      初次添加的时间
    public long addTime;

    // 上传的状态
    public int uploadState;

    /**
     * Prints all sixteen fields in declaration order, from id through uploadState; e.g. a fresh
     * instance prints spaceId=-1 and filePath='null'.
     */
    @Override
    public String toString() {
        return "NasUploadFile{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", uploadFolder='" + uploadFolder + '\'' +
                ", serverUrl='" + serverUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uploadProgress=" + uploadProgress +
                ", uploadedSize=" + uploadedSize +
                ", username='" + username + '\'' +
                ", spaceId=" + spaceId +
                ", spaceToken='" + spaceToken + '\'' +
                ", overMode='" + overMode + '\'' +
                ", remark='" + remark + '\'' +
                ", fileSize=" + fileSize +
                ", uploadTime=" + uploadTime +
                ", addTime=" + addTime +
                ", uploadState=" + uploadState +
                '}';
    }
}
