// Stand-in for XPopup's DrawerPopupView: written from this project's calls; not the library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/** Content added to drawerContentContainer shows full height along the left edge, or the right one for PopupPosition.Right. */
public class DrawerPopupView extends BasePopupView {
    protected FrameLayout drawerLayout;
    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerLayout = new FrameLayout(context);
        addView(drawerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        drawerContentContainer = new FrameLayout(context);
        drawerContentContainer.setClickable(true);
        drawerLayout.addView(drawerContentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public BasePopupView show() {
        ((LayoutParams) drawerContentContainer.getLayoutParams()).gravity = popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        return super.show();
    }
}
