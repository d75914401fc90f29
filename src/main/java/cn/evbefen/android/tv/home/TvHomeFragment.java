/*
 * Builds the TV home screen as a Leanback browse fragment and sends card clicks on to the movie,
 * photo, music, search and settings screens. Once the activity exists it prepares the window
 * background, sets the title and colors, installs the listeners, then looks up the current NAS
 * server, logs in for a token and fetches the home data. The network callback stores the returned
 * lists and counts in fields. loadHomeUi then reads them, with currentNasServer and the token, to
 * build four rows of cards and install a new adapter. Clicks are dispatched first by the item's
 * class and then by its type, flag or source fields, which must match the values loadHomeUi put
 * into each card.
 */
package cn.evbefen.android.tv.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.api.TvHomeDataResp;
import cn.evbefen.android.tv.home.bean.TvHomeSettingBean;
import cn.evbefen.android.tv.home.bean.TvHomeWithPosterBean;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.home.presenter.TvHomeItemPresenter;
import cn.evbefen.android.tv.movieManage.VideoCollectionGridActivity;
import cn.evbefen.android.tv.movieManage.VideoDetailsActivity;
import cn.evbefen.android.tv.movieManage.VideoGridActivity;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.movieManage.utils.MovieDataUtils;
import cn.evbefen.android.tv.musicManage.MusicGroupGridActivity;
import cn.evbefen.android.tv.musicManage.TvMusicPlayerActivity;
import cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivity;
import cn.evbefen.android.tv.photoManage.PhotoGridActivity;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;
import cn.evbefen.android.tv.photoManage.utils.PhotoDataUtils;
import cn.evbefen.android.tv.searchManage.SearchActivity;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;

import com.boge.update.UpdateWrapper;
import com.boge.update.common.RadiusEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Outside the network callbacks, getActivity() and getContext() are used without null checks, so
 * those paths assume the fragment is attached to its host activity.
 */
public class TvHomeFragment extends BrowseSupportFragment {
    private static final String TAG = "MainFragment";

    //栅格的宽度和长度
    private static final int GRID_ITEM_WIDTH = 200;

    private static final int GRID_ITEM_HEIGHT = 200;
    /**
     * Bound to the looper of the thread that constructs the fragment, so work posted from the
     * Timer thread runs there instead of on the timer's own background thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private MyImageCardView lastSelectCard;
    /**
     * Filled from the home response in requestData, then replaced in loadHomeUi by the lists that
     * MovieDataUtils and PhotoDataUtils return; they stay null until the first response that has a
     * body.
     */
    private ArrayList<TvMovieItemBean> tvList;
    private ArrayList<TvMovieItemBean> movieList;
    private ArrayList<TvMovieItemBean> history;
    private ArrayList<TvMovieItemBean> favorite;
    private ArrayList<TvPhotoItemBean> photoList;
    /**
     * Totals reported by the server and shown in the movie and TV card subtitles; the list sizes
     * only decide whether a card is shown and which poster it uses.
     */
    private int tvCount = 0;
    private int movieCount = 0;

