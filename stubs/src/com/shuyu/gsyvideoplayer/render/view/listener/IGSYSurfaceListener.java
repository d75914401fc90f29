// Stand-in for GSYVideoPlayer's IGSYSurfaceListener: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

public interface IGSYSurfaceListener {
    void onSurfaceAvailable(Surface surface);

    boolean onSurfaceDestroyed(Surface surface);
}
