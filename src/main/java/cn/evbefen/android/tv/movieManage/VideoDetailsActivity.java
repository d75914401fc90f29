package cn.evbefen.android.tv.movieManage;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.evbefen.android.R;

/**
 * Hosts VideoDetailsFragment, which reads this activity's extras "Movie" (TvMovieItemBean) and
 * "showTvSeriesDetail" (boolean, default true).
 */
public class VideoDetailsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_details);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.details_fragment, new VideoDetailsFragment())
                    .commitNow();
        }
    }
}
