/*
 * Chooses the render view behind the player. For render types 0 and 1 it installs the texture or
 * surface view that reports where the video sits on screen, in place of the library default. Every
 * other type goes to the base class.
 */
package cn.evbefen.android.videoPlayer.player;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYPositionRenderView extends GSYRenderView {

    @Override
    public void addView(Context context, ViewGroup textureViewContainer, int rotate, IGSYSurfaceListener gsySurfaceListener, MeasureHelper.MeasureFormVideoParamsListener videoParamsListener, GSYVideoGLView.ShaderInterface effect, float[] mtx, GSYVideoGLViewBaseRender renderer, int displayFilterMode) {
        // 0: texture render, 1: surface render, anything else falls back to the default views
        if (GSYVideoType.getRenderType() == 0) {
            // Only the container, rotation and the two listeners reach the position views. Effect,
            // mtx, renderer and displayFilterMode are used only on the base-class path.
            mShowView = GSYPositionTextureView.addDisplayView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener);
        } else if (GSYVideoType.getRenderType() == 1) {
            mShowView = GSYPositionSurfaceView.addDisplayView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener);
        } else {
            super.addView(context, textureViewContainer, rotate, gsySurfaceListener, videoParamsListener, effect, mtx, renderer, displayFilterMode);
        }
    }
}
