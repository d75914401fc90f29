/*
 * TV activity for a photo album grid that only inflates its layout and offers a switch for showing
 * or hiding the loading view.
 */
package cn.evbefen.android.tv.photoManage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.evbefen.android.R;

public class PhotoAlbumGridActivity extends Activity {
    View loading;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tv_activity_photo_album_grid);

        loading = findViewById(R.id.loading);
    }

    public void setLoadingShow(boolean loadingShow){
        // A call made before onCreate finds loading null and does nothing.
        if (loading == null) return;
        if (loadingShow){
            loading.setVisibility(View.VISIBLE);
        } else{
            // GONE rather than INVISIBLE, so the hidden view gives up its layout space.
            loading.setVisibility(View.GONE);
        }
    }

}
