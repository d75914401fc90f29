/*
 * Hosts the download manager screen, where two buttons switch one container between the
 * downloading list and the completed list. Both fragments are created once in init and reused.
 * Each switch replaces the container's content in a new transaction. Because replace removes the
 * fragment that was shown, showing it again runs its onCreateView and reloads its list.
 * currentType records the visible tab so that tapping the active tab does nothing.
 */
package cn.evbefen.android.downloadManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasBaseActivity;
import cn.evbefen.android.utils.LogUtils;

public class NasDownloadListActivity extends NasBaseActivity{
    private Button btDownloading;
    private Button btCompleted;
    private FragmentManager fragmentManager ;

    private Fragment fragmentDownloading;
    private Fragment fragmentCompleted;
    private FragmentTransaction fragmentTransaction;

    /**
     * Either "DOWNLOADING" or "OTHER". It starts as "DOWNLOADING" to match the fragment that init
     * shows first.
     */
    private String currentType="DOWNLOADING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("NasDownloadListActivity onCreate");
        setBarTitle(getString(R.string.download_manager));
        init();
        mainHandler=new Handler(Looper.getMainLooper());
    }

    private void init(){
        setContentView(R.layout.nas_activity_download_task_list);
        btDownloading = findViewById(R.id.bt_downloading);
        btCompleted = findViewById(R.id.bt_completed);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // These instances are kept in fields so that switching tabs reuses them instead of
        // creating new ones.
        fragmentDownloading=new DownloadingListFragment();
        fragmentCompleted=new CompletedListFragment();
        fragmentTransaction.replace(R.id.fragment_download,fragmentDownloading);
        fragmentTransaction.commit();

        setListener();
    }


    private void setListener(){

        btDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown returns early, so the fragment is not replaced
                // with itself and its list is not reloaded.
                if("DOWNLOADING".equals(currentType)){
                    return;
                }
                currentType="DOWNLOADING";
                btDownloading.setBackgroundResource(R.drawable.nas_shape_btn_state_left_selected);
                btCompleted.setBackgroundResource(R.drawable.nas_shape_btn_state_right);
                // A committed FragmentTransaction cannot be committed again, so each switch begins
                // a new one.
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_download,fragmentDownloading);
                fragmentTransaction.commit();
            }
        });
        btCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "OTHER" marks the completed tab; only this handler and the one above compare
                // against it.
                if("OTHER".equals(currentType)){
                    return;
                }
                currentType="OTHER";
                btCompleted.setBackgroundResource(R.drawable.nas_shape_btn_state_right_selected);
                btDownloading.setBackgroundResource(R.drawable.nas_shape_btn_state_left);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_download,fragmentCompleted);
                fragmentTransaction.commit();
            }
        });




    }


}
