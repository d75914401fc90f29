package cn.evbefen.android.utils.bindingAdapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's size from a binding; the Px setters take pixels as given.
 */
public class SizeAdapter {

    public static void setLayoutHeightPx(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
