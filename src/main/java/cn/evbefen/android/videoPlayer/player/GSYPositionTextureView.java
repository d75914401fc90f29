/*
 * Texture view that, in portrait, measures itself taller than the video and squeezes the drawn
 * frame back to the video's height. On every measure pass it posts the screen rectangle of the
 * video to the player event bus. addDisplayView replaces the container's children with a new
 * instance. Both constructors call init, because onMeasure depends on measureHelper.
 */
package cn.evbefen.android.videoPlayer.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.evbefen.android.utils.EventBusUtils;
import cn.evbefen.android.utils.ScreenUtils;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYPositionTextureView extends GSYTextureView {

    private MeasureHelper measureHelper;
    /**
     * Reused on every measure pass and handed to setTransform each time.
     */
    protected Matrix matrix = new Matrix();
    protected Rect videoVisiblePosition = new Rect();

    public GSYPositionTextureView(Context context) {
        super(context);
        init();
    }

    public GSYPositionTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        measureHelper = new MeasureHelper(this, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must precede the getMeasured calls, which read the size it computes for the current
        // rotation.
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        int screenHeight = ScreenUtils.height();
        int measuredHeight = measureHelper.getMeasuredHeight();
        // In portrait the view gets extra height and the video is scaled back to its own height
        int scaleHeight = 0;
        if (ScreenUtils.isPortrait()) {
            // The extra height is 20% of the screen, clamped so the view ends at the screen
            // height. On a 2000 px screen a 600 px video gets 400 and becomes 1000 px, while an
            // 1800 px video gets only 200.
            scaleHeight = (int) (screenHeight * 0.1 * 2);
            if (measuredHeight + scaleHeight > screenHeight) {
                scaleHeight = screenHeight - measuredHeight;
            }
        }
        measuredHeight += scaleHeight;
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measuredHeight);
        // The scale goes through the texture transform with its pivot at the top-left. In the
        // example the frame is 0.6 of the view height and fills its top 600 of 1000 px, and no
        // translation is set. In landscape the scale is 1.
        matrix.setScale(1.0f, (float) (measuredHeight - scaleHeight) / measuredHeight, 0, 0);
        setTransform(matrix);
        videoVisiblePosition.left = 0;
        // Top centres the padded view on the screen, and bottom adds only the video height: 500 to
        // 1100 in the example.
        videoVisiblePosition.top = (screenHeight - measuredHeight) / 2;
        videoVisiblePosition.bottom = videoVisiblePosition.top + (measuredHeight - scaleHeight);
        videoVisiblePosition.right = ScreenUtils.width();
        EventBusUtils.videoPlayerEventBus().post(videoVisiblePosition);
    }

    public static IGSYRenderView addDisplayView(Context context, ViewGroup textureViewContainer, int rotate,
                                                final IGSYSurfaceListener gsySurfaceListener, final MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        // Clearing first keeps a single render view in the container.
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYPositionTextureView gsyTextureView = new GSYPositionTextureView(context);
        gsyTextureView.setIGSYSurfaceListener(gsySurfaceListener);
        gsyTextureView.setVideoParamsListener(videoParamsListener);
        gsyTextureView.setRotation(rotate);
        GSYRenderView.addToParent(textureViewContainer, gsyTextureView);
        return gsyTextureView;
    }
}
