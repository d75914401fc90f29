/*
 * Hosts the video grid fragment from its layout, lets callers show or hide a loading view, and
 * opens the list settings screen on the Menu key.
 */
package cn.evbefen.android.tv.movieManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.evbefen.android.R;

public class VideoGridActivity extends Activity {
    VideoGridFragment videoGridFragment;

    View loading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_video_grid);
        loading = findViewById(R.id.loading);
        videoGridFragment = (VideoGridFragment) getFragmentManager().findFragmentById(R.id.videoGridFragment);
    }

    /**
     * Does nothing when the layout has no loading view.
     */
    public void setLoadingShow(boolean show) {
        if (loading == null) {
            return;
        }
        if (show) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * 处理menu键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is always consumed, but the settings screen opens only while the fragment's
        // isGetHistory is false; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (videoGridFragment.isGetHistory) {
                return true;
            }
            Intent intent = new Intent(this, MovieListSettingsActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
