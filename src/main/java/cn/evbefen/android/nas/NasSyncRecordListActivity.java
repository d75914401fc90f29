/*
 * Shows the sync records of one sync setting, passed in the intent as "syncSetting", pageSize rows
 * at a time. Pull-to-refresh restarts from page 0 through loadFirstPage, and reaching the list
 * bottom asks loadData for the next page. loadData queries the database on a background thread and
 * posts the rows to the main thread, where they start a new adapter or are appended. A generation
 * counter drops rows from a load that a refresh has overtaken.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.adapter.NasSyncRecordListAdapter;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasSyncRecord;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.utils.LogUtils;

import java.util.ArrayList;

public class NasSyncRecordListActivity extends NasBaseActivity {

    private ListView lv;

    NasSyncRecordListAdapter adapter;

    ArrayList<NasSyncRecord> dataList;

    NasSyncSetting nasSyncSetting;

    int currentPage = 0;

    int pageSize = 15;

    boolean hasMore = true;
    boolean isLoading = false;
    /**
     * Incremented by each loadFirstPage; a result whose captured value no longer matches this
     * field is discarded.
     */
    int loadGeneration = 0;
    TextView tvLoadMore;

    Handler mainHandler;
    NasDatabase nasDatabase;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("NasSyncRecordListActivity onCreate");
        setContentView(R.layout.nas_activity_sync_record_list);

        mainHandler = new Handler(Looper.getMainLooper());
        setBarTitle(R.string.sync_record);

        Intent intent = getIntent();
        nasSyncSetting = (NasSyncSetting) intent.getSerializableExtra("syncSetting");

        // The query needs the setting's id, so without the extra the activity closes.
        if (nasSyncSetting == null) {
            this.finish();
            return;
        }

        nasDatabase = NasDatabase.getInstance(this);

        lv = findViewById(R.id.lv_servers);

        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);//刷新动画大小
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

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
                        // With zero items, 0 + 0 >= 0 holds, so this return stops an empty list
                        // from counting as the bottom.
                        return;
                    }
                    // Repeated scroll events at the bottom are absorbed by the isLoading check in
                    // loadData while a page is loading.
                    loadData(currentPage + 1);//递增下一页
                }
            }
        });

        loadFirstPage();
    }

    /**
     * Clearing the adapter makes the next result replace dataList; resetting isLoading lets the
     * load start even if an older query is still running, and the generation check then drops that
     * older result.
     */
    private void loadFirstPage() {
        adapter = null;
        dataList = new ArrayList<>();
        hasMore = true;
        isLoading = false;
        loadGeneration++;
        tvLoadMore.setText(getString(R.string.loading));

        loadData(0);
    }

    private void loadData(int loadPage) {
        // No query will run to stop the spinner, so it is stopped here.
        if (isLoading || !hasMore) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        LogUtils.log("loadData" + loadPage);
        isLoading = true;
        final int generation = loadGeneration;

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // Runs off the main thread; the rows are touched only after being posted back.
                ArrayList<NasSyncRecord> records = (ArrayList<NasSyncRecord>) nasDatabase.nasSyncRecordDao().getByPage(nasSyncSetting.id, loadPage, pageSize);
                mainHandler.post(() -> {
                    if (generation != loadGeneration) {
                        return;
                    }
                    currentPage = loadPage;//标记当前页数
                    swipeRefreshLayout.setRefreshing(false);

                    // Example: with pageSize 15, a 9-row page sets hasMore to false and shows the
                    // no-more text, while a full 15-row page keeps scrolling enabled.
                    if (records.size() < pageSize) {
                        //如果小于分页pageSize，那么就是没有更多数据了
                        hasMore = false;
                        tvLoadMore.setText(getString(R.string.no_more));
                    }

                    // First page after a reset: the returned list becomes dataList behind a new
                    // adapter, and later pages are appended to it.
                    if (adapter == null) {
                        dataList = records;
                        adapter = new NasSyncRecordListAdapter(NasSyncRecordListActivity.this, dataList);
                        lv.setAdapter(adapter);
                    } else {
                        dataList.addAll(records);
                        adapter.notifyDataSetChanged();
                    }

                    //加载完成，然后重置加载状态
                    isLoading = false;
                });
            }
        });
    }

}
