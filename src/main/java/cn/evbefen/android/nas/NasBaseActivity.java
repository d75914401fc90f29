/*
 * Base activity for the NAS screens. On creation it initialises Hawk through HawkUtils, sets a
 * default layout and creates a Handler bound to the main looper. The protected helpers for the
 * status bar, the action bar and its title all post their work through that handler, so a subclass
 * can call them from any thread, such as a network callback, and the change runs later on the UI
 * thread. The up arrow in the action bar is routed to the back action.
 */
package cn.evbefen.android.nas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.HawkUtils;

public class NasBaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so it is null before that and each helper below then does nothing.
     */
    protected Handler mainHandler;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home id belongs to the up arrow that setBarTitle turns on, so pressing it acts like
        // the system back action.
        if (itemId == android.R.id.home) {
            // 当返回键被点击时
            // 进行相应的操作
            onBackPressed(); // 触发返回
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HawkUtils.initHawk(this);
        // A subclass can replace this layout by calling setContentView again after super.onCreate,
        // as the folder list screen does.
        setContentView(R.layout.nas_activity_auto_sync_setting);
        mainHandler =  new Handler(Looper.getMainLooper());
    }


    /**
     * 子类可用
     * @param isShow
     */
    protected void setIsShowTopStatusBar(boolean isShow) {
        if(mainHandler != null)
        {
            // The flag is applied when the main looper runs the posted task, not during this call.
            mainHandler.post(()-> {
                if (isShow) {
                    // 显示状态栏
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    // 隐藏状态栏
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            });
        }

    }

    /**
     * 子类可用
     * @param title
     */
    protected void setBarTitle(Integer title) {
        if(mainHandler != null)
        {
            mainHandler.post(()-> {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    // Each title change also turns on the up arrow, whose clicks
                    // onOptionsItemSelected turns into a back action.
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setTitle(title);
                }
            });
        }

    }

    /**
     * 子类可用
     * @param isShow
     */
    protected void setIsShowActionBar(boolean isShow) {
        if(mainHandler != null)
        {
            mainHandler.post(()-> {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    if (isShow) {
                        // 显示操作栏
                        actionBar.show();
                    } else {
                        // 隐藏操作栏
                        actionBar.hide();
                    }
                }
            });
        }

    }

    /**
     * 子类可用
     * @param title 自定义标题
     */
    protected void setBarTitle(String title) {
        if(mainHandler != null)
        {
            // Same as the resource-id overload, but the title text is shown as given, such as a
            // folder path.
            mainHandler.post(() -> {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setTitle(title);
                }
            });
        }

    }








}
