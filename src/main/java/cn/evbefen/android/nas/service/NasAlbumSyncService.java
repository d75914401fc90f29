/*
 * Uploads photos and videos from device albums to a NAS server, one sync setting at a time and one
 * file at a time, as a foreground service. onStartCommand fills a queue of setting ids.
 * syncAllSettings takes the head of that queue, and syncOneSetting probes the server address, logs
 * in and starts uploadFileOneByOne, which uploads a file on a background task and then schedules
 * itself again. When a setting ends in success or failure, its callback calls finishSyncSetting,
 * which drops the queue head and moves on. The current setting, the chosen URL, the Retrofit
 * client, the counters and the exclude list are shared fields that are reset for each setting, and
 * onDestroy stops the chain through workStopped and uploadCall.
 */
package cn.evbefen.android.nas.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.beans.NasMediaBean;
import cn.evbefen.android.mediaSelect.utils.MediaDbUtils;
import cn.evbefen.android.nas.NasSyncSettingListActivity;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.ProgressRequestBody;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.api.beans.NasCheckIsServerResponse;
import cn.evbefen.android.nas.api.beans.NasServerIp;
import cn.evbefen.android.nas.db.dao.NasSyncRecordDao;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasSyncFileRecord;
import cn.evbefen.android.nas.db.table.NasSyncRecord;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.NetworkUtils;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Started-only service: onBind returns null, so all work is driven by start intents and by the
 * callback chain inside the class.
 */
public class NasAlbumSyncService extends Service {
    /**
     * Reports the end of one setting's run; syncAllSettings maps both outcomes to
     * finishSyncSetting, so a failed setting does not stop the rest of the queue. Every shown
     * onSyncFail call passes null for the setting.
     */
    interface SettingSyncCallback {
        void onSyncSuccess(NasSyncSetting nasSyncSetting);

        void onSyncFail(NasSyncSetting nasSyncSetting, String message);
    }

    /**
     * Result of probing a server address; onUrlCheckOk carries the URL the caller should use from
     * then on.
     */
    interface OnUrlCheckOverCallBack {
        void onUrlCheckOk(String useUrl);

        void onUrlCheckErr();
    }

    MediaDbUtils mediaDbUtils;
    Retrofit retrofit;
    /**
     * Setting ids still to run, in order; index 0 is the setting currently running and is removed
     * only by finishSyncSetting after it reports a result.
     */
    ArrayList<Integer> waitRunSyncIdList = new ArrayList<>();
    NasDatabase nasDatabase;
    Context context;
    /**
     * Set only in onDestroy; syncAllSettings checks it before each setting and uploadSingleFile
     * before each file, so the chain ends at the next of those checks.
     */
    boolean workStopped = false;
    /**
     * Files attempted in the current setting; it is incremented before each upload, so a failed
     * file is counted too. Reset on each successful login.
     */
    int syncAllCount = 0;
    NasSyncRecordDao nasSyncRecordDao;
    int syncSuccessCount = 0;
    /**
     * True from the first syncAllSettings call until the queue empties or work stops; while true,
     * onStartCommand ignores new start requests.
     */
    boolean uploadIsRunning = false;
    /**
     * Both flags come from the start intent and keep their previous values when the intent is
     * null. isFromAuto enables the Wi-Fi-only check and suppresses the error toast; isSyncAll
     * wipes file records so the whole album is uploaded again.
     */
    boolean isFromAuto = false;
    boolean isSyncAll = false;
    /**
     * Only the upload request is kept here, so onDestroy can cancel it; the fileExist request made
     * before it is not stored.
     */
    Call<NasBaseResponse> uploadCall;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Setting being synced; read by the upload task and by onDestroy, which uses it to clear the
     * persisted running flag.
     */
    NasSyncSetting currentNasSync = null;
    String currentUseUrl = "";
    /**
     * Together with lastUploadSuccessModifyTime, this lets several files that share one modify
     * time be uploaded in turn: names already uploaded at the current time are passed to the media
     * query to exclude them, and the list is cleared when a file with a new time succeeds.
     */
    ArrayList<String> uploadExcludeFileNameList = new ArrayList<>();
    String lastUploadSuccessModifyTime = "";

