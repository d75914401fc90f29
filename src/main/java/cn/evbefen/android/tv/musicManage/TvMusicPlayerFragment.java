/*
 * Plays NAS music tracks in a leanback PlaybackFragment, with a fixed header row followed by track
 * rows that load in pages by offset. onCreate reads the server and the filter extras from the
 * intent, then builds a glue whose play state, duration and position are read from
 * NasMusicPlayService static fields. It then creates the adapter, requests the first page and
 * registers a broadcast receiver that refreshes the glue. Selecting one of the last five loaded
 * tracks requests the next page, and isLoading and hasMore keep requests from overlapping or
 * running past the end. Clicking a title starts playback from that track, the favorite action
 * toggles the server flag, and the playlist action opens SelectPlaylistActivity.
 */
package cn.evbefen.android.tv.musicManage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.PlaybackFragmentGlueHost;
import androidx.leanback.widget.AbstractMediaItemPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.MultiActionsProvider;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.nas.music.beans.NasGetMusicListResp;
import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.tv.musicManage.api.MusicFavoriteResp;
import cn.evbefen.android.tv.musicManage.presenter.TrackItemPresenter;
import cn.evbefen.android.tv.musicManage.presenter.TrackListHeader;
import cn.evbefen.android.tv.musicManage.presenter.TrackListHeaderPresenter;
import cn.evbefen.android.tv.musicManage.utils.MusicDataUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TvMusicPlayerFragment extends PlaybackFragment implements BaseOnItemViewClickedListener,
        BaseOnItemViewSelectedListener {
    /**
     * The two action ids are compared with getId() of the clicked MultiAction to choose which
     * request to send.
     */
    private static final int PLAYLIST_ACTION_ID = 0;
    private static final int FAVORITE_ACTION_ID = 1;

    /**
     * A reply shorter than this ends paging; for example, a page of 137 tracks sets hasMore to
     * false.
     */
    private int pageSize = 200;
    /**
     * Both flags gate reqMusicList, and isLoading is cleared on every reply, failure and login
     * error.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;

    private TvMusicPlayerGlue mGlue;
    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Passed to startActivityForResult when the playlist action is clicked.
     */
    private int REQUEST_CODE_SELECT_PLAYLIST = 1;

    private NasServer currentNasServer;

    private MusicIndex selectedMusicIndex;

    /**
     * Mirrors the track rows of mRowsAdapter after the header, so the adapter index is the list
     * index plus one.
     */
    public ArrayList<MusicIndex> showMusicList = new ArrayList<>();

    /**
     * Start position of the next request: it is set to the loaded count by loadMore and reset to 0
     * by loadFirstPage.
     */
    int offset=0;
    String orderField= "filename";
    String orderType= "asc";
    String album = "";
    String artist = "";
    String isFavorite = "";
    public String search = "";
    String playlistId = "";

    Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
            .excludeFieldsWithoutExposeAnnotation()//不导出实体中没有用Expose注释的属性
            .create();


    /**
     * Called in onCreate before the first request, so the filters are in place for page one.
     */
    private void getIntentParams(){
        Intent intent = getMyActivity().getIntent();
        // getStringExtra returns null for an absent extra, so these filters can become null and
        // are sent as they are.
        album = intent.getStringExtra("album");
        artist = intent.getStringExtra("artist");
        isFavorite = intent.getStringExtra("isFavorite");
        search = intent.getStringExtra("search");
        playlistId = intent.getStringExtra("playlistId");
        String orderFieldParam = intent.getStringExtra("orderField");
        // A missing or empty extra keeps the default; for example, no "orderType" leaves "asc".
        if(!NasStringUtils.stringIsEmpty(orderFieldParam)){
            orderField = orderFieldParam;
        }
        String orderTypeParam = intent.getStringExtra("orderType");
        if(!NasStringUtils.stringIsEmpty(orderTypeParam)){
            orderType  = orderTypeParam;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before loadFirstPage, because reqMusicList uses its serverUrl.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getMyActivity());
        getIntentParams();
        // The glue reads the service's static state each time it asks instead of keeping its own
        // player state.
        mGlue = new TvMusicPlayerGlue(getMyActivity(), this) {
            @Override
            public boolean isMediaPlaying() {
                LogUtils.log("isMediaPlaying:"+NasMusicPlayService.currentIsPlaying);
                return NasMusicPlayService.currentIsPlaying;
            }

            @Override
            public int getMediaDuration() {

                if(NasMusicPlayService.currentPlayingIndex!=null){
                    // The stored duration is multiplied by 1000, so for example 215 becomes
                    // 215000.
                    return NasMusicPlayService.currentPlayingIndex.getDuration()*1000;
                }else{
                    // Reports 0 while the service has no current track.
                    return 0;
                }
            }

            @Override
            public int getCurrentPosition() {
                return NasMusicPlayService.currentPlayingPosition;
            }
        };
        PlaybackFragmentGlueHost glueHost = new PlaybackFragmentGlueHost(this);
        mGlue.setHost(glueHost);

        // The adapter must exist before the first reply arrives, since that reply appends rows to
        // it.
        initAdapter();

        loadFirstPage();
        // Registered on the activity, so onDestroy unregisters it from that same activity.
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nas-cab.musicEvent.RECEIVER");
        getMyActivity().registerReceiver(msgReceiver, filter);
    }

    /**
     * Resets both gates so that a refresh runs even after the end was reached; isRefresh true
     * clears the old rows when the reply arrives.
     */
    public void loadFirstPage(){
        hasMore = true;
        isLoading = false;
        offset = 0;
        reqMusicList(true);
    }
    private void loadMore(){
        // With nothing loaded there is no position to continue from; the first page goes through
        // loadFirstPage.
        if(showMusicList.isEmpty()){
            return;
        }
        // For example, with 200 tracks loaded the next request asks from offset 200.
        offset = showMusicList.size();
        reqMusicList(false);
    }

    MsgReceiver msgReceiver;
    class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("data");
            if(mGlue!=null && NasMusicPlayService.currentPlayingIndex!=null){
                LogUtils.log("收到播放服务发来的消息"+msg);
                mGlue.setMusicIndex(NasMusicPlayService.currentPlayingIndex);
                mGlue.updateState();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(msgReceiver!=null){
            getMyActivity().unregisterReceiver(msgReceiver);
        }
    }

    private Activity getMyActivity()
    {
        return getActivity();
    }

    private void initAdapter() {
        // This guard adds the header and the listeners only once.
        if (mRowsAdapter == null) {
            ClassPresenterSelector selector = new ClassPresenterSelector();
            selector.addClassPresenter(MusicIndex.class,
                    new TrackItemPresenter(getMyActivity(), R.style.Theme_tv_LeanbackMusic_RegularSongNumbers));
            selector.addClassPresenter(TrackListHeader.class, new TrackListHeaderPresenter(getMyActivity()));
            //初始化适配器，歌曲条目和列表头各用一个Presenter，列表头固定在第一项
            mRowsAdapter = new ArrayObjectAdapter(selector);
            // The header goes in first so it stays at index 0, which refresh relies on when it
            // removes rows from index 1.
            TrackListHeader trackHeaders = new TrackListHeader();
            mRowsAdapter.add(trackHeaders);
            setAdapter(mRowsAdapter);
            setOnItemViewClickedListener(this);
            setOnItemViewSelectedListener(this);
        }
    }
    /**
     * Puts the track in the glue's header area and starts its progress updates.
     */
    private void setMusicIndexShowOnTop(MusicIndex musicIndex) {
        if(mGlue!=null){
            mGlue.setMusicIndex(musicIndex);
            mGlue.updateState();
            mGlue.enableProgressUpdating(true);
        }
    }

    private void reqMusicList(final boolean isRefresh){
        // A call made while a request is pending or after the last page is dropped, not queued.
        if(!isLoading && hasMore) {

            getMyActivity().getResources();
            isLoading = true;
            LogUtils.log("正在获取更多音乐...");
            APIInterface retrofitInterface = APIClient.getClient(getMyActivity(),currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getMyActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(final String token) {

                    // Only isFavorite "1" selects favorites; any other value, including null,
                    // gives "list".
                    String listMode = "list";
                    if("1".equals(isFavorite)){
                        listMode = "favorite";
                    }
                    LogUtils.log("album:"+album);
                    LogUtils.log("artist:"+artist);
                    LogUtils.log("orderField:"+orderField);
                    LogUtils.log("orderType:"+orderType);
                    LogUtils.log("listType:"+listMode);
                    LogUtils.log("search:"+search);
                    LogUtils.log("playlistId:"+playlistId);
                    LogUtils.log("offset:"+(showMusicList.size()));

                    // Sends the offset field as it is when login succeeds; the logged list size is
                    // not what goes out.
                    retrofitInterface.getMusicList(token,pageSize, offset, album, artist, orderField, orderType, listMode,search,playlistId).enqueue(new retrofit2.Callback<NasGetMusicListResp>() {
                        @Override
                        public void onResponse(Call<NasGetMusicListResp> call, Response<NasGetMusicListResp> response) {
                            // Cleared before the try block so that an exception below cannot leave
                            // loading stuck.
                            isLoading = false;

                            try{
                                ArrayList<MusicIndex> returnList = new ArrayList<>();
                                //数据整理，从后台返回的数据是提取信息后的数据，所以需要补充一些东西

                                if(response.body()!=null){
                                    returnList = MusicDataUtils.dealMusicIndexDataList(token,currentNasServer,response.body().getData(),showMusicList.size(),getMyActivity());
                                }

                                if(isRefresh){
                                    showMusicList.clear();
                                    // Removes every track row and keeps the header at index 0.
                                    if (mRowsAdapter.size() > 1) {
                                        mRowsAdapter.removeItems(1, mRowsAdapter.size() - 1);
                                    }
                                }
                                showMusicList.addAll(returnList);
                                // Appending at the adapter's end keeps the adapter aligned with
                                // showMusicList.
                                mRowsAdapter.addAll(mRowsAdapter.size(), returnList);

                                LogUtils.log("returnList.size():"+returnList.size());
                                LogUtils.log("mRowsAdapter.size():"+mRowsAdapter.size());

                                if(isRefresh && returnList.size()>0){
                                    // On refresh the glue shows the first returned track, which
                                    // may not be the one the service is playing.
                                    setMusicIndexShowOnTop(returnList.get(0));
                                }
                                LogUtils.log("获取的音乐数据如下：");
                                LogUtils.log(returnList.toString());

                                if(returnList.size()<pageSize){
                                    hasMore = false;
                                    LogUtils.log("没有更多音乐了");
                                }

                            }catch (Throwable t){
                                t.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<NasGetMusicListResp> call, Throwable t) {
                            // Cleared so that a later selection near the end can retry the
                            // request.
                            isLoading = false;
                            t.printStackTrace();
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(getMyActivity(),getString(R.string.net_error),null);
                            }
                        }
                    });
                }
                @Override
                public void onLoginError(String errorMsg) {
                    isLoading = false;
                    if (isAdded()) {
                        DialogUtils.showAlertDialog(getMyActivity(),errorMsg,null);
                    }
                }
            });

        }
    }

    /**
     * Sets favoriteAction's index from the server's reply and redraws only that song row.
     */
    private void reqMusicFavoriteApi(final String musicIndexId, final MultiActionsProvider.MultiAction favoriteAction, final AbstractMediaItemPresenter.ViewHolder songRowVh){
        APIInterface retrofitInterface = APIClient.getClient(getMyActivity(),currentNasServer.serverUrl).create(APIInterface.class);

        NasLoginUtils.loginGetToken(getMyActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(final String token) {

                retrofitInterface.musicFavorite(token,musicIndexId).enqueue(new retrofit2.Callback<MusicFavoriteResp>() {
                    @Override

                    public void onResponse(Call<MusicFavoriteResp> call, Response<MusicFavoriteResp> response) {
                        // A null body is reported the same way as a network error, and the action
                        // is left unchanged.
                        if(response.body()==null){
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(getMyActivity(),getString(R.string.net_error),null);
                            }
                            return;
                        }
                        LogUtils.log(response.body().toString());

                        //动态修改action列表的值
                        if(response.body().favorite==1){
                            favoriteAction.setIndex(1);             //喜欢
                        }else{
                            favoriteAction.setIndex(0);             //不喜欢
                        }

                        // Both notifications are needed so that the row's details and the action
                        // icon redraw.
                        songRowVh.notifyDetailsChanged();
                        songRowVh.notifyActionChanged(favoriteAction);

                    }

                    @Override
                    public void onFailure(Call<MusicFavoriteResp> call, Throwable t) {
                        t.printStackTrace();
                        if (isAdded()) {
                            DialogUtils.showAlertDialog(getMyActivity(),getString(R.string.net_error),null);
                        }
                    }
                });
            }
            @Override
            public void onLoginError(String errorMsg) {
                if (isAdded()) {
                    DialogUtils.showAlertDialog(getMyActivity(),errorMsg,null);
                }
            }
        });

    }
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Object row) {
        if(row instanceof MusicIndex){
            MusicIndex itemIndex = (MusicIndex) row;
            // Stays 0 if no id matches; with five or fewer tracks loaded any selection then meets
            // the test below.
            int currentPos = 0;
            for(int i=0; i<showMusicList.size(); i++){
                if(showMusicList.get(i).getId().equals(itemIndex.getId())){
                    currentPos = i;
                    break;
                }
            }
            // For example, with 200 tracks loaded, selecting index 195 or later requests the next
            // page.
            if(currentPos>=(showMusicList.size()-5)){
                loadMore();
            }
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Object row) {
        // The header row is not a MusicIndex, so clicks on it are ignored.
        if(row instanceof MusicIndex) {
            MusicIndex musicIndex = (MusicIndex) row;

            selectedMusicIndex = musicIndex;
            AbstractMediaItemPresenter.ViewHolder songRowVh = (AbstractMediaItemPresenter.ViewHolder) rowViewHolder;
            // item is the MultiAction when an action button is clicked, and null when the row body
            // is clicked.
            if (item instanceof MultiActionsProvider.MultiAction) {
                MultiActionsProvider.MultiAction multiAction = (MultiActionsProvider.MultiAction) item;
                if (multiAction.getId() == FAVORITE_ACTION_ID) {
                    //添加到喜欢
                    LogUtils.log("收藏歌曲被点击");
                    reqMusicFavoriteApi(musicIndex.getId(),multiAction,songRowVh);
                } else if (multiAction.getId() == PLAYLIST_ACTION_ID) {
                    //添加到播放列表
                    LogUtils.log("添加到播放列表被点击");
                    Intent intent = new Intent(getMyActivity(), SelectPlaylistActivity.class);
                    // Started through the activity, so the result is delivered to the activity's
                    // onActivityResult.
                    getMyActivity().startActivityForResult(intent, REQUEST_CODE_SELECT_PLAYLIST);
                }
            } else if (item == null) {
                //在item未被选择时触发，也就是只点击了歌曲标题
                int nowPosition = 0;
                // There is no break, so the last matching id wins, and the position stays 0 when
                // none matches.
                for (int i = 0; i < showMusicList.size(); i++) {
                    if (showMusicList.get(i).getId().equals(musicIndex.getId())) {
                        nowPosition = i;
                    }
                }

                // The glue starts playback of the list from this position.
                mGlue.startSetMusicList(nowPosition);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged here.
        LogUtils.log("onActivityResult:" + requestCode);
    }
}
