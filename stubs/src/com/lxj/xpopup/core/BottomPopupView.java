// Stand-in for XPopup's BottomPopupView: written from this project's calls; not the library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/** Content added to bottomPopupContainer shows along the bottom edge. */
public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new FrameLayout(context);
        bottomPopupContainer.setClickable(true);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
