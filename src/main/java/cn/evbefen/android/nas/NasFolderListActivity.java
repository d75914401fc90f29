/*
 * Lets the user browse folders on the current NAS server and pick one, returning its path to the
 * caller in the "result" extra. getFolderList gets a token through NasLoginUtils, then requests
 * one level's children. On success it replaces pathList and stores the separator, parent and
 * platform the server reports, which getFileFullPath and goUpPath use to build the next request
 * path. An empty parent stands for the top level: there the back row is hidden and the server's
 * mounted paths are added as extra rows. A first tap on a row selects it, a second tap opens it,
 * and the select button confirms the selected row or, if none is selected, the folder being shown.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.custom.dialog.NasInputDialog;
import cn.evbefen.android.nas.adapter.NasFolderListAdapter;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.ApiUtils;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.api.beans.folderList.FolderListResponse;
import cn.evbefen.android.nas.api.beans.folderList.NasPathMountObj;
import cn.evbefen.android.nas.api.beans.folderList.NasPathMountResponse;
import cn.evbefen.android.nas.api.beans.folderList.PathChildrenObj;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NasFolderListActivity extends NasBaseActivity {
    /**
     * Row last tapped in the list; getFileFullPath reads its name and custom-path flag.
     */
    PathChildrenObj selectedPathObj;
    View loading;
    ActionBar actionBar;
    /**
     * Path of the folder being shown, as returned by the server. It is empty at the top level,
     * which is also what the first request sends.
     */
    String currentParent = "";
    Button btSelect;
    LinearLayout llSelect;
    ArrayList<PathChildrenObj> pathList;
    NasFolderListAdapter nasFolderListAdapter;
    ListView lvFolderList;
    Retrofit retrofit;
    NasServer currentNasServer;
    LinearLayout llGoBack;
    /**
     * Sent unchanged as the type argument of every folder list request.
     */
    int pathType = 2;
    /**
     * Separator reported with each successful listing. It is empty until the first one arrives.
     */
    String pathSep = "";
    /**
     * Platform reported with the last listing; "win32" switches path building to drive-letter
     * rules.
     */
    String platform;
    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    NasAlertDialog selectDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 交给MenuInflater加载action bar条目
        getMenuInflater().inflate(R.menu.action_bar_right_btn_new_folder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_new) {
            // At the top level there is no folder to create the new one in, so the request is
            // refused before the input dialog opens.
            if("".equals(currentParent))
            {
                Toast.makeText(this, getString(R.string.can_not_new_folder),Toast.LENGTH_SHORT).show();
                return true;
            }
            DialogUtils.showInputDialog(NasFolderListActivity.this,getString(R.string.new_folder), new NasInputDialog.OnInputFinishCallback() {
                @Override
                public void onInputFinish(String inputContent) {
                    addNewFolder(inputContent);
                }
            },null);
            return true;
        }
        if (itemId == android.R.id.home) {
            // 当返回键被点击时
            // 进行相应的操作
            onBackPressed(); // 触发返回
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout set by the base onCreate; every view below is looked up in this one.
        setContentView(R.layout.nas_activity_folder_list);
        loading = findViewById(R.id.loading);
        // Works here because super.onCreate has already created the handler that setBarTitle posts
        // through.
        setBarTitle(R.string.sync_choose_folder);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        //设置样式,默认是大或小,不可以自定义尺寸
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // 下拉刷新
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 在这里执行刷新操作
                getFolderList(currentParent);
            }
        });
        btSelect = findViewById(R.id.bt_select);
        llSelect = findViewById(R.id.ll_select);
        llGoBack = findViewById(R.id.ll_go_back);
        btSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClick();
            }
        });
        lvFolderList = findViewById(R.id.lv_folder_list);
        // If no server is stored, retrofit stays null and the list stays empty.
        currentNasServer = NasLoginUtils.getCurrentServerObj(this);

        /*
        显示列表
         */
        if(currentNasServer != null) {
            retrofit = APIClient.getClient(this, currentNasServer.serverUrl);
            // The first request uses the empty parent, so the top level is shown first.
            getFolderList(currentParent);
        }
    }

    private void onSelectClick() {

        // The selected row's full path wins over currentParent; with nothing selected the folder
        // being shown is offered instead.
        String selectPath = currentParent;
        if(pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                if (pathList.get(i).selected) {
                    //  选择
                    selectPath = pathList.get(i).fileFullPath;
                    break;
                }
            }
        }
        // The top level and the root itself are refused; for example, with separator "/" both ""
        // and "/" show the alert.
        if("".equals(selectPath) || selectPath.equals(pathSep)) {
            DialogUtils.showAlertDialog(NasFolderListActivity.this, getString(R.string.fold_can_not_choose_root), null);
        }else
        {
            String finalSelectPath = selectPath;
            // 是否确定选择选择这个文件夹做根
            selectDialog = DialogUtils.showConfirmDialog(NasFolderListActivity.this, getString(R.string.fold_sure_choose, finalSelectPath), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    Intent intent = new Intent();
                    // The caller reads the chosen path from the "result" extra;
                    // NasConst.REQUEST_CODE_SELECT_FOLDER is passed as the result code.
                    intent.putExtra("result",finalSelectPath);
                    setResult(NasConst.REQUEST_CODE_SELECT_FOLDER,intent);
                    finish();
                }
            }, null);
        }
    }

    private void setListData()
    {
        // The adapter and click listener are created once; later listings only swap the list. The
        // listener reads the pathList field at click time, so it always works on the latest list.
        if(nasFolderListAdapter == null)
        {
            nasFolderListAdapter = new NasFolderListAdapter(this,pathList);
            lvFolderList.setAdapter(nasFolderListAdapter);
            lvFolderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPathObj = pathList.get(position);
                    // Example: a first tap on "docs" moves the selection to it; a second tap on
                    // the same row requests getFileFullPath() for it.
                    if(selectedPathObj.selected)
                    {
                        // 进入下级目录
                        String reqParent = getFileFullPath();
                        getFolderList(reqParent);
                    }else
                    {
                        // 重新设置选择
                        for(int i = 0; i < pathList.size(); i++)
                        {
                            // Every row is cleared first, so at most one row is selected;
                            // onSelectClick relies on this by taking the first selected row.
                            pathList.get(i).selected = false;
                        }
                        pathList.get(position).selected = true;
                        nasFolderListAdapter.setPathList(pathList);
                        nasFolderListAdapter.notifyDataSetChanged();
                    }

                }
            });
        }else
        {
            nasFolderListAdapter.setPathList(pathList);
            nasFolderListAdapter.notifyDataSetChanged();
        }
    }

    private void goUpPath()
    {
        // 调用方法向上走，得出结果
        if(currentParent.length() < 1)
        {
            // At the top level there is nothing above to go to.
            return;
        }

        // Cuts at the last separator, keeping one character when the separator sits at index 0 or
        // is absent. Example: "/home/docs" gives "/home", and "/home" gives lastIndexOf 0, so idx
        // 1 and "/".
        int idx = currentParent.lastIndexOf(pathSep) > 0 ? currentParent.lastIndexOf(pathSep) : 1;
        String upPath = currentParent.substring(0, idx);
        // 处理Win上的地址
        if("win32".equals(platform))
        {
            // 判断是不是 XXXX:   这种形式
            if(upPath.length() == 2 && upPath.charAt(1) == ':') {
                // A bare drive such as "D:" gets its separator back, so the request names the
                // drive root "D:\".
                upPath += pathSep;
            }
        }
        String reqPath = upPath;

        if("win32".equals(platform)) {
            // From a drive root the way up is the drive list. Example: "D:\" gives idx 2, then
            // "D:", then "D:\", and reqPath is then reset to "".
            if(currentParent.length() <= 3 && currentParent.charAt(1) == ':')
            {
                // 可以回到根
                reqPath = "";
            }
        }

        // currentParent is not changed here; it only changes when the listing succeeds, so a
        // failed request leaves the view where it was.
        getFolderList(reqPath);
    }

    /**
     * Joins currentParent, pathSep and the selected row's name. "/" and "home" give "/home", and
     * "/home" and "docs" give "/home/docs". On win32 at the drive list, the name "D:" becomes
     * "D:\". Below that, "D:\Data" and "docs" give "D:\Data\docs". A mounted entry gives its own
     * full path.
     */
    private String getFileFullPath() {
        String filePath;
        String fileName = selectedPathObj.name;
        if(selectedPathObj.isCustomPath)
        {
            return selectedPathObj.fileFullPath;
        }

        // 如果父路径是根目录
        if(currentParent.equals(pathSep)) {
            filePath = currentParent;
        }else
        {
            filePath = currentParent + pathSep;
        }
        // 如果是Window服务器上
        if("win32".equals(platform))
        {
            // 父目录为空，说明在磁盘选择
            if(!"".equals(currentParent))
            {
                filePath = currentParent + pathSep;
            }else
            {
                // 在选择磁盘
                if(!fileName.endsWith(pathSep))
                {
                    fileName = fileName + pathSep;
                }
                filePath = "";
            }
        }
        return filePath + fileName;
    }

    private void addNewFolder(String folderName) {
        if(retrofit == null)
        {
            // No client exists when onCreate found no stored server.
            return;
        }
        // Trimmed so spaces typed around the name are not sent.
        final String finalFolderName = folderName.trim();
        loading.setVisibility(View.VISIBLE);
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        try {
            // The create call is only made inside the success callback, so the loading view stays
            // up until the login or the request finishes.
            NasLoginUtils.loginGetToken(this, currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    // The parent is passed through NasStringUtils.encodePath here, while
                    // getFolderList sends its path unchanged.
                    retrofit2.Call<NasBaseResponse> call = apiInterface.addNewFolder(token, NasStringUtils.encodePath(currentParent), finalFolderName);
                    call.enqueue(new Callback<NasBaseResponse>() {
                        @Override
                        public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                            loading.setVisibility(View.GONE);
                            LogUtils.log(String.valueOf(response.body()));
                            if(ApiUtils.dealResponse(NasFolderListActivity.this, response.body())) {
                                // On success the same folder is reloaded, so the new folder shows
                                // up in the list.
                                getFolderList(currentParent);
                                Toast.makeText(NasFolderListActivity.this, getString(R.string.operation_success),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                            loading.setVisibility(View.GONE);

                            DialogUtils.showAlertDialog(NasFolderListActivity.this, getString(R.string.common_api_req_fail), null);
                        }
                    });
                }

                @Override
                public void onLoginError(String message) {
                    DialogUtils.showAlertDialog(NasFolderListActivity.this, message, null);
                    loading.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            // This only catches exceptions thrown while loginGetToken is being called; failures
            // reported later arrive in onLoginError or onFailure.
            DialogUtils.showAlertDialog(this, getString(R.string.common_api_req_fail), null);
        }
    }

    private void getFolderList(String reqParent) {
        if(retrofit == null)
        {
            // The refresh spinner is stopped here too, so a pull-to-refresh without a client does
            // not spin forever.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading.setVisibility(View.VISIBLE);
        NasLoginUtils.loginGetToken(this, currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                APIInterface apiInterface = retrofit.create(APIInterface.class);
                // 构建参数
                retrofit2.Call<FolderListResponse> call = apiInterface.getFolderList(token, reqParent, pathType);
                call.enqueue(new Callback<FolderListResponse>() {
                    @Override
                    public void onResponse(Call<FolderListResponse> call, Response<FolderListResponse> response) {
                        // 获取响应数据
                        loading.setVisibility(View.GONE);

                        swipeRefreshLayout.setRefreshing(false);
                        LogUtils.log("response.body():"+response.body());
                        // 处理响应数据
                        if(ApiUtils.dealResponse(NasFolderListActivity.this, response.body())) {

                            // A null children list is replaced with an empty one, so the mounted
                            // paths can be appended to it at the top level.
                            pathList = response.body().data.children;
                            if (pathList == null) {
                                pathList = new ArrayList<>();
                            }
                            // 如果父目录为空
                            if ("".equals(reqParent)) {
                                // 隐藏左上角返回
                                llGoBack.setVisibility(View.GONE);
                                // 设置Bar的文字显示
                                setBarTitle(R.string.sync_choose_folder);
                                // 获取服务器上已经挂载的目录
                                getMountedPathList();
                            } else {
                                //显示左上角返回
                                llGoBack.setVisibility(View.VISIBLE);
                                // Set again on every deeper listing; each call replaces the
                                // previous listener.
                                llGoBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 执行向上返回的逻辑
                                        goUpPath();
                                    }
                                });
                                setBarTitle(reqParent);
                            }
                            // A new listing starts with nothing selected, so the first tap on a
                            // row selects it rather than opening it.
                            for (int i = 0; i < pathList.size(); i++) {
                                pathList.get(i).selected = false;
                            }
                            LogUtils.log(pathList.toString());
                            // These three values feed getFileFullPath and goUpPath, so they
                            // describe the folder just listed.
                            pathSep = response.body().data.sep;
                            currentParent = response.body().data.parent;
                            platform = response.body().data.platform;
                            // Runs before the mount response can arrive, because Retrofit delivers
                            // enqueued callbacks later, so the adapter exists when the mounted
                            // rows are added.
                            setListData();
                        }
                    }

                    @Override
                    public void onFailure(Call<FolderListResponse> call, Throwable t) {
                        // 处理错误
                        loading.setVisibility(View.GONE);

                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showAlertDialog(NasFolderListActivity.this, getString(R.string.common_api_req_fail), null);
                    }
                });
            }

            @Override
            public void onLoginError(String message) {
                DialogUtils.showAlertDialog(NasFolderListActivity.this, message, null);
                loading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * 获取已经挂载到服务器的路径列表
     */
    private void getMountedPathList() {
        // Remembers which list the request belongs to; if a newer listing has replaced pathList
        // before the response arrives, the mounted rows are dropped instead of being added to the
        // wrong folder.
        final ArrayList<PathChildrenObj> listAtRequest = pathList;
        NasLoginUtils.loginGetToken(this, currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                APIInterface apiInterface = retrofit.create(APIInterface.class);
                // 构建参数
                retrofit2.Call<NasPathMountResponse> call = apiInterface.operationPathMount(token, "get", "local", "");
                call.enqueue(new Callback<NasPathMountResponse>() {
                    @Override
                    public void onResponse(Call<NasPathMountResponse> call, Response<NasPathMountResponse> response) {

                        if(ApiUtils.dealResponse(NasFolderListActivity.this, response.body())) {

                            if(response.body().pathMountList != null && pathList == listAtRequest) {
                                // 将这个数据加入到列表中
                                for(int i = 0; i < response.body().pathMountList.size(); i++)
                                {
                                    NasPathMountObj m = response.body().pathMountList.get(i);
                                    PathChildrenObj p = new PathChildrenObj();
                                    // Each mount becomes a custom row whose name and full path are
                                    // both its url, so getFileFullPath returns that url unchanged
                                    // when the row is opened.
                                    p.name = m.url; p.fileFullPath = m.url; p.isCustomPath = true; p.remark = m.remark;
                                    pathList.add(p);
                                }

                                // The rows were appended to the list the adapter already holds;
                                // passing it again and notifying redraws the list with them.
                                nasFolderListAdapter.setPathList(pathList);
                                nasFolderListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NasPathMountResponse> call, Throwable t) {
                        // 处理错误
                        loading.setVisibility(View.GONE);

                        swipeRefreshLayout.setRefreshing(false);
                        DialogUtils.showAlertDialog(NasFolderListActivity.this, getString(R.string.common_api_req_fail), null);
                    }
                });
            }

            @Override
            public void onLoginError(String message) {
                // Without a token the top-level listing stays as it is, without the mounted rows.
                DialogUtils.showAlertDialog(NasFolderListActivity.this, message, null);
                loading.setVisibility(View.GONE);
            }
        });
    }
}
