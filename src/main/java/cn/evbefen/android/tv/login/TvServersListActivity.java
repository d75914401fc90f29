/*
 * Shows the TV server list layout and exposes setLoadingShow so callers can toggle its loading
 * view.
 */
package cn.evbefen.android.tv.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.LogUtils;

public class TvServersListActivity extends Activity {

    View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_server_list);
        loading = findViewById(R.id.loading);
        LogUtils.log("tv server list");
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
