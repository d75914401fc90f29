/*
 * Shows download records whose status is completed or error as a list that loads ten rows per
 * page. onCreateView wires a swipe-to-refresh that restarts from page 0 and a scroll listener that
 * asks for the next page once the last row is visible. loadOtherData runs each page query on a
 * background thread and posts the rows back to the main looper. isLoading, hasMore, currentPage
 * and loadGeneration are shared by these paths: a scroll does not queue a second query while one
 * is pending, and the result of a superseded refresh is discarded. Tapping a row opens a context
 * menu built from the downloader's live status for that record.
 */
package cn.evbefen.android.downloadManager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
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

public class CompletedListFragment extends Fragment {
    /**
     * Null until a page is applied. The first applied page builds it, and later pages are appended
     * through it. loadFirstPage sets it back to null so the next result replaces the whole list.
     */
    NasDownloadTaskListAdapter adapter;
    Handler mainHandler;
    NasDatabase nasDatabase;
    /**
     * Index of the last page applied on the main thread. The scroll listener asks for
     * currentPage+1.
     */
    int currentPage = 0;
    /**
     * Rows per query; a shorter page marks the end. Example: pages of 10 and then 4 rows give 4 <
     * 10, so setNoMore stops further loads.
     */
    int pageSize = 10;
    boolean hasMore = true;
    /**
     * True from the moment a query is queued until a result with a matching generation is posted
     * back. While it is set, loadOtherData returns early and row taps do nothing.
     */
    boolean isLoading = false;
    /**
     * Bumped by each loadFirstPage. Each query captures the value it started with, and its result
     * is dropped if the two differ.
     */
    int loadGeneration = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lv;
    TextView tvLoadMore;
    /**
     * List backing the adapter once a page is applied. Row taps index into it, so the footer row,
     * at position size(), is filtered out.
     */
    ArrayList<NasDownloadTaskRecord> otherDataList;
    LiveData<List<NasDownloadTaskRecord>> downloadingDataList ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.nas_fragment_download_completed_list,container,false);
        init(view);

        LogUtils.log(  "CompletedListFragment CompletedListFragment CompletedListFragment");
        // Background queries post their results through this handler, because the ListView must be
        // touched on the main thread.
        mainHandler=new Handler(Looper.getMainLooper());
        nasDatabase= NasDatabase.getInstance(requireContext());
        SwipeRefreshLayout.OnRefreshListener onRefreshListener;
        // Lookup the swipe container view
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        // Footer row below the list that shows either the loading text or the no-more text. Its
        // position equals otherDataList.size().
        LinearLayout footLinearLayout= (LinearLayout) View.inflate(requireContext(), R.layout.nas_foot_load_more, null) ;
        tvLoadMore= footLinearLayout.findViewById(R.id.tv_load_more);
        lv.addFooterView(footLinearLayout);

        setHasMore();

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(!hasMore){
                    return;
                }
                // totalItemCount includes the footer. With 10 rows, firstVisibleItem 5 and
                // visibleItemCount 6 give 11 >= 11, so page currentPage+1 is requested. The zero
                // check skips calls made before any rows exist. Repeated calls while a page is
                // pending are stopped by isLoading inside loadOtherData.
                if(firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0){
                    loadOtherData(currentPage+1);
                }
            }
        });

        loadFirstPage();
        return view;
    }

    private void init(View view){
        lv= view.findViewById(R.id.lv);
        setListener();
    }

    private void clearList(){
        if(adapter!=null){
            adapter.setDataList(new ArrayList<NasDownloadTaskRecord>());
            adapter.notifyDataSetChanged();
            adapter=null;
        }
    }
    /**
     * Record picked by the last tap. The context menu and its item handlers read it, and the
     * delete item sets it back to null.
     */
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
                if(position>=otherDataList.size()){
                    LogUtils.log("i" + position);
                    LogUtils.log("otherDataList.size()" + otherDataList.size());
                    return;
                }
                selectedRecord=otherDataList.get(position);
                // showContextMenu triggers the OnCreateContextMenuListener below, which reads
                // selectedRecord, so selectedRecord has to be set first.
                parent.showContextMenu();
            }
        });
        lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {



            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Status is read again from FileDownloader rather than taken from the stored row,
                // so the menu matches the task's current state.
                selectedRecord.status= FileDownloader.getImpl().getStatus(selectedRecord.taskId,selectedRecord.savePath);
                MenuItem retry = null;
                MenuItem pause = null;
                // paused gives start; progress or pending gives pause; INVALID_STATUS or error
                // gives retry. Any other status, such as completed, gets only the two delete
                // items.
                if(selectedRecord.status== FileDownloadStatus.paused){
                    retry=menu.add(0, 0, 0, getString(R.string.start));
                }else if(selectedRecord.status == FileDownloadStatus.progress
                        ||selectedRecord.status == FileDownloadStatus.pending){
                    pause=menu.add(0, 1, 1, getString(R.string.pause));
                }else if (selectedRecord.status == FileDownloadStatus.INVALID_STATUS
                        ||selectedRecord.status == FileDownloadStatus.error) {
                    retry=menu.add(0, 1, 1, getString(R.string.retry));
                }
                MenuItem deleteItem =menu.add(0, 2, 2, getString(R.string.delete_record));
                MenuItem deleteAllItem =menu.add(0, 3, 3, getString(R.string.delete_all_record));
                if(retry!=null){
                    retry.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Retry drops the old record from the database and from the adapter's
                            // list, then starts a fresh download of the same URL.
                            nasDatabase.nasDownloadTaskDao().delete(selectedRecord);
                            adapter.nasDataList.remove(selectedRecord);
                            adapter.notifyDataSetChanged();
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
                deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The task is paused before its record is deleted, and the row is then
                        // removed from the adapter's list.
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
                        // table. otherDataList then points at the adapter's new empty list, so
                        // later pages and taps use the same list object.
                        FileDownloader.getImpl().pauseAll();
                        FileDownloader.getImpl().clearAllTaskData();
                        nasDatabase.nasDownloadTaskDao().deleteAll();
                        otherDataList = new ArrayList<NasDownloadTaskRecord>();
                        adapter.setDataList(otherDataList);
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                });

            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no context menu opens from it. The
                // menu opens only through a tap.
                return true;
            }
        });
    }

    /**
     * Resets paging so the next result builds a new adapter from page 0. The generation bump makes
     * any query still running for the old list discard its result. Clearing isLoading lets
     * loadOtherData(0) start at once.
     */
    private void loadFirstPage(){
        loadGeneration++;
        adapter=null;
        hasMore=true;
        isLoading=false;

        otherDataList = new ArrayList<>();
        // The spinner is stopped right away; the refresh does not wait for the query to finish.
        swipeRefreshLayout.setRefreshing(false);
        setHasMore();
        loadOtherData(0);

    }
    private void setNoMore(){
        hasMore=false;
        tvLoadMore.setText(getString(R.string.no_more));
        swipeRefreshLayout.setRefreshing(false);
    }
    private void setHasMore(){
        hasMore=true;
        tvLoadMore.setText(getString(R.string.loading));
    }

    private void loadOtherData(int loadPage){
        // The early return still stops the spinner, so a pull made after the last page does not
        // leave it spinning.
        if(isLoading || !hasMore){
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        LogUtils.log("loadData" + loadPage);
        isLoading=true;
        // Snapshot compared against loadGeneration when the result is posted.
        final int generation = loadGeneration;
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // records that finished (completed) or failed (error)
                ArrayList<NasDownloadTaskRecord> dataList= (ArrayList<NasDownloadTaskRecord>) nasDatabase.nasDownloadTaskDao().getByPage(FileDownloadStatus.completed,FileDownloadStatus.error,loadPage,pageSize);
                // The page is applied on the main looper, where the ListView and its adapter live.
                mainHandler.post(()->{
                    // A newer first-page load has started, so this page is dropped.
                    if(generation!=loadGeneration){
                        return;
                    }
                    // Cleared only after the generation check, so a stale result cannot end the
                    // pending state of a newer refresh's query.
                    isLoading=false;
                    // The query can finish after the fragment is detached. Without the isAdded
                    // check, getString and requireActivity would throw.
                    if(!isAdded()){
                        return;
                    }
                    // currentPage advances only when a page is actually applied. A dropped or
                    // detached result leaves it unchanged.
                    currentPage=loadPage;
                    swipeRefreshLayout.setRefreshing(false);
                    // An empty page also counts as short, so a table with exactly 10 rows stops
                    // after page 1 returns 0 rows.
                    if (dataList.size() < pageSize){
                        setNoMore();
                    }
                    // After loadFirstPage the adapter is null, so this page becomes the whole
                    // list. Otherwise rows are appended to otherDataList, the list that was handed
                    // to the adapter.
                    if(adapter==null){
                        otherDataList = dataList;
                        // The cast requires the host activity to be NasDownloadListActivity.
                        adapter=new NasDownloadTaskListAdapter((NasDownloadListActivity)requireActivity(),otherDataList);
                        lv.setAdapter(adapter);
                    }else{
                        otherDataList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // AsyncTask.execute runs the runnable on AsyncTask's shared serial executor, which keeps
        // the database query off the main thread.
        AsyncTask.execute(runnable);
    }

}
