/*
 * Leanback media row presenter for one track. It shows the track's position as the row number, a
 * name line joining title, artist and album with slashes, and a formatted duration.
 */
package cn.evbefen.android.tv.musicManage.presenter;

import android.content.Context;

import androidx.leanback.widget.AbstractMediaItemPresenter;

import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.TimeUtils;

public class TrackItemPresenter extends AbstractMediaItemPresenter {

    /**
     * Unlike the themed constructor, this one does not turn on the row separator.
     */
    public TrackItemPresenter(){
    }

    public TrackItemPresenter(Context context, int mThemeResId) {
        super(mThemeResId);
        setHasMediaRowSeparator(true);
    }

    @Override
    protected void onBindMediaDetails(ViewHolder vh, Object item) {
        MusicIndex musicIndex = (MusicIndex)item;
        // The position comes from MusicDataUtils, as basePosition plus the list index.
        vh.getMediaItemNumberView().setText(musicIndex.getPosition()+"");
        String subTitle = musicIndex.getTitle();
        // Empty parts are skipped, e.g. title Song, artist empty and album B gives "Song / B".
        if (!NasStringUtils.stringIsEmpty(musicIndex.getArtist())){
            subTitle += " / "+musicIndex.getArtist();
        }
        if (!NasStringUtils.stringIsEmpty(musicIndex.getAlbum())){
            subTitle += " / "+musicIndex.getAlbum();
        }

        vh.getMediaItemNameView().setText(subTitle);
        // The duration is converted to a string before TimeUtils formats it.
        vh.getMediaItemDurationView().setText(TimeUtils.format2Duration(musicIndex.getDuration()+"",true));

        vh.getMediaItemRowActions();
    }
}
