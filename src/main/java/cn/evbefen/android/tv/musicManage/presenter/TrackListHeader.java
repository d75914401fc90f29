/*
 * Row subclass with no members of its own, so it differs from other rows only by its type.
 */
package cn.evbefen.android.tv.musicManage.presenter;

import androidx.leanback.widget.Row;

public class TrackListHeader extends Row {

}
