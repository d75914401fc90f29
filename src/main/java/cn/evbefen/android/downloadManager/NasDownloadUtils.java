/*
 * Queues one or several URLs with FileDownloader and keeps a database row per task in step with
 * the listener callbacks. Both entry points build the same notification and start the downloader
 * service in the foreground. Each then attaches a listener whose connected and completed callbacks
 * insert a record and whose progress, paused, error and completed callbacks update it by task id.
 * After a task ends, the listener counts the rows still pending or in progress before it stops the
 * foreground service. Finished files are announced to the media scanner. The list variant runs its
 * tasks one after another under a single listener, so that listener's fields describe only the
 * task currently running.
 */
package cn.evbefen.android.downloadManager;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasNotificationUtils;
import cn.evbefen.android.utils.Toasts;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts downloads into the public Downloads/EvbeFenDownload folder under a foreground
 * notification. Each task's lifecycle is mirrored into NasDatabase rows, which later updates find
 * by downloader task id.
 */
public class NasDownloadUtils {

    /**
     * Builds one task per URL in list order and hands them all to one queue; the shared listener
     * reads downloadUrlList.size() each time a task ends, so that size is the number of ends it
     * waits for before the notification can close.
     */
    public static void downloadFileList(Application context, ArrayList<String> downloadUrlList, boolean showAlert) {
        LogUtils.log("下载多个:" + downloadUrlList.toString());

        FileDownloadListener listener = new FileDownloadListener() {
            // Together with addedTaskId, marks that the current task already has a row, so a later
            // completed callback for the same task id does not insert a second one.
            private boolean addTaskToDb = false;
            private int addedTaskId;
            // Incremented once per completed, paused, error or warn callback, summed over every
            // task in the list.
            private int finishedTaskCount = 0;
            final NasDatabase nasDatabase = NasDatabase.getInstance(context);
            // Holds the last record inserted; it stays null until the first insert, and the
            // progress and status updates below run only once it is set.
            NasDownloadTaskRecord nasDownloadTaskRecord;

            private void clearNotification() {
                // Counts rows still in status 1 or 3. The foreground notification is dropped only
                // when none remain and every task in the list has ended, so callers write their
                // own row's final status first.
                finishedTaskCount++;
                int downloadingCount = nasDatabase.nasDownloadTaskDao().getDownloadingCount(FileDownloadStatus.pending, FileDownloadStatus.progress);
                LogUtils.log("downloadingCount:" + downloadingCount);
                // With three URLs, the first two ends leave finishedTaskCount at 1 and 2, so the
                // notification stays even if no row is active; on the third end, with no pending
                // or progress rows left, the service leaves the foreground and its notification is
                // removed.
                if (downloadingCount < 1 && finishedTaskCount >= downloadUrlList.size()) {
                    FileDownloader.getImpl().stopForeground(true);

                }
            }

            @Override
            protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                // 等待中
            }

            @Override
            protected void connected(final BaseDownloadTask task, String etag, boolean isContinue, final int soFarBytes, final int totalBytes) {
                LogUtils.log("下载已经连接");
                // Clearing the flag first makes every connected callback insert a fresh row for
                // the task, while completed inserts only when the task id differs from the last
                // inserted one.
                addTaskToDb = false;
                addDownloadRecord(task);
            }


            @Override
            protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                // 超出int范围的大文件改用long取值
                long soFar = soFarBytes >= Integer.MAX_VALUE - 1 ? task.getLargeFileSoFarBytes() : soFarBytes;
                long total = totalBytes >= Integer.MAX_VALUE - 1 ? task.getLargeFileTotalBytes() : totalBytes;
                // Progress is written only after some row was inserted; the row is found by task
                // id and its status is set to progress on every tick.
                if (nasDownloadTaskRecord != null) {
                    nasDatabase.nasDownloadTaskDao().updateProgress(task.getId(), FileDownloadStatus.progress, soFar, total);
                }
            }

