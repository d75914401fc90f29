/*
 * Shows the file records of one sync setting, passed in the intent as "syncSetting", in a list
 * that loads pageSize rows at a time. The All, Success and Fail buttons set currentRecordType and,
 * like pull-to-refresh, restart from page 0 through loadFirstPage. Reaching the list bottom asks
 * loadData for the next page. loadData queries the database on a background thread and posts the
 * rows back to the main thread, where they either start a new adapter or are appended to the
 * current list. The action bar clear item deletes every record of the setting after a confirm
 * dialog.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.adapter.NasSyncFileRecordListAdapter;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasSyncFileRecord;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;

import java.util.ArrayList;

public class NasSyncFileRecordListActivity extends NasBaseActivity {

    private ListView lv;

    NasSyncFileRecordListAdapter adapter;

    ArrayList<NasSyncFileRecord> dataList;

    NasSyncSetting nasSyncSetting;

    /**
     * Index of the last page whose rows were applied; it is set only when a result arrives, so the
     * next scroll request asks for currentPage + 1.
     */
    int currentPage = 0;

    int pageSize = 15;

    /**
     * Becomes false once a page comes back shorter than pageSize; while false, scrolling and
     * loadData do nothing until loadFirstPage sets it back to true.
     */
    boolean hasMore = true;
    /**
     * Set before a query starts and cleared when its rows are applied, so scroll events that fire
     * during a query do not start a second load.
     */
    boolean isLoading = false;
    /**
     * Bumped by every loadFirstPage; each query remembers the value it started with, and its
     * result is dropped if the value has changed since, so rows from an earlier filter or refresh
     * never mix into the new list.
     */
    int loadGeneration = 0;
    TextView tvLoadMore;

    Handler mainHandler;
    NasDatabase nasDatabase;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One of "all", "suc" or "fail"; it picks which DAO query loadData runs.
     */
    String currentRecordType = "all";

    Button btAll, btSuc, btFail;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_right_btn_clear_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_clear) {
            DialogUtils.showConfirmDialog(this, getString(R.string.sync_file_record_file_clear_alert), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the rows of this setting are deleted, the in-memory list is emptied
                    // too, so the screen matches the database without a reload.
                    if (nasSyncSetting != null) {
                        nasDatabase.nasSyncFileRecordDao().deleteBySyncSettingId(nasSyncSetting.id);
                        dataList.clear();
                        adapter.setDataList(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }, null);
            return true;
        } else if (itemId == android.R.id.home) {//返回图标的id
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.log("NasSyncFileRecordListActivity onCreate");
        setContentView(R.layout.nas_activity_sync_file_record_list);

        mainHandler = new Handler(Looper.getMainLooper());

        setBarTitle(R.string.sync_file_record);

        Intent intent = getIntent();
        // Every query uses this setting's id; without the extra the activity closes at once.
        nasSyncSetting = (NasSyncSetting) intent.getSerializableExtra("syncSetting");

        if (nasSyncSetting == null) {
            this.finish();
            return;
        }

        nasDatabase = NasDatabase.getInstance(this);

        lv = findViewById(R.id.lv_servers);
        btAll = findViewById(R.id.bt_all);
        btSuc = findViewById(R.id.bt_suc);
        btFail = findViewById(R.id.bt_fail);


        // The three buttons act as one segmented control: each click highlights its own button,
        // resets the other two, stores the filter and reloads from page 0.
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

        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);//刷新动画大小
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // The footer shows the loading text until a short page switches it to the no-more text;
        // loadFirstPage puts the loading text back.
        LinearLayout footLayout = (LinearLayout) View.inflate(this, R.layout.nas_foot_load_more, null);
        tvLoadMore = footLayout.findViewById(R.id.tv_load_more);
        tvLoadMore.setText(getString(R.string.loading));
        lv.addFooterView(footLayout);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!hasMore) {//判断是否有更多数据，没有就不用进行滚动绑定了
                    return;
                }

                //滑到底的计算方法
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    //加载第一页以后的
                    if (0 == totalItemCount) {
                        // With zero items, first + visible >= total holds trivially (0 + 0 >= 0),
                        // so this return keeps that case from counting as reaching the bottom.
                        return;
                    }
                    // This runs on every scroll event at the bottom; the isLoading check in
                    // loadData turns repeats into no-ops while a page is loading. Example: with
                    // pages 0 and 1 shown, currentPage is 1, so page 2 is requested.
                    loadData(currentPage + 1);//递增下一页
                }
            }
        });

        loadFirstPage();
    }

    /**
     * Dropping the adapter makes the first result of the new load replace dataList and get a fresh
     * adapter instead of being appended.
     */
    private void loadFirstPage() {
        adapter = null;
        dataList = new ArrayList<>();
        hasMore = true;
        // isLoading is cleared even if a query is still running so the new load can start; that
        // older query's result is then discarded by the generation check.
        isLoading = false;
        loadGeneration++;
        tvLoadMore.setText(getString(R.string.loading));

        loadData(0);
    }

    private void loadData(int loadPage) {
        // No query will run to stop the refresh spinner, so it is stopped here.
        if (isLoading || !hasMore) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        LogUtils.log("loadData" + loadPage);
        isLoading = true;
        // Captured for the posted callback to compare with the field once the query is done.
        final int generation = loadGeneration;

        // The DAO query runs off the main thread; every list and field update happens back on the
        // main thread through mainHandler.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                ArrayList<NasSyncFileRecord> records = new ArrayList<>();

                // An unrecognized type leaves records empty, which then counts as the last page.
                if ("all".equals(currentRecordType)) {
                    records = (ArrayList<NasSyncFileRecord>) nasDatabase.nasSyncFileRecordDao().getByPage(nasSyncSetting.id, loadPage, pageSize);
                } else if ("suc".equals(currentRecordType)) {
                    records = (ArrayList<NasSyncFileRecord>) nasDatabase.nasSyncFileRecordDao().getByPageState(nasSyncSetting.id, loadPage, pageSize, true);
                } else if ("fail".equals(currentRecordType)) {
                    records = (ArrayList<NasSyncFileRecord>) nasDatabase.nasSyncFileRecordDao().getByPageState(nasSyncSetting.id, loadPage, pageSize, false);
                }

                final ArrayList<NasSyncFileRecord> result = records;
                mainHandler.post(() -> {
                    // A newer loadFirstPage ran while this query was in flight, so these rows
                    // belong to an old list and are ignored; isLoading is left to that newer load.
                    if (generation != loadGeneration) {
                        return;
                    }
                    currentPage = loadPage;//标记当前页数
                    swipeRefreshLayout.setRefreshing(false);

                    // A short page marks the end. Example: with pageSize 15, a page of 7 rows sets
                    // hasMore to false; a page of exactly 15 keeps it true, so one more query may
                    // come back empty.
                    if (result.size() < pageSize) {
                        //如果小于分页pageSize，那么就是没有更多数据了
                        hasMore = false;
                        tvLoadMore.setText(getString(R.string.no_more));
                    }

                    // A null adapter marks the first page after loadFirstPage: the result list
                    // itself becomes dataList and is handed to a new adapter, and later pages are
                    // appended to that same list.
                    if (adapter == null) {
                        dataList = result;
                        adapter = new NasSyncFileRecordListAdapter(NasSyncFileRecordListActivity.this, dataList);
                        lv.setAdapter(adapter);
                    } else {
                        dataList.addAll(result);
                        adapter.notifyDataSetChanged();
                    }

                    //加载完成，然后重置加载状态
                    isLoading = false;
                });
            }
        });
    }
}
