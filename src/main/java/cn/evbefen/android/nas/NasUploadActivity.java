/*
 * Lets the user queue local files for upload to the current NAS server, or to a private space when
 * a spaceId is passed in, and start or stop the upload service. onCreate loads the server from
 * Hawk storage, restores the last upload folder only after the server confirms it still exists,
 * and observes a LiveData query of pending rows to fill the list. The album picker, the system
 * file manager and the folder chooser all return through dealActivityResult. For picked files,
 * addUploadToDb writes NasUploadFile rows built from the shared fields selectedServerUrl,
 * selectedUploadFolder, sameNamePolicy, spaceId and spaceToken.
 */
package cn.evbefen.android.nas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveData;

import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.NasSelectAlbumActivity;
import cn.evbefen.android.mediaSelect.beans.NasMediaBean;
import cn.evbefen.android.nas.adapter.NasUploadFileListAdapter;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasUploadFile;
import cn.evbefen.android.nas.service.NasUploadService;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.RealPathUtil;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传
 */
public class NasUploadActivity extends NasBaseActivity {

    /**
     * Read from Hawk in onCreate. When it is null, onCreate returns before listeners or the list
     * observer are set, so the buttons stay inert.
     */
    NasServer currentServerObj;
    /**
     * Server URL copied into every queued row and used as the prefix of the per-server Hawk key
     * for the remembered upload folder.
     */
    String selectedServerUrl = "";
    /**
     * Empty string means no folder chosen yet. The upload buttons refuse to proceed on "" unless
     * isFromSpace is set.
     */
    String selectedUploadFolder = "";//希望上传的目录
    /**
     * One of "skip", "over" or "rename", set only by the same-name context menu. addUploadToDb
     * copies it into each row's overMode at insert time.
     */
    String sameNamePolicy = "skip";
    boolean isFromSpace = false;//是否是从私人空间传过来的入口进入的(会上传到指定的地址，并且用私人空间的Token)
    String spaceToken;//空间的Token
    /**
     * -1 means normal mode. Any value from 0 up switches onCreate into private-space mode.
     */
    int spaceId = -1;

    LinearLayout llUploadFolder;
    LinearLayout llSameName;
    LinearLayout llTopRoot;
    TextView tvUploadFolder;
    TextView tvSameName;
    Button btUploadFiles;
    Button btUploadPhotos;
    View viewNoData;
    TextView tvNoData;
    ProgressBar pBar;
    ListView lv;
    TextView tvSaveByDateHelp;
    Switch swSaveByDate;

