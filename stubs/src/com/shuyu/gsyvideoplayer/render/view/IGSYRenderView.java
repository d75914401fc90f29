// Stand-in for GSYVideoPlayer's IGSYRenderView: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.render.view;

import android.view.View;

public interface IGSYRenderView {
    View getRenderView();
}
