/*
 * Hosts the playlist selection screen and shows or hides its loading overlay on request.
 */
package cn.evbefen.android.tv.musicManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class SelectPlaylistActivity extends Activity {

    View loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_music_select_playlist_activity);

        loading = findViewById(R.id.loading);
    }


    public void setLoadingShow(boolean isShow) {
        // Does nothing when the layout has no loading view.
        if (loading == null) return;
        if (isShow) {
            this.loading.setVisibility(View.VISIBLE);
        } else {
            this.loading.setVisibility(View.GONE);
        }
    }
}
