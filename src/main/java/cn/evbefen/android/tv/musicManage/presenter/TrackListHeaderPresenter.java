/*
 * Header presenter for the track list that ignores the bound item and always sets the header text
 * to the song list string resource, read through the stored context.
 */
package cn.evbefen.android.tv.musicManage.presenter;

import android.content.Context;

import androidx.leanback.widget.AbstractMediaListHeaderPresenter;

import cn.evbefen.android.R;

public class TrackListHeaderPresenter extends AbstractMediaListHeaderPresenter {
    Context context;
    public TrackListHeaderPresenter(Context context){
        this.context = context;
    }

    @Override
    protected void onBindMediaListHeaderViewHolder(ViewHolder vh, Object item) {
        vh.getHeaderView().setText(context.getString(R.string.song_list));
    }
}
