package cn.evbefen.android.utils.bindingAdapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Each setter replaces only the named margin; the Px setters take pixels as given. The view's
 * parent must give it margin layout params.
 */
public class MarginAdapter {

    public static void setBottomMarginPx(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }
}
