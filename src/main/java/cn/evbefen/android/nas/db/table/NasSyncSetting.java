/*
 * Holds one album-to-server sync configuration: server address and login, the album to read, the
 * folder to write to, name-clash and by-date options, and the run interval, plus live fields for
 * the last run and the current upload. It implements Serializable, so a whole instance can be
 * written with Java serialization. Most fields have getter and setter pairs, but sameNamePolicy,
 * saveByDate, uploadProgress and uploadedSize are reached only as public fields. Every field is
 * public anyway, so accessors and direct writes change the same state.
 */
package cn.evbefen.android.nas.db.table;

import java.io.Serializable;

public class NasSyncSetting implements Serializable {
	 public int id;
//     平台地址
	 public  String uploadServerUrl;
//	 用户名
     public String username;
	 // 登录密码
     public String password;
//	同步文件夹安全问题答案
     public String answer;
//     上传文件夹
     public String uploadFolder;
//     上传相册bucket id
     public String uploadAlbumBucketId;
//     上传相册名称
     public String uploadAlbumName;
//     上传相册路径
     public String uploadAlbumPath;
    /**
     * Name-clash policy kept as free text; with no accessor pair, it is read and written as a
     * public field.
     */
    public String sameNamePolicy;
//    上一次同步时间
     public long lastSyncTime;
//     当前上传的文件地址
     public String uploadingFilePath;
//    当前上传的文件
    public String uploadingFileName;
//    上一次同步的备注
    public String lastSyncRemark;
//    上一次同步的结果
    public int lastSyncResult;
//    是否按日期存储文件
    public String saveByDate;
//    同步间隔时间默认一小时
    public int runningGap = 3600;
    /**
     * Boxed Boolean starting at false; setRunning accepts null, and a caller unboxing getRunning()
     * into a boolean would then get a NullPointerException.
     */
    public Boolean isRunning = false;
//    当前上传的进度
    public float uploadProgress;
//    已经上传完成的字节
    public long uploadedSize;


    /**
     * Accessors for uploadAlbumBucketId; this field is left out of toString.
     */
    public String getUploadAlbumBucketId() {
        return uploadAlbumBucketId;
    }

    public void setUploadAlbumBucketId(String uploadAlbumBucketId) {
        this.uploadAlbumBucketId = uploadAlbumBucketId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUploadServerUrl() {
        return uploadServerUrl;
    }

    public void setUploadServerUrl(String uploadServerUrl) {
        this.uploadServerUrl = uploadServerUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUploadFolder() {
        return uploadFolder;
    }

    public void setUploadFolder(String uploadFolder) {
        this.uploadFolder = uploadFolder;
    }

    public String getUploadAlbumName() {
        return uploadAlbumName;
    }

    public void setUploadAlbumName(String uploadAlbumName) {
        this.uploadAlbumName = uploadAlbumName;
    }

    public String getUploadAlbumPath() {
        return uploadAlbumPath;
    }

    public void setUploadAlbumPath(String uploadAlbumPath) {
        this.uploadAlbumPath = uploadAlbumPath;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public String getUploadingFilePath() {
        return uploadingFilePath;
    }

    public void setUploadingFilePath(String uploadingFilePath) {
        this.uploadingFilePath = uploadingFilePath;
    }

    public String getUploadingFileName() {
        return uploadingFileName;
    }

    public void setUploadingFileName(String uploadingFileName) {
        this.uploadingFileName = uploadingFileName;
    }

    public String getLastSyncRemark() {
        return lastSyncRemark;
    }

    public void setLastSyncRemark(String lastSyncRemark) {
        this.lastSyncRemark = lastSyncRemark;
    }

    public int getLastSyncResult() {
        return lastSyncResult;
    }

    /**
     * lastSyncResult is a plain int with no result codes defined in this class.
     */
    public void setLastSyncResult(int lastSyncResult) {
        this.lastSyncResult = lastSyncResult;
    }

    public int getRunningGap() {
        return runningGap;
    }

    /**
     * Stores any int unchecked, including 0 or negative values.
     */
    public void setRunningGap(int runningGap) {
        this.runningGap = runningGap;
    }

    /**
     * Bean-style pair for isRunning, so bean tools see the property as running rather than
     * isRunning.
     */
    public Boolean getRunning() {
        return isRunning;
    }

    public void setRunning(Boolean running) {
        isRunning = running;
    }

    /**
     * Leaves out uploadAlbumBucketId, saveByDate, uploadProgress and uploadedSize, so text from it
     * shows neither the bucket id nor the upload progress.
     */
    @Override
    public String toString() {
        return "NasSyncSetting{" +
                "id=" + id +
                ", uploadServerUrl='" + uploadServerUrl + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", answer='" + answer + '\'' +
                ", uploadFolder='" + uploadFolder + '\'' +
                ", uploadAlbumName='" + uploadAlbumName + '\'' +
                ", uploadAlbumPath='" + uploadAlbumPath + '\'' +
                ", sameNamePolicy='" + sameNamePolicy + '\'' +
                ", lastSyncTime=" + lastSyncTime +
                ", uploadingFilePath='" + uploadingFilePath + '\'' +
                ", uploadingFileName='" + uploadingFileName + '\'' +
                ", lastSyncRemark='" + lastSyncRemark + '\'' +
                ", lastSyncResult=" + lastSyncResult +
                ", runningGap=" + runningGap +
                ", isRunning=" + isRunning +
                '}';
    }
}
