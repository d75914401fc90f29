package cn.evbefen.android.nas.music.beans;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One track as the server's music list and the web page send it. fileUrl, coverUrl and position
 * are filled on the client; duration is in seconds.
 */
@Getter
@Setter
@ToString
public class MusicIndex implements Serializable {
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
    // 没有封面时使用的本地封面
    public int imgResourceId;

    public int getDuration() {
        return (int) duration;
    }
}
