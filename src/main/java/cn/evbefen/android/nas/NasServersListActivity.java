/*
 * Lists the saved NAS servers and connects to the one the user picks. The list comes from the
 * database DAO's LiveData; an empty table opens the add screen, and a non-empty one fills the
 * adapter and may start a one-time auto login. Picking a server either returns it to the caller
 * (select mode) or runs checkServer, which asks the server to identify itself over Retrofit. It
 * may then let NasIpTestDialog choose an address, and finally loadHomePage stores the chosen
 * server in Hawk and opens the web view. A long press or showLvContextMenu records selectedServer
 * and selectedServerIndex, and every context-menu action reads those two fields.
 */
package cn.evbefen.android.nas;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.nas.adapter.NasServerListAdapter;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasCheckIsServerResponse;
import cn.evbefen.android.nas.api.beans.NasServerIp;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nasServerTest.NasIpTestDialog;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.NetworkUtils;

import com.boge.update.UpdateWrapper;
import com.boge.update.common.RadiusEnum;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 服务器列表界面
 */
public class NasServersListActivity extends NasBaseActivity {
  /**
   * Latest list delivered by the LiveData observer; deleteServer removes entries from it directly,
   * and the adapter is given this same reference.
   */
  ArrayList<NasServer> saveServerList;
  private ListView lvServers;
  NasAlertDialog alertDialog;
  String minVersionStr = NasConst.MIN_NAS_CAB_SERVER_VERSION;
  /**
   * Read from the "selectMode" intent extra; when true, choosing a server hands it back through
   * setResult instead of connecting.
   */
  boolean selectMode = false;
  /**
   * Set by enterServer, by a long press and by showLvContextMenu; the context-menu handlers act on
   * whichever server was set last.
   */
  NasServer selectedServer;
  int selectedServerIndex;
  NasServerListAdapter adapter;
  NasDatabase nasDatabase;
  LiveData<List<NasServer>> serverLiveData;
  View loading;
  /**
   * Lets only one server check run at a time; both Retrofit callbacks clear it.
   */
  boolean isLoading = false;
  ImageView ivLogo;
  NasIpTestDialog nasIpTestDialog;
  String autoLoginServerUrl = "";
  String autoLoginUsername = "";
  /**
   * The observer fires on every table change, so this flag limits auto login to the first
   * non-empty list seen by this activity instance.
   */
  boolean hadAutoLogin = false;

