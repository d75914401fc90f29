/*
 * Lets the user create or edit one setting that syncs a phone album to a folder on a NAS server.
 * onCreate fills the selection fields either from a NasSyncSetting passed as the "editSync" extra
 * or from the current server stored in Hawk, and then wires the click handlers. The folder, server
 * and album pickers are separate activities whose results come back through onActivityResult,
 * which updates the selected* fields and their labels; the album picker is opened only once the
 * permission request returns. The save button checks those fields, refuses a folder/album/server
 * combination the DAO already holds, copies the choices onto the setting and inserts it before
 * finishing.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.NasSelectAlbumActivity;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;

import com.orhanobut.hawk.Hawk;

public class NasSyncSettingAddActivity extends NasBaseActivity {

    LinearLayout llUploadFolder;

    LinearLayout llUploadServer;

    LinearLayout llUploadAlbum;

    LinearLayout llSameName;

    TextView tvUploadFolder;

    TextView tvUploadAlbum;

    TextView tvUploadServer;

    TextView tvSameName;

    TextView tvSaveByDateHelp;

    Switch swSaveByDate;

    Button btSave;

    /**
     * Setting being edited; null for a new setting until the save handler creates one, so a
     * non-null value here decides whether credentials are copied from selectedServerObj.
     */
    NasSyncSetting editSync=null;

    NasDatabase nasDatabase;

    /**
     * Server as "domain:port"; empty until a server is known, and the save handler treats anything
     * shorter than 5 characters as unset.
     */
    String selectedServerUrl="";

    /**
     * Only assigned in new mode, always together with selectedServerUrl, so it is non-null
     * whenever a new setting passes the server check on save.
     */
    NasServer selectedServerObj;

    String selectedUploadFolder="";

    String selectedAlbumName="";

    String selectedAlbumPath="";

    String saveByDate="0";

    String selectedAlbumBucketId="";

    /**
     * One of the three codes offered by the context menu; setSameNamePolicyTv turns it into the
     * label text.
     */
    String sameNamePolicy="skip";//skip,over,rename

    /**
     * Set in onCreate before setListener runs, because setListener reads it to decide whether the
     * server row is clickable and which duplicate query save uses.
     */
    boolean isEdit=false;

    /**
     * Shows the label for the current policy code; a code outside the three leaves the label as it
     * was.
     */
    private void setSameNamePolicyTv(){
        LogUtils.log("sameNamePolicy:"+sameNamePolicy);
        if("skip".equals(sameNamePolicy)){
            tvSameName.setText(getString(R.string.sync_skip));
        }
        else if("over".equals(sameNamePolicy)){
            tvSameName.setText(getString(R.string.sync_overwrite));
        }
        else if("rename".equals(sameNamePolicy)){
            tvSameName.setText(getString(R.string.sync_rename));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nas_activity_sync_setting_add);

        findView();
        setBarTitle(R.string.sync_album);

        nasDatabase = NasDatabase.getInstance(this);

        // Edit mode copies the stored values into the selection fields, so the save checks pass
        // without reopening any picker; a stored saveByDate of "1" turns the switch on.
        if(getIntent().hasExtra("editSync")){
            editSync = (NasSyncSetting) getIntent().getSerializableExtra("editSync");
            selectedServerUrl=editSync.uploadServerUrl;
            selectedUploadFolder=editSync.uploadFolder;
            selectedAlbumPath=editSync.uploadAlbumPath;
            selectedAlbumName=editSync.uploadAlbumName;
            selectedAlbumBucketId=editSync.uploadAlbumBucketId;
            tvUploadFolder.setText(selectedUploadFolder);
            tvUploadAlbum.setText(selectedAlbumName);
            tvUploadServer.setText(selectedServerUrl);
            sameNamePolicy = editSync.sameNamePolicy;
            swSaveByDate.setChecked("1".equals(editSync.saveByDate));
            isEdit=true;
        }
        else{
            // New mode takes the current server from Hawk; a domain "host" with port 80 gives
            // "host:80", which is 7 characters and so passes the length checks.
            NasServer nasServer = (NasServer) Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
            if(nasServer!=null){
                selectedServerUrl = nasServer.getDomain()+":"+nasServer.getPort();
                selectedServerObj=nasServer;
                tvUploadServer.setText(selectedServerUrl);
            }
            // Placeholder texts stay until a folder or album is picked; the save checks read the
            // selected* fields, not these labels.
            tvUploadFolder.setText(R.string.sync_no_set_upload_folder);
            tvUploadAlbum.setText(R.string.sync_upload_album_no_set);
            isEdit=false;
        }
        // Runs after both branches so the label matches either the stored policy or the default
        // "skip".
        setSameNamePolicyTv();

        setListener();
    }

    private void findView(){
        llUploadFolder = findViewById(R.id.ll_upload_folder);
        llUploadServer = findViewById(R.id.ll_upload_server);
        llUploadAlbum = findViewById(R.id.ll_upload_album);
        llSameName = findViewById(R.id.ll_same_name);

        tvUploadFolder = findViewById(R.id.tv_upload_folder);
        tvUploadServer = findViewById(R.id.tv_upload_server);
        tvUploadAlbum = findViewById(R.id.tv_upload_album);
        tvSameName = findViewById(R.id.tv_same_name);

        tvSaveByDateHelp = findViewById(R.id.tv_save_by_date_help_sync);

        swSaveByDate = findViewById(R.id.sw_save_by_date_sync);
        btSave = findViewById(R.id.bt_save);
    }

    private void setListener(){
        tvSaveByDateHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showAlertDialog(NasSyncSettingAddActivity.this, getString(R.string.save_by_date_alert), null);
            }
        });

        llUploadFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check reads the server label rather than selectedServerUrl; a label such as
                // "a:1" (3 characters) still counts as no server.
                if("".equals(tvUploadServer.getText().toString())||tvUploadServer.getText().toString().length()<5){
                    DialogUtils.showAlertDialog(NasSyncSettingAddActivity.this,getString(R.string.please_select_server_first),null);
                    return;
                }
                Intent intent = new Intent(NasSyncSettingAddActivity.this, NasFolderListActivity.class);
                startActivityForResult(intent, NasConst.REQUEST_CODE_SELECT_FOLDER);
            }
        });

        // A new setting's server is chosen from the saved servers. An edited setting keeps its
        // server, whose login it holds.
        if (!isEdit) {
            llUploadServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NasSyncSettingAddActivity.this, NasServersListActivity.class);
                    intent.putExtra("selectMode", true);
                    startActivityForResult(intent, NasConst.REQUEST_CODE_SELECT_SERVER);
                }
            });
        }

        llUploadAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album row only requests permission with request code 100; the album picker
                // itself is opened from onRequestPermissionsResult.
                ActivityCompat.requestPermissions(NasSyncSettingAddActivity.this, NasConst.getWritePermission(), 100);
            }
        });

        llSameName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain click opens the context menu registered just below, so the row needs no
                // long press.
                llSameName.showContextMenu();
            }
        });
        llSameName.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Each item stores its policy code and refreshes the label; returning false leaves
                // the menu to its normal handling.
                menu.add(0, 0, 0, getString(R.string.sync_skip)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        sameNamePolicy="skip";
                        setSameNamePolicyTv();
                        return false;
                    }
                });
                menu.add(0, 1, 1, getString(R.string.sync_overwrite)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        sameNamePolicy="over";
                        setSameNamePolicyTv();
                        return false;
                    }
                });
                menu.add(0, 2, 2, getString(R.string.sync_rename)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        sameNamePolicy="rename";
                        setSameNamePolicyTv();
                        return false;
                    }
                });
            }
        });

        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 5-character threshold as the folder row, applied to the stored URL instead
                // of the label.
                if("".equals(selectedServerUrl)||selectedServerUrl.length()<5){
                    DialogUtils.showAlertDialog(NasSyncSettingAddActivity.this,getString(R.string.please_select_server_first),null);
                    return;
                }
                if("".equals(selectedUploadFolder)){
                    DialogUtils.showAlertDialog(NasSyncSettingAddActivity.this,getString(R.string.sync_no_set_upload_folder),null);
                    return;
                }
                // All three album values are required; the album picker returns them together in
                // one result.
                if("".equals(selectedAlbumName)||"".equals(selectedAlbumPath)||"".equals(selectedAlbumBucketId)){
                    DialogUtils.showAlertDialog(NasSyncSettingAddActivity.this,getString(R.string.sync_upload_album_no_set),null);
                    return;
                }
                //初始化
                if(editSync==null) {
                    // A new setting takes the login from the chosen server; an edited one already
                    // carries the login it was saved with.
                    editSync = new NasSyncSetting();
                    editSync.setUsername(selectedServerObj.username);
                    editSync.setPassword(selectedServerObj.password);
                    editSync.setAnswer(selectedServerObj.answer);
                }
                NasSyncSetting nasSyncSetting;
                // Both queries look for a setting with the same folder, album path and server; the
                // edit variant also passes the setting's own id.
                if(isEdit){
                    //对比id，查看是否同一路径
                    nasSyncSetting = nasDatabase.nasSyncSettingDao().getByFolderAndAlbum(editSync.id,selectedUploadFolder,selectedAlbumPath,selectedServerUrl);
                }
                else{
                    nasSyncSetting = nasDatabase.nasSyncSettingDao().getByFolderAndAlbum(selectedUploadFolder,selectedAlbumPath,selectedServerUrl);
                }
                // Any match stops the save with an alert and leaves the database untouched.
                if (nasSyncSetting != null){
                    DialogUtils.showAlertDialog(NasSyncSettingAddActivity.this, getString(R.string.sync_has_same_params_sync_setting), null);
                    return;
                }
                // Copies the picks onto the setting only after every check has passed, so a
                // rejected save does not change these values on editSync.
                editSync.setUploadServerUrl(selectedServerUrl);
                editSync.setUploadFolder(selectedUploadFolder);
                editSync.setUploadAlbumName(selectedAlbumName);
                editSync.setUploadAlbumPath(selectedAlbumPath);
                editSync.setUploadAlbumBucketId(selectedAlbumBucketId);
                // Stored as the string "1" or "0", the same form onCreate reads back for the
                // switch.
                editSync.saveByDate = swSaveByDate.isChecked()?"1":"0";
                editSync.sameNamePolicy = sameNamePolicy;
                // One insertAll call serves both new and edited settings; an edited setting still
                // carries its existing id.
                nasDatabase.nasSyncSettingDao().insertAll(editSync);
                // Closing the screen returns to the caller once the row is written.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The album picker is started whatever the request code or grant results; the two flags
        // ask it to return an album rather than photos.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent(this, NasSelectAlbumActivity.class);
        intent.putExtra("isSelectAlbum",true);
        intent.putExtra("isSelectPhoto",false);
        // 使用startActivityForResult，可以接收返回的数据
        startActivityForResult(intent, NasConst.CODE_REQUEST_SELECT_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code; a null data intent leaves the earlier selection
        // and label as they were.
        if (requestCode == NasConst.CODE_REQUEST_SELECT_ALBUM) {
            if (data != null) {// 当返回数据不为空时
                // The picker's extra keys must match these names exactly, including the bucket id
                // key, which has a different prefix from the other two.
                selectedAlbumPath = data.getStringExtra("selectAlbumPath");
                selectedAlbumName = data.getStringExtra("selectAlbumName");
                selectedAlbumBucketId = data.getStringExtra("selectedAlbumBucketId");
                tvUploadAlbum.setText(selectedAlbumName);
                LogUtils.log("selectAlbumPath " + selectedAlbumPath);
                LogUtils.log("selectAlbumName " + selectedAlbumName);
                LogUtils.log("selectedAlbumBucketId " + selectedAlbumBucketId);

            }
        }
        else if(requestCode==NasConst.REQUEST_CODE_SELECT_SERVER){
                if(data!=null ){
                    LogUtils.log("成功选择了服务器 "+data.getSerializableExtra("result").toString());
                    // The server picker returns a Serializable NasServer under "result"; the URL
                    // is built in the same "domain:port" form as in onCreate.
                    NasServer nasServer = (NasServer) data.getSerializableExtra("result");
                    selectedServerObj = nasServer;
                    selectedServerUrl = nasServer.getDomain()+":"+nasServer.getPort();
                    tvUploadServer.setText(selectedServerUrl);
                }
        }
        else if(requestCode==NasConst.REQUEST_CODE_SELECT_FOLDER){
            if(data!=null ){
                LogUtils.log("成功选择了文件夹 "+data.getStringExtra("result"));
                // The folder picker returns the chosen path as a string under "result", which
                // becomes the upload folder checked on save.
                selectedUploadFolder = data.getStringExtra("result");
                tvUploadFolder.setText(selectedUploadFolder);
            }
        }
    }
}
