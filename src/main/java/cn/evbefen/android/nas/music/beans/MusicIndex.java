package cn.evbefen.android.nas.music.beans;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.MultiActionsProvider;

import cn.evbefen.android.utils.AppUtils;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One track as the server's music list and the web page send it. fileUrl, coverUrl and position
 * are filled on the client; duration is in seconds. On the TV track list each row shows its
 * actions: 0 add to playlist, 1 favorite (index 1 when the server marks it favorite).
 */
@Getter
@Setter
@ToString
public class MusicIndex implements Serializable, MultiActionsProvider {
    private String id;
    private String title;
    private String filename;
    private String album;
    private String artist;
    // 秒, 服务器可能返回小数
    private float duration;
    private String cover_path;
    private String file_cover_path;
    private String fileUrl;
    private String coverUrl;
    private int position;
    // 服务器返回 1 表示已收藏
    private int favorite;
    // 没有封面时使用的本地封面
    public int imgResourceId;
    @ToString.Exclude
    private transient MultiActionsProvider.MultiAction[] actions;

    public int getDuration() {
        return (int) duration;
    }

    @Override
    public MultiActionsProvider.MultiAction[] getActions() {
        if (actions == null) {
            Context context = AppUtils.getAppContext();
            MultiActionsProvider.MultiAction playlist = new MultiActionsProvider.MultiAction(0);
            playlist.setDrawables(new Drawable[]{context.getDrawable(android.R.drawable.ic_menu_add)});
            MultiActionsProvider.MultiAction favoriteAction = new MultiActionsProvider.MultiAction(1);
            favoriteAction.setDrawables(new Drawable[]{context.getDrawable(android.R.drawable.btn_star_big_off),
                    context.getDrawable(android.R.drawable.btn_star_big_on)});
            favoriteAction.setIndex(favorite == 1 ? 1 : 0);
            actions = new MultiActionsProvider.MultiAction[]{playlist, favoriteAction};
        }
        return actions;
    }
}
