// Stand-in for XPopup's BasePopupView: written from this project's calls; not the library.
// The popup fills a window of its own (a dialog), so it takes the keys before the activity does;
// a tap outside its content, or back, dismisses it.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    public PopupPosition popupPosition;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> dismiss());
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> dialog = null);
            dialog.show();
            requestFocus();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
