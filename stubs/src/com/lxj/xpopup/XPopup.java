// Stand-in for XPopup's XPopup.Builder: written from this project's calls; not the library.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private PopupPosition popupPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            this.popupPosition = popupPosition;
            return this;
        }

        /** The popup with this builder's options; show() puts it on screen. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupPosition = popupPosition;
            return popupView;
        }

        public LoadingPopupView asLoading() {
            return new LoadingPopupView(context);
        }
    }
}
