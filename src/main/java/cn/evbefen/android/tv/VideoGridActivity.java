/*
 * Hosts the video grid layout and lets code holding this activity show or hide its loading view.
 */
package cn.evbefen.android.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class VideoGridActivity extends Activity {

    View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_video_grid);

        loading = findViewById(R.id.loading);

    }

    /**
     * Uses GONE, so the hidden indicator takes no layout space; does nothing when the layout has
     * no loading view.
     */
    public void setLoadingShow(boolean bool) {
        if (loading == null) {
            return;
        }
        if (bool) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }

}
