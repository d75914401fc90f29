// Stand-in for GSYVideoPlayer's GSYRenderView: written from this project's calls; not the library.
// Holds the view the video is drawn on, inside the player's surface container.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYRenderView {
    protected IGSYRenderView mShowView;

    /** GL rendering is not part of this stand-in: the effect, matrix, renderer and mode are ignored and a texture view is used. */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate, IGSYSurfaceListener gsySurfaceListener,
                        MeasureHelper.MeasureFormVideoParamsListener videoParamsListener, GSYVideoGLView.ShaderInterface effect,
                        float[] transform, GSYVideoGLViewBaseRender customRender, int mode) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYTextureView textureView = new GSYTextureView(context);
        textureView.setIGSYSurfaceListener(gsySurfaceListener);
        textureView.setVideoParamsListener(videoParamsListener);
        textureView.setRotation(rotate);
        addToParent(textureViewContainer, textureView);
        mShowView = textureView;
    }

    public void requestLayout() {
        if (mShowView != null) mShowView.getRenderView().requestLayout();
    }

    /** Adds the render view filling the container, centred when the container is a RelativeLayout. */
    public static void addToParent(ViewGroup textureViewContainer, View render) {
        if (textureViewContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureViewContainer.addView(render, params);
        } else {
            textureViewContainer.addView(render, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
