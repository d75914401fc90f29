// Stand-in for GSYVideoPlayer's LockClickListener: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
