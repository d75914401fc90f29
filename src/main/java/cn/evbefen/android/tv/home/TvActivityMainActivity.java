/*
 * Entry screen for the TV client. On creation it marks the app as running on TV, inflates the main
 * layout and, on a fresh start only, puts the home fragment into the browse container. Pressing
 * back asks for confirmation before closing the activity and ending the whole process.
 */
package cn.evbefen.android.tv.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.NasConst;

public class TvActivityMainActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NasConst.isTvClient = true;
        TvActivityMainActivity.this.setContentView(R.layout.tv_activity_main);
        // Only on a fresh start, so after recreation the restored fragment and its state are kept
        // instead of being replaced.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_browse_fragment, new TvHomeFragment())
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, "确认退出吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, null);
    }
}