    NasUploadFileListAdapter adapter;
    /**
     * Held as a field so the list tap handler can map a clicked position back to a row through
     * getValue().
     */
    LiveData<List<NasUploadFile>> uploadList;
    NasDatabase nasDatabase;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_right_btn_upload_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Forwards spaceId, which is -1 outside private-space mode, to the record screen.
        if (itemId == R.id.item_record) {
            Intent intent = new Intent(NasUploadActivity.this, NasUploadRecordListActivity.class);
            intent.putExtra("spaceId", spaceId);
            startActivity(intent);
            return true;
        } else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setSameNamePolicyTv() {
        LogUtils.log("sameNamePolicy:" + sameNamePolicy);
        // Any value other than the three known strings leaves the label unchanged. The menu never
        // sets another value.
        if ("skip".equals(sameNamePolicy)) {
            tvSameName.setText(getString(R.string.sync_skip));
        } else if ("over".equals(sameNamePolicy)) {
            tvSameName.setText(getString(R.string.sync_overwrite));
        } else if ("rename".equals(sameNamePolicy)) {
            tvSameName.setText(getString(R.string.sync_rename));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nas_activity_upload);
        findView();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//添加屏幕常亮标志

        nasDatabase = NasDatabase.getInstance(this);

        // The -1 default doubles as the "not a space" marker. For example, spaceId 0 still counts
        // as space mode because the test is > -1.
        spaceId = getIntent().getIntExtra("spaceId", -1);
        if (spaceId > -1) {
            isFromSpace = true;
            llTopRoot.setVisibility(View.GONE);//如果是从私人空间上传过来的则隐藏顶部区域
            spaceToken = getIntent().getStringExtra("spaceToken");
            // With this row hidden the policy cannot be changed, so space uploads keep the default
            // "skip".
            llSameName.setVisibility(View.GONE);
            llUploadFolder.setVisibility(View.GONE);//隐藏选择上传目录
            setBarTitle(R.string.privateSpaceUpload);
        } else {
            setBarTitle(R.string.upload);
        }

        currentServerObj = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        // No server chosen: the dialog's button leads to the server list, and the early return
        // below leaves the screen without data.
        if (currentServerObj == null) {
            DialogUtils.showAlertDialog(this, getString(R.string.sync_server_not_found), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NasUploadActivity.this,NasServersListActivity.class));
                }
            });
            return;
        } else {
            // The URL is read from its own Hawk key, not from the server object.
            selectedServerUrl = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER_URL);
            tvUploadFolder.setText(R.string.sync_no_set_upload_folder);
            // The key is the server URL followed by the folder-key constant, so each server
            // remembers its own folder. This is the same key that the folder-chooser result
            // writes.
            String lastSetUploadFolder = Hawk.get(selectedServerUrl + NasConst.HAWK_KEY_UPLOAD_FOLDER);
            LogUtils.log("lastSetUploadFolder1:" + lastSetUploadFolder);
            String targetUploadPath = getIntent().getStringExtra("targetUploadPath");//特意从文件夹中的图标点进来的必须是转到那个文件夹
            // An explicit target path from the caller overrides the remembered folder.
            if (!NasStringUtils.stringIsEmpty(targetUploadPath)) {
                lastSetUploadFolder = targetUploadPath;
            }
            LogUtils.log("lastSetUploadFolder2:" + lastSetUploadFolder);
            // The folder is not applied yet. The label keeps the "not set" text and
            // selectedUploadFolder stays "" until checkPathExist gets a positive answer.
            if (!NasStringUtils.stringIsEmpty(lastSetUploadFolder)) {
                //检查是否依然存在，存在才设为上传目录
                checkPathExist(lastSetUploadFolder);
            }

            setSameNamePolicyTv();

            setListener();

            // Space mode lists only that space's pending rows; otherwise the unfiltered pending
            // query is used.
            if (isFromSpace) {
                uploadList = nasDatabase.nasUploadFileDao().getAllWaitAndUploadingForSpace(spaceId);
            } else {
                uploadList = nasDatabase.nasUploadFileDao().getAllWaitAndUploading();
            }

            // The first non-empty list creates the adapter, and later emissions hand it the new
            // list. An empty emission only swaps in the no-data view and keeps the adapter for
            // when rows return.
            uploadList.observe(this, (uploadingFiles -> {
                if (uploadingFiles.size() > 0) {
                    viewNoData.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    if(adapter==null){
                        adapter = new NasUploadFileListAdapter(NasUploadActivity.this,(ArrayList<NasUploadFile>) uploadingFiles);
                        lv.setAdapter(adapter);
                    }else{
                        adapter.setDataList((ArrayList<NasUploadFile>) uploadingFiles);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    viewNoData.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    tvNoData.setText(R.string.upload_no_more_wait_file);
                }
            }));

        }
    }

    //检查文件夹路径是否存在
    private void checkPathExist(String checkFolderPath) {
        // A token must come from the login helper before the existence check can be sent. A login
        // error does nothing, so the folder simply stays unset.
        NasLoginUtils.loginGetToken(this, currentServerObj, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                LogUtils.log("selectedServerUrl:" + selectedServerUrl);
                Retrofit client = APIClient.getClient(NasUploadActivity.this, selectedServerUrl);
                // Without a Retrofit client the check is silently dropped.
                if (client == null) {
                    return;
                }
                APIInterface apiInterface = client.create(APIInterface.class);
                // The folder path is encoded before it goes into the request.
                apiInterface.fileExist(token, NasStringUtils.encodePath(checkFolderPath),"").enqueue(new Callback<NasBaseResponse>() {
                    @Override
                    public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                        if (response.body() == null) {
                            return;
                        }
                        LogUtils.log(response.body().toString());
                        // The folder is adopted only when code is 1 and remark is "EXIST". Every
                        // other response, a null body or a network failure leaves it unset.
                        // Retrofit on Android delivers this callback on the main thread, so
                        // setting the label here is allowed.
                        if (response.body().code == 1) {
                            if ("EXIST".equals(response.body().remark)) {
                                LogUtils.log("上传文件夹还存在："+checkFolderPath);
                                tvUploadFolder.setText(checkFolderPath);
                                selectedUploadFolder = checkFolderPath;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                        LogUtils.log("onFailure:" + selectedServerUrl);
                    }
                });
            }

            @Override
            public void onLoginError(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the flag set in onCreate before the window is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//清除屏幕常亮标志
        super.onDestroy();
    }

    private void findView() {
        llUploadFolder = findViewById(R.id.ll_upload_folder);
        llSameName = findViewById(R.id.ll_same_name);
        llTopRoot = findViewById(R.id.ll_top_root);
        tvUploadFolder = findViewById(R.id.tv_upload_folder);
        tvSameName = findViewById(R.id.tv_same_name);
        btUploadPhotos = findViewById(R.id.bt_upload_photos);
        btUploadFiles = findViewById(R.id.bt_upload_files);
        viewNoData = findViewById(R.id.view_no_data);
        tvNoData = findViewById(R.id.tv_no_data);
        pBar = findViewById(R.id.pBar);
        lv = findViewById(R.id.lv);
        tvSaveByDateHelp = findViewById(R.id.tv_save_by_date_help);
        swSaveByDate = findViewById(R.id.sw_save_by_date);
    }

    //调用系统的文件管理器
    public void openSystemFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//任意类型，任意后缀
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(Intent.createChooser(intent, "请选择文件"), NasConst.REQUEST_CODE_SELECT_SYSTEM_FILE);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    private void setListener() {
        // The switch mirrors the static NasUploadService.saveByDate. Toggling it writes that
        // static field directly, and this activity stores the choice nowhere else.
        swSaveByDate.setChecked(NasUploadService.saveByDate);
        swSaveByDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.log("isChecked" + isChecked);
                NasUploadService.saveByDate = isChecked;
            }
        });
        tvSaveByDateHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showAlertDialog(NasUploadActivity.this, getString(R.string.save_by_date_alert), null);
            }
        });
        llUploadFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder chooser returns its pick under the "result" extra, which
                // dealActivityResult reads.
                Intent intent = new Intent(NasUploadActivity.this, NasFolderListActivity.class);
                //传入选择的serverUrl
                intent.putExtra("serverUrl", selectedServerUrl);
                startActivityForResult(intent, NasConst.REQUEST_CODE_SELECT_FOLDER);
            }
        });
        btUploadPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal mode needs a folder first. Space mode skips the check because its target
                // is not picked here.
                if ("".equals(selectedUploadFolder) && !isFromSpace) {
                    DialogUtils.showAlertDialog(NasUploadActivity.this, getString(R.string.sync_no_set_upload_folder), null);
                } else {
                    // The album picker is opened from onRequestPermissionsResult, so this request
                    // code chains the two steps.
                    ActivityCompat.requestPermissions(NasUploadActivity.this, NasConst.getWritePermission(), NasConst.REQUEST_CODE_SELECT_ALBUM_FILE);
                }
            }
        });
        btUploadFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(selectedUploadFolder) && !isFromSpace) {
                    DialogUtils.showAlertDialog(NasUploadActivity.this, getString(R.string.sync_no_set_upload_folder), null);
                } else {
                    openSystemFile();
                }
            }
        });
        llSameName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the context menu that the next listener builds.
                llSameName.showContextMenu();
            }
        });
        llSameName.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item only rewrites sameNamePolicy and its label. Rows already queued keep
                // the overMode they were inserted with. Returning false lets normal menu handling
                // continue.
                menu.add(0, 0, 0, getString(R.string.sync_skip)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        sameNamePolicy = "skip";
                        setSameNamePolicyTv();
                        return false;
                    }
                });
                menu.add(0, 1, 1, getString(R.string.sync_overwrite)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        sameNamePolicy = "over";
                        setSameNamePolicyTv();
                        return false;
                    }
                });
                menu.add(0, 2, 2, getString(R.string.sync_rename)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        sameNamePolicy = "rename";
                        setSameNamePolicyTv();
                        return false;
                    }
                });
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current LiveData value, the same list the adapter was
                // last given. selectedFile is then read by the Delete item.
                selectedFile = uploadList.getValue().get(position);
                parent.showContextMenu();//手动显示菜单
            }
        });

        lv.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Start and Stop act on the whole upload service, not on the tapped row. Only
                // Delete uses selectedFile.
                MenuItem startItem = menu.add(0, 0, 0, getString(R.string.upload_start));
                MenuItem stopItem = menu.add(0, 1, 1, getString(R.string.upload_stop));
                MenuItem deleteItem = menu.add(0, 2, 2, getString(R.string.delete));
                MenuItem deleteAllItem = menu.add(0, 3, 3, getString(R.string.delete_all));
                startItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        startUpload();
                        return false;
                    }
                });
                stopItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(@NonNull MenuItem menuItem) {
                        stopUpload();
                        return false;
                    }
                });
                deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        nasDatabase.nasUploadFileDao().delete(selectedFile);
                        return false;
                    }
                });
                deleteAllItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Calls clearAllWait on the DAO. The LiveData observer then refreshes the
                        // list.
                        nasDatabase.nasUploadFileDao().clearAllWait();
                        return false;
                    }
                });
            }
        });

        // Consuming the long press keeps the list's context menu from opening that way, so it
        // opens only through the tap handler.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });

    }

    /**
     * Row last tapped in the list; set by the item-click handler and used only by the Delete menu
     * item.
     */
    NasUploadFile selectedFile;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whenever this request code returns, then opens the media picker in photo mode
        // rather than album mode.
        if (requestCode == NasConst.REQUEST_CODE_SELECT_ALBUM_FILE) {
            //选择相册图片或者视频
            Intent intent = new Intent(NasUploadActivity.this, NasSelectAlbumActivity.class);
            intent.putExtra("isSelectAlbum", false);
            intent.putExtra("isSelectPhoto", true);
            startActivityForResult(intent, NasConst.CODE_REQUEST_SELECT_MEDIA);
        }
    }

    /**
     * Skips a file already queued with the same server URL, file path and upload folder. The same
     * file aimed at a different folder is queued again. A path that does not exist is dropped
     * without notice. Each row snapshots the current fields, so later changes to the folder or
     * policy do not touch it. Called from worker threads and from the main thread.
     */
    public void addUploadToDb(String filePath) {
        LogUtils.log("添加上传:" + filePath);
        //判断是否之前已添加
        NasUploadFile checkFile = nasDatabase.nasUploadFileDao().getByParams(selectedServerUrl, filePath, selectedUploadFolder);
        if (checkFile != null) {
            LogUtils.log("之前已添加 跳过" + filePath);
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            long fileSize = 0;
            // If the size cannot be read, fileSize stays 0 and the row is still inserted.
            try {
                fileSize = file.length();
            } catch (Throwable e) {
            }
            NasUploadFile uploadFile = new NasUploadFile();
            uploadFile.fileName = file.getName();
            uploadFile.filePath = filePath;
            uploadFile.uploadFolder = selectedUploadFolder;
            uploadFile.serverUrl = selectedServerUrl;
            uploadFile.fileSize = fileSize;
            uploadFile.uploadState = NasConst.UPLOAD_STATE_WAIT;
            // Insert time in epoch milliseconds.
            uploadFile.addTime = System.currentTimeMillis();
            uploadFile.username = currentServerObj.username;
            uploadFile.overMode = sameNamePolicy;
            uploadFile.spaceId = spaceId;
            uploadFile.spaceToken = spaceToken;
            nasDatabase.nasUploadFileDao().insertAll(uploadFile);
        }
    }

    private void dealActivityResult(int requestCode, int resultCode, Intent data) {
        // The album branch matches on resultCode, while the two branches below match on
        // requestCode.
        if (resultCode == NasConst.CODE_REQUEST_SELECT_MEDIA) {
            //选择了相册图片
            if (data != null) {
                pBar.setVisibility(View.VISIBLE);

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The picker's selection arrives through Hawk rather than the intent.
                        // Deleting it right after reading stops a later return from re-adding the
                        // same list.
                        ArrayList<NasMediaBean> result = Hawk.get(NasConst.INTENT_CODE_SELECT_NAS_MEDIA);
                        Hawk.delete(NasConst.INTENT_CODE_SELECT_NAS_MEDIA);
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                LogUtils.log("选择结果:" + result.get(i).filePath + " " + result.get(i).folderPath);
                                addUploadToDb(result.get(i).filePath);
                            }
                        }


                        // mainHandler takes the dialog and the hiding of pBar off the worker
                        // thread. The dialog appears even when the selection was empty.
                        mainHandler.post(() -> {
                            DialogUtils.showConfirmDialog(NasUploadActivity.this, getString(R.string.if_upload_now), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startUpload();
                                }
                            }, null);
                            pBar.setVisibility(View.GONE);

                        });
                    }
                });
            }
        } else if (requestCode == NasConst.REQUEST_CODE_SELECT_FOLDER) {
            //选择了文件夹之后
            if (data != null) {
                LogUtils.log("成功选择了文件夹 " + data.getStringExtra("result"));
                // The chosen folder takes effect at once without a server existence check, and is
                // saved per server so onCreate can restore it.
                selectedUploadFolder = data.getStringExtra("result");
                tvUploadFolder.setText(selectedUploadFolder);
                Hawk.put(selectedServerUrl + NasConst.HAWK_KEY_UPLOAD_FOLDER, selectedUploadFolder);//保存
            }
        } else if (requestCode == NasConst.REQUEST_CODE_SELECT_SYSTEM_FILE) {
            LogUtils.log("文件管理器选择返回了");
            //文件管理器选择了文件
            if (data != null) {
                // A ClipData means several files were picked. Resolving paths and inserting rows
                // then happens on a new thread.
                if (data.getClipData() != null) {
                    LogUtils.log("子线程执行增加文件");
                    //多选
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int count = data.getClipData().getItemCount();
                            int i = 0;
                            while (i < count) {
                                try {
                                    // i++ is evaluated before getItemAt runs, so a URI that fails
                                    // to resolve is skipped without stalling the loop. For
                                    // example, with count 3 and a failure on the second item,
                                    // items 0 and 2 are still queued.
                                    Uri uri = data.getClipData().getItemAt(i++).getUri();
                                    String filePath = RealPathUtil.getFileAbsolutePath(NasUploadActivity.this, uri);
                                    LogUtils.log("选择文件:" + filePath);
                                    addUploadToDb(filePath);
                                } catch (Exception e) {

                                }

                            }
                        }
                    }).start();
                } else {
                    // Single pick is resolved and inserted right here on the calling thread.
                    if (data.getData() != null) {
                        //单选 不是多选
                        try {
                            String filePath = RealPathUtil.getFileAbsolutePath(NasUploadActivity.this, data.getData());
                            LogUtils.log("data.getData():" + filePath);
                            LogUtils.log("选择文件:" + filePath);
                            addUploadToDb(filePath);
                        } catch (Exception e) {
                            // If the path cannot be resolved, this returns early, so no "upload
                            // now?" dialog is shown.
                            return;
                        }
                    }
                }
                // In the multi-select case this runs as soon as the worker thread is started, not
                // after it finishes adding rows.
                DialogUtils.showConfirmDialog(NasUploadActivity.this, getString(R.string.if_upload_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUpload();
                    }
                }, null);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dealActivityResult(requestCode, resultCode, data);
    }

    private void startUpload() {
        //请求上传
        Intent mServiceIntent = new Intent(getApplicationContext(), NasUploadService.class);
        // From API 26 a service started from here must go through startForegroundService, and the
        // service is then required to call startForeground shortly after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mServiceIntent);
        } else {
            startService(mServiceIntent);
        }

    }

    private void stopUpload() {
        Intent mServiceIntent = new Intent(getApplicationContext(), NasUploadService.class);
        // Stops the whole upload service. No row is named, so any in-flight work it runs is
        // stopped with it.
        stopService(mServiceIntent);
    }

}
