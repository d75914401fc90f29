/*
 * Renders download records in the download list screen, one recycled row view per record showing
 * its URL, save path, file name, creation time and a status line. Each time a row is drawn, the
 * live status is read from FileDownloader by the record's task id and save path and written into
 * the in-memory record before the status text is chosen, so the label follows the downloader
 * rather than the status stored in the database.
 */
package cn.evbefen.android.downloadManager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.downloadManager.NasDownloadListActivity;
import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;
import cn.evbefen.android.utils.FileUtils;
import cn.evbefen.android.utils.LogUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NasDownloadTaskListAdapter extends BaseAdapter {

    /**
     * Supplies the string resources and the inflater service.
     */
    private NasDownloadListActivity context;
    /**
     * getCount, getItem and getView all read this list, and setDataList can swap it.
     */
    public ArrayList<NasDownloadTaskRecord> nasDataList;
    /**
     * Formats createTime milliseconds as year-month-day hour:minute:second in the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Caches a row's TextViews in the view tag so that recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView tvDownloadStatus;
        TextView tvDownloadSavePathCheck;
        TextView tvDownloadTime;
        TextView tvDownloadSavePath;
        TextView tvDownloadUrl;
        TextView tvDownloadFilename;
    }

    public NasDownloadTaskListAdapter(NasDownloadListActivity context,
                                      ArrayList<NasDownloadTaskRecord> nasDataList) {
        this.context = context;
        this.nasDataList = nasDataList;
    }

    /**
     * Only swaps the list reference; the shown rows change once the list view asks for them again,
     * for example after notifyDataSetChanged.
     */
    public void setDataList(ArrayList<NasDownloadTaskRecord> dataList) {
        this.nasDataList = dataList;
    }

    @Override
    public int getCount() {
        return nasDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return nasDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same id can point to a different record after the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final NasDownloadTaskRecord dataItem = nasDataList.get(position);
        ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // stored as the tag; otherwise the holder is taken from the recycled view.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.nas_item_download_task_record, null);

            holder.tvDownloadTime = view.findViewById(R.id.tv_download_time);
            holder.tvDownloadSavePath = view.findViewById(R.id.tv_download_save_path);
            holder.tvDownloadFilename = view.findViewById(R.id.tv_download_filename);
            holder.tvDownloadUrl = view.findViewById(R.id.tv_download_url);
            holder.tvDownloadStatus = view.findViewById(R.id.tv_download_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Queried on every draw, and it overwrites the record's status in memory only, so the
        // database value never decides the label.
        byte status = FileDownloader.getImpl().getStatus(dataItem.taskId, dataItem.savePath);
        LogUtils.log("status:" + status);
        dataItem.status = status;

        holder.tvDownloadUrl.setText(context.getString(R.string.download_url) + ":" + dataItem.downloadUrl);
        holder.tvDownloadSavePath.setText(context.getString(R.string.sync_save_path) + ":" + dataItem.savePath);
        holder.tvDownloadFilename.setText(context.getString(R.string.sync_file_name) + ":" + dataItem.fileName);
        holder.tvDownloadTime.setText(context.getString(R.string.download_time) + ":" + sdf.format(dataItem.createTime));

        LogUtils.log("dataItem" + dataItem.toString());

        if (dataItem.status == FileDownloadStatus.pending) {
            holder.tvDownloadStatus.setText(context.getString(R.string.download_pending));
        } else if (dataItem.status == FileDownloadStatus.progress) {
            // The byte counts come from the record itself, formatted as readable sizes, because
            // the status query above does not refresh them.
            holder.tvDownloadStatus.setText(FileUtils.getFileSizeStr(dataItem.currentBytes) + " / " + FileUtils.getFileSizeStr(dataItem.totalBytes) + " " + context.getString(R.string.downloaded));
        }  else if (dataItem.status == FileDownloadStatus.paused) {
            holder.tvDownloadStatus.setText(context.getString(R.string.download_pause));
        } else if (dataItem.status == FileDownloadStatus.completed) {
            holder.tvDownloadStatus.setText(context.getString(R.string.download_success));
        } else if (dataItem.status == FileDownloadStatus.error) {
            holder.tvDownloadStatus.setText(context.getString(R.string.download_fail));
        } else if (dataItem.status == 0) {
            holder.tvDownloadStatus.setText(context.getString(R.string.download_fail));
        } else {
            holder.tvDownloadStatus.setText("");
        }

        return view;
    }
}
