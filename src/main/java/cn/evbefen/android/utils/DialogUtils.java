/*
 * Builds and shows the app's alert, confirm, input and list popups, and guards showing or
 * dismissing a dialog against a finishing activity. Each dialog helper constructs the dialog,
 * calls show inside a try that discards any exception, and returns the dialog even if it never
 * appeared. The list helpers map each item to display text through a SimpleItemListMapper and pass
 * the texts with a default selected index to an XPopup custom view. On click they report the
 * index, item and whole list to the listener, then dismiss.
 */
package cn.evbefen.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.custom.dialog.NasInputDialog;
import cn.evbefen.android.custom.dialog.NasTvInputDialog;
import cn.evbefen.android.custom.dialog.convertor.SimpleItemListMapper;
import cn.evbefen.android.custom.dialog.listener.OnItemSelectListener;
import cn.evbefen.android.custom.dialog.popupView.SimpleBottomListPopupView;
import cn.evbefen.android.custom.dialog.popupView.SimpleDrawerListPopupView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;
import java.util.stream.Collectors;

public class DialogUtils {

    public static NasAlertDialog showAlertDialog(Context context, String content, View.OnClickListener listener) {
        // The title comes from R.string.alert; this passes false to NasAlertDialog, where
        // showConfirmDialog passes true along with a cancel listener.
        String title = context.getString(R.string.alert);
        NasAlertDialog alertDialog = new NasAlertDialog(context, false, title, content, listener, null);
        try {
            alertDialog.show();
        } catch (Exception e) {
        }
        return alertDialog;
    }

    public static NasAlertDialog showAlertDialog(Context context, String title, String content, View.OnClickListener listener) {
        NasAlertDialog alertDialog = new NasAlertDialog(context, false, title, content, listener, null);
        try {
            alertDialog.show();
        } catch (Exception e) {
        }
        return alertDialog;
    }

    public static NasAlertDialog showConfirmDialog(Context context, int resId, View.OnClickListener listener, View.OnClickListener cancelListener) {
        // Resolves the resource to text through ResUtils and reuses the string overload.
        return showConfirmDialog(context, ResUtils.getString(resId), listener, cancelListener);
    }

    public static NasAlertDialog showConfirmDialog(Context context, String content, View.OnClickListener listener, View.OnClickListener cancelListener) {
        String title = context.getString(R.string.alert);
        NasAlertDialog alertDialog = new NasAlertDialog(context, true, title, content, listener, cancelListener);
        try {
            alertDialog.show();
        } catch (Exception e) {
        }
        return alertDialog;
    }

    public static NasInputDialog showInputDialog(Context context, String content, NasInputDialog.OnInputFinishCallback listener, View.OnClickListener cancelListener) {
        NasInputDialog inputDialog = new NasInputDialog(context, content, listener, cancelListener);
        try {
            inputDialog.show();
        } catch (Exception e) {
        }
        return inputDialog;
    }

    public static NasTvInputDialog showTvInputDialog(Context context, String content, NasTvInputDialog.OnInputFinishCallback listener, boolean digital) {
        NasTvInputDialog inputDialog = new NasTvInputDialog(context, content, listener, digital);
        try {
            inputDialog.show();
        } catch (Exception e) {
        }
        return inputDialog;
    }

    public static void showBottomList(Context context, List<String> textList, OnItemSelectListener<String> listener) {
        // Items serve as their own labels, and -1 is passed as the default index.
        showBottomList(context, t -> t, textList, listener, -1);
    }

    public static <T> void showBottomList(Context context, SimpleItemListMapper<T> mapper, List<T> list, OnItemSelectListener<T> listener, int defaultSelectIndex) {

        SimpleBottomListPopupView listPopupView = new SimpleBottomListPopupView(context);
        // The texts keep list order, so a clicked position indexes both textList and list.
        List<CharSequence> textList = list.stream().map(mapper::map).collect(Collectors.toList());
        listPopupView.setItemList(textList);
        listPopupView.setDefaultSelectIndex(defaultSelectIndex);
        listPopupView.setOnItemClickListener((position, text, v) -> {
            if (listener != null) {
                // position comes from the popup's text list, which has one entry per item of list.
                listener.onSelect(position, list.get(position), list);
            }
            // Dismisses after every click, whether or not a listener was given.
            listPopupView.dismiss();
        });
        new XPopup.Builder(context).asCustom(listPopupView).show();

    }

    public static <T> void showRightList(Context context, SimpleItemListMapper<T> mapper, List<T> list, OnItemSelectListener<T> listener, int defaultSelectIndex) {
        SimpleDrawerListPopupView listPopupView = new SimpleDrawerListPopupView(context);
        List<CharSequence> textList = list.stream().map(mapper::map).collect(Collectors.toList());
        listPopupView.setItemList(textList);
        listPopupView.setDefaultSelectIndex(defaultSelectIndex);
        listPopupView.setOnItemClickListener((position, text, v) -> {
            // The listener runs only for a position inside list; the popup still dismisses
            // otherwise.
            if (listener != null && list.size() > position) {
                listener.onSelect(position, list.get(position), list);
            }
            listPopupView.dismiss();
        });
        // Same flow as showBottomList, but the list appears as a drawer from the right edge.
        new XPopup.Builder(context).popupPosition(PopupPosition.Right).asCustom(listPopupView).show();

    }


    public static void closeDialogSafety(Activity activity, Dialog dialog) {
        try {
            // Nothing is done for a finishing activity; a null activity throws inside the try and
            // is ignored.
            if (activity.isFinishing() == false) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void showDialogSafety(Activity activity, Dialog dialog) {
        try {
            if (activity.isFinishing() == false) {
                if (dialog != null && dialog.isShowing() == false) {
                    // The dialog is made non-cancelable by outside touches before it is shown; a
                    // dialog that is already showing is left untouched.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        } catch (Exception ex) {
        }
    }
}
