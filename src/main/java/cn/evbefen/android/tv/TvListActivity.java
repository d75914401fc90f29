/*
 * Activity that shows the TV list layout and lets other code show or hide its loading view.
 */
package cn.evbefen.android.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class TvListActivity extends Activity {
    View loading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_tv_list);
        loading = findViewById(R.id.loading);


    }

    /**
     * Does nothing if the loading view is missing or onCreate has not run yet; hiding uses GONE so
     * the view stops taking up layout space.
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
}
