/*
 * Prepares server data for display. Both list methods stamp each item with a running position from
 * basePosition and attach a cover URL built from the server address and auth token. When no cover
 * exists they pick one of 63 bundled placeholder images at random. Tracks also get a title
 * fallback and a file URL. Lists are changed in place and returned, and a null list becomes a new
 * empty list.
 */
package cn.evbefen.android.tv.musicManage.utils;

import android.content.Context;

import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.tv.musicManage.bean.MusicGroupBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.NetUtils;

import java.util.ArrayList;
import java.util.Random;

public class MusicDataUtils {

    public static ArrayList<MusicGroupBean> dealMusicGroupDataList(String authToken, NasServer nasServer, ArrayList<MusicGroupBean> dataList, int basePosition, Context context){
        if (dataList == null){
            return new ArrayList<>();
        }
        // A new Random on each call, so the placeholders vary between items and between calls.
        Random random = new Random();
        for (int i = 0;i< dataList.size(); i++){
            MusicGroupBean item = dataList.get(i);
            // e.g. basePosition 40 gives a three-item list the positions 40, 41 and 42.
            item.position = basePosition + i;
            String coverUrl = dealMusicGroupDataItem(authToken, nasServer, item);
            if(!NasStringUtils.stringIsEmpty(coverUrl)){
                item.coverUrl = coverUrl;
            } else {
                // nextInt(63) yields 0 to 62, exactly the range getMusicCoverResourceId accepts.
                item.imgResourceId = getMusicCoverResourceId(context,random.nextInt(63));
            }
        }
        return dataList;
    }

    public static int getMusicCoverResourceId(Context context, int index){
        // Indices outside 0 to 62 return 0, and getIdentifier also returns 0 when no mipmap named
        // music_cover_<index> exists.
        if (index < 0 || index > 62) return 0;
        return context.getResources().getIdentifier("music_cover_"+index,"mipmap",context.getPackageName());
    }

    /**
     * Only the first coverList entry is used, and its cover_path wins over file_cover_path. The id
     * is parsed as an int, so a non-numeric id throws NumberFormatException.
     */
    private static String dealMusicGroupDataItem(String authToken, NasServer nasServer, MusicGroupBean item){
        if (!item.coverList.isEmpty()){
            MusicIndex musicIndex = item.coverList.get(0);
            if(!NasStringUtils.stringIsEmpty(musicIndex.getCover_path())){
                return NetUtils.getMusicCoverUrl(Integer.parseInt(musicIndex.getId()),nasServer.serverUrl,authToken);
            }
        }
        if (!item.coverList.isEmpty()){
            MusicIndex musicIndex = item.coverList.get(0);
            if(!NasStringUtils.stringIsEmpty(musicIndex.getFile_cover_path())){
                return NetUtils.getTinyImageFullPathByPath(nasServer.serverUrl,authToken,musicIndex.getFile_cover_path(),null);
            }
        }
        return "";
    }

    public static ArrayList<MusicIndex> dealMusicIndexDataList(String authToken, NasServer nasServer, ArrayList<MusicIndex> dataList,  int basePosition,Context context){
        if (dataList == null){
            return new ArrayList<>();
        }
        Random random = new Random();
        for (int i = 0;i< dataList.size(); i++){
            MusicIndex item = dataList.get(i);
            // Same position stamping as for groups, e.g. basePosition 0 numbers the tracks 0, 1,
            // 2.
            item.setPosition(basePosition + i);
            String coverUrl = dealMusicCoverUrl(authToken, nasServer, item);
            if(!NasStringUtils.stringIsEmpty(coverUrl)){
                item.setCoverUrl(coverUrl);
            } else {
                // Tracks with no usable cover get a random placeholder, the same way groups do.
                item.imgResourceId = getMusicCoverResourceId(context,random.nextInt(63));
            }
            // Only an exactly empty title is replaced with the filename; a null title is left as
            // it is.
            if ("".equals(item.getTitle())){
                item.setTitle(item.getFilename());
            }
            // The file URL is rebuilt on every call from the id and filename, using the "music"
            // type argument.
            item.setFileUrl(NetUtils.getImageFullPathByIndexId(nasServer.serverUrl, authToken, item.getId(), false, item.getFilename(), "music"));
            LogUtils.log("item:"+item.toString());
        }
        return dataList;
    }

    /**
     * Priority order: a stored coverUrl already under the entry path's /api, then cover_path
     * through the numeric id, then file_cover_path as a tiny image, else an empty string. A stored
     * coverUrl outside that path is ignored and rebuilt, e.g. with entry path /x, "/x/api/c"
     * becomes serverUrl + "/x/api/c".
     */
    public static String dealMusicCoverUrl(String authToken, NasServer nasServer, MusicIndex item){
        if (!NasStringUtils.stringIsEmpty(item.getCoverUrl()) && item.getCoverUrl().startsWith(APIClient.getServerEntryPath()+"/api")){
            // The stored cover URL already holds the entry path, so only the server URL is prefixed.
            return nasServer.serverUrl + item.getCoverUrl();
        }
        if(!NasStringUtils.stringIsEmpty(item.getCover_path())){
            return NetUtils.getMusicCoverUrl(Integer.parseInt(item.getId()),nasServer.serverUrl,authToken);
        } else if(!NasStringUtils.stringIsEmpty(item.getFile_cover_path())){
            return NetUtils.getTinyImageFullPathByPath(nasServer.serverUrl,authToken,item.getFile_cover_path(),null);
        } else {
            return "";
        }
    }
}
