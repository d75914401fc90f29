/*
 * Shows one row per NasSyncSetting, with an icon, a state line and labels for album, server,
 * target folder and save-by-date. While a setting is running and has an uploading file path, the
 * icon is that file's thumbnail from BitmapCacheUtils, loaded synchronously inside getView. Any
 * other case, a missing file or an exception falls back to ic_sync. The state line shows upload
 * progress while running and the last result with its time after a finished sync; otherwise it is
 * hidden.
 */
package cn.evbefen.android.nas.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasSyncSettingListActivity;
import cn.evbefen.android.nas.db.table.NasSyncRecord;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.utils.BitmapCacheUtils;
import cn.evbefen.android.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NasSyncSettingListAdapter extends BaseAdapter {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private NasSyncSettingListActivity context;
    ArrayList<NasSyncSetting> syncSettingList;

    public NasSyncSettingListAdapter(NasSyncSettingListActivity context, ArrayList<NasSyncSetting> syncSettingList) {
        this.context = context;
        this.syncSettingList = syncSettingList;
    }

    /**
     * Replaces the list reference only; the owner must notify the adapter for the rows to redraw.
     */
    public void setSyncSettingList(ArrayList<NasSyncSetting> syncSettingList) {
        this.syncSettingList = syncSettingList;
    }

    @Override
    public int getCount() {
        return syncSettingList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.syncSettingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * One cache instance reused across all binds rather than one per row.
     */
    BitmapCacheUtils bitmapCacheUtils =new BitmapCacheUtils();
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        NasSyncSetting dataItem = this.syncSettingList.get(i);

        View rootView = convertView;

        if (rootView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootView = inflater.inflate(R.layout.nas_item_sync_setting, viewGroup, false);
        }

        ImageView ivSync = rootView.findViewById(R.id.iv_sync);
        // The null and empty checks come first, so a File is never built from a missing path.
        if (dataItem.isRunning && dataItem.uploadingFilePath != null && !"".equals(dataItem.uploadingFilePath)) {
            try {
                // The try block turns any failure in reading the file or its thumbnail into the
                // default icon.
                File file = new File(dataItem.uploadingFilePath);
                if (file.exists()) {
                    if (FileUtils.isImageFile(dataItem.uploadingFilePath)) {
                        Bitmap bmp= bitmapCacheUtils.getBitmapFromCache("image",file.getAbsolutePath());
                        ivSync.setImageBitmap(bmp);
                    } else if (FileUtils.isVideoFile(dataItem.uploadingFilePath)) {
                        Bitmap bmp= bitmapCacheUtils.getBitmapFromCache("video",dataItem.uploadingFilePath);
                        ivSync.setImageBitmap(bmp);
                    } else {
                        ivSync.setImageResource(R.mipmap.ic_sync);
                    }
                } else {
                    ivSync.setImageResource(R.mipmap.ic_sync);
                }
            } catch (Exception e) {
                ivSync.setImageResource(R.mipmap.ic_sync);
            }
        } else {
            ivSync.setImageResource(R.mipmap.ic_sync);
        }

        TextView tvLastState = rootView.findViewById(R.id.tv_last_state);

        if (dataItem.isRunning) {
            tvLastState.setVisibility(View.VISIBLE);
            // uploadingFileName "a.jpg" with uploadProgress 40 gives the syncing text followed by
            // " : a.jpg(40%)". A null name leaves only the percentage after the colon.
            tvLastState.setText(this.context.getString(R.string.syncing)
                    + " : " + (dataItem.uploadingFileName != null ?  dataItem.uploadingFileName : "")
                    + "("+dataItem.uploadProgress+"%)");
        } else {
            // Only a positive lastSyncResult counts as a finished sync. SYNC_STATE_FAIL selects
            // the fail text and any other positive value the success text, while zero or below
            // hides the line.
            if (dataItem.lastSyncResult > 0) {
                String result = this.context.getString(R.string.sync_success);
                if (dataItem.lastSyncResult == NasSyncRecord.SYNC_STATE_FAIL) {
                    result = this.context.getString(R.string.sync_fail);
                }
                tvLastState.setVisibility(View.VISIBLE);
                tvLastState.setText(result + " : " + sdf.format(dataItem.lastSyncTime));
            } else {
                tvLastState.setVisibility(View.GONE);
            }
        }

        TextView tvServerName = rootView.findViewById(R.id.tv_server_name);
        TextView tvServerUrl = rootView.findViewById(R.id.tv_server_url);
        TextView tvTargetFolder = rootView.findViewById(R.id.tv_target_folder);
        TextView tvSaveByDate = rootView.findViewById(R.id.tv_sync_setting_save_by_date);

        String saveByDateStr = this.context.getString( R.string.save_by_date)+":";
        // "1".equals is null-safe, so a null or any other saveByDate value shows no.
        if ("1".equals(dataItem.saveByDate)) {
            saveByDateStr = saveByDateStr + this.context.getString(R.string.yes);
        } else {
            saveByDateStr = saveByDateStr + this.context.getString(R.string.no);
        }
        tvSaveByDate.setText(saveByDateStr);

        // The view named tv_server_name carries the album name here, not the server name.
        tvServerName.setText(this.context.getString(R.string.album) + " : " + dataItem.getUploadAlbumName());
        tvServerUrl.setText(this.context.getString(R.string.server) + " : " + dataItem.getUploadServerUrl());
        tvTargetFolder.setText(this.context.getString(R.string.sync_target_folder) + " : " + dataItem.getUploadFolder());

        return rootView;
    }
}
