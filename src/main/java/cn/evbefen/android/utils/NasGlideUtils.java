package cn.evbefen.android.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.evbefen.android.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

public class NasGlideUtils {

    public static void loadImage(Activity activity, String path, ImageView imageView) {
        loadImage(activity, path, imageView, false);
    }

    /**
     * Loads a local image or video frame; centerCrop fills the view, as the media grid's square
     * cells need.
     */
    public static void loadImage(Activity activity, String path, ImageView imageView, boolean centerCrop) {
        if (activity == null || activity.isDestroyed() || path == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(activity).load(new File(path))
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.ic_image_error);
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }
}
