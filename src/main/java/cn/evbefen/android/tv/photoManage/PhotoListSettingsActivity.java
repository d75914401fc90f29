/*
 * Shows the photo list settings layout and switches its loading view on or off.
 */
package cn.evbefen.android.tv.photoManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class PhotoListSettingsActivity extends Activity {
      View loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_photo_list_settings_activity);

        loading = findViewById(R.id.loading);
    }

    public void setLoadingShow(boolean isShow){
        // Does nothing if the layout has no loading view or onCreate has not run.
        if (loading == null) {
            return;
        }

        if (isShow) {
            loading.setVisibility(View.VISIBLE);
        }else {
            loading.setVisibility(View.GONE);
        }
    }
}
