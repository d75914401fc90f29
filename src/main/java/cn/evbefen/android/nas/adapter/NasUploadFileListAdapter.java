/*
 * Binds a list of NasUploadFile records to rows inflated from nas_item_upload_file. Each row shows
 * the add time, the size or upload progress, the file name, the target server, the destination and
 * a status line. getView fills the text synchronously, then hands thumbnail work to AsyncTask's
 * shared executor. That task picks a bitmap or fallback icon from the local file and sends the
 * result through setImageOnHandler onto the main thread. Before the task starts, the preview
 * ImageView's tag is set to the item id, which lets a late result for a recycled row be dropped.
 */
package cn.evbefen.android.nas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.table.NasUploadFile;
import cn.evbefen.android.utils.BitmapCacheUtils;
import cn.evbefen.android.utils.FileUtils;
import cn.evbefen.android.utils.NasConst;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NasUploadFileListAdapter extends BaseAdapter {
    private Context context;
    ArrayList<NasUploadFile> dataList;
    /**
     * One formatter instance is reused for every row's add time and is only called from getView.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Thumbnail source shared by every background task this adapter starts.
     */
    BitmapCacheUtils bitmapCacheUtils = new BitmapCacheUtils();
    /**
     * Bound to the main looper so results computed on worker threads are applied to views on the
     * UI thread.
     */
    Handler mainHandler;

    /**
     * Only swaps the backing list reference; nothing here notifies observers of the change.
     */
    public void setDataList(ArrayList<NasUploadFile> dataList) {
        this.dataList = dataList;
    }

    public NasUploadFileListAdapter(Context context, ArrayList<NasUploadFile> arr) {
        this.context = context;
        this.dataList = arr;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids follow list order rather than the record's own
        // id.
        return arg0;
    }

    /**
     * Runs on a worker thread and only enqueues work; the overlay and image changes happen later
     * on the main thread, with bmp used when non-null and defaultImgResId otherwise.
     */
    private void setImageOnHandler(ImageView iv, ImageView ivPlay, Boolean showPlay, int uploadItemId, Bitmap bmp, int defaultImgResId) {
        // only update if the view still shows the same item
        mainHandler.post(() -> {
            // uploadItemId is boxed to Integer for equals; if getView has since retagged this view
            // for another item, the comparison fails and the stale result is discarded.
            if (iv.getTag() != null && iv.getTag().equals(uploadItemId)) {
                if (showPlay) {
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                }
                if (bmp != null) {
                    iv.setImageBitmap(bmp);
                } else {
                    iv.setImageResource(defaultImgResId);
                }
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NasUploadFile dataItem = dataList.get(position);
        ViewHolder vh;
        // A recycled convertView brings its holder in its tag, so inflation and findViewById run
        // once per row view.
        if (convertView == null) {
            vh = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nas_item_upload_file, null);
            vh.tvTime = convertView.findViewById(R.id.tv_time);
            vh.tvSize = convertView.findViewById(R.id.tv_size);
            vh.tvPath = convertView.findViewById(R.id.tv_path);
            vh.tvResult = convertView.findViewById(R.id.tv_result);
            vh.ivPreview = convertView.findViewById(R.id.iv_preview);
            vh.ivPlay = convertView.findViewById(R.id.iv_play);
            vh.tvUploadFolder = convertView.findViewById(R.id.tv_target_folder);
            vh.tvTarget = convertView.findViewById(R.id.tv_target);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The tag must be set before the task starts so the check in setImageOnHandler compares
        // against the item this row now shows.
        vh.ivPreview.setTag(dataItem.id);
        final ViewHolder vhIn = vh;
        // File checks and bitmap loading run off the main thread, and each path, including the
        // catch, ends in one setImageOnHandler call.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File localFile = new File(dataItem.filePath);
                try {
                    if (localFile.exists()) {
                        if (FileUtils.isImageFile(dataItem.filePath)) {
                            Bitmap bmp = bitmapCacheUtils.getBitmapFromCache("image", localFile.getAbsolutePath());
                            setImageOnHandler(vhIn.ivPreview, vhIn.ivPlay, false, dataItem.id, bmp, R.mipmap.ic_image_error);
                        } else if (FileUtils.isVideoFile(dataItem.filePath)) {
                            Bitmap bmp = bitmapCacheUtils.getBitmapFromCache("video", localFile.getAbsolutePath());
                            // Videos get the play overlay; a null thumbnail still falls back to
                            // ic_image_error.
                            setImageOnHandler(vhIn.ivPreview, vhIn.ivPlay, true, dataItem.id, bmp, R.mipmap.ic_image_error);
                        } else {
                            // Files that are neither images nor videos show the generic ic_file
                            // icon.
                            setImageOnHandler(vhIn.ivPreview, vhIn.ivPlay, false, dataItem.id, null, R.mipmap.ic_file);
                        }
                    } else {
                        // A missing local file, or any exception while probing or loading it,
                        // shows ic_image_error without the overlay.
                        setImageOnHandler(vhIn.ivPreview, vhIn.ivPlay, false, dataItem.id, null, R.mipmap.ic_image_error);
                    }
                } catch (Exception ep) {
                    setImageOnHandler(vhIn.ivPreview, vhIn.ivPlay, false, dataItem.id, null, R.mipmap.ic_image_error);
                }

            }
        });

        vhIn.tvTime.setText(sdf.format(dataItem.addTime));
        try {
            // While uploading, the line shows uploaded/total plus the percentage; any other state
            // shows only the total size, and an exception from formatting leaves the unknown text
            // instead.
            if (dataItem.uploadState == NasConst.UPLOAD_STATE_UPLOADING) {
                vhIn.tvSize.setText(context.getString(R.string.uploaded) + " : " + FileUtils.getFileSizeStr(dataItem.uploadedSize) + "/" + FileUtils.getFileSizeStr(dataItem.fileSize) + "(" + dataItem.uploadProgress + "%)");
            } else {
                vhIn.tvSize.setText(context.getString(R.string.sync_file_size) + " : " + FileUtils.getFileSizeStr(dataItem.fileSize));
            }
        } catch (Exception e) {
            vhIn.tvSize.setText(context.getString(R.string.unknown));
        }
        vhIn.tvTarget.setText(context.getString(R.string.target_server) + " : " + dataItem.serverUrl);
        // A non-negative spaceId selects the private-space label in place of the folder name.
        if (dataItem.spaceId >= 0) {
            vhIn.tvUploadFolder.setText(context.getString(R.string.save_to) + " : " + context.getString(R.string.privateSpace));
        } else {
            vhIn.tvUploadFolder.setText(context.getString(R.string.save_to) + " : " + dataItem.uploadFolder);
        }
        vhIn.tvPath.setText(context.getString(R.string.sync_file_name) + " : " + dataItem.fileName);
        // sync_success stays for any uploadState not matched below; a failure appends remark after
        // the fail label.
        String reStr = context.getString(R.string.sync_success);
        if (dataItem.uploadState == NasConst.UPLOAD_STATE_FAIL) {
            reStr = context.getString(R.string.upload_fail) + " : ";
            reStr = reStr + dataItem.remark;
        } else if (dataItem.uploadState == NasConst.UPLOAD_STATE_WAIT) {
            reStr = context.getString(R.string.upload_wait);
        } else if (dataItem.uploadState == NasConst.UPLOAD_STATE_UPLOADING) {
            reStr = context.getString(R.string.upload_uploading);
        } else if (dataItem.uploadState == NasConst.UPLOAD_STATE_SUCCESS) {
            reStr = context.getString(R.string.upload_suc);
        }
        vhIn.tvResult.setText(reStr);

        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the lookups.
     */
    static final class ViewHolder {
        TextView tvTime; // 添加时间
        TextView tvSize; // 文件大小
        TextView tvPath; // 文件名
        TextView tvResult; // 同步结果
        TextView tvTarget; // 目标服务器
        TextView tvUploadFolder; // 保存在
        ImageView ivPreview;
        ImageView ivPlay;
    }
}