            private void addDownloadRecord(BaseDownloadTask task) {
                // Inserts when no row is flagged yet or the flagged row belongs to another task;
                // for example, if task 7 connected earlier and task 8 completes without
                // connecting, the ids differ, so task 8 gets its own pending row before completed
                // overwrites its status.
                if (!addTaskToDb || addedTaskId != task.getId()) {
                    addTaskToDb = true;
                    addedTaskId = task.getId();
                    nasDownloadTaskRecord = new NasDownloadTaskRecord();
                    nasDownloadTaskRecord.taskId = task.getId();
                    nasDownloadTaskRecord.downloadUrl = task.getUrl();
                    nasDownloadTaskRecord.fileName = task.getFilename();
                    nasDownloadTaskRecord.savePath = task.getPath();
                    nasDownloadTaskRecord.status = FileDownloadStatus.pending;
                    nasDownloadTaskRecord.createTime = System.currentTimeMillis();
                    nasDatabase.nasDownloadTaskDao().insertAll(nasDownloadTaskRecord);
                }
            }

            @Override
            protected void blockComplete(final BaseDownloadTask task) {
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                // Makes sure a row exists for a task that finishes without a connected callback,
                // so the status update below has a row to change.
                addDownloadRecord(task);

                if (nasDownloadTaskRecord != null) {
                    LogUtils.log("下载完成了");
                    nasDatabase.nasDownloadTaskDao().updateStatus(task.getId(), FileDownloadStatus.completed);
                }
                // The completed status is written before this call, so this task no longer counts
                // as pending or in progress when the rows are counted.
                clearNotification();

                try {
                    LogUtils.log("task.getTargetFilePath():" + task.getTargetFilePath());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.parse("file://" + task.getTargetFilePath()));
                    context.sendBroadcast(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                // A paused task counts as ended in finishedTaskCount, and resuming it later does
                // not lower that count.
                if (nasDownloadTaskRecord != null) {
                    nasDatabase.nasDownloadTaskDao().updateStatus(task.getId(), FileDownloadStatus.paused);
                }
                clearNotification();
            }

            @Override
            protected void error(final BaseDownloadTask task, final Throwable e) {
                if (nasDownloadTaskRecord != null) {
                    nasDatabase.nasDownloadTaskDao().updateStatus(task.getId(), FileDownloadStatus.error);
                }

                clearNotification();
            }

            @Override
            protected void warn(final BaseDownloadTask task) {
                // A task that is already downloading ends here, so it counts as ended too.
                clearNotification();
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }
        };

        // The library chooses each file name, because the path is set as a directory below.
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                File.separator + "EvbeFenDownload";
        LogUtils.log("保存路径" + savePath);

