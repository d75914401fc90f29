/*
 * Surface view that, in portrait, measures itself taller than the video and scales its content
 * back to the video's height. On every measure pass it posts the screen rectangle the video
 * occupies to the player event bus. addDisplayView is the factory that puts it into the player's
 * container. init runs in both constructors because onMeasure needs measureHelper.
 */
package cn.evbefen.android.videoPlayer.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.evbefen.android.utils.EventBusUtils;
import cn.evbefen.android.utils.ScreenUtils;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYPositionSurfaceView extends GSYSurfaceView {
    private MeasureHelper measureHelper;
    /**
     * The same Rect is refilled and posted on each pass. Left is 0 and right is the screen width,
     * whatever the measured width is.
     */
    protected Rect videoVisiblePosition = new Rect();

    public GSYPositionSurfaceView(Context context) {
        super(context);
        init();
    }

    public GSYPositionSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        measureHelper = new MeasureHelper(this, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run first, because the getMeasuredWidth and getMeasuredHeight calls below read
        // what it computes for the current rotation.
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        int screenHeight = ScreenUtils.height();
        int measuredHeight = measureHelper.getMeasuredHeight();
        // In portrait the view gets extra height and the video is scaled back to its own height
        int scaleHeight = 0;
        if (ScreenUtils.isPortrait()) {
            // The extra height is 20% of the screen. On a 2000 px screen that is 400, so a 600 px
            // video becomes 1000 px. An 1800 px video only gets 200, which stops the view at the
            // screen height.
            scaleHeight = (int) (screenHeight * 0.1 * 2);
            if (measuredHeight + scaleHeight > screenHeight) {
                scaleHeight = screenHeight - measuredHeight;
            }
        }
        measuredHeight += scaleHeight;
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measuredHeight);
        // In the example the scale is 600/1000 = 0.6 around the view's default centre pivot, and
        // the shift is -200 px. In landscape scaleHeight is 0, which gives scale 1 and no shift.
        setScaleY((float) (measuredHeight - scaleHeight) / measuredHeight);
        setTranslationY((float) (-scaleHeight / 2.0));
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
        // Any earlier render view is removed, so the container holds just this one.
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYPositionSurfaceView gsySurfaceView = new GSYPositionSurfaceView(context);
        gsySurfaceView.setIGSYSurfaceListener(gsySurfaceListener);
        gsySurfaceView.setVideoParamsListener(videoParamsListener);
        gsySurfaceView.setRotation(rotate);
        GSYRenderView.addToParent(textureViewContainer, gsySurfaceView);
        return gsySurfaceView;
    }
}
