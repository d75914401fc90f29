/*
 * Shows a paged list of upload records for one space, filtered to all, successful or failed
 * uploads, read from the local database on a background thread and shown on the main thread. The
 * filter buttons, pull-to-refresh and the initial load all go through loadFirstPage, which resets
 * paging and bumps a generation counter. Scrolling to the bottom calls loadData for the next page.
 * Each query posts its result back through mainHandler, where results from an older generation are
 * dropped; the first accepted page installs a new adapter and later pages are appended to it.
 * Tapping a row opens a delete menu, and the options menu clears every record for the space.
 */
package cn.evbefen.android.nas;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.adapter.NasUploadRecordListAdapter;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.nas.db.table.NasUploadFile;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;

import java.util.ArrayList;

public class NasUploadRecordListActivity extends NasBaseActivity {

    private ListView lv;

    ArrayList<NasUploadFile> dataList;
    NasUploadRecordListAdapter adapter;
    /**
     * Index of the last page actually applied to the list; a scroll to the bottom asks for
     * currentPage + 1, and it only changes when a result is accepted.
     */
    int currentPage = 0;
    int pageSize = 15;
    /**
     * Turned false once a page returns fewer than pageSize rows, e.g. with 32 records pages 0 and
     * 1 bring 15 each, page 2 brings 2, and loading stops; only loadFirstPage sets it back to
     * true.
     */
    boolean hasMore = true;
    /**
     * Set before a query starts and cleared when its result is applied, so repeated onScroll
     * callbacks at the bottom do not start duplicate queries for the same page.
     */
    boolean isLoading = false;
    /**
     * Incremented by every loadFirstPage; each query captures the value it started with, and a
     * mismatch on return marks its result as stale.
     */
    int loadGeneration = 0;

    private SwipeRefreshLayout swipeRefreshLayout;
    TextView tvLoadMore;
    NasDatabase nasDatabase;
    /**
     * Set by the item click listener and read by the context menu's delete action.
     */
    NasUploadFile selectedFile;