        if (showAlert) {
            Toasts.get().showToast(context.getString(R.string.task_added));
        }
        Intent notificationIntent = new Intent(context, NasDownloadListActivity.class);
        // Tapping the notification opens the download list; request code 0 is the same one
        // downloadFile uses.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = NasNotificationUtils.getNotification(context, NasNotificationUtils.CHANNEL_ID_DOWNLOAD, contentIntent,
                context.getString(R.string.downloading),
                context.getString(R.string.evbefen_download));
        LogUtils.log("notification" + notification.toString());
        // startForeground runs only once the downloader service is bound, so the notification can
        // appear after the tasks below are already queued.
        FileDownloader.getImpl().bindService(() -> FileDownloader.getImpl().startForeground(1234, notification));

        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < downloadUrlList.size(); i++) {
            String downloadUrl = downloadUrlList.get(i);
            // 这里传路径，不需要自定义文件名
            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(downloadUrl);
            // true treats savePath as a directory, so the stored file name and target path come
            // from the download itself rather than from this code.
            baseDownloadTask.setPath(savePath, true);
            tasks.add(baseDownloadTask);
        }

        // Each task gets one automatic retry after a failure before error is reported.
        queueSet.setAutoRetryTimes(1);

        // Sequential mode runs one task at a time in list order, which is what lets the single
        // listener keep per-task state in its fields.
        queueSet.downloadSequentially(tasks);
        queueSet.start();
    }

    /**
     * Parses the string into a Uri and delegates; the Uri is turned back into a string for the
     * downloader and for the stored URL.
     */
    public static void downloadFile(Application context, String downloadUrl, boolean showAlert) {
        downloadFile(context, Uri.parse(downloadUrl), showAlert);
    }

    /**
     * Single-task counterpart of downloadFileList with its own listener instance, so that
     * listener's fields belong to this one task.
     */
    public static void downloadFile(Application context, Uri downloadUri, boolean showAlert) {
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                File.separator + "EvbeFenDownload";
        LogUtils.log("保存路径" + savePath);

        if (showAlert) {
            Toasts.get().showToast(context.getString(R.string.task_added));

        }
        Intent notificationIntent = new Intent(context, NasDownloadListActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = NasNotificationUtils.getNotification(context, NasNotificationUtils.CHANNEL_ID_DOWNLOAD, contentIntent,
                context.getString(R.string.downloading),
                context.getString(R.string.evbefen_download));
        LogUtils.log("notification" + notification.toString());
        FileDownloader.getImpl().bindService(() -> FileDownloader.getImpl().startForeground(1234, notification));

        FileDownloader.getImpl().create(downloadUri.toString())
                .setPath(savePath, true)
                .setListener(new FileDownloadListener() {
                    private boolean addTaskToDb = false;
                    final NasDatabase nasDatabase = NasDatabase.getInstance(context);
                    NasDownloadTaskRecord nasDownloadTaskRecord;

                    // Unlike the list version, this stops the foreground service as soon as no
                    // database row is pending or in progress, counting rows from every download in
                    // the table.
                    private void clearNotification() {
                        int downloadingCount = nasDatabase.nasDownloadTaskDao().getDownloadingCount(FileDownloadStatus.pending, FileDownloadStatus.progress);
                        LogUtils.log("downloadingCount:" + downloadingCount);
                        if (downloadingCount < 1) {
                            FileDownloader.getImpl().stopForeground(true);

                        }
                    }

                    @Override
                    protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        // 等待中
                    }

                    @Override
                    protected void connected(final BaseDownloadTask task, String etag, boolean isContinue, final int soFarBytes, final int totalBytes) {
                        LogUtils.log("下载已经连接");
                        addDownloadRecord(task);
                    }

                    @Override
                    protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        // 超出int范围的大文件改用long取值
                        long soFar = soFarBytes >= Integer.MAX_VALUE - 1? task.getLargeFileSoFarBytes() : soFarBytes;
                        long total = totalBytes >= Integer.MAX_VALUE - 1? task.getLargeFileTotalBytes() : totalBytes;
                        if (nasDownloadTaskRecord != null) {
                            nasDatabase.nasDownloadTaskDao().updateProgress(task.getId(), FileDownloadStatus.progress, soFar, total);
                        }
                    }

                    private void addDownloadRecord(BaseDownloadTask task) {
                        // Inserts at most once per listener; the stored URL is the Uri passed in
                        // rather than the URL read back from the task.
                        if (!addTaskToDb) {
                            addTaskToDb = true;
                            nasDownloadTaskRecord = new NasDownloadTaskRecord();
                            nasDownloadTaskRecord.taskId = task.getId();
                            nasDownloadTaskRecord.downloadUrl = downloadUri.toString();
                            nasDownloadTaskRecord.fileName = task.getFilename();
                            nasDownloadTaskRecord.savePath = task.getPath();
                            nasDownloadTaskRecord.status = FileDownloadStatus.pending;
                            nasDownloadTaskRecord.createTime = System.currentTimeMillis();
                            nasDatabase.nasDownloadTaskDao().insertAll(nasDownloadTaskRecord);
                        }
                    }

                    @Override
                    protected void blockComplete(final BaseDownloadTask task) {
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        addDownloadRecord(task);

                        if (nasDownloadTaskRecord != null) {
                            LogUtils.log("下载完成了");
                            nasDatabase.nasDownloadTaskDao().updateStatus(task.getId(), FileDownloadStatus.completed);
                        }
                        clearNotification();

                        try {
                            LogUtils.log("task.getTargetFilePath():" + task.getTargetFilePath());
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.parse("file://" + task.getTargetFilePath()));
                            context.sendBroadcast(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        if (nasDownloadTaskRecord != null) {
                            nasDatabase.nasDownloadTaskDao().updateStatus(task.getId(), FileDownloadStatus.paused);
                        }
                        clearNotification();
                    }

                    @Override
                    protected void error(final BaseDownloadTask task, final Throwable e) {
                        if (nasDownloadTaskRecord != null) {
                            nasDatabase.nasDownloadTaskDao().updateStatus(task.getId(), FileDownloadStatus.error);
                        }

                        clearNotification();
                    }

                    // Unlike the list listener, warn here leaves the notification alone.
                    @Override
                    protected void warn(final BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }
                }).start();
    }
}
