/*
 * Runs as a foreground service that uploads queued file records from the local database to NAS
 * servers one at a time. Each pass takes the next waiting record and logs in to its server for a
 * token. It then either checks for an existing name and does a regular upload or, when the record
 * has a space id, uploads to a private space. The outcome is written back to the record, and the
 * next pass starts from the result callback. The chain ends when no waiting record remains, or
 * halts once onDestroy sets workStopped and cancels the current call.
 */
package cn.evbefen.android.nas.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasUploadActivity;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.ProgressRequestBody;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasUploadFile;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NasUploadService extends Service {
    Context context;
    NasDatabase nasDatabase;
    Retrofit retrofit;
    /**
     * Holds the upload call most recently enqueued so onDestroy can cancel it; the existence check
     * is not stored here.
     */
    Call<NasBaseResponse> uploadCall;
    boolean hasSentNotify = false;
    boolean workStopped = false;
    /**
     * Read from the start intent with -1 as default; the upload path decides by each record's own
     * spaceId instead.
     */
    int spaceId = -1;
    /**
     * Created lazily by getNotificationBuilder and reused, so each startForeground call rewrites
     * the same builder's text.
     */
    NotificationCompat.Builder notificationBuilder ;
    /**
     * Static, so it is shared by every instance; when true, regular uploads add saveByDate=1 to
     * the request URL.
     */
    public static boolean saveByDate = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set when a chain starts and cleared only when the queue runs empty, so start commands
     * received meanwhile return early.
     */
    boolean uploadIsRunning = false;

    @Override
    public void onCreate() {
        // On TV clients the service stops at once and nasDatabase stays null, which onStartCommand
        // checks.
        if (NasConst.isTvClient) {
            stopSelf();
            return;
        }
        context = this;
        nasDatabase = NasDatabase.getInstance(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before any early return, because a service started with startForegroundService
        // must enter the foreground promptly even when it stops right away.
        startForeground(getString(R.string.preparing_backup));
        if (nasDatabase == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (uploadIsRunning) {
            LogUtils.log("上传服务已经在运行了 返回");
            return super.onStartCommand(intent, flags, startId);
        }
        LogUtils.log("上传服务 onStartCommand");
        // A null intent, from a restart after the service was killed, still starts the chain.
        if (intent != null) {
            spaceId = intent.getIntExtra("spaceId", -1);
        }
        uploadByOrder();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each pass builds a callback whose handlers persist the outcome and call uploadByOrder again.
     * Passes therefore run strictly one after another through async callbacks rather than a loop.
     */
    private void uploadByOrder() {
        // Checked at the start of every pass, so a callback arriving after onDestroy does not
        // begin another upload.
        if (workStopped) {
            LogUtils.log("upload service 已经停止了 不再进行上传");
            return;
        }
        uploadIsRunning = true;
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onUploadSuccess(final NasUploadFile uploadFile, final String remark) {
                // A null file is the signal from uploadFiles that the queue is empty. This is the
                // only path that clears uploadIsRunning and stops the service.
                if (uploadFile != null) {
                    // The record is saved with its final state before the next pass queries for a
                    // waiting file.
                    uploadFile.uploadState = NasConst.UPLOAD_STATE_SUCCESS;
                    uploadFile.uploadTime = System.currentTimeMillis();
                    uploadFile.remark = remark;
                    nasDatabase.nasUploadFileDao().updateRecord(uploadFile);
                    uploadByOrder();
                } else {
                    LogUtils.log("没有等待上传的文件了 upload service运行结束");
                    uploadIsRunning = false;
                    stopSelf();
                }
            }

            @Override
            public void onUploadFail(NasUploadFile uploadFile, String failMsg) {
                //上传失败
                uploadFile.uploadState = NasConst.UPLOAD_STATE_FAIL;
                // A failure is recorded with its message as the remark, and the chain continues
                // with the next file rather than stopping.
                uploadFile.uploadTime = System.currentTimeMillis();
                uploadFile.remark = failMsg;
                nasDatabase.nasUploadFileDao().updateRecord(uploadFile);
                uploadByOrder();
            }
        };
        uploadFiles(uploadCallback);
    }

    private void uploadFiles(final UploadCallback callback) {
        // The outer try catches only synchronous errors. Login and network results come back
        // through callbacks.
        final NasUploadFile uploadingFile = nasDatabase.nasUploadFileDao().getWaitUploadFile();
        if (uploadingFile != null) {
            startForeground(uploadingFile.fileName);
        }
        try {
            if (uploadingFile == null) {
                LogUtils.log("没有等待上传的文件了");
                // Passing null with an empty remark ends the chain through onUploadSuccess.
                callback.onUploadSuccess(null, "");
                return;
            }
            // A Retrofit client is built per file from the record's serverUrl, so records can
            // target different servers.
            retrofit = APIClient.getClient(context, uploadingFile.serverUrl);
            final APIInterface apiInterface = retrofit.create(APIInterface.class);

            LogUtils.log("正在上传文件:" + uploadingFile.filePath + " " + uploadingFile.serverUrl);

            final String THE_FILE_TO_SYNC =
                    uploadingFile.filePath;

            // The mode is sent to the server, and "skip" also changes how uploadNormalFile treats
            // the existence check.
            final String OVER_MODE = uploadingFile.overMode;

            final File file = new File(THE_FILE_TO_SYNC);

            // A missing local file is recorded as failed, and the chain moves on without
            // contacting the server.
            if (file.exists() == false) {
                LogUtils.log("文件已经不存在");
                callback.onUploadFail(uploadingFile, context.getString(R.string.file_not_found));
                return;
            }

            final String fileName = file.getName();
            LogUtils.log("文件名:" + fileName);
            // The server row is matched by both URL and username, so records for different
            // accounts on one server log in with their own entries.
            final NasServer nasServer = nasDatabase.nasServerDao().getByUrl(uploadingFile.serverUrl, uploadingFile.username);
            NasLoginUtils.loginGetToken(context, nasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {

                    try {
                        uploadingFile.uploadState = NasConst.UPLOAD_STATE_UPLOADING;
                        nasDatabase.nasUploadFileDao().updateRecord(uploadingFile);
                        // A negative record spaceId selects the regular upload; zero or above
                        // selects the private space.
                        if (uploadingFile.spaceId < 0) {
                            uploadNormalFile(token, uploadingFile, apiInterface, fileName, OVER_MODE, callback, file);
                        } else {
                            LogUtils.log("上传到私密空间:" + uploadingFile.toString());
                            uploadToSpace(token, uploadingFile, apiInterface, fileName, OVER_MODE, callback, file);
                        }
                    } catch (Exception e) {
                        LogUtils.log("异常了 上传失败");
                        e.printStackTrace();
                        callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
                    }
                }

                @Override
                public void onLoginError(String failMsg) {
                    LogUtils.log("登录失败无法上传:" + failMsg);
                    callback.onUploadFail(uploadingFile, failMsg);
                }
            });
        } catch (Exception e) {
            LogUtils.log(e.toString());
            LogUtils.log("上传失败了：" + uploadingFile.toString());
            callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
        }
    }

    private void uploadToSpace(String token, final NasUploadFile uploadingFile, APIInterface apiInterface, String
            fileName, String OVER_MODE, final UploadCallback callback, File file) throws UnsupportedEncodingException {
        // A one-element array lets the anonymous listener update the last saved whole percentage.
        final int[] old_progress = {0};
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {

            @Override
            public void onProgressUpdate(float percentage, long uploadedSize) {
                // The record is saved whenever the whole-number percentage changes. For example,
                // 41.2 then 41.9 give one write, and 42.0 gives a second.
                if (old_progress[0] != (int) percentage)
                {//记录进度
                    old_progress[0] = (int) percentage;
                    uploadingFile.uploadProgress = percentage; //上传进度
                    uploadingFile.uploadedSize = uploadedSize; //总上传文件大小
                    nasDatabase.nasUploadFileDao().updateRecord(uploadingFile);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {

            }
        });

        // The multipart part is named "file" and uses the local file's name. The URL-encoded
        // record fileName is sent as a separate argument.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        LogUtils.log("开始调用上传接口uploadingFile.spaceToken:" + uploadingFile.spaceToken);
        uploadCall = apiInterface.privateSpaceUpload(URLEncoder.encode(uploadingFile.fileName, "UTF-8"), "" + uploadingFile.spaceId,
                uploadingFile.spaceToken, token, body);

        uploadCall.enqueue(new retrofit2.Callback<NasBaseResponse>() {
            @Override
            public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                LogUtils.log("上传" + String.valueOf(response.body()));
                // Code 0 is success. Any other body is a failure unless its remark is SAMENAME or
                // EXIST, which counts as success with the same-name note as remark.
                if (response.body() != null && response.body().code == 0) {
                    LogUtils.log("上传成功");
                    callback.onUploadSuccess(uploadingFile, "");
                } else {
                    LogUtils.log("上传失败" + String.valueOf(response.body()));
                    // Retrofit leaves body null for a non-2xx status or an unparsed reply, and
                    // that is treated as a plain failure.
                    if (response.body() == null) {
                        callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
                        return;
                    }
                    String failMsg = response.body().message;
                    LogUtils.log(response.body().toString());
                    if ("SAMENAME".equals(response.body().remark) || "EXIST".equals(response.body().remark)) {
                        failMsg = context.getString(R.string.sync_server_has_same_name);
                        callback.onUploadSuccess(uploadingFile, failMsg);
                    } else {
                        callback.onUploadFail(uploadingFile, failMsg);
                    }
                }
            }

            @Override
            public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                LogUtils.log("上传失败 22" + t.toString());
                t.printStackTrace();
                callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
            }
        });
    }

    private void uploadNormalFile(final String token, final NasUploadFile uploadingFile, final APIInterface
            apiInterface, String fileName, String OVER_MODE, final UploadCallback callback, final File file) throws
            UnsupportedEncodingException {
        // The folder is URL-encoded with plus signs turned into %20, then Base64-encoded. For
        // example, "My Photos" becomes "My%20Photos" before Base64. Base64.DEFAULT appends a line
        // break, which the later URL-encoding turns into %0A.
        String uploadPath = URLEncoder.encode(uploadingFile.uploadFolder, "UTF-8").replaceAll("\\+", "%20");
        final String filePathBase64 = Base64.encodeToString(uploadPath.getBytes(), Base64.DEFAULT);
        uploadingFile.uploadState = NasConst.UPLOAD_STATE_UPLOADING;
        nasDatabase.nasUploadFileDao().updateRecord(uploadingFile);
        final int[] old_progress = {0};

        // The existence check receives the folder through NasStringUtils.encodePath, not the
        // Base64 form used for the upload.
        String FILE_PATH_UNBASE64 = NasStringUtils.encodePath(uploadingFile.uploadFolder);

        apiInterface.fileExist(token, FILE_PATH_UNBASE64, fileName).enqueue(new retrofit2.Callback<NasBaseResponse>() {
            @Override
            public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> existResponse) {
                LogUtils.log("existResponse.body()" + String.valueOf(existResponse.body()));
                // Only code 1 enters the mode logic; any other code or a missing body falls
                // through to the upload. In skip mode, an EXIST remark ends as success with the
                // same-name note and no upload. In other modes, a code-1 reply without EXIST fails
                // with the server's message, while EXIST proceeds to upload.
                if (existResponse.body() != null && existResponse.body().code == 1) {
                    if ("skip".equals(OVER_MODE)) {
                        String cmd = existResponse.body().remark;
                        if ("EXIST".equals(cmd)) {
                            LogUtils.log("服务端路径下已存在同名文件 " + uploadPath + " " + fileName);
                            String failMsg = context.getString(R.string.sync_server_has_same_name);
                            callback.onUploadSuccess(uploadingFile, failMsg);
                            return;
                        }
                    } else {//覆盖的情况
                        String cmd = existResponse.body().remark;
                        if (!"EXIST".equals(cmd)) {
                            String failMsg = existResponse.body().message;
                            LogUtils.log("上传失败" + failMsg);
                            callback.onUploadFail(uploadingFile, failMsg);
                            return;
                        }
                    }
                }
                try {
                    //上传文件接口
                    ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {

                        @Override
                        public void onProgressUpdate(float percentage, long uploadedSize) {
                            // Progress is saved only after a jump of more than 5 whole percent.
                            // Starting from 0, the first write is at 6 and the next at 12 or
                            // above.
                            if (old_progress[0] != (int) percentage && (int) percentage - old_progress[0] > 5) { //间隔5
                                old_progress[0] = (int) percentage ;
                                uploadingFile.uploadProgress = percentage; //上传进度
                                uploadingFile.uploadedSize = uploadedSize; //总上传文件大小
                                nasDatabase.nasUploadFileDao().updateRecord(uploadingFile);
                            }
                        }

                        @Override
                        public void onError() {
                            // An error from the request body fails this record through the shared
                            // callback.
                            callback.onUploadFail(uploadingFile, "error");
                        }

                        @Override
                        public void onFinish() {
                        }
                    });

                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                    String filteredFileName = file.getName();
                    // The file name and its last-modified time in seconds go into the query
                    // string. For example, a lastModified of 1500123 ms gives ctime=1500.
                    String uploadUrl = "/api/uploadApi/regularUpload";
                    if (filteredFileName.isEmpty() == false) {
                        uploadUrl = "/api/uploadApi/regularUpload?filename=" + URLEncoder.encode(file.getName(), "UTF-8");
                    }
                    try {
                        // File.lastModified returns 0 when the time cannot be read, which gives
                        // ctime=0.
                        int timeStamp = (int) (file.lastModified() / 1000);
                        uploadUrl = uploadUrl + "&ctime=" + timeStamp;
                    } catch (Throwable e) {
                    }

                    if (saveByDate) {
                        uploadUrl = uploadUrl + "&saveByDate=1";
                    }
                    LogUtils.log(uploadUrl);
                    // The Base64 folder is URL-encoded once more for the request. This call
                    // replaces uploadCall so onDestroy can cancel it.
                    uploadCall = apiInterface.regularUpload(uploadUrl, URLEncoder.encode(filePathBase64, "UTF-8"), OVER_MODE, token, body);

                    uploadCall.enqueue(new retrofit2.Callback<NasBaseResponse>() {
                        @Override
                        public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                            if (response.body() != null && response.body().code == 0) {
                                LogUtils.log("上传成功");
                                callback.onUploadSuccess(uploadingFile, "");
                            } else {
                                if (response.body() != null) {
                                    LogUtils.log("上传失败" + String.valueOf(response.body()));
                                    String failMsg = response.body().message;
                                    LogUtils.log(response.body().toString());
                                    if ("SAMENAME".equals(response.body().remark) || "EXIST".equals(response.body().remark)) {
                                        failMsg = context.getString(R.string.sync_server_has_same_name);
                                        callback.onUploadSuccess(uploadingFile, failMsg);
                                    } else {
                                        callback.onUploadFail(uploadingFile, failMsg);
                                    }
                                } else {
                                    callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                            t.printStackTrace();
                            callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
                        }
                    });
                } catch (Exception e) {
                    callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
                }
            }

            @Override
            public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                callback.onUploadFail(uploadingFile, context.getString(R.string.upload_fail));
            }
        });
    }

    /**
     * Both methods continue the chain, and the second argument becomes the record's remark in
     * either case. onUploadSuccess with a null file means the queue is empty.
     */
    interface UploadCallback {
        void onUploadSuccess(NasUploadFile uploadFile, String failMsg);

        void onUploadFail(NasUploadFile uploadFile, String failMsg);
    }

    @Override
    public void onDestroy() {
        LogUtils.log("服务已经销毁");
        // Set before cancelling, so the cancellation's failure callback records the failure but
        // starts no new pass.
        workStopped = true;
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }


    /**
     * Rebuilds the notification with the given text and enters the foreground under the fixed id
     * 2, so repeated calls update one notification. Errors from startForeground are printed and
     * ignored.
     */
    private void startForeground(String text) {
        Intent mainIntent = new Intent(this, NasUploadActivity.class);
        // The tap intent opens NasUploadActivity and is made immutable.
        int intentFlag = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                mainIntent, intentFlag);
        Notification notification = getNotificationBuilder()
                .setOngoing(true)
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.upload_uploading))
                .setContentText(text)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        try {
            startForeground(2, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private NotificationCompat.Builder getNotificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, getChannelId());
            notificationBuilder.setSilent(true); //静音模式
        }
        return notificationBuilder;
    }


    @TargetApi(Build.VERSION_CODES.O)
    private String getChannelId() {
        // Below Android O no channel is created.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "EvbeFenUploadForegroundService";
            channelId = "evbefen.upload.service";
            channelId = createNotificationChannel(channelId, channelName);
        }
        return channelId;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId,
                                             String channelName) {
        // Re-registering an existing channel id updates that channel instead of adding a second
        // one.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, importance);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager service = (NotificationManager) getSystemService(Context.
                NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return channelId;
    }
}
