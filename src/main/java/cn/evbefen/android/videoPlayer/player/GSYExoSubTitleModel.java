/*
 * Extends the GSY playback model with a subtitle list and an ExoPlayer listener that receives text
 * output, so one object carries URL, headers, looping, speed, cache settings and subtitles. The
 * constructor hands the base fields to GSYModel and keeps the two extras, which setters can later
 * replace.
 */
package cn.evbefen.android.videoPlayer.player;

import cn.evbefen.android.videoPlayer.bean.Subtitle;

import com.google.android.exoplayer2.Player;
import com.shuyu.gsyvideoplayer.model.GSYModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GSYExoSubTitleModel extends GSYModel {

    private  List<Subtitle> subTitleList;

    public void setSubTitleList(final List<Subtitle> subTitleList) {
        this.subTitleList = subTitleList;
    }
    private Player.Listener textOutput;

    public void setTextOutput(final Player.Listener textOutput) {
        this.textOutput = textOutput;
    }

    public List<Subtitle> getSubTitleList() {
        return subTitleList;
    }

    public Player.Listener getTextOutput() {
        return textOutput;
    }


    /**
     * The list and listener are stored as given, without copying, and null values are kept
     * unchanged.
     */
    public GSYExoSubTitleModel(final String url, List<Subtitle> subTitleList, final Player.Listener textOutput, final Map<String, String> mapHeadData, final boolean loop, final float speed, final boolean cache, final File cachePath, final String overrideExtension) {
        super(url, mapHeadData, loop, speed, cache, cachePath, overrideExtension);
        this.subTitleList = subTitleList;
        this.textOutput = textOutput;
    }
}
