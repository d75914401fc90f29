/*
 * Hosts the music group grid fragment beside a loading overlay that the fragment toggles. The
 * remote MENU key opens the search settings screen with request code 1. Its result either clears
 * the search term or applies a non-empty new term, and in both cases the grid reloads from the
 * first page.
 */
package cn.evbefen.android.tv.musicManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;

public class MusicGroupGridActivity extends Activity {
    /**
     * The overlay may be absent from the layout, so setLoadingShow checks for null first.
     */
    View loading;
    MusicGroupGridFragment musicGroupGridFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_activity_music_album_grid);

        loading = findViewById(R.id.loading);
        // Found in the inflated layout; onActivityResult uses it without a null check.
        musicGroupGridFragment = (MusicGroupGridFragment) getFragmentManager().findFragmentById(R.id.musicGroupGridFragment);
    }

    public void setLoadingShow(boolean isShow) {
        if (loading == null) return;
        if (isShow) {
            this.loading.setVisibility(View.VISIBLE);
        } else {
            this.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes MENU so the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            startActivityForResult(new Intent(MusicGroupGridActivity.this, MusicSearchSettingsActivity.class), 1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode. Leaving
        // settings without a result gives null data and changes nothing.
        if (requestCode == 1 && data != null) {
            String search = data.getStringExtra("search");
            boolean isReset = data.getBooleanExtra("isReset", false);

            LogUtils.log("search:" + search);
            // Reset always clears the term and reloads. A non-reset result with an empty term is
            // ignored.
            if (isReset) {
                musicGroupGridFragment.search = "";
                musicGroupGridFragment.loadFirstPage();
            } else {
                if(!NasStringUtils.stringIsEmpty(search)){
                    musicGroupGridFragment.search = search;
                    musicGroupGridFragment.loadFirstPage();
                }
            }
            LogUtils.log("isReset:" + isReset);
        }
    }
}