    /**
     * Handed to Glide as the error drawable for background loads.
     */
    private Drawable mDefaultBackground;
    /**
     * Screen size in pixels, captured once in prepareBackgroundManager and used as the target size
     * for background images.
     */
    private DisplayMetrics mMetrics;
    /**
     * Created afresh by startBackgroundTimer, cancelled by updateBackground once a load has
     * started, and cancelled again in onDestroy so no delayed task outlives the fragment.
     */
    private Timer mBackgroundTimer;
    /**
     * Read by UpdateBackgroundTask only when the timer fires, so whatever value is here at that
     * moment is the one loaded.
     */
    private String mBackgroundUri;
    private BackgroundManager mBackgroundManager;
    /**
     * Set on every requestData call and read later by loadHomeUi to build media URLs, so a refresh
     * after the user switches servers uses the new server.
     */
    private NasServer currentNasServer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);
        prepareBackgroundManager();
        setupUIElements();
        setupEventListeners();
        requestData();

        /**
         * 自动检查软件更新
         */
        if (isAdded()) {
            // The update check starts only while the fragment is attached, because
            // requireContext() throws otherwise; it is configured to check every day and to use
            // the UPDATE_RADIUS_20 style.
            new UpdateWrapper.Builder(requireContext(), NasConst.URL_CHECK_UPDATE_ANDROID)
                    .checkEveryday(true).radius(RadiusEnum.UPDATE_RADIUS_20).build().start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mBackgroundTimer is only created by startBackgroundTimer, so it can still be null here.
        if (mBackgroundTimer != null) {
            mBackgroundTimer.cancel();
        }
    }

    private void requestData() {

        // The saved current server is read on each call, so a refresh always targets the server
        // that is current now; with no server the method only logs and sets no adapter.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getContext());
        LogUtils.log("currentNasServer" + currentNasServer);
        // The API client is built from the server URL before login so the login callback can reuse
        // it. The chain is: login, then getTvHomeData with the token, then loadHomeUi with the
        // same token.
        if (currentNasServer != null) {
            //根据serverUrl,创建Retrofit对象
            APIInterface apiInterface = APIClient.getClient(getContext(), currentNasServer.serverUrl).create(APIInterface.class);
            //登录，拿到token， 然后再去请求数据
            NasLoginUtils.loginGetToken(getContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
                        @Override
                        public void onLoginSuccess(String token) {
                            // Retrofit queues this call asynchronously and on Android delivers its
                            // callbacks on the main thread, which is why UI work happens directly
                            // inside them.
                            apiInterface.getTvHomeData(token).enqueue(new Callback<TvHomeDataResp>() {
                                @Override
                                public void onResponse(Call<TvHomeDataResp> call, Response<TvHomeDataResp> response) {
                                    // A response without a body, such as an HTTP error, leaves the
                                    // fields at their previous values. loadHomeUi then rebuilds
                                    // from the old data or, on the first load, shows only the
                                    // fixed cards.
                                    if (response.body() != null) {
                                        //首页各分类数据
                                        tvList = response.body().tv;
                                        movieList = response.body().movies;
                                        tvCount = response.body().tvCount;
                                        history = response.body().history;
                                        favorite = response.body().favorites;
                                        movieCount = response.body().movieCount;
                                        photoList = response.body().photos;
                                    }
                                    // The fetched data is stored even after the fragment detaches,
                                    // but the UI is built only while attached, because loadHomeUi
                                    // calls getString and setAdapter and getString throws once the
                                    // fragment is detached.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    loadHomeUi(token);
                                }

                                @Override
                                public void onFailure(Call<TvHomeDataResp> call, Throwable t) {
                                    t.printStackTrace();
                                    // Same attachment guard as on success; if it passes, a dialog
                                    // with the net_error text and no click handler is shown.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    //提示用户网络请求失败
                                    DialogUtils.showAlertDialog(getContext(), getString(R.string.net_error), null);
                                }
                            });
                        }

                        @Override
                        public void onLoginError(String message) {
                            // On login failure the message from the login call is shown, and
                            // clicking the dialog button calls goHomePage with true.
                            if (!isAdded()) {
                                return;
                            }
                            //提示用户获取token失败，点击后返回首页
                            DialogUtils.showAlertDialog(getContext(), message, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.goHomePage(getContext(), true);
                                }
                            });
                        }
                    }
            );

        } else {

            // No server is selected, so nothing is requested and the browse screen keeps whatever
            // adapter it had, which is none on first start.
            LogUtils.log("currentNasServer 是空");
        }
    }

    /**
     * Builds the whole adapter from scratch on each call, so a refresh replaces every row instead
     * of updating cards in place. Rows are added in the order movies, photos, music, settings, and
     * one shared TvHomeItemPresenter renders the cards of every row.
     */
    private void loadHomeUi(String token) {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        TvHomeItemPresenter tvHomeItemPresenter = new TvHomeItemPresenter();


        /******************************************影视******************************************/
        ArrayObjectAdapter tvHomeCardAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);
        //添加电影数据
        if (movieList != null && movieList.size() > 0) {
            // The list goes through MovieDataUtils with the token and server, and the returned
            // list replaces the field. The card poster is the url that call leaves on item 0, and
            // sourceType 1 is what the click handler turns into the movie grid.
            movieList = MovieDataUtils.dealMovieData(token, currentNasServer, movieList, movieList.size());
            TvHomeWithPosterBean movieCardData = new TvHomeWithPosterBean();
            movieCardData.type = TvHomeWithPosterBean.TYPE_MOVIES;
            movieCardData.posterUrl = movieList.get(0).url;
            movieCardData.title = getString(R.string.movies);
            // The subtitle is plain concatenation: if count_movie resolves to "Total " and
            // movieCount is 12, the card reads "Total 12".
            movieCardData.subTitle = getString(R.string.count_movie) + movieCount;
            movieCardData.sourceType = 1;
            tvHomeCardAdapter.add(movieCardData);
        }

        //添加电视剧数据
        if (tvList != null && tvList.size() > 0) {
            // Same steps as the movie card, but it uses sourceType 2, which the click handler
            // turns into the TV grid, and the subtitle uses tvCount.
            tvList = MovieDataUtils.dealMovieData(token, currentNasServer, tvList, tvList.size());
            TvHomeWithPosterBean tvCardData = new TvHomeWithPosterBean();
            tvCardData.type = TvHomeWithPosterBean.TYPE_MOVIES;
            tvCardData.posterUrl = tvList.get(0).url;
            tvCardData.title = getString(R.string.tv_play);
            tvCardData.subTitle = getString(R.string.count_tv) + tvCount;
            tvCardData.sourceType = 2;
            tvHomeCardAdapter.add(tvCardData);
        }

        //添加收藏数据
        if (favorite != null && favorite.size() > 0) {
            // The favorite and history cards set no sourceType and set a flag instead; the click
            // handler looks at these flags only after it has checked sourceType 1 and 2.
            favorite = MovieDataUtils.dealMovieData(token, currentNasServer, favorite, favorite.size());
            TvHomeWithPosterBean tvCardData = new TvHomeWithPosterBean();
            tvCardData.type = TvHomeWithPosterBean.TYPE_MOVIES;
            tvCardData.posterUrl = favorite.get(0).url;
            tvCardData.title = getString(R.string.my_favorite);
            tvCardData.isGetFavorite = true;
            tvHomeCardAdapter.add(tvCardData);
        }

        //添加播放历史
        if (history != null && history.size() > 0) {
            history = MovieDataUtils.dealMovieData(token, currentNasServer, history, history.size());
            TvHomeWithPosterBean tvCardData = new TvHomeWithPosterBean();
            tvCardData.type = TvHomeWithPosterBean.TYPE_MOVIES;
            tvCardData.posterUrl = history.get(0).url;
            tvCardData.title = getString(R.string.play_history);
            tvCardData.isGetHistory = true;
            tvHomeCardAdapter.add(tvCardData);
        }

        //添加我的影视合集
        TvHomeWithPosterBean collectionCard = new TvHomeWithPosterBean();
        // The three cards below are always added, even when the response was empty, and they show
        // a bundled image through imgId instead of a posterUrl.
        collectionCard.type = TvHomeWithPosterBean.TYPE_MOVIES;
        collectionCard.imgId = R.mipmap.ic_movie_collection;
        collectionCard.title = getString(R.string.movie_collection);
        collectionCard.isCollection = true;
        tvHomeCardAdapter.add(collectionCard);

        //AI智能合集
        TvHomeWithPosterBean aiCollectionCard = new TvHomeWithPosterBean();
        aiCollectionCard.type = TvHomeWithPosterBean.TYPE_MOVIES;
        aiCollectionCard.imgId = R.mipmap.ic_movie_collection;
        aiCollectionCard.title = getString(R.string.movie_ai_collection);
        aiCollectionCard.isAiCollection = true;
        tvHomeCardAdapter.add(aiCollectionCard);


        //添加我的影片库
        TvHomeWithPosterBean movieLibraryCard = new TvHomeWithPosterBean();
        movieLibraryCard.type = TvHomeWithPosterBean.TYPE_MOVIES;
        movieLibraryCard.imgId = R.mipmap.ic_movie_collection;
        movieLibraryCard.title = getString(R.string.movie_library);
        movieLibraryCard.isMovieLibrary = true;
        tvHomeCardAdapter.add(movieLibraryCard);

        // This header has id 1; the other rows use headers built from the title alone.
        HeaderItem headerItemTv = new HeaderItem(1, getString(R.string.movies_manager));
        rowsAdapter.add(new ListRow(headerItemTv, tvHomeCardAdapter));


        /******************************************照片相册******************************************/
        ArrayObjectAdapter photoAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);

        //添加最新照片
        if (photoList != null && photoList.size() > 0) {
            // The timeline card appears only when photos came back. It uses the first processed
            // photo's url as its poster and passes -1 as imgId because it has no bundled image.
            photoList = PhotoDataUtils.dealPhotoData(token, currentNasServer, photoList, 0);
            addOneColumnPosterBean(photoAdapter, TvHomeWithPosterBean.TYPE_PHOTOS, photoList.get(0).url, -1,
                    getString(R.string.photoTimeline),
                    "TIMELINE", "", 250, 250
            );

        }

        //添加相册集的图标和标题
        addOneColumnPosterBean(photoAdapter, TvHomeWithPosterBean.TYPE_PHOTOS, "", R.mipmap.ic_tv_album,
                getString(R.string.photoAlbum),
                "ALBUM", "", 250, 250
        );

        // The fixed photo cards pass an empty posterUrl and a bundled icon. Their photoType
        // strings ALBUM, AI_ALBUM and LIBRARY are the keys the click handler compares, so renaming
        // one here breaks its click.
        addOneColumnPosterBean(photoAdapter, TvHomeWithPosterBean.TYPE_PHOTOS, "", R.mipmap.ic_tv_ai_album,
                getString(R.string.photoAiAlbum),
                "AI_ALBUM", "", 250, 250
        );

        addOneColumnPosterBean(photoAdapter, TvHomeWithPosterBean.TYPE_PHOTOS, "", R.mipmap.ic_tv_my_library,
                getString(R.string.photoLibrary),
                "LIBRARY", "", 250, 250
        );

        // Added after the movie row, so the photo row sits at position 1.
        addOneTitle(rowsAdapter, photoAdapter, getString(R.string.photo_manager));


        /******************************************音乐******************************************/
        ArrayObjectAdapter musicAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);
        // Music cards leave photoType empty and set musicType to a TvHomeWithPosterBean constant,
        // which the click handler maps to a group grid or a sorted player list; every card in this
        // file is 250 by 250.
        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_favorite,
                getString(R.string.music_favorite),
                "", TvHomeWithPosterBean.MUSIC_TYPE_FAVORITE, 250, 250
        );

        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_playlist,
                getString(R.string.music_songlist),
                "", TvHomeWithPosterBean.MUSIC_TYPE_PLAYLIST, 250, 250
        );

        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_artist,
                getString(R.string.music_artist),
                "", TvHomeWithPosterBean.MUSIC_TYPE_ARTIST, 250, 250
        );

        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_music_album,
                getString(R.string.music_album),
                "", TvHomeWithPosterBean.MUSIC_TYPE_ALBUM, 250, 250
        );

        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_recent_play,
                getString(R.string.music_recent_play),
                "", TvHomeWithPosterBean.MUSIC_TYPE_RECENT_PLAY, 250, 250
        );

        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_most_play,
                getString(R.string.music_most_play),
                "", TvHomeWithPosterBean.MUSIC_TYPE_MOST_PLAY, 250, 250
        );

        addOneColumnPosterBean(musicAdapter, TvHomeWithPosterBean.TYPE_MUSIC, "", R.mipmap.ic_tv_recent_add,
                getString(R.string.music_recent_add),
                "", TvHomeWithPosterBean.MUSIC_TYPE_RECENT_ADD, 250, 250
        );

        addOneTitle(rowsAdapter, musicAdapter, getString(R.string.music_manage));

        /******************************************设置******************************************/
        ArrayObjectAdapter settingAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);

        // Setting cards use a different class, TvHomeSettingBean, so the click handler reaches
        // them through a separate instanceof branch keyed on REFRESH and EXIT.
        TvHomeSettingBean refreshCard = new TvHomeSettingBean();
        refreshCard.msg = getString(R.string.refresh);
        refreshCard.imgId = R.mipmap.icon_tv_refresh;
        refreshCard.type = "REFRESH";
        settingAdapter.add(refreshCard);

        TvHomeSettingBean exitCard = new TvHomeSettingBean();
        exitCard.msg = getString(R.string.exit);
        exitCard.imgId = R.mipmap.icon_tv_exit;
        exitCard.type = "EXIT";
        settingAdapter.add(exitCard);

        HeaderItem headerItemSetting = new HeaderItem(getString(R.string.setting));
        rowsAdapter.add(new ListRow(headerItemSetting, settingAdapter));

        // Setting the adapter replaces any earlier rows; selecting position 0 puts focus on the
        // movie row.
        setAdapter(rowsAdapter);
        setSelectedPosition(0);
    }

    /**
     * 添加一行带标题的数据
     */
    private void addOneTitle(ArrayObjectAdapter rowsAdapter, ArrayObjectAdapter listRowAdapter, String title) {
        // The header is built from the title alone, and the row's position depends only on the
        // order of the calls.
        HeaderItem headerItem = new HeaderItem(title);
        rowsAdapter.add(new ListRow(headerItem, listRowAdapter));
    }

    /**
     * 为采用 PosterCard 的行，添加一个数据
     */
    private void addOneColumnPosterBean(ArrayObjectAdapter listRowAdapter, String type, String posterUrl, int imgId, String title, String photoType, String musicType, int width, int height) {
        // Fills one poster card. Callers pass either an empty posterUrl with a bundled imgId, or a
        // real posterUrl with -1, and set only one of photoType and musicType.
        TvHomeWithPosterBean tempData = new TvHomeWithPosterBean();
        tempData.posterUrl = posterUrl;
        tempData.type = type;
        tempData.imgId = imgId;
        tempData.title = title;
        tempData.photoType = photoType;
        tempData.musicType = musicType;
        tempData.width = width;
        tempData.height = height;
        listRowAdapter.add(tempData);
    }

    private void prepareBackgroundManager() {
        // Attaches the background manager to the activity window and caches the screen size;
        // updateBackground needs mBackgroundManager and mMetrics to be set here first.
        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        mBackgroundManager.attach(getActivity().getWindow());
        mDefaultBackground = ContextCompat.getDrawable(getContext(), R.drawable.default_background);
        mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    private void setupUIElements() {
        // The title is a fixed string; headers are shown, and with the back transition enabled,
        // pressing back moves focus between the rows and the header list.
        setTitle("EvbeFen TV");
        setHeadersState(HEADERS_ENABLED);
        //按返回键时切换标题栏
        setHeadersTransitionOnBackEnabled(true);
        //背景色
        setBrandColor(ContextCompat.getColor(getContext(), R.color.nas_main));
        // 快捷搜索的背景色
        setSearchAffordanceColor(ContextCompat.getColor(getContext(), R.color.search_opaque));
    }

    private void setupEventListeners() {
        // The search icon opens SearchActivity; card clicks and selections go to the two inner
        // listeners below.
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private void updateBackground(String uri) {
        // Loads the image center-cropped to the full screen size from mMetrics and, once it is
        // ready, sets it as the window background; the timer is cancelled right after the load
        // starts, not when the load finishes.
        int width = mMetrics.widthPixels;
        int height = mMetrics.heightPixels;
        Glide.with(getActivity())
                .load(uri)
                .centerCrop()
                .error(mDefaultBackground)
                .into(new SimpleTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mBackgroundManager.setDrawable(resource);
                    }
                });
        mBackgroundTimer.cancel();
    }

    private void startBackgroundTimer() {
        // Cancelling the old timer first means only the latest task can fire. A new Timer is
        // needed because a cancelled java.util.Timer throws on any further schedule.
        if (null != mBackgroundTimer) {
            mBackgroundTimer.cancel();
        }

        mBackgroundTimer = new Timer();
        // The task runs once after BACKGROUND_UPDATE_DELAY, so several quick calls within 300 ms
        // start only one load.
        mBackgroundTimer.schedule(new UpdateBackgroundTask(), BACKGROUND_UPDATE_DELAY);
    }

    /**
     * Delay in milliseconds, as Timer.schedule expects.
     */
    private static final int BACKGROUND_UPDATE_DELAY = 300;

    private class UpdateBackgroundTask extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread, so the Glide call is posted to mHandler
            // to run on that handler's looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateBackground(mBackgroundUri);
                }
            });
        }
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            // Dispatch is by runtime class first: movie item beans open the details screen, poster
            // cards are routed by type and then by their fields, and setting beans trigger refresh
            // or exit; any other item is ignored.
            if (item instanceof TvMovieItemBean) {
                //如果是影视海报
                TvMovieItemBean tvMovieItemBean = (TvMovieItemBean) item;

                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                // The whole bean is passed under the key Movie; this putExtra compiles only
                // because the bean is Serializable or Parcelable.
                intent.putExtra("Movie", tvMovieItemBean);
                getActivity().startActivity(intent);
            } else if (item instanceof TvHomeWithPosterBean) {
                //如果是首页海报卡片
                TvHomeWithPosterBean selectData = (TvHomeWithPosterBean) item;
                // The movie-row branches are tested in this order, so a card with sourceType 1 or
                // 2 opens the full grid even if a flag is also set. Among the flags, history is
                // checked before favorite and the AI collection before the plain collection.
                if (TvHomeWithPosterBean.TYPE_MOVIES.equals(selectData.type)) {
                    //如果点击电视剧
                    if (selectData.sourceType == 2) {
                        Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                        intent.putExtra("title", getString(R.string.all_tv));
                        intent.putExtra("sourceType", 2);
                        startActivity(intent);
                    } else if (selectData.sourceType == 1) {
                        //点击电影
                        Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                        intent.putExtra("sourceType", 1);
                        intent.putExtra("title", getString(R.string.all_movies));
                        startActivity(intent);
                    } else if (selectData.isGetHistory) {
                        //点击播放历史
                        Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                        intent.putExtra("title", getString(R.string.play_history));
                        intent.putExtra("isGetHistory", true);
                        startActivity(intent);
                    } else if (selectData.isGetFavorite) {
                        //点击电影收藏

                        Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                        // Favorites are marked with a listType string, while history is marked
                        // with the boolean isGetHistory extra, although both open the same grid
                        // activity.
                        intent.putExtra("listType", "FAVORITE");
                        intent.putExtra("title", getString(R.string.my_favorite));
                        startActivity(intent);
                    } else if (selectData.isAiCollection) {
                        //点击AI 智能合集
                        Intent intent = new Intent(getActivity(), VideoCollectionGridActivity.class);
                        // The collection cards all open VideoCollectionGridActivity and differ
                        // only in which boolean extra is true: isGetAiCollection, isGetCollection
                        // or isGetLibrary.
                        intent.putExtra("isGetAiCollection", true);
                        intent.putExtra("title", getString(R.string.movie_ai_collection));
                        startActivity(intent);
                    } else if (selectData.isCollection) {
                        //点击电影合集
                        Intent intent = new Intent(getActivity(), VideoCollectionGridActivity.class);
                        intent.putExtra("isGetCollection", true);
                        intent.putExtra("title", getString(R.string.movie_collection));
                        startActivity(intent);
                    } else if (selectData.isMovieLibrary) {
                        //点击电影库
                        Intent intent = new Intent(getActivity(), VideoCollectionGridActivity.class);
                        intent.putExtra("isGetLibrary", true);
                        intent.putExtra("title", getString(R.string.movie_library));
                        startActivity(intent);
                    }
                } else if (TvHomeWithPosterBean.TYPE_PHOTOS.equals(selectData.type)) {
                    //如果点击照片
                    LogUtils.log("照片相册事件处理" + selectData.photoType);
                    // The photoType strings compared here are the ones loadHomeUi passes to
                    // addOneColumnPosterBean; a value that matches none of them does nothing
                    // beyond the log line.
                    if ("ALBUM".equals(selectData.photoType)) {
                        Intent intent = new Intent(getActivity(), PhotoAlbumGridActivity.class);
                        intent.putExtra("title", getString(R.string.photoAlbum));
                        intent.putExtra("isGetAlbum", true);
                        startActivity(intent);
                    } else if ("AI_ALBUM".equals(selectData.photoType)) {
                        Intent intent = new Intent(getActivity(), PhotoAlbumGridActivity.class);
                        intent.putExtra("title", getString(R.string.photoAiAlbum));
                        intent.putExtra("isGetAiAlbum", true);
                        startActivity(intent);
                    } else if ("LIBRARY".equals(selectData.photoType)) {
                        Intent intent = new Intent(getActivity(), PhotoAlbumGridActivity.class);
                        intent.putExtra("title", getString(R.string.photoLibrary));
                        intent.putExtra("isGetLibrary", true);
                        startActivity(intent);
                    } else if ("TIMELINE".equals(selectData.photoType)) {
                        // The timeline opens PhotoGridActivity with only a title; the album cards
                        // open PhotoAlbumGridActivity with a boolean that selects the list.
                        Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
                        intent.putExtra("title", getString(R.string.photoTimeline));
                        startActivity(intent);
                    }

                } else if (TvHomeWithPosterBean.TYPE_MUSIC.equals(selectData.type)) {
                    if (TvHomeWithPosterBean.MUSIC_TYPE_PLAYLIST.equals(selectData.musicType)) {
                        //跳转到歌单列表
                        LogUtils.log("跳转到歌单列表");
                        Intent intent = new Intent(requireActivity(), MusicGroupGridActivity.class);
                        // The three group screens share one activity and differ only in
                        // groupField: playlist, album or artist.
                        intent.putExtra("groupField", "playlist");
                        intent.putExtra("title", getString(R.string.music_all_playlist));
                        startActivity(intent);
                    } else if (TvHomeWithPosterBean.MUSIC_TYPE_ALBUM.equals(selectData.musicType)) {
                        //跳转到专辑列表
                        LogUtils.log("跳转到专辑列表");
                        Intent intent = new Intent(requireActivity(), MusicGroupGridActivity.class);
                        intent.putExtra("groupField", "album");
                        intent.putExtra("title", getString(R.string.music_all_album));
                        startActivity(intent);
                    } else if (TvHomeWithPosterBean.MUSIC_TYPE_ARTIST.equals(selectData.musicType)) {
                        //跳转到歌手列表
                        LogUtils.log("跳转到歌手列表");
                        Intent intent = new Intent(requireActivity(), MusicGroupGridActivity.class);
                        intent.putExtra("groupField", "artist");
                        intent.putExtra("title", getString(R.string.music_all_artist));
                        startActivity(intent);
                    } else if (TvHomeWithPosterBean.MUSIC_TYPE_FAVORITE.equals(selectData.musicType)) {
                        //跳转到收藏列表
                        LogUtils.log("跳转到收藏列表");
                        Intent intent = new Intent(requireActivity(), TvMusicPlayerActivity.class);
                        // For the favorite list, isFavorite is passed as the string 1, not as a
                        // boolean, and the list is sorted by favorite_time in descending order.
                        intent.putExtra("isFavorite", "1");
                        intent.putExtra("orderField", "favorite_time");
                        intent.putExtra("orderType", "desc");
                        startActivity(intent);
                    } else if (TvHomeWithPosterBean.MUSIC_TYPE_MOST_PLAY.equals(selectData.musicType)) {
                        //跳转到最多播放
                        LogUtils.log("跳转到最多播放");
                        Intent intent = new Intent(requireActivity(), TvMusicPlayerActivity.class);
                        // The remaining music cards open the player sorted in descending order by
                        // play_count, id or last_play_time respectively.
                        intent.putExtra("orderField", "play_count");
                        intent.putExtra("orderType", "desc");
                        startActivity(intent);
                    } else if (TvHomeWithPosterBean.MUSIC_TYPE_RECENT_ADD.equals(selectData.musicType)) {
                        LogUtils.log("跳转到最近添加");
                        Intent intent = new Intent(requireActivity(), TvMusicPlayerActivity.class);
                        intent.putExtra("orderField", "id");
                        intent.putExtra("orderType", "desc");
                        startActivity(intent);
                    } else if (TvHomeWithPosterBean.MUSIC_TYPE_RECENT_PLAY.equals(selectData.musicType)) {
                        LogUtils.log("跳转到最近播放");
                        Intent intent = new Intent(requireActivity(), TvMusicPlayerActivity.class);
                        intent.putExtra("orderField", "last_play_time");
                        intent.putExtra("orderType", "desc");
                        startActivity(intent);
                    }
                }
            } else if (item instanceof TvHomeSettingBean) {
                TvHomeSettingBean selectData = (TvHomeSettingBean) item;
                if ("REFRESH".equals(selectData.type)) {
                    // Refresh re-runs the whole server lookup, login and fetch; the rows change
                    // only when the new response arrives and loadHomeUi installs a fresh adapter.
                    requestData();
                    getAdapter();
                } else if ("EXIT".equals(selectData.type)) {
                    // Exit first calls goHomePage and then finishes the host activity.
                    AppUtils.goHomePage(getContext(), true);
                    requireActivity().finish();
                }

            }

        }
    }


    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
        }
    }


}
