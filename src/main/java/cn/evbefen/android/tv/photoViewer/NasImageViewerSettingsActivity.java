/*
 * Activity that shows the layout holding the viewer's settings and a loading view.
 * NasImageViewerSettingsFragment's preference pages cast their host activity to this class.
 */
package cn.evbefen.android.tv.photoViewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class NasImageViewerSettingsActivity extends Activity {

    View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_photo_viewer_settings_activity);
        loading = findViewById(R.id.loading);
    }


    /**
     * Returns when no loading view was found; otherwise shows it or removes it from layout.
     */
    public void setLoadingShow(boolean isShow) {
        if (loading == null) return;
        if (isShow) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }


}
