package cn.evbefen.android.tv.musicManage;

import android.app.Activity;
import android.os.Bundle;

import cn.evbefen.android.R;

/**
 * Hosts TvMusicPlayerFragment (layout tv_activity_music_player), which reads this activity's
 * extras album, artist, isFavorite, search, playlistId, orderField and orderType.
 */
public class TvMusicPlayerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_music_player);
    }
}