    Button btAll;
    Button btSuc;
    Button btFail;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_right_btn_clear_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The confirmed clear removes every record for spaceId from the database and empties the
        // visible list, while paging flags are left as they are.
        if (id == R.id.item_clear) {
            DialogUtils.showConfirmDialog(this, getString(R.string.clear_record_alert), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nasDatabase.nasUploadFileDao().clearAll(spaceId);
                    dataList.clear();
                    adapter.setDataList(dataList);
                    adapter.notifyDataSetChanged();
                }
            }, null);
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    NasSyncSetting nasSyncSetting;
    /**
     * Stays -1 if the intent carries no "spaceId" extra; every DAO query is scoped by it.
     */
    int spaceId = -1;

    Handler mainHandler;

    /**
     * Read inside the background task when the query runs, so it picks which DAO call and state
     * filter is used.
     */
    String currentRecordType = "all"; // all  suc  fail

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nas_activity_upload_record_list);
        mainHandler = new Handler(Looper.getMainLooper());
        setBarTitle(R.string.upload_record);

        nasSyncSetting = (NasSyncSetting) getIntent().getSerializableExtra("syncSetting");
        nasDatabase = NasDatabase.getInstance(this);

        lv = findViewById(R.id.lv);

        btAll = findViewById(R.id.bt_all);
        btSuc = findViewById(R.id.bt_suc);
        btFail = findViewById(R.id.bt_fail);

        // Each filter button marks itself selected, resets the other two to their unselected look,
        // and reloads from page 0.
        btAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btAll.setBackgroundResource(R.drawable.nas_shape_btn_state_left_selected);
                btSuc.setBackgroundColor(getColor(R.color.nas_second));
                btFail.setBackgroundResource(R.drawable.nas_shape_btn_state_right);
                currentRecordType = "all";
                loadFirstPage();
            }
        });

        btSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btAll.setBackgroundResource(R.drawable.nas_shape_btn_state_left);
                btSuc.setBackgroundColor(getColor(R.color.nas_main));
                btFail.setBackgroundResource(R.drawable.nas_shape_btn_state_right);
                currentRecordType = "suc";
                loadFirstPage();
            }
        });

        btFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btAll.setBackgroundResource(R.drawable.nas_shape_btn_state_left);
                btSuc.setBackgroundColor(getColor(R.color.nas_second));
                btFail.setBackgroundResource(R.drawable.nas_shape_btn_state_right_selected);
                currentRecordType = "fail";
                loadFirstPage();
            }
        });


        // Read after the listeners are installed but before the first loadFirstPage at the end of
        // onCreate, so the first query already uses it.
        spaceId = getIntent().getIntExtra("spaceId",-1);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // The footer shows "loading" until a short page arrives, then "no more"; as a list footer
        // it occupies the position just after the last record.
        LinearLayout loadMoreView = (LinearLayout) View.inflate(this,R.layout.nas_foot_load_more,null);
        tvLoadMore = loadMoreView.findViewById(R.id.tv_load_more);
        tvLoadMore.setText(getString(R.string.loading));

        lv.addFooterView(loadMoreView);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Once the last page has been seen, no further scroll checks or loads happen until
                // a reload resets hasMore.
                if(hasMore==false){
                    return;
                }
                //totalItemCount是总条数
                //firstVisibleItem可视的第一行
                lastItem = firstVisibleItem + visibleItemCount;
                // Fires when the last visible position reaches the total item count, e.g. 16 items
                // with first=6 and visible=10 gives 16 >= 16, so page currentPage + 1 is
                // requested; loadData itself rejects the call while a query is running.
                if (lastItem >= totalItemCount && totalItemCount != 0) {
                    loadData(currentPage + 1);
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position dataList.size(), so taps on it are ignored instead
                // of indexing past the list.
                if (position >= dataList.size()) {
                    return;
                }
                selectedFile = dataList.get(position);
                parent.showContextMenu();
            }
        });


        lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Deletes the tapped record from the database and the in-memory list and refreshes
                // the adapter.
                menu.add(0, 2, 2, NasUploadRecordListActivity.this.getString(R.string.delete)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        nasDatabase.nasUploadFileDao().delete(selectedFile);
                        dataList.remove(selectedFile);
                        adapter.setDataList(dataList);
                        adapter.notifyDataSetChanged();
                        return false;
                    }
                });
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Consuming the long press means the delete menu only opens from a normal tap.
                return true;
            }
        });



        loadFirstPage();
    }



    /**
     * The generation is bumped first so any query still in flight is discarded; clearing the
     * adapter makes the next accepted result replace the list rather than append; isLoading is
     * reset so a stale query cannot block this one.
     */
    private void loadFirstPage(){
        loadGeneration++;
        tvLoadMore.setText(getString(R.string.loading));
        adapter = null;
        dataList = new ArrayList<>();
        hasMore = true;
        isLoading = false;
        loadData(0);
    }

    private void loadData(int loadPage){
        // A skipped load still stops the refresh spinner, so a pull-to-refresh during a running
        // query does not leave it spinning.
        if(isLoading || !hasMore){
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        //开始读取
        LogUtils.log("loadData"+loadPage);
        isLoading = true;
        final int generation = loadGeneration;

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // If currentRecordType matches no branch the empty list is used, which is shorter
                // than pageSize and ends paging.
                ArrayList<NasUploadFile> list = new ArrayList<>();
                if("all".equals(currentRecordType)){
                    list = (ArrayList<NasUploadFile>) nasDatabase.nasUploadFileDao().getByPage(loadPage,pageSize,spaceId);
                }else if("suc".equals(currentRecordType)){
                    // state 2: uploaded successfully
                    list = (ArrayList<NasUploadFile>)nasDatabase.nasUploadFileDao().getByPageAndState(loadPage,pageSize,spaceId,NasConst.UPLOAD_STATE_SUCCESS);
                }else if("fail".equals(currentRecordType)){
                    // state 3: upload failed
                    list = (ArrayList<NasUploadFile>)nasDatabase.nasUploadFileDao().getByPageAndState(loadPage,pageSize,spaceId,NasConst.UPLOAD_STATE_FAIL);
                }

                final ArrayList<NasUploadFile> result = list;
                mainHandler.post(()->{
                    // A newer first-page load has started, so this result belongs to an old
                    // filter or refresh and is dropped.
                    if (generation != loadGeneration) {
                        return;
                    }
                    // Paging advances only here, after the generation check, so a discarded result
                    // never moves currentPage.
                    currentPage = loadPage;
                    swipeRefreshLayout.setRefreshing(false);
                    if(result.size()<pageSize){
                        hasMore = false;
                        tvLoadMore.setText(getString(R.string.no_more));
                    }
                    // The adapter is null only after loadFirstPage, so this branch handles the
                    // first page of each reload and the else branch every later page.
                    if (adapter == null) {
                        dataList = result;
                        adapter = new NasUploadRecordListAdapter(NasUploadRecordListActivity.this,dataList);
                        // The results are applied on the main thread, where the list view lives.
                        lv.setAdapter(adapter);
                    } else {
                        dataList.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                    // Cleared last so the next scroll can load again; a stale result returns
                    // earlier without touching it, since loadFirstPage has already reset it.
                    isLoading = false;
                });
            }
        });
    }





}