    /**
     * Clears isRunning on the current setting first, because syncOneSetting refuses any setting
     * still marked running. Cancelling uploadCall makes the blocking execute in uploadSingleFile
     * throw, so that file ends through onFileUploadFail.
     */
    @Override
    public void onDestroy() {
        LogUtils.log("调用了停止备份");
        if (currentNasSync != null) {
            currentNasSync.isRunning = false;
            saveNasSyncSetting(currentNasSync);
        }
        workStopped = true;
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * On a TV client, or when the database can't be opened, the service stops before
     * super.onCreate and leaves nasDatabase null; onStartCommand checks that null and stops again.
     */
    @Override
    public void onCreate() {
        if (NasConst.isTvClient) {
            stopSelf();
            return;
        }
        context = NasAlbumSyncService.this;
        nasDatabase = NasDatabase.getInstance(getApplicationContext());
        if (nasDatabase == null) {
            stopSelf();
            return;
        }
        nasSyncRecordDao = nasDatabase.nasSyncRecordDao();
        mediaDbUtils = new MediaDbUtils(context);
        LogUtils.log("备份服务创建完成");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before any early return, so every start posts the foreground notification, even
        // one that then stops at once.
        startForeground(getString(R.string.preparing_backup));
        if (nasDatabase == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        //如果当前还有任务在运行 那么直接返回
        if (uploadIsRunning) {
            LogUtils.log("同步已经在运行之中");
            // The new intent is dropped entirely: its syncId is not added to the running queue.
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent != null) {
            isFromAuto = intent.getBooleanExtra("isFromAuto", false);
            isSyncAll = intent.getBooleanExtra("isSyncAll", false);
        }
        // Hawk must be initialised before the Wi-Fi-only flag is read below.
        HawkUtils.initHawk(this);
        //如果开启了自动 则判断是不是wifi 如果不是则直接取消
        if (isFromAuto) {
            LogUtils.log("自动触发 同步service开始运行");
            Boolean onlyWifi;
            // A missing preference counts as off. Only automatic starts reach this check; manual
            // starts sync on any network.
            if ((onlyWifi = (Boolean) Hawk.get(NasConst.HAWK_KEY_SYNC_WIFI_ONLY)) != null && onlyWifi) {
                if (!NetworkUtils.isWifi(this)) {
                    LogUtils.log("不处于wifi状态 并且已经开启了只在wifi同步 直接结束");
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
        } else {
            LogUtils.log("手动点击 同步service开始运行");
        }
        // -1 means no id was given. Example: extra syncId=7 queues only [7]; with no extra, every
        // id from getAllSync is queued in the order the DAO returns.
        int syncId = -1;
        //如果有id 那么放入waitRunSyncList 中
        if (intent != null) {
            syncId = intent.getIntExtra("syncId", -1);
            LogUtils.log("同步id:" + syncId);
        }
        if (syncId > -1) {
            waitRunSyncIdList.add(syncId);
        } else {
            //否则获取所有syncList然后全部放入waitRunSyncList
            ArrayList<NasSyncSetting> nasSyncSettingList = (ArrayList<NasSyncSetting>) nasDatabase.nasSyncSettingDao().getAllSync();
            for (int i = 0; i < nasSyncSettingList.size(); i++) {
                waitRunSyncIdList.add(nasSyncSettingList.get(i).id);
            }
        }
        //开始执行同步
        syncAllSettings();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Can run on whichever thread delivered the setting's result, including the upload task's
     * thread. The size check keeps the remove safe on an empty queue; syncAllSettings then ends
     * the run.
     */
    void finishSyncSetting() {
        if (waitRunSyncIdList.size() > 0) {
            waitRunSyncIdList.remove(0);
        }
        syncAllSettings();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开始所有的同步会话
     */

    private void syncAllSettings() {
        //将run标记为 true
        uploadIsRunning = true;
        // An empty queue or a stopped service ends the run: the flag is cleared and the service
        // stops itself.
        if (workStopped || waitRunSyncIdList.size() < 1) {
            uploadIsRunning = false;
            stopSelf();
            LogUtils.log("worker运行结束");
            return;
        }
        // The head is only read here, not removed, so it stays in the queue until its result
        // arrives.
        int id = waitRunSyncIdList.get(0);
        // The setting is read fresh from the database, so edits made since the queue was built are
        // honoured.
        NasSyncSetting nasSyncSetting = nasDatabase.nasSyncSettingDao().getById(id);
        //配置可能已被删除 跳过
        if (nasSyncSetting == null) {
            finishSyncSetting();
            return;
        }
        LogUtils.log("开始同步配置" + nasSyncSetting.toString());

        // Settings with no album selected are skipped without writing any sync record.
        if (TextUtils.isEmpty(nasSyncSetting.uploadAlbumBucketId)) {
            finishSyncSetting();
            return;
        }
        syncOneSetting(nasSyncSetting.id, new SettingSyncCallback() {
            @Override
            public void onSyncSuccess(NasSyncSetting nasSyncSetting) {
                finishSyncSetting();
            }

            @Override
            public void onSyncFail(NasSyncSetting nasSyncSetting, String message) {
                finishSyncSetting();
            }
        });
    }

    /**
     * 检测服务器 如果地址不是ip 则优先尝试服务器返回的ipv4地址 可以连通就使用它 否则使用原始地址
     */

    private void checkServerAndSelectIp(String url, OnUrlCheckOverCallBack onUrlCheckOverCallBackPars) {
        //如果网址是ipv4的就直接返回
        boolean isIp = false;
        String ip = url.replace("http://", "").replace("https://", "");
        int colonIndex = ip.lastIndexOf(":");
        if (colonIndex != -1) {
            ip = ip.substring(0, colonIndex);
        }
        isIp = NetworkUtils.isIpv4(ip);
        // The first probe always goes to the address the user configured; the addresses it reports
        // are tried only afterwards.
        Retrofit retrofit = APIClient.getClient(context, url, 5);
        APIInterface apiService = retrofit.create(APIInterface.class);
        String params = "params";
        Call<NasCheckIsServerResponse> call = apiService.checkIsNasServer(params);
        String finalWaitCheckIpv6 = "";
        boolean finalIsIp = isIp;
        call.enqueue(new Callback<NasCheckIsServerResponse>() {
            @Override
            public void onResponse(Call<NasCheckIsServerResponse> call, Response<NasCheckIsServerResponse> response) {
                // A reply without a body still counts as reachable and keeps the original URL;
                // only a transport failure (onFailure) ends in onUrlCheckErr.
                if (response == null || response.body() == null) {
                    onUrlCheckOverCallBackPars.onUrlCheckOk(url);
                    return;
                }
                String msg = response.body().message;
                String machineName = response.body().hostName;
                String port = response.body().apiPort;
                String portHttps = response.body().apiPortHttps;
                int portStatus = response.body().httpsIsRunning;
                boolean httpsIsRunning = portStatus == 1;
                ArrayList<NasServerIp> ipList = response.body().ipList;
                //这里如果是我的nas服务器则进行下一步判断 进行ip选择
                if ("NodeNasServer".equals(msg)) {
                    LogUtils.log("同步服务器验证成功" + ipList);
                    //输入的是ip或者没有返回ip列表 则直接使用原始地址
                    //否则检测最后一个ipv4地址 检测通过就使用它 失败再尝试ipv6 都失败则使用原始地址
                    if (ipList == null || ipList.size() < 1 || finalIsIp) {
                        onUrlCheckOverCallBackPars.onUrlCheckOk(url);
                    } else {
                        String finalFullAddress = "";
                        for (int i = 0; i < ipList.size(); i++) {
                            NasServerIp item = ipList.get(i);
                            if ("ipv4".equals(item.type)) {
                                if (httpsIsRunning) {
                                    finalFullAddress = "https://" + item.ip + ":" + portHttps;
                                } else {
                                    finalFullAddress = "http://" + item.ip + ":" + port;
                                }
                            }
                        }
                        if (!"".equals(finalFullAddress)) {
                            LogUtils.log("正在检测IPV4");
                            String finalWaitCheckIpv4 = finalFullAddress;
                            // The candidate must pass checkServer, which demands the NAS marker in
                            // the reply; otherwise the original URL is used.
                            checkServer(finalFullAddress, new OnUrlCheckOverCallBack() {
                                @Override
                                public void onUrlCheckOk(String url) {
                                    LogUtils.log("IPV4检测通过 决定使用IPV4进行连接");
                                    onUrlCheckOverCallBackPars.onUrlCheckOk(finalWaitCheckIpv4);
                                }

                                @Override
                                public void onUrlCheckErr() {
                                    LogUtils.log("IPV4检测失败 ");
                                    //检测网址失败后使用ipv6
                                    String ipv6Address = finalWaitCheckIpv6;
                                    if (!"".equals(finalWaitCheckIpv6)) {
                                        LogUtils.log("开始检测IPV6 " + finalWaitCheckIpv6);
                                        checkServer(ipv6Address, new OnUrlCheckOverCallBack() {
                                            @Override
                                            public void onUrlCheckOk(String url) {
                                                LogUtils.log("IPV6检测通过 决定使用IPV6进行连接");
                                                onUrlCheckOverCallBackPars.onUrlCheckOk(ipv6Address);
                                            }

                                            @Override
                                            public void onUrlCheckErr() {
                                                LogUtils.log("IPV6检测失败 还是用最初的URL");
                                                // Here url is the method parameter, so the fallback
                                                // is the configured address.
                                                onUrlCheckOverCallBackPars.onUrlCheckOk(url);
                                            }
                                        });
                                    } else {
                                        onUrlCheckOverCallBackPars.onUrlCheckOk(url);
                                    }
                                }
                            });
                        } else {
                            onUrlCheckOverCallBackPars.onUrlCheckOk(url);
                        }
                    }
                } else {
                    // A reachable server that does not identify as the NAS still gets the original
                    // URL; the login step then decides.
                    onUrlCheckOverCallBackPars.onUrlCheckOk(url);
                }
            }

            @Override
            public void onFailure(Call<NasCheckIsServerResponse> call, Throwable t) {
                // This is the only path that makes syncOneSetting fail the setting with a network
                // error.
                onUrlCheckOverCallBackPars.onUrlCheckErr();
            }
        });
    }

    /**
     * Stricter than the first probe: a missing body or any other message counts as failure. The
     * returned Call is ignored by the callers shown.
     */
    private Call<NasCheckIsServerResponse> checkServer(String finalFullAddress, OnUrlCheckOverCallBack onUrlCheckOverCallBack) {
        Retrofit retrofit = APIClient.getClient(context, finalFullAddress, 10);
        APIInterface apiService = retrofit.create(APIInterface.class);
        String params = "params";
        Call<NasCheckIsServerResponse> call = apiService.checkIsNasServer(params);
        call.enqueue(new Callback<NasCheckIsServerResponse>() {
            @Override
            public void onResponse(Call<NasCheckIsServerResponse> call, Response<NasCheckIsServerResponse> response) {
                if (response == null || response.body() == null) {
                    onUrlCheckOverCallBack.onUrlCheckErr();
                    return;
                }
                String msg = response.body().message;
                LogUtils.log(response.body().toString());
                String machineName = response.body().hostName;
                //返回NodeNasServer说明是nas服务器
                if ("NodeNasServer".equals(msg)) {
                    onUrlCheckOverCallBack.onUrlCheckOk(finalFullAddress);
                } else {
                    onUrlCheckOverCallBack.onUrlCheckErr();
                }
            }

            @Override
            public void onFailure(Call<NasCheckIsServerResponse> call, Throwable t) {
                LogUtils.log("调用接口失败");
                t.printStackTrace();
                onUrlCheckOverCallBack.onUrlCheckErr();
            }
        });
        return call;
    }

    private void syncOneSetting(int syncSettingId, SettingSyncCallback settingSyncCallback) {
        NasSyncSetting nasSyncSetting = nasDatabase.nasSyncSettingDao().getById(syncSettingId);
        currentNasSync = nasSyncSetting;
        // A setting still flagged running is refused; the flag is cleared by
        // saveNasSyncSettingByState or by onDestroy.
        if (nasSyncSetting != null && nasSyncSetting.isRunning) {
            LogUtils.log("本同步配置已在进行中");
            settingSyncCallback.onSyncFail(null, context.getString(R.string.sync_is_running));
            return;
        }
        // Deleting the file records removes the resume point, so uploadFileOneByOne starts from
        // modify time "0" and walks the whole album. This runs before the null check below.
        if (isSyncAll) {
            nasDatabase.nasSyncFileRecordDao().deleteBySyncSettingId(syncSettingId);
        }
        NasSyncRecord nasSyncRecord = new NasSyncRecord();

        if (nasSyncSetting == null) {
            nasSyncRecord.syncState = NasSyncRecord.SYNC_STATE_FAIL;
            nasSyncRecord.remark = context.getString(R.string.sync_setting_not_found);
            nasDatabase.nasSyncRecordDao().insertAll(nasSyncRecord);
            // No-op here, since saveNasSyncSettingByState returns early for a null setting.
            saveNasSyncSettingByState(nasSyncSetting, NasSyncRecord.SYNC_STATE_FAIL);
            settingSyncCallback.onSyncFail(null, context.getString(R.string.sync_setting_not_found));
            return;
        }
        // Persisted before any network work; each failure path below clears it again through
        // saveNasSyncSettingByState.
        nasSyncSetting.isRunning = true;
        saveNasSyncSetting(nasSyncSetting);
        nasSyncRecord.syncSettingId = nasSyncSetting.id;
        checkServerAndSelectIp(nasSyncSetting.uploadServerUrl, new OnUrlCheckOverCallBack() {
            @Override
            public void onUrlCheckOk(String url) {
                currentUseUrl = url;
                LogUtils.log("最终决定使用的url:" + currentUseUrl);
                // Replaces the shared client; uploadSingleFile builds its API from this field, so
                // it must be set before uploading starts.
                retrofit = APIClient.getClient(context, currentUseUrl);
                NasLoginUtils.loginGetToken(context, currentUseUrl, nasSyncSetting.username, nasSyncSetting.password, nasSyncSetting.answer, new NasLoginUtils.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        LogUtils.log("Token获取成功了 " + token);
                        // The record is not inserted here; saveSyncRecord inserts it at the end,
                        // and only after a failure or a run with at least one success.
                        nasSyncRecord.syncState = NasSyncRecord.SYNC_STATE_RUNNING;
                        nasSyncRecord.startTime = System.currentTimeMillis();
                        LogUtils.log("同步配置 " + String.valueOf(nasSyncSetting));
                        syncAllCount = 0;
                        syncSuccessCount = 0;
                        // Per-setting state is reset only after login, so an earlier setting's
                        // exclude list and counters don't leak into this one.
                        uploadExcludeFileNameList = new ArrayList<>();
                        lastUploadSuccessModifyTime = "";
                        uploadFileOneByOne(nasSyncRecord, settingSyncCallback, token);
                    }

                    @Override
                    public void onLoginError(String msg) {
                        LogUtils.log("登录失败了 " + msg);
                        nasSyncRecord.syncState = NasSyncRecord.SYNC_STATE_FAIL;
                        nasSyncRecord.remark = msg;
                        nasDatabase.nasSyncRecordDao().insertAll(nasSyncRecord);
                        nasSyncSetting.lastSyncResult = NasSyncRecord.SYNC_STATE_FAIL;
                        nasSyncSetting.lastSyncRemark = msg;
                        saveNasSyncSettingByState(nasSyncSetting, NasSyncRecord.SYNC_STATE_FAIL);
                        settingSyncCallback.onSyncFail(null, msg);
                    }
                });
            }

            @Override
            public void onUrlCheckErr() {
                // An address failure writes no NasSyncRecord, unlike a login failure, and shows a
                // toast only for manual starts.
                if (!isFromAuto) {
                    Toast.makeText(context, getString(R.string.server_con_error), Toast.LENGTH_LONG).show();
                }
                nasSyncSetting.lastSyncResult = NasSyncRecord.SYNC_STATE_FAIL;
                nasSyncSetting.lastSyncRemark = getString(R.string.net_error);
                saveNasSyncSettingByState(nasSyncSetting, NasSyncRecord.SYNC_STATE_FAIL);
                settingSyncCallback.onSyncFail(null, getString(R.string.net_error));
            }
        });
        LogUtils.log("nasSyncSetting " + String.valueOf(nasSyncSetting));

    }

    private void saveNasSyncSetting(NasSyncSetting nasSyncSetting) {
        // Every save through this method stamps lastSyncTime; the progress updates in
        // uploadSingleFile call updateRecord directly and leave it unchanged.
        nasSyncSetting.lastSyncTime = System.currentTimeMillis();
        nasDatabase.nasSyncSettingDao().updateRecord(nasSyncSetting);
    }

    /**
     * Ends a run for a setting: stores the result and clears isRunning in one save. A null setting
     * is ignored.
     */
    private void saveNasSyncSettingByState(NasSyncSetting nasSyncSetting, int syncState) {
        if (nasSyncSetting == null) {
            return;
        }
        nasSyncSetting.lastSyncResult = syncState;
        nasSyncSetting.isRunning = false;
        saveNasSyncSetting(nasSyncSetting);
    }

    private void uploadFileOneByOne(NasSyncRecord nasSyncRecord, SettingSyncCallback settingSyncCallback, String token) {
        // Each step is a new AsyncTask job, and uploadSingleFile runs its requests synchronously
        // inside it, so the next step is posted from inside the callback rather than growing one
        // long call stack.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The resume point is the changeTime of the record the DAO returns for this
                // setting; with no record, the search starts from "0".
                NasSyncFileRecord nasMaxSyncFile = nasDatabase.nasSyncFileRecordDao().getMaxModifyTimeRecord(currentNasSync.id, true);
                String lastTime = "0";
                if (nasMaxSyncFile != null) {
                    LogUtils.log("upload 上次最后一个成功的记录:" + nasMaxSyncFile.fileName + " " + nasMaxSyncFile.changeTime);
                    lastTime = nasMaxSyncFile.changeTime + "";
                    // That record's own file is excluded so the query does not return it again.
                    if (!uploadExcludeFileNameList.contains(nasMaxSyncFile.fileName)) {
                        uploadExcludeFileNameList.add(nasMaxSyncFile.fileName);
                    }
                }
                LogUtils.log("minModifyTime:" + lastTime);
                NasMediaBean nextMedia = mediaDbUtils.getNextMediaByAlbumBucketId(currentNasSync.uploadAlbumBucketId, lastTime, uploadExcludeFileNameList);
                // No more media means success. A sync record is stored only if at least one file
                // succeeded, so a run with nothing new leaves no history entry.
                if (nextMedia == null) {
                    LogUtils.log("上传全部完成了");
                    if (syncSuccessCount > 0) {
                        saveSyncRecord(nasSyncRecord, syncAllCount, syncSuccessCount, NasSyncRecord.SYNC_STATE_SUCCESS, currentNasSync, "", false);
                    }
                    saveNasSyncSettingByState(currentNasSync, NasSyncRecord.SYNC_STATE_SUCCESS);
                    settingSyncCallback.onSyncSuccess(currentNasSync);
                    return;
                }
                LogUtils.log("upload 要上传的文件:" + nextMedia.fileName + " " + nextMedia.modifyTime);
                syncAllCount++;
                uploadSingleFile(nextMedia, currentNasSync, token, new OnUploadFinishCallback() {
                    // Also used for skipped same-name files, which are stored as successes with
                    // hasSameNameFile set, so they move the resume point forward as well.
                    // Long.parseLong throws if modifyTime is not numeric.
                    private void addFileRecord(String filePath, String fileName, long fileSize, boolean uploadIsSuccess, boolean hasSameName, String remark) {
                        NasSyncFileRecord nasSyncFileRecord = new NasSyncFileRecord();
                        nasSyncFileRecord.serverUrl = currentUseUrl;
                        nasSyncFileRecord.uploadFolder = currentNasSync.uploadFolder;
                        nasSyncFileRecord.fileName = fileName;
                        nasSyncFileRecord.filePath = filePath;
                        nasSyncFileRecord.syncSettingId = currentNasSync.id;
                        nasSyncFileRecord.fileSize = fileSize;
                        nasSyncFileRecord.isSuc = uploadIsSuccess;
                        nasSyncFileRecord.uploadTime = System.currentTimeMillis();
                        nasSyncFileRecord.remark = remark;
                        nasSyncFileRecord.changeTime = Long.parseLong(nextMedia.modifyTime);
                        nasSyncFileRecord.hasSameNameFile = hasSameName;
                        //存入数据库
                        nasDatabase.nasSyncFileRecordDao().insertAll(nasSyncFileRecord);
                    }

                    @Override
                    public void onFileUploadSuc(String filePath, String fileName, long fileSize, String remark, boolean hasSameName) {
                        syncSuccessCount++;
                        addFileRecord(filePath, fileName, fileSize, true, hasSameName, remark);
                        // Example: A and B both have time 100. When A succeeds, the stored time ""
                        // differs from "100", so it becomes "100" and the list is cleared. The
                        // next step re-adds A from the newest record, and when B succeeds at the
                        // same time, B is appended, so the list holds both names.
                        if (lastUploadSuccessModifyTime.equals(nextMedia.modifyTime)) {
                            if (!uploadExcludeFileNameList.contains(nextMedia.fileName)) {
                                uploadExcludeFileNameList.add(nextMedia.fileName);
                            }
                        } else {
                            lastUploadSuccessModifyTime = nextMedia.modifyTime;
                            uploadExcludeFileNameList = new ArrayList<>();
                        }
                        uploadFileOneByOne(nasSyncRecord, settingSyncCallback, token);
                    }

                    @Override
                    public void onFileUploadFail(String filePath, String fileName, long fileSize, String remark) {
                        addFileRecord(filePath, fileName, fileSize, false, false, remark);
                        nasSyncRecord.remark = remark;
                        saveSyncRecord(nasSyncRecord, syncAllCount, syncSuccessCount, NasSyncRecord.SYNC_STATE_FAIL, currentNasSync, filePath, false);
                        saveNasSyncSettingByState(currentNasSync, NasSyncRecord.SYNC_STATE_FAIL);
                        settingSyncCallback.onSyncFail(null, remark);
                    }
                });
            }
        });
    }

    interface OnUploadFinishCallback {
        void onFileUploadSuc(String filePath, String fileName, long fileSize, String remark, boolean hasSameName);

        void onFileUploadFail(String filePath, String fileName, long fileSize, String remark);
    }

    private void uploadSingleFile(NasMediaBean uploadMediaObj, NasSyncSetting nasSyncSetting, String token, OnUploadFinishCallback onUploadFinishCallback) {
        // Checked before each file so that onDestroy, or deleting the setting, stops the chain
        // with a failure record.
        if (workStopped) {
            onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, 0, context.getString(R.string.sync_stopped));
            return;
        }
        if (nasDatabase.nasSyncSettingDao().getById(nasSyncSetting.id) == null) {
            LogUtils.log("同步配置已不存在 停止同步");
            onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, 0, context.getString(R.string.sync_setting_not_found));
            return;
        }

