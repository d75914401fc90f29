/*
 * Hosts the TV list layout and lets other code show or hide its loading view.
 */
package cn.evbefen.android.tv.movieManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class TvplayListActivity extends Activity {


    View loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_tv_list);
        loading = findViewById(R.id.loading);
    }

    public void setLoadingShow(boolean isShow) {
        // findViewById returns null when the layout lacks this view, and the call then does
        // nothing.
        if (loading == null) {
            return;
        }
        if (isShow) {
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
        }
    }
}
