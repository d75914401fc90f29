/*
 * Displays the video collection grid layout and lets its content show or hide the loading
 * indicator.
 */
package cn.evbefen.android.tv.movieManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class VideoCollectionGridActivity extends Activity {

    View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tv_activity_video_collection_grid);
        loading = findViewById(R.id.loading);
    }

    /**
     * Does nothing if the layout has no loading view; GONE removes it from the layout instead of
     * leaving blank space.
     */
    public void setLoadingShow(boolean flag) {
        if (loading == null) {
            return;
        }
        if (flag) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }
}
