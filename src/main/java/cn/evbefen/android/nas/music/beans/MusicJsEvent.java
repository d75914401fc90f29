/*
 * Event payload for the music player: an event name, the playback position, the current
 * MusicIndex, and a playing flag and play mode held as ints that start at 0.
 */
package cn.evbefen.android.nas.music.beans;

public class MusicJsEvent {
    // 接收到的事件名
    private String eventName;
//    当前播放的进度
    private long currentPosition;
//    当前正在播放的音乐
    private MusicIndex musicIndex;
//    播放状态
    private int isPlaying = 0;
//    播放模式
    private int playMode = 0;

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public MusicIndex getMusicIndex() {
        return musicIndex;
    }

    public void setMusicIndex(MusicIndex musicIndex) {
        this.musicIndex = musicIndex;
        // The field keeps the caller's own MusicIndex reference, so both cover-path setters run on
        // the object passed in and change it as well; a null argument throws NullPointerException
        // here.
        musicIndex.setCover_path("");
        this.musicIndex.setFile_cover_path("");
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * musicIndex is left out of this text.
     */
    @Override
    public String toString() {
        return "MusicJsEvent{" +
                "eventName='" + eventName + '\'' +
                ", currentPosition=" + currentPosition +
                ", isPlaying=" + isPlaying +
                ", playMode=" + playMode +
                '}';
    }
}
