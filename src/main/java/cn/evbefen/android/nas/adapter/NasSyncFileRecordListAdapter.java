/*
 * Shows one row per NasSyncFileRecord, with time, size, name, paths, server, result and a preview
 * thumbnail. Rows reuse their child views through a ViewHolder kept in the row's tag. Text is
 * filled on the calling thread, while each bind starts a background task that reads the preview
 * through BitmapCacheUtils and hands it to setImageOnHandler. The preview ImageView's tag holds
 * the id of the record it was last bound to. A posted result whose id no longer matches is
 * dropped, so a row that has scrolled to another record never shows the wrong thumbnail.
 */
package cn.evbefen.android.nas.adapter;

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
import cn.evbefen.android.nas.NasSyncFileRecordListActivity;
import cn.evbefen.android.nas.db.table.NasSyncFileRecord;
import cn.evbefen.android.utils.BitmapCacheUtils;
import cn.evbefen.android.utils.FileUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NasSyncFileRecordListAdapter extends BaseAdapter {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DecimalFormat df=new DecimalFormat("#.00");

    private NasSyncFileRecordListActivity context;
    ArrayList<NasSyncFileRecord> dataList;

    /**
     * One cache instance shared by every background preview task started from getView.
     */
    BitmapCacheUtils bitmapCacheUtils=new BitmapCacheUtils();

    public NasSyncFileRecordListAdapter(NasSyncFileRecordListActivity context, ArrayList<NasSyncFileRecord> arr) {
        this.context = context;
        this.dataList = arr;
        // Bound to the main looper, so posts from the background preview tasks always run on the
        // UI thread whichever thread built the adapter.
        mainHandler=new Handler(Looper.getMainLooper());
    }

    public void setDataList(ArrayList<NasSyncFileRecord> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    Handler mainHandler;
    
    /**
     * Callable from any thread; the work is posted to mainHandler because views may only be
     * touched on the UI thread. A null bmp shows errorResId instead, and ivPlay, when given, is
     * made visible.
     */
    private void setImageOnHandler(ImageView iv, ImageView ivPlay, int dataItemId, Bitmap bmp, int errorResId) {
        LogUtils.log("iv.getTag()" + iv.getTag());
        //有 bmp 就显示出来，否则显示失败的图
        mainHandler.post(() -> {
            // The tag is checked inside the posted runnable, at display time. A row rebound to
            // another record between posting and running therefore keeps the newer record's state.
            if (iv.getTag() == null || !iv.getTag().equals(dataItemId)) {
                return;
            }
            if (ivPlay != null) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            if (bmp != null) {
                iv.setImageBitmap(bmp);
            } else {
                iv.setImageResource(errorResId);
            }
        });
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        NasSyncFileRecord dataItem = this.dataList.get(i);

        View rootView;
        ViewHolder holder;

        if (null == convertView) {
            holder = new ViewHolder();
            LayoutInflater inflater = context.getLayoutInflater();
            rootView = inflater.inflate(R.layout.nas_item_sync_file_record, viewGroup, false);
            
            holder.tvTime = rootView.findViewById(R.id.tv_time);
            holder.tvSize = rootView.findViewById(R.id.tv_size);
            holder.tvPath = rootView.findViewById(R.id.tv_path);
            holder.tvResult = rootView.findViewById(R.id.tv_result);
            holder.ivPreview = rootView.findViewById(R.id.iv_preview);
            holder.ivPlay = rootView.findViewById(R.id.iv_play);
            holder.tvFilename = rootView.findViewById(R.id.tv_filename);
            holder.tvServerUrl = rootView.findViewById(R.id.tv_server_url);
            holder.tvSavePath = rootView.findViewById(R.id.tv_save_path);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset before the task starts: the play badge is hidden and a loading image shown so a
        // recycled row drops the previous record's preview. The tag takes the new id so older
        // pending results are rejected.
        holder.ivPlay.setVisibility(View.GONE);
        holder.ivPreview.setImageResource(R.mipmap.loading);
        holder.ivPreview.setTag(dataItem.id);

        // Holder is assigned in two branches and so is not effectively final; the anonymous
        // Runnable needs this final copy.
        ViewHolder finalHolder = holder;

        // Each bind starts its own task, even when the same row is merely redrawn. Every path,
        // including an exception, ends in setImageOnHandler, so the loading image is always
        // replaced.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // 在后台线程读取预览图，再交给主线程显示
                File f = new File(dataItem.filePath);
                try {
                    if (f.exists()) {
                        if (FileUtils.isImageFile(dataItem.filePath)) {
                            // Images are keyed by absolute path here, videos below by the stored
                            // path string.
                            Bitmap bmp= bitmapCacheUtils.getBitmapFromCache("image",f.getAbsolutePath());
                            setImageOnHandler(finalHolder.ivPreview, null, dataItem.id, bmp, R.mipmap.ic_image_error);
                        } else if (FileUtils.isVideoFile(dataItem.filePath)) {
                            Bitmap bmp= bitmapCacheUtils.getBitmapFromCache("video",dataItem.filePath);
                            setImageOnHandler(finalHolder.ivPreview,finalHolder.ivPlay, dataItem.id, bmp, R.mipmap.ic_image_error);
                        } else {
                            LogUtils.log("既不是视频也不是照片");
                            setImageOnHandler(finalHolder.ivPreview, null, dataItem.id, null, R.mipmap.ic_image_error);
                        }
                    } else {
                        LogUtils.log("文件不存在");
                        setImageOnHandler(finalHolder.ivPreview, null, dataItem.id, null, R.mipmap.ic_image_error);
                    }
                } catch (Exception e) {
                    LogUtils.log("读取图片异常了" + e.toString());
                    setImageOnHandler(finalHolder.ivPreview, null, dataItem.id, null, R.mipmap.ic_image_error);
                }
            }
        });

        holder.tvServerUrl.setText(dataItem.serverUrl);
        holder.tvSavePath.setText(this.context.getString(R.string.sync_save_path)+":"+dataItem.uploadFolder);

        holder.tvTime.setText(sdf.format(dataItem.uploadTime));
        holder.tvSize.setText(FileUtils.getFileSizeStr(dataItem.fileSize));
        holder.tvFilename.setText(dataItem.fileName);
        holder.tvPath.setText(this.context.getString(R.string.sync_file_path)+" : "+dataItem.filePath);

        //同步结果
        String sucMsg=dataItem.remark;
        // A non-empty remark replaces the default text in both outcomes. On failure sucMsg is read
        // from remark again, so an empty remark there falls back to sync_fail rather than
        // sync_success.
        if (NasStringUtils.stringIsEmpty(sucMsg)){
            sucMsg=this.context.getString(R.string.sync_success);
        }
        // The color goes back to nas_main on every bind because a recycled row may still be red
        // from a failed record.
        holder.tvResult.setTextColor(this.context.getColor(R.color.nas_main));
        if (!dataItem.isSuc){
            sucMsg=dataItem.remark;
            if (NasStringUtils.stringIsEmpty(sucMsg)){
                sucMsg=this.context.getString(R.string.sync_fail);
            }
            holder.tvResult.setTextColor(this.context.getColor(R.color.nas_red));
        }
        holder.tvResult.setText(sucMsg);

        return rootView;
    }

    /**
     * Caches a row's child views so getView looks each one up only when the row is first inflated.
     */
    final static class ViewHolder {
        TextView tvTime;
        TextView tvSize;
        TextView tvPath;
        TextView tvResult;

        TextView tvFilename;
        TextView tvServerUrl;
        TextView tvSavePath;

        ImageView ivPreview;
        ImageView ivPlay;
    }
}
