/*
 * Shows download records that are pending, in progress or paused, kept current by an observed
 * database query instead of paging. onCreateView disables swipe-to-refresh, fixes the footer to
 * the no-more text and calls loadFirstPage. loadFirstPage registers an observer that builds or
 * refreshes the adapter each time the query emits. Tapping a row stores it in selectedRecord and
 * opens a context menu whose items act, through FileDownloader and the database, on that record or
 * on every record.
 */
package cn.evbefen.android.downloadManager;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evbefen.android.R;
import cn.evbefen.android.downloadManager.adapter.NasDownloadTaskListAdapter;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;
import cn.evbefen.android.utils.LogUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;

public class DownloadingListFragment extends Fragment {
    /**
     * Built by the first emission of the query; later emissions swap its list.
     */
    NasDownloadTaskListAdapter adapter;
    NasDatabase nasDatabase;
    /**
     * True only while loadDownloadingData registers the observer. Row taps are ignored while it is
     * set.
     */
    boolean isLoading = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lv;
    TextView tvLoadMore;
    /**
     * Source for row taps: getValue() is the latest emitted list, which the adapter also shows.
     */
    LiveData<List<NasDownloadTaskRecord>> downloadingDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.nas_fragment_download_downloading_list,container,false);
        nasDatabase= NasDatabase.getInstance(requireContext());
        init(view);

        LinearLayout footLinearLayout= (LinearLayout) View.inflate(requireContext(), R.layout.nas_foot_load_more,null) ;
        tvLoadMore= footLinearLayout.findViewById(R.id.tv_load_more);
        // The whole list comes from one query and nothing more is ever loaded, so the footer shows
        // the no-more text from the start.
        tvLoadMore.setText(requireActivity().getString(R.string.no_more));
        lv.addFooterView(footLinearLayout);
        loadFirstPage();
        return view;
    }

    private void init(View view){
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        // Refresh is turned off because the observed query pushes changes by itself.
        swipeRefreshLayout.setEnabled(false);
        lv= view.findViewById(R.id.lv);
        setListener();
    }
    NasDownloadTaskRecord selectedRecord;
    private void setListener(){
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log("onItemClick"+position);
                if(isLoading){
                    LogUtils.log("isLoading:true!");
                    return;
                }
                // A position past the end of the latest list is the footer row and is ignored.
                if(position>=downloadingDataList.getValue().size()){
                    return;
                }
                selectedRecord=downloadingDataList.getValue().get(position);
                parent.showContextMenu();
            }
        });
        lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Status is read again from FileDownloader so the menu reflects the task's current
                // state.
                selectedRecord.status= FileDownloader.getImpl().getStatus(selectedRecord.taskId,selectedRecord.savePath);
                MenuItem retry = null;
                MenuItem pause = null;
                // paused gives start; progress or pending gives pause; INVALID_STATUS or error
                // gives retry. Other statuses get only pause-all and the two delete items.
                if(selectedRecord.status== FileDownloadStatus.paused){
                    retry=menu.add(0, 0, 0, getString(R.string.start));
                }else if(selectedRecord.status == FileDownloadStatus.progress
                        ||selectedRecord.status == FileDownloadStatus.pending){
                    pause=menu.add(0, 1, 1, getString(R.string.pause));
                }else if (selectedRecord.status == FileDownloadStatus.INVALID_STATUS
                        ||selectedRecord.status ==FileDownloadStatus.error){
                    retry=menu.add(0, 2, 2, getString(R.string.retry));
                }
                MenuItem pauseAll =menu.add(0, 3, 3, getString(R.string.pause_all));
                MenuItem deleteItem =menu.add(0, 4, 4, getString(R.string.delete_record));
                MenuItem deleteAllItem =menu.add(0, 5, 5, getString(R.string.delete_all_record));
                if(retry!=null){
                    retry.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Unlike delete, retry does not edit the adapter. The list is left to
                            // the observer and changes when the query emits again.
                            nasDatabase.nasDownloadTaskDao().delete(selectedRecord);
                            NasDownloadUtils.downloadFile(requireActivity().getApplication(),selectedRecord.downloadUrl,false);
                            return false;
                        }
                    });
                }
                if(pause!=null){
                    pause.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            FileDownloader.getImpl().pause(selectedRecord.taskId);
                            return false;
                        }
                    });
                }
                // Pauses every task, not only the selected one.
                pauseAll.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        FileDownloader.getImpl().pauseAll();
                        return false;
                    }
                });
                deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The task is paused before its record is deleted, and the row is then
                        // removed from the adapter's list at once.
                        FileDownloader.getImpl().pause(selectedRecord.taskId);
                        nasDatabase.nasDownloadTaskDao().delete(selectedRecord);
                        adapter.nasDataList.remove(selectedRecord);
                        selectedRecord=null;
                        adapter.notifyDataSetChanged();
                        return false;
                    }

                });
                deleteAllItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Pauses every task, clears FileDownloader's task data and empties the
                        // table, then shows an empty list right away.
                        FileDownloader.getImpl().pauseAll();
                        FileDownloader.getImpl().clearAllTaskData();
                        nasDatabase.nasDownloadTaskDao().deleteAll();
                        adapter.setDataList(new ArrayList<NasDownloadTaskRecord>());
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                });

            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Consuming the long press keeps it from opening a context menu. The menu opens
                // only through a tap.
                return true;
            }
        });
    }

    /**
     * Clearing adapter and isLoading lets loadDownloadingData register the observer and build a
     * fresh adapter from the first emission.
     */
    private void loadFirstPage() {

        adapter=null;
        isLoading=false;
        loadDownloadingData();

    }

    private void loadDownloadingData(){
        if(isLoading){
            return;
        }
        isLoading=true;

        // records that are pending, in progress or paused
        downloadingDataList = nasDatabase.nasDownloadTaskDao().getDownloadingList(FileDownloadStatus.pending,FileDownloadStatus.progress,FileDownloadStatus.paused);
        // The observer is tied to this fragment's view lifecycle and is removed when the view is
        // destroyed. The isAdded check drops any callback while detached. LiveData delivers on the main
        // thread, so lv is touched directly.
        downloadingDataList.observe(getViewLifecycleOwner(), new Observer<List<NasDownloadTaskRecord>>() {
            @Override
            public void onChanged(List<NasDownloadTaskRecord> dataList) {
                if(!isAdded()){
                    return;
                }
                // Both branches build the adapter on the first emission, so the ListView has an
                // adapter even when the query starts empty. The casts require the emitted list to
                // be an ArrayList.
                if(dataList.size()>0){
                    if(adapter==null){
                        adapter=new NasDownloadTaskListAdapter((NasDownloadListActivity)requireActivity(),(ArrayList<NasDownloadTaskRecord>) dataList);
                        lv.setAdapter(adapter);
                    }else{
                        LogUtils.log(dataList.toString());
                        adapter.setDataList((ArrayList<NasDownloadTaskRecord>) dataList);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    if(adapter==null){
                        adapter=new NasDownloadTaskListAdapter((NasDownloadListActivity)requireActivity(),(ArrayList<NasDownloadTaskRecord>) dataList);
                        lv.setAdapter(adapter);
                    }
                    if(adapter!=null){
                        // An empty result is shown through a new empty list rather than through
                        // the emitted one.
                        adapter.setDataList(new ArrayList<NasDownloadTaskRecord>());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // observe only registers the callback and does not wait for data, so isLoading is cleared
        // as soon as registration returns.
        isLoading=false;
    }

}
