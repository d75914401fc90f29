/*
 * Binds NasSyncRecord entries to nas_item_sync_record rows, looking up the five text views on
 * every bind and filling them from the record's fields and localized labels. There is no setter,
 * so updates must change the same list object and then notify the adapter.
 */
package cn.evbefen.android.nas.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasSyncRecordListActivity;
import cn.evbefen.android.nas.db.table.NasSyncRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists sync runs, showing start time, file counts, server, album and target folder.
 */
public class NasSyncRecordListAdapter extends BaseAdapter {

    /**
     * Formats startTime as zero-padded date and 24-hour time to the second.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private NasSyncRecordListActivity context;
    ArrayList<NasSyncRecord> syncRecordList;

    public NasSyncRecordListAdapter(NasSyncRecordListActivity context, ArrayList<NasSyncRecord> syncRecordList) {
        this.context = context;
        this.syncRecordList = syncRecordList;
    }

    @Override
    public int getCount() {
        return syncRecordList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.syncRecordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        NasSyncRecord dataItem=this.syncRecordList.get(i);

        View rootView=convertView;

        // Inflates only when no recycled view is supplied; otherwise all five fields are
        // overwritten, so no stale text remains.
        if (rootView==null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootView = inflater.inflate(R.layout.nas_item_sync_record, viewGroup, false);
        }

        TextView tvSyncTime=rootView.findViewById(R.id.tv_sync_time);
        TextView tvCount=rootView.findViewById(R.id.tv_count);
        TextView tvUploadServer=rootView.findViewById(R.id.tv_upload_server);
        TextView tvUploadAlbum=rootView.findViewById(R.id.tv_upload_album);
        TextView tvUploadFolder=rootView.findViewById(R.id.tv_upload_folder);

        tvSyncTime.setText(this.context.getString( R.string.sync_time) + " : " + sdf.format(dataItem.startTime));
        // Counts go in as format arguments of two strings. For example, allCount 12 is passed as
        // "12 " with a trailing space and currentCount 10 as "10", and the two phrases are joined
        // by two spaces.
        tvCount.setText(this.context.getString( R.string.file_total_count, dataItem.allCount + " ") + "  " + this.context.getString( R.string.success_count, dataItem.currentCount + ""));
        tvUploadServer.setText(this.context.getString( R.string.server) + " : " + dataItem.serverUrl);
        tvUploadAlbum.setText(this.context.getString( R.string.album) + " : " +dataItem.albumName);
        tvUploadFolder.setText(this.context.getString( R.string.sync_target_folder) + " : " + dataItem.uploadFolder);

        return rootView;
    }
}
