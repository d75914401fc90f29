// Stand-in for XPopup's PopupPosition: written from this project's calls; not the library.
package com.lxj.xpopup.enums;

/** The side a drawer popup opens from (Left when not given). */
public enum PopupPosition {
    Left, Right
}
