/*
 * Edits the automatic album-sync settings: an enable switch, a Wi-Fi-only switch and a check
 * interval of 1 to 6 hours, all kept in Hawk. onCreate restores the stored values, a tap on the
 * interval row opens a menu that only changes the in-memory value, and the save button writes all
 * three settings. Saving then starts or stops the sync alarm through AlbumSyncUtils.
 */
package cn.evbefen.android.nas;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.AlbumSyncUtils;
import cn.evbefen.android.utils.NasConst;

import com.orhanobut.hawk.Hawk;

/**
 * 自动同步相册设置界面
 */
public class NasSyncAutoSettingActivity extends NasBaseActivity {
  Switch swEnable;
  Switch swWifiOnly;
  Button btSave;
  TextView tvFreq;
  LinearLayout llFreq;
  NasServer currentServerObj;
  /**
   * Interval in hours; 1 unless Hawk already holds a stored value.
   */
  int checkFreq = 1;

  /**
   * A key that was never saved reads as null and is shown as off.
   */
  private void readSetAndRestore(String hawkKey, Switch switchView) {
    Boolean originalValue = Hawk.get(hawkKey);
    if (originalValue == null) {
      originalValue = false;
    }
    switchView.setChecked(originalValue);
  }

  /**
   * The hour count doubles as the item id and order, and the label uses the singular word only for
   * 1.
   */
  private void addFreqMenu(ContextMenu menu, final int hourNum) {
    menu.add(Menu.NONE, hourNum, hourNum, hourNum + " " + getString(hourNum > 1 ? R.string.hours : R.string.hour)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        setFreqStr(hourNum);
        return false;
      }
    });
  }

  /**
   * Only updates the field and the label; nothing is stored until save. For example, 2 shows "2"
   * followed by the plural word, with no space between them.
   */
  private void setFreqStr(int freq) {
    checkFreq = freq;
    tvFreq.setText(checkFreq + getString(checkFreq > 1 ? R.string.hours : R.string.hour));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nas_activity_auto_sync_setting);
    setBarTitle(R.string.sync_to_setting);
    swEnable = findViewById(R.id.sw_sync_enable);
    swWifiOnly = findViewById(R.id.sw_sync_wifi);
    btSave = findViewById(R.id.bt_save);
    tvFreq = findViewById(R.id.tv_freq);
    llFreq = findViewById(R.id.ll_freq);
    Integer previousFreq = Hawk.get(NasConst.HAWK_KEY_SYNC_CHECK_FREQ);
    if (previousFreq != null) {
      checkFreq = previousFreq;
    }
    setFreqStr(checkFreq);

    llFreq.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
      @Override
      public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        addFreqMenu(menu, 1);
        addFreqMenu(menu, 2);
        addFreqMenu(menu, 3);
        addFreqMenu(menu, 4);
        addFreqMenu(menu, 5);
        addFreqMenu(menu, 6);
      }
    });
    // A plain tap opens the same menu a long press would.
    llFreq.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        llFreq.showContextMenu();
      }
    });
    readSetAndRestore(NasConst.HAWK_KEY_SYNC_ENABLE_AUTO, swEnable);
    readSetAndRestore(NasConst.HAWK_KEY_SYNC_WIFI_ONLY, swWifiOnly);
    btSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setAutoSync();
      }
    });
    currentServerObj = (NasServer) Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
  }

  /**
   * Writes all three settings before touching the alarm; enabling always closes the screen, while
   * disabling closes it only when needCloseActivity is true.
   */
  private void saveValue(boolean isEnable, boolean needCloseActivity) {
    boolean isUseWifi = swWifiOnly.isChecked();
    Hawk.put(NasConst.HAWK_KEY_SYNC_ENABLE_AUTO, isEnable);
    Hawk.put(NasConst.HAWK_KEY_SYNC_WIFI_ONLY, isUseWifi);
    Hawk.put(NasConst.HAWK_KEY_SYNC_CHECK_FREQ, checkFreq);
    if (isEnable) {
      AlbumSyncUtils.startSyncAlarmManager(getApplicationContext());
      finish();
    } else {
      AlbumSyncUtils.stopSyncAlarmManager(getApplicationContext());
      if (needCloseActivity) {
        finish();
      }
    }
  }

  /**
   * 启动同步任务
   */
  private void setAutoSync() {
    // Always asks for the screen to close, so saving from here finishes the activity whether sync
    // was turned on or off.
    saveValue(swEnable.isChecked(), true);
  }
}
