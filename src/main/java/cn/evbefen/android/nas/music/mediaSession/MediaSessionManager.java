/*
 * Bridges Android media-session transport controls to the music play service. The constructor
 * creates and activates a MediaSessionCompat whose callback forwards play, pause, seek and skip
 * requests to the service. The service reports back by calling updatePlaybackState and
 * updateMusicInfo. One PlaybackStateCompat.Builder is created in initSession and reused, so its
 * action set stays fixed and each update only replaces state, position and speed. release detaches
 * the callback and deactivates the session before freeing it.
 */
package cn.evbefen.android.nas.music.mediaSession;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.utils.LogUtils;

public class MediaSessionManager {
    private MediaSessionCompat mMediaSession;
    private final static String MY_MEDIA_ROOT_ID = "EvbeFenMediaSessionManager";
    private PlaybackStateCompat.Builder stateBuilder  ;

    /**
     * Each override forwards to musicPlayService. The constructor assigns that field before
     * initSession installs this callback, so it is set by the time any command arrives.
     */
    private MediaSessionCompat.Callback sessionCb = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            musicPlayService.playMusic();
        }

        @Override
        public void onPause() {
            super.onPause();
            musicPlayService.pauseMusic();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            // The session framework gives the position as a long in milliseconds, and it is
            // narrowed to int for the service.
            musicPlayService.seekTo((int) pos);
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            musicPlayService.playNextOne();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            musicPlayService.playPreviousOne();
        }
    };

    private NasMusicPlayService musicPlayService ;

    public MediaSessionManager(NasMusicPlayService musicPlayService){
        this.musicPlayService = musicPlayService ;
        initSession();
    }

    /**
     * Any exception while building the session is printed and swallowed, which leaves
     * mMediaSession or stateBuilder null. The update and release methods use both fields
     * unguarded, so they depend on this having succeeded.
     */
    public void initSession(){
        try {
            mMediaSession = new MediaSessionCompat(musicPlayService, MY_MEDIA_ROOT_ID);
            mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // Lists the actions controllers may offer. This builder is kept in a field and reused
            // by updatePlaybackState, so these actions persist in every later state.
            stateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(
                            PlaybackStateCompat.ACTION_PLAY
                                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                                    | PlaybackStateCompat.ACTION_SEEK_TO
                                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
            // Publishes an initial state carrying only the actions, before the callback is
            // attached and the session activated.
            mMediaSession.setPlaybackState(stateBuilder.build());
            mMediaSession.setCallback(sessionCb);
            mMediaSession.setActive(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updatePlaybackState() {

        // With no player yet, nothing is published and the session keeps its previous state.
        if (musicPlayService.player == null) {
            return;
        }

        // Anything that is not playing is reported as paused.
        int playbackState = (musicPlayService.player.isPlaying() ?
                PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
        LogUtils.log("更新播放状态"+ musicPlayService.player.isPlaying()+ musicPlayService.player.getCurrentPosition());
        // Speed 1f lets controllers extrapolate the position from this point. For example, if the
        // state is published at 30000 ms and read 2 s later while playing, controllers show 32000
        // ms.
        stateBuilder.setState(playbackState,
                musicPlayService.player.getCurrentPosition(), 1f);
        mMediaSession.setPlaybackState(stateBuilder.build());
    }

    public void updateMusicInfo(){
        try {
            MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder();
            MusicIndex musicIndex = musicPlayService.getCurrentMusicIndex();
            // With no current track the builder stays empty, so the session's metadata is replaced
            // by an empty set rather than keeping the old song.
            if (musicIndex != null) {
                LogUtils.log("更新同步歌曲信息" + musicIndex.getDuration());
                LogUtils.log(musicIndex.toString());
                metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicIndex.getTitle());
                metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicIndex.getArtist());
                metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, musicIndex.getAlbum());
                // The index duration is multiplied by 1000 for the milliseconds the session
                // expects, so 245 becomes 245000. The long literal makes the product a long.
                metaBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, musicIndex.getDuration() * 1000L);
            }
            mMediaSession.setMetadata(metaBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void release(){
        LogUtils.log("media session release~~");
        // Detaching the callback first stops commands from reaching the service while the session
        // shuts down.
        mMediaSession.setCallback(null);
        mMediaSession.setActive(false);
        mMediaSession.release();
    }



}
