/*
 * Shows the photo grid layout, lets its content toggle a loading indicator, and opens
 * PhotoListSettingsActivity when the Menu key is pressed.
 */
package cn.evbefen.android.tv.photoManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.evbefen.android.R;

public class PhotoGridActivity extends Activity {
    View loading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_photo_grid);
        loading = findViewById(R.id.loading);
    }

    public void setLoadingShow(boolean show) {
        // Does nothing before onCreate has set the view or if the layout lacks it.
        if (loading == null) {
            return;
        }
        if (show) {
            loading.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 处理菜单键逻辑
            Intent intent = new Intent(this, PhotoListSettingsActivity.class);
            startActivity(intent);
            // Returning true keeps the Menu key from reaching default handling.
            return true; // 表示事件已被处理
        }
        return super.onKeyDown(keyCode, event); // 其他按键交给父类处理
    }


}
