/*
 * Serializable music group entry as received from the server, plus fields that only the client
 * fills in: position, coverUrl and imgResourceId. MusicDataUtils sets coverUrl when a cover can be
 * built from coverList, and otherwise picks a random placeholder resource id; the grid presenter
 * then shows whichever one is set.
 */
package cn.evbefen.android.tv.musicManage.bean;

import cn.evbefen.android.nas.music.beans.MusicIndex;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicGroupBean implements Serializable {

    public int id = 0;

    public String create_time = "";

    public String cover_path = "";

    public String name = "";
    public String artist = "";

    public String album = "";

    /**
     * Assigned by MusicDataUtils as basePosition plus the item's index in its list.
     */
    public int position = 0;
    public int uid = 0;

    /**
     * Only the first entry is consulted when building a cover URL.
     */
    public ArrayList<MusicIndex> coverList;

    /**
     * Stays -1 until a placeholder is chosen, which happens only when no cover URL could be built.
     */
    public int imgResourceId = -1;

    public String coverUrl = "";

    @Override
    public String toString() {
        return "MusicGroupBean{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", cover_path='" + cover_path + '\'' +
                ", name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", position=" + position +
                ", uid=" + uid +
                ", coverList=" + coverList +
                ", coverUrl='" + coverUrl + '\'' +
                '}';
    }
}
