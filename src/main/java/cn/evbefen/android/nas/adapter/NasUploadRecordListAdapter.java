/*
 * Binds upload-record rows from a list of NasUploadFile entries using the same
 * nas_item_upload_file layout, with the same tag-guarded background thumbnail loading. getView
 * resets a recycled row's preview to a loading image and hides the play overlay. A worker task on
 * AsyncTask's executor then resolves the thumbnail and posts it back through setImageOnHandler,
 * which applies it only while the preview's tag still equals the item id. Sizes are formatted
 * locally in KB or M, and the status line is colored and may carry the record's remark on failure
 * or success.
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
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasStringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NasUploadRecordListAdapter extends BaseAdapter {
    private Context context;
    ArrayList<NasUploadFile> dataList;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Gives the size line exactly two decimal places.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    BitmapCacheUtils bitmapCacheUtils = new BitmapCacheUtils();
    /**
     * Bound to the main looper so worker-thread results reach the views on the UI thread.
     */
    Handler mainHandler;

    /**
     * Only replaces the list reference; observers are not notified here.
     */
    public void setDataList(ArrayList<NasUploadFile> dataList) {
        this.dataList = dataList;
    }

    public NasUploadRecordListAdapter(Context context, ArrayList<NasUploadFile> arr) {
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
        // Ids are positions, not record ids.
        return arg0;
    }

    /**
     * A non-null ivPlay is the only signal to show the play overlay, and only the video branch
     * passes one; the overlay is never hidden here because getView already set it GONE.
     */
    private void setImageOnHandler(ImageView iv, ImageView ivPlay, int uploadItemId, Bitmap bmp, int defaultImgResId) {
        // The tag is read on the worker thread before posting, so the logged value may differ from
        // what the main-thread check later sees.
        LogUtils.log("iv.getTag()" + iv.getTag());
        // only update if the view still shows the same item
        mainHandler.post(() -> {
            // A row recycled for another item has a different tag, so its late result is dropped.
            if (iv.getTag() != null && iv.getTag().equals(uploadItemId)) {
                if (ivPlay != null) {
                    ivPlay.setVisibility(View.VISIBLE);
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
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder kept
        // in their tag.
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
        // A recycled row would otherwise keep the previous item's overlay and thumbnail until the
        // background result arrives.
        vh.ivPlay.setVisibility(View.GONE);
        vh.ivPreview.setImageResource(R.mipmap.loading);
        // Set before the task starts so the result check matches the item this row now shows.
        vh.ivPreview.setTag(dataItem.id);
        final ViewHolder vhIn = vh;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File localFile = new File(dataItem.filePath);
                try {
                    // Missing files, non-media files and exceptions all pass a null ivPlay, so the
                    // overlay stays hidden.
                    if (localFile.exists()) {
                        if (FileUtils.isImageFile(dataItem.filePath)) {
                            Bitmap bmp = bitmapCacheUtils.getBitmapFromCache("image", localFile.getAbsolutePath());
                            setImageOnHandler(vhIn.ivPreview, null, dataItem.id, bmp, R.mipmap.ic_image_error);
                        } else if (FileUtils.isVideoFile(dataItem.filePath)) {
                            Bitmap bmp = bitmapCacheUtils.getBitmapFromCache("video", localFile.getAbsolutePath());
                            setImageOnHandler(vhIn.ivPreview, vhIn.ivPlay, dataItem.id, bmp, R.mipmap.ic_image_error);
                        } else {
                            setImageOnHandler(vhIn.ivPreview, null, dataItem.id, null, R.mipmap.ic_file);
                        }
                    } else {
                        setImageOnHandler(vhIn.ivPreview, null, dataItem.id, null, R.mipmap.ic_image_error);
                    }
                } catch (Exception ep) {
                    setImageOnHandler(vhIn.ivPreview, null, dataItem.id, null, R.mipmap.ic_image_error);
                }

            }
        });

        vh.tvTime.setText(sdf.format(dataItem.addTime));
        try {
            String sizeStr;
            // Below 1048576 bytes the size is shown in KB, otherwise in M: 1536 bytes gives 1.50KB
            // and 3145728 gives 3.00M.
            if (dataItem.fileSize < 1048576) {
                sizeStr = df.format(dataItem.fileSize / 1024.0) + "KB";
            } else {
                sizeStr = df.format(dataItem.fileSize / 1024.0 / 1024.0) + "M";
            }
            vh.tvSize.setText(context.getString(R.string.sync_file_size) + " : " + sizeStr);
        } catch (Exception e) {
            // Any exception while formatting the size leaves the unknown text.
            vh.tvSize.setText(context.getString(R.string.unknown));
        }


        vh.tvTarget.setText(context.getString(R.string.target_server) + " : " + dataItem.serverUrl);
        // A non-negative spaceId shows the private-space label instead of the folder name.
        if (dataItem.spaceId >= 0) {
            vh.tvUploadFolder.setText(context.getString(R.string.save_to) + " : " + context.getString(R.string.privateSpace));
        } else {
            vh.tvUploadFolder.setText(context.getString(R.string.save_to) + " : " + dataItem.uploadFolder);
        }

        vh.tvPath.setText(context.getString(R.string.sync_file_name) + " : " + dataItem.fileName);
        // upload_suc stays for any uploadState not matched below.
        String reStr = context.getString(R.string.upload_suc);
        // The color is reset on every bind because a recycled row may still carry the red of a
        // failed item.
        vh.tvResult.setTextColor(context.getColor(R.color.nas_main));
        if (dataItem.uploadState == NasConst.UPLOAD_STATE_FAIL) {
            // Failures show the stored remark, or the generic fail text when stringIsEmpty reports
            // the remark empty.
            reStr = NasStringUtils.stringIsEmpty(dataItem.remark) ? context.getString(R.string.upload_fail) : dataItem.remark;
            vh.tvResult.setTextColor(context.getColor(R.color.nas_red));
        } else if (dataItem.uploadState == NasConst.UPLOAD_STATE_WAIT) {
            reStr = context.getString(R.string.upload_wait);
        } else if (dataItem.uploadState == NasConst.UPLOAD_STATE_UPLOADING) {
            reStr = context.getString(R.string.upload_uploading);
        } else if (dataItem.uploadState == NasConst.UPLOAD_STATE_SUCCESS) {
            reStr = context.getString(R.string.upload_suc);
            // A non-empty remark replaces the success text.
            if (dataItem.remark != null && !dataItem.remark.isEmpty()) {
                reStr = dataItem.remark;
            }
            vh.tvTime.setText(sdf.format(dataItem.addTime));
        }
        vh.tvResult.setText(reStr);

        return convertView;
    }

    /**
     * Holds a row's child views in the row's tag so recycled rows skip findViewById.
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