  private void enterServer(int serverIndex) {
    selectedServer = saveServerList.get(serverIndex);
    if (selectMode) {
      Intent intent = new Intent();
      intent.putExtra("result", selectedServer);
      setResult(NasConst.REQUEST_CODE_SELECT_SERVER, intent);
      finish();
    } else {
      checkServer(selectedServer, true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // loadHomePage stores this key before opening the web view; it is removed every time the list
    // comes back to the foreground.
    Hawk.delete(NasConst.HAWK_KEY_CURRENT_SERVER_URL);//清除当前服务urlHost记录
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nas_activity_servers);
    // Any failure while starting the update check is swallowed, so the list screen is still built.
    try {
      //检查更新
      UpdateWrapper.Builder builder = new UpdateWrapper.Builder(this, NasConst.URL_CHECK_UPDATE_ANDROID);
      builder.checkEveryday(true);
      builder.radius(RadiusEnum.UPDATE_RADIUS_20);
      builder.build().start();
    } catch (Throwable t) {
    }
    lvServers = findViewById(R.id.lv_servers);
    loading = findViewById(R.id.loading);
    ivLogo = findViewById(R.id.iv_server_logo);
    nasDatabase = NasDatabase.getInstance(this);
    selectMode = getIntent().getBooleanExtra("selectMode", false);
    if (!selectMode) {
      setIsShowActionBar(false);
    } else {
      setBarTitle(R.string.select_server);
      ivLogo.setVisibility(View.GONE);
    }
    // The observer runs once with the initial rows and again after each insert, edit or delete.
    serverLiveData = nasDatabase.nasServerDao().getAll();
    serverLiveData.observe(this, new Observer<List<NasServer>>() {
      @Override
      public void onChanged(List<NasServer> servers) {
        // The cast does not copy, so saveServerList is the very list object the DAO delivered.
        saveServerList = (ArrayList<NasServer>) servers;
        // This also fires after the last server is deleted, because the delete changes the table
        // and the observer runs again with an empty list.
        if (servers.isEmpty()) {
          Intent intent = new Intent(NasServersListActivity.this, NasServersAddActivity.class);
          startActivity(intent);
        } else {
          // The adapter is created on the first non-empty update; later updates only swap its list
          // and refresh it.
          if (adapter == null) {
            adapter = new NasServerListAdapter(NasServersListActivity.this, saveServerList);
            lvServers.setAdapter(adapter);
          } else {
            adapter.setNasServerList(saveServerList);
            adapter.notifyDataSetChanged();
          }
          adapter.setSelectMode(selectMode);
          lvServers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              enterServer(position);
            }
          });
          LogUtils.log("服务器数量:" + saveServerList.size());
          // Called after every non-empty update, but hadAutoLogin makes only the first call do
          // anything.
          startAutoLogin();
        }
      }
    });

    lvServers.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
      @Override
      public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids and order run 1 to 4 here; id 5 (set auto login) or id 6 (cancel it) is added
        // below, never both.
        MenuItem mnuConnect = menu.add(Menu.NONE, 1, 1, selectMode ? getString(R.string.select_server) : getString(R.string.connect_now));
        MenuItem mnuSelectChannel = menu.add(Menu.NONE, 2, 2, getString(R.string.choose_connect_channel));
        MenuItem mnuEdit = menu.add(Menu.NONE, 3, 3, getString(R.string.edit));
        MenuItem mnuDelete = menu.add(Menu.NONE, 4, 4, getString(R.string.delete));
        // Re-read on each menu opening so the toggle reflects any change made since the last one.
        autoLoginServerUrl = (String) Hawk.get(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER);
        autoLoginUsername = (String) Hawk.get(NasConst.HAWK_KEY_AUTO_LOGIN_USER);
        // Both the URL and the username must match the stored pair for the server to count as the
        // auto-login one.
        if (selectedServer.serverUrl.equals(autoLoginServerUrl) && selectedServer.username.equals(autoLoginUsername)) {
          menu.add(Menu.NONE, 6, 6, getString(R.string.cancel_auto_login)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              Hawk.delete(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER);
              Hawk.delete(NasConst.HAWK_KEY_AUTO_LOGIN_USER);
              return false;
            }
          });
        } else {
          menu.add(Menu.NONE, 5, 5, getString(R.string.set_as_auto_login)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              Hawk.put(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER, selectedServer.serverUrl);
              Hawk.put(NasConst.HAWK_KEY_AUTO_LOGIN_USER, selectedServer.username);
              Toast.makeText(NasServersListActivity.this, getText(R.string.auto_login_set_success) + ":" + selectedServer.domain, Toast.LENGTH_LONG).show();
              return false;
            }
          });
        }
        mnuSelectChannel.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            // With isUseBest false, checkServer shows the IP test dialog even when the host is a
            // plain IPv4 address, provided the server reports at least one IP.
            checkServer(selectedServer, false);
            return false;
          }
        });
        mnuConnect.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            if (selectMode) {
              Intent intent = new Intent();
              intent.putExtra("result", selectedServer);
              setResult(NasConst.REQUEST_CODE_SELECT_SERVER, intent);
              finish();
            } else {
              checkServer(selectedServer, true);
            }
            return false;
          }
        });
        mnuDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            deleteServer(selectedServerIndex, selectedServer);
            return false;
          }
        });
        mnuEdit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(NasServersListActivity.this, NasServersAddActivity.class);
            intent.putExtra("isEdit", true);
            intent.putExtra("editServer", selectedServer);
            startActivity(intent);
            return false;
          }
        });
      }
    });
    lvServers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and server are stored before the menu opens because the menu handlers read
        // these fields; returning true keeps the item click from also firing.
        selectedServerIndex = position;
        selectedServer = saveServerList.get(position);
        parent.showContextMenu();
        return true;
      }
    });
  }

  /**
   * Runs once per activity instance and connects to the first saved server whose URL and username
   * equal the pair stored in Hawk.
   */
  private void startAutoLogin() {
    if (hadAutoLogin) {
      return;
    } else {
      hadAutoLogin = true;
    }
    autoLoginServerUrl = (String) Hawk.get(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER);
    autoLoginUsername = (String) Hawk.get(NasConst.HAWK_KEY_AUTO_LOGIN_USER);
    Intent intent = getIntent();
    LogUtils.log("intent.getAction():" + intent.getAction());
    // Only a launch with ACTION_MAIN auto-logs in; any other launch leaves the list on screen.
    if (Intent.ACTION_MAIN.equals(intent.getAction())) {
      //自动登录
      for (int serverIndex = 0; serverIndex < saveServerList.size(); serverIndex++) {
        NasServer server = saveServerList.get(serverIndex);
        // When Hawk holds no auto-login pair, equals(null) is false for every server, so nothing
        // is entered.
        if (server.serverUrl.equals(autoLoginServerUrl) && server.username.equals(autoLoginUsername)) {//登陆查找选中服务器
          enterServer(serverIndex);
          return;
        }
      }
    }
  }

  /**
   * Same path as a long press: record the index and server, then open the list's context menu.
   */
  public void showLvContextMenu(int index) {
    selectedServerIndex = index;
    selectedServer = saveServerList.get(index);
    lvServers.showContextMenu();
  }

  /**
   * Overwrites serverUrl on the list's own NasServer object with the chosen address, stores that
   * address and the server in Hawk, then opens the web view at the entry URL built from it.
   */
  private void loadHomePage(NasServer nasServerItem, String serverUrl) {
    LogUtils.log("serverUrl:" + serverUrl);
    Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, serverUrl);
    nasServerItem.serverUrl = serverUrl;
    Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, nasServerItem);
    Intent intent = new Intent(NasServersListActivity.this, NasWebViewActivity.class);
    intent.putExtra("url", APIClient.getServerUrlWithEntry(serverUrl));
    startActivity(intent);
  }

  private void checkServer(NasServer nasServerItem, boolean isUseBest) {
    if (nasServerItem == null) {
      DialogUtils.showAlertDialog(this, getString(R.string.server_con_error), null);
      return;
    }
    final String serverUrl = nasServerItem.getDomain() + ":" + nasServerItem.getPort();
    APIClient.setServerEntryPath(nasServerItem.getServerPath());
    Retrofit retrofit = APIClient.getClient(this, serverUrl);
    // If no client can be built, the method returns without showing the loading view or any
    // dialog.
    if (retrofit == null) {
      return;
    }
    // Checked after the client is built; a tap while a check is pending does nothing.
    if (isLoading) {
      return;
    }
    isLoading = true;
    loading.setVisibility(View.VISIBLE);

    APIInterface apiInterface = retrofit.create(APIInterface.class);
    Call<NasCheckIsServerResponse> call = apiInterface.checkIsNasServer("params");
    call.enqueue(new Callback<NasCheckIsServerResponse>() {
      @Override
      public void onResponse(Call<NasCheckIsServerResponse> call, final Response<NasCheckIsServerResponse> response) {
        isLoading = false;
        loading.setVisibility(View.GONE);
        // A missing body, for example on a non-success status, shows the network failure dialog
        // and goes no further.
        if (response.body() == null) {
          LogUtils.log("response" + response.code());
          DialogUtils.showAlertDialog(NasServersListActivity.this, getString(R.string.net_fail), null);
          return;
        }
        String message = response.body().message;
        final String hostName = response.body().hostName;
        String version = response.body().version;
        final String apiPort = response.body().apiPort;
        final String apiPortHttps = response.body().apiPortHttps;
        int httpsIsRunning = response.body().httpsIsRunning;
        // The whole response and the server are stored before the message and version are checked,
        // so a rejected server still leaves them in Hawk.
        Hawk.put(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST, response.body());
        Hawk.put(NasConst.HAWK_KEY_CONNECT_SERVER, nasServerItem);

        ArrayList<NasServerIp> ipList = response.body().ipList;
        String checkUrl = nasServerItem.getDomain().replace("http://", "").replace("https://", "");
        LogUtils.log("checkUrl:" + checkUrl);
        LogUtils.log("apiPortHttps:" + apiPortHttps);
        LogUtils.log("httpsIsRunning:" + httpsIsRunning);
        boolean isIpv4 = NetworkUtils.isIpv4(checkUrl);
        LogUtils.log("isDomain:" + NetworkUtils.isDomain(checkUrl));
        // Only a reply whose message is exactly "NodeNasServer" is accepted; anything else shows
        // the address-check failure dialog.
        if ("NodeNasServer".equals(message)) {
          // A server that sends no version is refused with the same minimum-version alert as an
          // older one.
          if (version == null) {
            DialogUtils.showAlertDialog(NasServersListActivity.this, getString(R.string.server_min_version_alert, minVersionStr), null);
            return;
          }
          // A negative compareVersion result is treated as older than minVersionStr and refused.
          if (NasStringUtils.compareVersion(version, minVersionStr) < 0) {
            DialogUtils.showAlertDialog(NasServersListActivity.this, getString(R.string.server_min_version_alert, minVersionStr), null);
            return;
          }
          //依次测试可用线路
          if (ipList != null && ipList.size() >= 1 && (!isIpv4 || !isUseBest)) {
            //有可用ip,选取最优模式实测
            nasIpTestDialog = new NasIpTestDialog(NasServersListActivity.this, isUseBest, new NasIpTestDialog.OnCheckFinish() {
              @Override
              public void onIpCheckFinish(String usedIp, String checkModel) {
                if (usedIp != null) {
                  LogUtils.log("最终决定使用的ip:" + usedIp + " connectType:" + checkModel);
                  // The chosen IP is paired with the server's reported apiPort; usedIp "a" and
                  // apiPort "3000" give "a:3000".
                  String apiPortLast = apiPort;
                  String serverFinalUrl = usedIp + ":" + apiPortLast;
                  // In "custom" mode the saved domain and port are used instead of the tested IP.
                  if ("custom".equals(checkModel)) {
                    serverFinalUrl = nasServerItem.getDomain() + ":" + nasServerItem.getPort();
                  }
                  Toast.makeText(NasServersListActivity.this, getText(R.string.connect_type) + ":" + usedIp, Toast.LENGTH_LONG).show();
                  loadHomePage(nasServerItem, serverFinalUrl);
                  DialogUtils.closeDialogSafety(NasServersListActivity.this, nasIpTestDialog);
                } else {
                  loadHomePage(nasServerItem, serverUrl);
                  DialogUtils.closeDialogSafety(NasServersListActivity.this, nasIpTestDialog);
                }
              }
            });
            DialogUtils.showDialogSafety(NasServersListActivity.this, nasIpTestDialog);
          } else {
            loadHomePage(nasServerItem, serverUrl);
          }
        } else {
          LogUtils.log("服务器地址验证失败1" + message);
          DialogUtils.showAlertDialog(NasServersListActivity.this, getString(R.string.server_address_check_fail), null);
        }
      }

      @Override
      public void onFailure(Call<NasCheckIsServerResponse> call, Throwable t) {
        isLoading = false;
        loading.setVisibility(View.GONE);
        LogUtils.log("服务器地址验证失败2" + t.toString());
        t.printStackTrace();
        DialogUtils.showAlertDialog(NasServersListActivity.this,
          getString(R.string.server_address_check_fail), null);
      }
    });
  }

  public void onAddNewServer(View v) {
    Intent intent = new Intent(this, NasServersAddActivity.class);
    startActivity(intent);
  }

  /**
   * Asks for confirmation first; on confirm, the server is removed from the list and the database,
   * and the database change also makes the observer deliver a fresh list.
   */
  public void deleteServer(final int serverIndex, final NasServer nasServerItem) {
    String message = getString(R.string.server_sure_delete);
    alertDialog = new NasAlertDialog(this, true, getString(R.string.alert), message, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Removal is by position, so serverIndex must still be the server's position in
        // saveServerList.
        saveServerList.remove(serverIndex);
        nasDatabase.nasServerDao().delete(nasServerItem);
        adapter.notifyDataSetChanged();
        DialogUtils.closeDialogSafety(NasServersListActivity.this, alertDialog);
      }
    }, null);
    DialogUtils.showDialogSafety(this, alertDialog);
  }
}
