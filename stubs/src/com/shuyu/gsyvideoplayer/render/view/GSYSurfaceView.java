// Stand-in for GSYVideoPlayer's GSYSurfaceView: written from this project's calls; not the library.
// A SurfaceView that hands its surface to the player and its video size to MeasureHelper.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * Unlike the library's view, this stub does not override onMeasure, so it fills its container
 * rather than being sized to the video's aspect ratio through MeasureHelper.
 */
public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IGSYRenderView,
        MeasureHelper.MeasureFormVideoParamsListener {
    private IGSYSurfaceListener surfaceListener;
    private MeasureHelper.MeasureFormVideoParamsListener videoParamsListener;

    public GSYSurfaceView(Context context) {
        this(context, null);
    }

    public GSYSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setIGSYSurfaceListener(IGSYSurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    public void setVideoParamsListener(MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        this.videoParamsListener = videoParamsListener;
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoParamsListener != null ? videoParamsListener.getCurrentVideoWidth() : 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoParamsListener != null ? videoParamsListener.getCurrentVideoHeight() : 0;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (surfaceListener != null) surfaceListener.onSurfaceAvailable(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (surfaceListener != null) surfaceListener.onSurfaceDestroyed(holder.getSurface());
    }

    /**
     * Empty here, whereas the library's view forwards size changes to its surface listener.
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }
}
