package cn.evbefen.android.videoPlayer.player;

import android.content.Context;

import cn.evbefen.android.videoPlayer.bean.Subtitle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ExoPlayer playing a video with its subtitles loaded beside it. Each Subtitle becomes a text track
 * whose format id is the subtitle's id, so the pickers can tell which subtitle a track is.
 */
public class GSYExoSubTitlePlayer {
    private final DefaultTrackSelector trackSelector;
    private final ExoPlayer internalPlayer;

    public GSYExoSubTitlePlayer(Context context) {
        trackSelector = new DefaultTrackSelector(context);
        internalPlayer = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    /**
     * Prepares the model's URL (with its request headers) and subtitles. A subtitle that fails to
     * load is left empty rather than stopping the video.
     */
    public void setDataSource(Context context, GSYExoSubTitleModel model) {
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(model.getMapHeadData()));
        List<MediaSource> sources = new ArrayList<>();
        sources.add(new DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(MediaItem.fromUri(model.getUrl())));
        if (model.getSubTitleList() != null) {
            SingleSampleMediaSource.Factory subtitleFactory = new SingleSampleMediaSource.Factory(dataSourceFactory)
                    .setTreatLoadErrorsAsEndOfStream(true);
            for (Subtitle subtitle : model.getSubTitleList()) {
                MediaItem.SubtitleConfiguration configuration = new MediaItem.SubtitleConfiguration.Builder(subtitle.getUri())
                        .setId(subtitle.getId())
                        .setMimeType(mimeType(subtitle))
                        .setLanguage(subtitle.getLanguage())
                        .setLabel(label(subtitle))
                        .setSelectionFlags(subtitle.isDefaults() ? C.SELECTION_FLAG_DEFAULT : 0)
                        .build();
                sources.add(subtitleFactory.createMediaSource(configuration, C.TIME_UNSET));
            }
        }
        internalPlayer.setMediaSource(sources.size() == 1 ? sources.get(0) : new MergingMediaSource(sources.toArray(new MediaSource[0])));
        internalPlayer.setRepeatMode(model.isLooping() ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        internalPlayer.setPlaybackSpeed(model.getSpeed());
        internalPlayer.prepare();
    }

    /**
     * The server sends every subtitle as WebVTT; a local file is read by its extension (.ass/.ssa,
     * .vtt, else SubRip).
     */
    private static String mimeType(Subtitle subtitle) {
        if (subtitle.getSource() != Subtitle.SOURCE_LOCAL) {
            return MimeTypes.TEXT_VTT;
        }
        String name = String.valueOf(subtitle.getUri().getLastPathSegment()).toLowerCase(Locale.ROOT);
        if (name.endsWith(".ass") || name.endsWith(".ssa")) {
            return MimeTypes.TEXT_SSA;
        }
        return name.endsWith(".vtt") ? MimeTypes.TEXT_VTT : MimeTypes.APPLICATION_SUBRIP;
    }

    /**
     * The subtitle's title; a local file without one is labelled with its file name, since the
     * pickers leave out tracks with neither a label nor a language.
     */
    private static String label(Subtitle subtitle) {
        if (subtitle.getTitle() != null || subtitle.getSource() != Subtitle.SOURCE_LOCAL) {
            return subtitle.getTitle();
        }
        String name = String.valueOf(subtitle.getUri().getLastPathSegment());
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public MappingTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public Tracks getCurrentTracks() {
        return internalPlayer.getCurrentTracks();
    }

    public ExoPlayer getInternalPlayer() {
        return internalPlayer;
    }
}
