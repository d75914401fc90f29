/*
 * Prepares movie list items for display and playback. It fills each item's image URLs and display
 * name from the current server and a login token. It folds several seasons of one TV show into a
 * single visible entry, trims long names to their tail, and turns a list of items into a play list
 * for the video player after logging in again. dealMovieData and dealMovieDataItem write url,
 * rawUrl and show_name on the item objects themselves. mergeTvSeason then writes hidden and
 * show_name on those same objects.
 */
package cn.evbefen.android.tv.movieManage.utils;

import android.content.Context;

import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.NetUtils;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MovieDataUtils {

    /**
     * Updates the given items in place and returns the same list; a null list yields a new empty
     * list. position is the absolute index of the first item, so a page starting at 100 with three
     * items gets positions 100, 101 and 102.
     */
    public static ArrayList<TvMovieItemBean> dealMovieData(String token, NasServer currentNasServer, ArrayList<TvMovieItemBean> dataList, int position) {
        if (dataList == null) return new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            TvMovieItemBean item = dataList.get(i);
            item.position = position + i;
            dealMovieDataItem(token, currentNasServer, item);
        }
        return dataList;
    }

    public static void dealMovieDataItem(String token, NasServer currentNasServer, TvMovieItemBean item) {
        // All three URLs are built from the item id turned into a string. url and screenShootUrl
        // are identical here, and rawUrl differs only in the boolean argument.
        item.url = NetUtils.getImageFullPathByIndexId(
                currentNasServer.serverUrl,
                token,
                item.getId() + "",
                true, item.filename, "movie"
        );
        item.screenShootUrl = NetUtils.getImageFullPathByIndexId(
                currentNasServer.serverUrl,
                token,
                item.getId() + "",
                true, item.filename, "movie"
        );
        item.rawUrl = NetUtils.getImageFullPathByIndexId(
                currentNasServer.serverUrl,
                token,
                item.getId() + "",
                false, item.filename, "movie"
        );
        // A cover path from the same folder replaces only url with a path-based image;
        // screenShootUrl keeps the id-based one.
        if (!NasStringUtils.stringIsEmpty(item.folder_cover_path)) {
            item.url = NetUtils.getTinyImageFullPathByPath(
                    currentNasServer.serverUrl,
                    token,
                    item.folder_cover_path,
                    item.filename
            );
            LogUtils.log("有同文件夹下匹配的海报" + item.filename + item.url);
        }
        // fanart_url is only written when a fanart path exists; otherwise it keeps whatever value
        // it had.
        if (!NasStringUtils.stringIsEmpty(item.fanart_path)) {
            item.fanart_url = NetUtils.getTinyImageFullPathByPath(
                    currentNasServer.serverUrl,
                    token,
                    item.fanart_path,
                    item.filename
            );
        }

        // An existing show_name is kept. Otherwise movie_info_name is used only when
        // movie_info_state is "1" and the name is non-empty, and filename is the fallback.
        if (NasStringUtils.stringIsEmpty(item.show_name)) {
            if ("1".equals(item.movie_info_state) && !NasStringUtils.stringIsEmpty(item.movie_info_name))
                item.show_name = item.movie_info_name;
            if (NasStringUtils.stringIsEmpty(item.show_name))
                item.show_name = item.filename;
        }
    }

    /**
     * Returns a new list and leaves the input list's order untouched, but it changes hidden and
     * show_name on the shared item objects. TV items with a folder path and a season of 0 or more
     * share a group keyed by that path. Every other item gets its own group keyed by its id.
     * LinkedHashMap keeps groups in the order of their first item.
     */
    public static ArrayList<TvMovieItemBean> mergeTvSeason(ArrayList<TvMovieItemBean> dataList) {
        ArrayList<TvMovieItemBean> finalDataList = new ArrayList<>();
        //以文件夹的key装载季
        Map<String, ArrayList<TvMovieItemBean>> showsMap = new LinkedHashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            TvMovieItemBean item = dataList.get(i);
            if ("1".equals(item.is_tvplay) && !NasStringUtils.stringIsEmpty(item.tvFolderPath)
                    && item.seasonNumber > -1
            ) {
                // The null check cannot fail for a key just found, but it guards the add.
                if (showsMap.containsKey(item.tvFolderPath)) {
                    ArrayList<TvMovieItemBean> tvNameList = showsMap.get(item.tvFolderPath);
                    if (tvNameList != null)
                        tvNameList.add(item);
                } else {
                    ArrayList<TvMovieItemBean> tvNameList = new ArrayList<>();
                    tvNameList.add(item);
                    showsMap.put(item.tvFolderPath, tvNameList);
                }
            } else {
                ArrayList<TvMovieItemBean> tvNameList = new ArrayList<>();
                tvNameList.add(item);
                showsMap.put(item.id + "", tvNameList);
            }
        }

        //对于相同剧集 只展示最小的季 隐藏其他季
        for (ArrayList<TvMovieItemBean> grouplist : showsMap.values()) {
            if (!grouplist.isEmpty()) {
                // The start value only needs to exceed any real season. Only seasons above -1
                // compete, and the strict less-than keeps the first of equal seasons: seasons 2,
                // 1, 3 make index 1 the visible one.
                int minSeasonNumber = 9999999;
                int minSeasonIndex = -1;
                for (int j = 0; j < grouplist.size(); j++) {
                    if (grouplist.get(j).seasonNumber > -1 && grouplist.get(j).seasonNumber < minSeasonNumber) {
                        minSeasonNumber = grouplist.get(j).seasonNumber;
                        minSeasonIndex = j;
                    }
                }
                // A group with no season of 0 or more, such as a single movie, leaves its hidden
                // flag as it was.
                if (minSeasonIndex >= 0) {
                    for (int t = 0; t < grouplist.size(); t++) {
                        if (t == minSeasonIndex) {
                            grouplist.get(t).hidden = false;
                        } else {
                            grouplist.get(t).hidden = true;
                        }
                    }
                }

                LogUtils.log(grouplist.get(0).filename + " " + grouplist.get(0).seasonCount);
            }
        }
        // A second pass is needed because hidden is only final once every group has been scanned.
        // For example, a show with seasons 1 and 2 yields one entry, season 1, renamed to the
        // folder name.
        for (ArrayList<TvMovieItemBean> grouplist : showsMap.values()) {
            if (!grouplist.isEmpty()) {
                for (int k = 0; k < grouplist.size(); k++) {
                    TvMovieItemBean item = grouplist.get(k);
                    if ("1".equals(item.is_tvplay) && !item.hidden && !NasStringUtils.stringIsEmpty(item.tvFolderName)) {
                        grouplist.get(k).show_name = item.tvFolderName;
                    }
                    LogUtils.log(item.toString());
                    if (!grouplist.get(k).hidden) {
                        finalDataList.add(item);
                    }
                }
            }
        }
        return finalDataList;
    }

    /**
     * Keeps the last 16 characters of names of 16 or more characters, so a 20-character name
     * becomes characters 4 to 19. Shorter names are returned unchanged, and a null name throws.
     */
    public static String dealShowName(String showName) {
        String subName = showName;
        if (showName.length() >= 16) {
            subName = showName.substring(showName.length() - 16);
        }
        return subName;
    }

    /**
     * The play list is built only after a successful login, so it carries a fresh token. It
     * contains every item in movieItemBeanList, and selectIndex picks the one that starts playing.
     */
    public static void playVideoList(Context context, NasServer currentNasServer, int selectIndex, List<TvMovieItemBean> movieItemBeanList) {
        NasLoginUtils.loginGetToken(context, currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                List<NasPlayData.Video> playList = new ArrayList<>();
                for (int i = 0; i < movieItemBeanList.size(); i++) {
                    TvMovieItemBean movieItemBean = movieItemBeanList.get(i);
                    NasPlayData.Video video = new NasPlayData.Video();
                    video.setId((int) movieItemBean.getId());
                    // size is parsed as a double and then truncated, so "1234.0" becomes 1234. An
                    // empty or null size is left unset; a non-numeric size throws before the player starts.
                    if (!NasStringUtils.stringIsEmpty(movieItemBean.size))
                        video.setSize((long) Double.parseDouble(movieItemBean.size));
                    video.setHeight(movieItemBean.height);
                    video.setWidth(movieItemBean.width);
                    video.setFilename(movieItemBean.filename);
                    video.setPath(movieItemBean.path);
                    video.setUrl(movieItemBean.url);
                    video.setRawUrl(movieItemBean.rawUrl);
                    playList.add(video);
                }
                // serverType "movie" and fromFileBrowser false tag the play data as coming from
                // the movie library rather than the file browser.
                NasPlayData nasPlayData = new NasPlayData();
                nasPlayData.setPlayList(playList);
                nasPlayData.setPlayIndex(selectIndex);
                nasPlayData.setFromFileBrowser(false);
                nasPlayData.setServerType("movie");
                nasPlayData.setToken(token);

                VideoPlayerActivity.start(context, nasPlayData);

            }

            @Override
            public void onLoginError(String errorMsg) {
                // A login failure is only logged, and the player is not started.
                LogUtils.log(errorMsg);
            }
        });
    }
}