        int[] successCount = {0};
        APIInterface apiService = retrofit.create(APIInterface.class);
        //处理同名文件开始
        String sameNamePolicy = nasSyncSetting.sameNamePolicy;
        String filePath = uploadMediaObj.filePath;
        File uploadFile = new File(filePath);
        // A media entry whose file no longer exists counts as a failure and ends this setting's
        // run.
        if (!uploadFile.exists()) {
            onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, 0, context.getString(R.string.file_not_found) + filePath);
            return;
        }
        // The name sent to the server comes from the file on disk, while the callbacks report the
        // media bean's name.
        String fileName = uploadFile.getName();
        long fileSize = 0;
        try {
            fileSize = uploadFile.length();
        } catch (Throwable throwable) {
        }
        LogUtils.log("开始上传------" + fileName);
        // Reuses notification id 3, so the ongoing notification now shows the current file name.
        startForeground(fileName);
        nasSyncSetting.uploadingFilePath = filePath;
        nasSyncSetting.uploadingFileName = fileName;
        saveNasSyncSetting(nasSyncSetting);
        String absFolderPath = nasSyncSetting.uploadFolder;
        // The folder sent with the upload is URL-encoded, then "+" is turned into "%20", then
        // Base64-encoded, and at the upload call URL-encoded again. Example: "My Photos" becomes
        // "My%20Photos" before Base64.
        try {
            absFolderPath = URLEncoder.encode(absFolderPath, "UTF-8");
            absFolderPath = absFolderPath.replaceAll("\\+", "%20");
            String encodedFolderPath = absFolderPath;
            absFolderPath = Base64.encodeToString(absFolderPath.getBytes(), Base64.DEFAULT);
            int[] progressState = {0};
            // 检测同名策略开始 调用fileExist接口 如果存在 skip 则直接跳过 rename/overwrite 则继续上传
            Call<NasBaseResponse> nam = apiService.fileExist(token, NasStringUtils.encodePath(nasSyncSetting.uploadFolder), fileName);
            Response<NasBaseResponse> nasBaseResp = nam.execute();
            if ((nasBaseResp.body() != null && nasBaseResp.body().code == 1)) {
                if ("skip".equals(sameNamePolicy)) {
                    if ("EXIST".equals(nasBaseResp.body().remark)) {
                        LogUtils.log("服务端路径下已存在同名文件 " + encodedFolderPath + " " + fileName);
                        String remark = context.getString(R.string.sync_server_has_same_name);
                        onUploadFinishCallback.onFileUploadSuc(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark, true);
                        return;
                    }
                    String remark = nasBaseResp.body().message;
                    onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark);
                    return;
                } else if (!"EXIST".equals(nasBaseResp.body().remark)) {
                    String remark = nasBaseResp.body().message;
                    onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark);
                    return;
                }
            }
            LogUtils.log("服务端不存在同名文件 开始上传");

            try {
                ProgressRequestBody fileBody = new ProgressRequestBody(uploadFile, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(float percentage, long uploadedSize) {
                        // Writes progress only when the whole percentage rises by more than 5.
                        // Example: starting from 0, 4.7 is ignored, 6.2 is stored (6 - 0 = 6),
                        // 11.9 is ignored (11 - 6 = 5) and 12.0 is stored.
                        if (progressState[0] == (int) percentage || (int) percentage - progressState[0] <= 5) {
                            return;
                        }
                        progressState[0] = (int) percentage;
                        nasSyncSetting.uploadProgress = percentage;
                        nasSyncSetting.uploadedSize = uploadedSize;
                        // Updates the row directly, so lastSyncTime is not touched on each
                        // progress tick.
                        nasDatabase.nasSyncSettingDao().updateRecord(nasSyncSetting);
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                // The server reads the file from the multipart field named "file".
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", uploadFile.getName(), fileBody);
                String url = "/api/uploadApi/regularUpload";
                if (!uploadFile.getName().isEmpty()) {
                    String fileNameEncoded = URLEncoder.encode(uploadFile.getName(), "UTF-8");
                    url += "?filename=" + fileNameEncoded;
                }
                try {
                    // The file's modify time in seconds goes to the server. Example: 1234567 ms
                    // gives ctime=1234.
                    int cTime = (int) (uploadFile.lastModified() / 1000);
                    url += "&ctime=" + cTime;
                } catch (Throwable tx) {

                }
                // Date-based folders are requested only when the setting stores exactly "1".
                if ("1".equals(nasSyncSetting.saveByDate)) {
                    url += "&saveByDate=1";
                }
                LogUtils.log("url:" + url);
                // Stored in the field before execute so onDestroy can cancel this blocking call.
                uploadCall = apiService.regularUpload(url, URLEncoder.encode(absFolderPath, "UTF-8"), sameNamePolicy, token, body);
                try {
                    Response<NasBaseResponse> uploadResponse = uploadCall.execute();
                    LogUtils.log("上传调用完成：" + uploadResponse.toString());
                    // The upload endpoint reports success with code 0, whereas the fileExist check
                    // above uses code 1.
                    if (uploadResponse.body() != null && uploadResponse.body().code == 0) {
                        LogUtils.log("上传成功" + uploadMediaObj.filePath);
                        successCount[0]++;
                        onUploadFinishCallback.onFileUploadSuc(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, "", false);
                    } else {
                        LogUtils.log("上传失败0" + uploadResponse.body());
                        // A missing body throws here; the catch below turns it into a failure
                        // whose remark starts with the net_fail text. A SAMENAME remark counts as
                        // success with the same-name flag.
                        if ("SAMENAME".equals(uploadResponse.body().remark)) {
                            LogUtils.log("服务端已经存在同名文件");
                            String remark = context.getString(R.string.sync_server_has_same_name);
                            onUploadFinishCallback.onFileUploadSuc(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark, true);
                            return;
                        }
                        String remark = uploadResponse.body().message;
                        onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark);

                    }
                } catch (Exception ex) {
                    String remark = context.getString(R.string.net_fail) + ex.getMessage();
                    onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark);
                }
            } catch (Exception ex) {
                String remark = context.getString(R.string.net_fail) + ex.getMessage();
                onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark);
            }
        } catch (Exception ex) {
            String remark = context.getString(R.string.net_fail) + ex.getMessage();
            onUploadFinishCallback.onFileUploadFail(uploadMediaObj.filePath, uploadMediaObj.fileName, fileSize, remark);
        }

    }

    /**
     * Fills in the one history row for a setting's run and inserts it. The failing file path is
     * stored only when it is not empty, which is the case for the failure path only.
     */
    private void saveSyncRecord(NasSyncRecord nasSyncRecord, int syncAllCount, int syncSuccessCount, int syncState, NasSyncSetting nasSyncSetting, String uploadingFilePath, boolean lastFileUploadSuccess) {
        nasSyncRecord.endTime = System.currentTimeMillis();
        nasSyncRecord.allCount = syncAllCount;
        nasSyncRecord.currentCount = syncSuccessCount;
        nasSyncRecord.syncState = syncState;
        nasSyncRecord.uploadFolder = nasSyncSetting.uploadFolder;
        nasSyncRecord.albumName = nasSyncSetting.uploadAlbumName;
        nasSyncRecord.albumPath = nasSyncSetting.uploadAlbumPath;
        nasSyncRecord.serverUrl = currentUseUrl;
        //uploadingFilePath不为空的情况下 记录上传文件路径
        if (!NasStringUtils.stringIsEmpty(uploadingFilePath)) {
            nasSyncRecord.uploadingPath = uploadingFilePath;
        }
        nasDatabase.nasSyncRecordDao().insertAll(nasSyncRecord);
    }


    /**
     * Posts or updates the ongoing notification that opens the sync settings list; any error is
     * swallowed so notification problems cannot stop an upload.
     */
    private void startForeground(String syncingImg) {
        try {
            Intent activeIntent = new Intent(this, NasSyncSettingListActivity.class);
            PendingIntent activityIntent = PendingIntent.getActivity(this, 0, activeIntent, PendingIntent.FLAG_IMMUTABLE);
            startForeground(3, getNotificationBuilder()
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.logo)
                    .setContentIntent(activityIntent)
                    .setContentTitle(getString(R.string.album_syncing))
                    .setContentText(syncingImg)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The builder and its channel are created once per service instance; later calls change only
     * the text on the same builder.
     */
    private NotificationCompat.Builder getNotificationBuilder() {
        String channelId = "";
        if (notificationBuilder == null) {
            channelId = getChannelId(); // 获取渠道id
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSilent(true);
        }
        return notificationBuilder;
    }

    /**
     * A channel is created only on Android O and above; older versions get an empty id.
     */
    private String getChannelId() {
        String id = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = createNotificationChannel("evbefen.sync.service", "EvbeFenSyncForegroundService");
        }
        return id;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName) {
        // Default importance, with the content shown on the lock screen.
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(chan);
        return channelId;
    }

}
