// Stand-in for GSYVideoPlayer's MeasureHelper: written from this project's calls; not the library.
// Fits the video inside the space offered, keeping its aspect ratio.
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

public class MeasureHelper {
    private final MeasureFormVideoParamsListener videoParamsListener;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view, MeasureFormVideoParamsListener videoParamsListener) {
        this.videoParamsListener = videoParamsListener;
    }

    /** A 1920x1080 video offered 1080x1920 measures 1080x607; rotated 90 or 270 degrees, width and height swap. */
    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec, int rotate) {
        int videoWidth = videoParamsListener.getCurrentVideoWidth();
        int videoHeight = videoParamsListener.getCurrentVideoHeight();
        if (rotate == 90 || rotate == 270) {
            int swap = videoWidth;
            videoWidth = videoHeight;
            videoHeight = swap;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }
}
