// Stand-in for GSYVideoPlayer's GSYTextureView: written from this project's calls; not the library.
// A TextureView that hands its surface to the player and its video size to MeasureHelper.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

/**
 * Unlike the library's view, this stub does not override onMeasure, so it fills its container
 * rather than being sized to the video's aspect ratio through MeasureHelper.
 */
public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, IGSYRenderView,
        MeasureHelper.MeasureFormVideoParamsListener {
    private IGSYSurfaceListener surfaceListener;
    private MeasureHelper.MeasureFormVideoParamsListener videoParamsListener;
    private Surface surface;

    public GSYTextureView(Context context) {
        this(context, null);
    }

    public GSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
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
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (surfaceListener != null) surfaceListener.onSurfaceAvailable(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (surfaceListener != null) surfaceListener.onSurfaceDestroyed(surface);
        surface.release();
        return true;
    }

    /**
     * Empty here and in onSurfaceTextureUpdated, whereas the library forwards size changes and
     * frame updates to its surface listener.
     */
    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }
}
