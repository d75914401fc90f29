/*
 * Shows the NAS sync settings held in the local database as a list, and lets the user add one,
 * open its record screens, delete it, or start and stop the album sync service. onCreate reads the
 * current server from Hawk, wires the views and pull-to-refresh, then calls loadFirstPage.
 * loadFirstPage observes the settings LiveData, and each emission rebinds the adapter and
 * reinstalls the list's click and context-menu listeners. A tap stores the row in selectedSync
 * before opening the context menu, and every menu action reads that field, so the tap must come
 * first.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.adapter.NasSyncSettingListAdapter;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.nas.service.NasAlbumSyncService;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class NasSyncSettingListActivity extends NasBaseActivity {

    /**
     * Rows come from syncList through the adapter; tapping a row opens the context menu rather
     * than a new screen.
     */
    private ListView lvSyncSetting;
    NasDatabase nasDatabase;
    View loading;
    Button btAddSync;
    /**
     * Replaced with a fresh LiveData from the DAO on every loadFirstPage call, including each
     * pull-to-refresh.
     */
    LiveData<List<NasSyncSetting>> syncSettingLiveData;
    NasSyncSettingListAdapter adapter;
    /**
     * The last list emitted by the LiveData, shared with the adapter and the tap handler, so a tap
     * position indexes the same data the user sees.
     */
    ArrayList<NasSyncSetting> syncList;
    private SwipeRefreshLayout swipeRefreshLayout;
    View viewNoData;
    TextView tvNoData;
    /**
     * Set by a row tap and left in place afterwards; the context menu, the record screens, delete
     * and syncAlbumNow all act on it.
     */
    NasSyncSetting selectedSync;
    /**
     * Read from Hawk storage in onCreate under the current-server key.
     */
    NasServer currentServerObj;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds item_auto_sync, which onOptionsItemSelected opens as the
        // auto-sync settings screen.
        getMenuInflater().inflate(R.menu.action_bar_right_btn_auto_sync, menu);
        return true;
    }

    // item的点击事件
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The auto-sync item and the home arrow are consumed here; any other id falls through to
        // the base class.
        switch (item.getItemId()) {
            case R.id.item_auto_sync:
                startActivity(new Intent(this, NasSyncAutoSettingActivity.class));
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("NasSyncSettingListActivity onCreate");
        setContentView(R.layout.nas_activity_sync_setting_list);
        // Loaded once per creation, so a server change saved elsewhere is not seen until the
        // activity is recreated.
        currentServerObj = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        setBarTitle(R.string.sync_setting_list);
        nasDatabase = NasDatabase.getInstance(this);
        lvSyncSetting = findViewById(R.id.lv_servers);
        loading = findViewById(R.id.loading);
        btAddSync = findViewById(R.id.add);
        // for no data
        viewNoData = findViewById(R.id.view_no_data);
        tvNoData = findViewById(R.id.tv_no_data);

        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // Pull-to-refresh reloads through loadFirstPage; the spinner is cleared in the observer
        // once data arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        // Initial load; the list or the empty-state view becomes visible only after the first
        // emission.
        loadFirstPage();


        btAddSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the add screen without an editSync extra, i.e. in add mode.
                onAddOrEditSync(null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Observes every stored sync setting and, on each change, switches between the list and the
     * empty view, then reinstalls the row listeners.
     */
    private void loadFirstPage() {

        syncSettingLiveData = nasDatabase.nasSyncSettingDao().getAll();
        syncSettingLiveData.observe(this, new Observer<List<NasSyncSetting>>() {
            @Override
            public void onChanged(List<NasSyncSetting> settings) {
                // The cast requires the emitted list to be an ArrayList, because the adapter is
                // built from this field.
                syncList = (ArrayList<NasSyncSetting>) settings;
                // Stops the refresh spinner for both the initial load and a pull-to-refresh.
                swipeRefreshLayout.setRefreshing(false);
                // With no settings, the list is hidden and the empty view prompts the user to tap
                // the add button.
                if (settings.isEmpty()) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    viewNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(R.string.sync_no_setting_btn_add);
                } else {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    viewNoData.setVisibility(View.GONE);
                    // The adapter is created on the first non-empty emission; later emissions hand
                    // it the new list and redraw instead of replacing it.
                    if (adapter == null) {
                        adapter = new NasSyncSettingListAdapter(NasSyncSettingListActivity.this, syncList);
                        lvSyncSetting.setAdapter(adapter);
                    } else {
                        adapter.setSyncSettingList(syncList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // 点击时
                lvSyncSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Records the tapped row first, because the context menu built next reads
                        // selectedSync.
                        selectedSync = syncList.get(position);
                        if (selectedSync == null) return;
                        // A plain tap opens the context menu, so long-press is not needed to reach
                        // it.
                        parent.showContextMenu();
                    }
                });
                // 上下文菜单
                lvSyncSetting.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                    @Override
                    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                        // With no selection the menu stays empty, so nothing is shown.
                        if (selectedSync == null) return;
                        // menu，增加item
                        // add(int groupId, int itemId, int order, CharSequence title)
                        // groupId：分组Id
                        // itemId：选项Id
                        // order：菜单项排序号
                        if (selectedSync.isRunning) {
                            menu.add(0, 1, 1, getString(R.string.sync_stop)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(@NonNull MenuItem item) {
                                    // Stops the whole sync service, not just the sync for this
                                    // setting.
                                    stopSyncWorker();
                                    return false;
                                }
                            });
                        } else {
                            // 立即更新
                            menu.add(0, 0, 0, getString(R.string.sync_new_now)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(@NonNull MenuItem item) {
                                    // The sync starts only after the user confirms; the null
                                    // argument leaves cancel with no extra action.
                                    DialogUtils.showConfirmDialog(
                                            NasSyncSettingListActivity.this,
                                            getString(R.string.sure_sync_right_now),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // false sends isSyncAll=false to the service, unlike
                                                    // the sync-all item, which sends true.
                                                    syncAlbumNow(false);
                                                }
                                            },
                                            null
                                    );
                                    return false;
                                }
                            });
                            // 立即同步全部
                            menu.add(0, 8, 1, getString(R.string.sync_all_now)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(@NonNull MenuItem item) {
                                    DialogUtils.showConfirmDialog(
                                            NasSyncSettingListActivity.this,
                                            getString(R.string.sure_sync_right_now),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    syncAlbumNow(true);
                                                }
                                            },
                                            null
                                    );
                                    return false;
                                }
                            });
                        }

                        // Record (order 2), file record (3) and delete (5) are added for every
                        // selected setting, after the state-dependent items.
                        MenuItem menuRecord = menu.add(0, 2, 2, getString(R.string.sync_record));
                        MenuItem menuFileRecord = menu.add(0, 3, 3, getString(R.string.sync_file_record));
                        MenuItem menuDelete = menu.add(0, 5, 5, getString(R.string.delete));

                        menuRecord.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(@NonNull MenuItem item) {
                                Intent intent = new Intent(NasSyncSettingListActivity.this, NasSyncRecordListActivity.class);
                                // The whole setting object travels as the syncSetting extra.
                                intent.putExtra("syncSetting", selectedSync);
                                startActivity(intent);
                                return false;
                            }
                        });

                        menuFileRecord.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(@NonNull MenuItem item) {
                                Intent intent = new Intent(NasSyncSettingListActivity.this, NasSyncFileRecordListActivity.class);
                                intent.putExtra("syncSetting", selectedSync);
                                startActivity(intent);
                                return false;
                            }
                        });

                        menuDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(@NonNull MenuItem item) {
                                DialogUtils.showConfirmDialog(
                                        NasSyncSettingListActivity.this,
                                        getString(R.string.sure_delete),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The setting row is deleted first, then its file
                                                // records by selectedSync.id, which is still
                                                // readable from the in-memory object; the service is
                                                // then stopped.
                                                nasDatabase.nasSyncSettingDao().delete(selectedSync);
                                                nasDatabase.nasSyncFileRecordDao().deleteBySyncSettingId(selectedSync.id);
                                                stopSyncWorker();
                                            }
                                        },
                                        null
                                );
                                return false;
                            }
                        });
                    }
                });
                // 长按时
                lvSyncSetting.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Returning true consumes the long press, so it does nothing; the context
                        // menu opens only from a tap.
                        return true;
                    }
                });
            }
        });
    }


    /**
     * Opens the add/edit screen; a non-null setting is passed as the editSync extra for editing,
     * and null means add. Within this activity it is only called with null.
     */
    public void onAddOrEditSync(NasSyncSetting editSync) {
        Intent intent = new Intent(NasSyncSettingListActivity.this, NasSyncSettingAddActivity.class);
        if (editSync != null) {
            LogUtils.log("编辑edit sync");
            intent.putExtra("editSync", editSync);
        }
        startActivity(intent);
    }

    /**
     * Starts the album sync service for selectedSync. isFromAuto=false marks a manual start, and
     * isSyncAll picks a full or a new-items-only sync, as the menu items show.
     */
    private void syncAlbumNow(boolean isSyncAll) {
        Intent intent = new Intent(this, NasAlbumSyncService.class);
        // Without a selection the service still starts, but none of these extras are sent.
        if (selectedSync != null) {
            intent.putExtra("isFromAuto", false);
            intent.putExtra("syncId", selectedSync.id);
            intent.putExtra("isSyncAll", isSyncAll);
        }
        // From API 26 a background-capable start needs startForegroundService, and the service
        // must then call startForeground promptly; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Stops NasAlbumSyncService as a whole, whichever setting it is working on; used by the Stop
     * item and after a delete.
     */
    private void stopSyncWorker() {
        Intent intent = new Intent(this, NasAlbumSyncService.class);
        stopService(intent);
    }
}
