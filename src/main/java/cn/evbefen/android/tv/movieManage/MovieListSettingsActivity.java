/*
 * Hosts the movie-list settings layout and lets the settings fragments show or hide its loading
 * view.
 */
package cn.evbefen.android.tv.movieManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class MovieListSettingsActivity extends Activity {

    View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_movie_list_settings_activity);
        loading = findViewById(R.id.loading);
    }


    public void setLoadingShow(boolean isShow) {
        // findViewById returns null when the layout has no view with this id; the call is then
        // ignored.
        if (loading == null) {
            return;
        }
        if (isShow) {
            loading.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from the layout, so it takes up no space while it is
            // hidden.
            loading.setVisibility(View.GONE);
        }
    }
}
