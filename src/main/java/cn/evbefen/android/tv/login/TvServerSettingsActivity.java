/*
 * Shows the TV server settings layout and lets the fragment it hosts show or hide the loading view
 * through setLoadingShow.
 */
package cn.evbefen.android.tv.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class TvServerSettingsActivity extends Activity {

    View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_server_settings_activity);
        loading = findViewById(R.id.loading);
    }

    public void setLoadingShow(boolean isShow) {
        // Does nothing if called before onCreate has found the view, or if the layout has no view
        // with that id.
        if (loading == null) return;
        if (isShow) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }

}
