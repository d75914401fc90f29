/*
 * Shows a leanback details screen for the movie, episode or series item passed in the launching
 * intent, and handles its play, episode-list, continue-watching, favorite and season actions. On
 * creation it installs the row adapter, click handlers and backdrop, then logs in to the current
 * NAS server and fetches the item's details. The detail response may replace the selected item and
 * records the last watched episode; addDetailRow then builds the overview row, choosing its
 * actions from the series flag. In series mode a second request fills a season row beneath it, and
 * clicking a season opens this screen again for that season with series mode off. Each network
 * action first gets a token through the login helper, and a login error offers a dialog that
 * returns to the home page.
 */
package cn.evbefen.android.tv.movieManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.app.DetailsSupportFragmentBackgroundController;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.TvActivityMainActivity;
import cn.evbefen.android.tv.movieManage.api.MovieDetailResp;
import cn.evbefen.android.tv.movieManage.api.TvGetTvListResp;
import cn.evbefen.android.tv.movieManage.api.TvMovieFavoriteResp;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.movieManage.presenter.TvSeasonItemPresenter;
import cn.evbefen.android.tv.movieManage.presenter.TvVideoDetailsPresenter;
import cn.evbefen.android.tv.movieManage.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.utils.Toasts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A wrapper fragment for leanback details screens.
 * It shows a detailed view of video and its meta.
 */
public class VideoDetailsFragment extends DetailsSupportFragment {
    private static final String TAG = "VideoDetailsFragment";
    /**
     * Action ids 1 to 6 are all distinct, and the click listener set up in onCreate tells actions
     * apart only by these ids, so a new action needs an unused value here.
     */
    private int ACTION_PLAY = 1;
    private int ACTION_TV_LIST = 2;

    private int ACTION_SEASON_LIST = 6;
    private int ACTION_FAVORITE = 3;
    private int ACTION_CANCEL_FAVORITE = 4;
    private int ACTION_TV_CONTINUE = 5;

    /**
     * Owns the backdrop: setBackground turns on parallax, and the cover bitmap is set once Glide
     * delivers the image.
     */
    private DetailsSupportFragmentBackgroundController mDetailsBackground;
    private ClassPresenterSelector mPresenterSelector;
    /**
     * mAdapter holds the screen's rows in order: the overview row from addDetailRow first, then
     * the season row from addSeasonListRow. mSeasonListAdapter backs that season row.
     */
    private ArrayObjectAdapter mAdapter, mSeasonListAdapter;
    /**
     * Starts as the bean from the intent and is replaced by the server's movieIndex when the
     * detail response carries one, so later actions use the refreshed item.
     */
    private TvMovieItemBean mSelectedMovie;
    /**
     * Static: the movie grid sets it before opening this screen, and Play uses it only when it
     * holds the selected item.
     */
    public static ArrayList<TvMovieItemBean> passPlayList;
    /**
     * Re-read from NasLoginUtils by each request; Play uses whatever value the most recent request
     * stored.
     */
    private NasServer currentNasServer;
    /**
     * Hold the favorite action currently on screen, so that setFavoriteUi can remove it before
     * adding its replacement.
     */
    Action cancelFavoriteAction, favoriteAction;
    DetailsOverviewRow detailsOverview;

    /**
     * True unless the launching intent sets it to false. For a series item it selects the series
     * endpoint, the season action and the season row.
     */
    private boolean showTvSeriesDetail;
    private ArrayList<TvMovieItemBean> mSeasonList;

    public VideoDetailsFragment() {
    }

    /**
     * Episode taken from the detail response and used by the continue-watch action; null leaves
     * that action out.
     */
    private TvMovieItemBean lastTvEpisodeIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate DetailsFragment");
        super.onCreate(savedInstanceState);

        mDetailsBackground = new DetailsSupportFragmentBackgroundController(this);

        // getBooleanExtra defaults to true, so a launch without the extra shows series mode for
        // series items.
        showTvSeriesDetail = requireActivity().getIntent().getBooleanExtra("showTvSeriesDetail", true);
        mSelectedMovie = (TvMovieItemBean) requireActivity().getIntent().getSerializableExtra("Movie");
        // With no bean in the intent, no rows are built and the home activity is started instead.
        if (mSelectedMovie != null) {
            mPresenterSelector = new ClassPresenterSelector();
            // attach your media item details presenter to the row presenter:
            FullWidthDetailsOverviewRowPresenter rowPresenter = new FullWidthDetailsOverviewRowPresenter(new TvVideoDetailsPresenter(showTvSeriesDetail));
            mPresenterSelector.addClassPresenter(DetailsOverviewRow.class, rowPresenter);
            // The overview row and the season row each need a presenter registered for their
            // class; the season row is a ListRow.
            mPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
            mAdapter = new ArrayObjectAdapter(mPresenterSelector);

            rowPresenter.setOnActionClickedListener(new OnActionClickedListener() {
                @Override
                public void onActionClicked(Action action) {
                    if (action.getId() == ACTION_PLAY) {
                        // Episode items are played as part of an episode list fetched fresh from
                        // the server, starting at this item's file name, rather than from
                        // passPlayList.
                        if ("1".equals(mSelectedMovie.is_tvplay)) {
                            apiGetTvPlayListAndPlay(mSelectedMovie.filename);
                        } else {
                            int playIndex = -1;
                            if (passPlayList != null && !passPlayList.isEmpty()) {
                                // If several entries share the id, the last one wins.
                                for (int i = 0; i < passPlayList.size(); i++) {
                                    if (passPlayList.get(i).getId() == (mSelectedMovie.getId())) {
                                        playIndex = i;
                                    }
                                }
                            }
                            if (playIndex < 0) {
                                // With no list passed in, or one without this item, a one-item
                                // list is made, so index 0 is always valid below.
                                passPlayList = new ArrayList<>();
                                passPlayList.add(mSelectedMovie);
                                playIndex = 0;
                            }
                            LogUtils.log("playIndex:" + playIndex);
                            LogUtils.log("passPlayList:" + passPlayList.get(playIndex).toString());
                            // currentNasServer here holds the value stored by the last request,
                            // which is at the earliest the detail request made in onCreate.
                            MovieDataUtils.playVideoList(requireActivity(), currentNasServer, playIndex, passPlayList);
                        }
                    } else if (action.getId() == ACTION_TV_LIST) {
                        LogUtils.log("mSelectedMovie.getId() " + mSelectedMovie.getId());
                        Intent intent = new Intent(requireActivity(), TvplayListActivity.class);
                        intent.putExtra("indexId", mSelectedMovie.getId());
                        intent.putExtra("showOrderNumber", true);
                        intent.putExtra("title", requireActivity().getString(R.string.tv_play_list) + " :  " + mSelectedMovie.show_name);
                        startActivity(intent);
                    } else if (action.getId() == ACTION_CANCEL_FAVORITE || action.getId() == ACTION_FAVORITE) {
                        //收藏与非收藏
                        requestFavorite();
                    } else if (action.getId() == ACTION_TV_CONTINUE) {
                        // Confirming the dialog fetches and plays the episode list from the last
                        // watched episode's file; cancelling does nothing.
                        if (lastTvEpisodeIndex != null) {
                            String message = getString(R.string.continue_watch) + ": " + lastTvEpisodeIndex.filename;
                            DialogUtils.showConfirmDialog(requireContext(), message, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    apiGetTvPlayListAndPlay(lastTvEpisodeIndex.filename);
                                }
                            }, null);
                        }
                    } else if (action.getId() == ACTION_SEASON_LIST) {
                        // Row 1 is the season row, because the overview row is added first at
                        // index 0.
                        VideoDetailsFragment.this.setSelectedPosition(1);
                    }
                }
            });

            // The request is asynchronous, so the adapter is set below while still empty, and rows
            // are added as responses arrive.
            requestVideoDetail(); // 获取视频详情
            setAdapter(mAdapter);
            // This runs now, so the backdrop comes from the bean in the intent, not from the later
            // detail response.
            setBackground(mSelectedMovie);
            setOnItemViewClickedListener(new ItemViewClickedListener());
        } else {
            Intent intent = new Intent(requireActivity(), TvActivityMainActivity.class);
            startActivity(intent);
        }
    }

    /** 获取并播放电视剧剧集列表 **/
    private void apiGetTvPlayListAndPlay(String fromName) {
        // Refreshes currentNasServer. With no current server, only a log line is written and
        // nothing plays.
        currentNasServer = NasLoginUtils.getCurrentServerObj(requireActivity());
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(requireActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(requireActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    String movieId = mSelectedMovie.getId() + "";
                    // fromName is either the selected item's file name or the last watched
                    // episode's, and the server answers with the tvplayList for it.
                    Call<TvGetTvListResp> call = apiInterface.getTvList(token, movieId, "0", "30", "", "movie", fromName, "", "1");
                    call.enqueue(new Callback<TvGetTvListResp>() {
                        @Override
                        public void onResponse(Call<TvGetTvListResp> call, Response<TvGetTvListResp> response) {
                            if (response.body() != null) {
                                // dealMovieData turns the raw tvplayList into playable items using
                                // the token and server, and playback always starts at the first
                                // returned entry.
                                ArrayList<TvMovieItemBean> resultList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().tvplayList, 0);
                                int playIndex = 0;
                                MovieDataUtils.playVideoList(requireActivity(), currentNasServer, playIndex, resultList);
                            }
                        }

                        @Override
                        public void onFailure(Call<TvGetTvListResp> call, Throwable t) {
                            if (!isAdded()) {
                                return;
                            }
                            DialogUtils.showAlertDialog(requireActivity(), getString(R.string.net_error), null);
                        }
                    });
                }

                @Override
                public void onLoginError(String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }
                    // Confirming the login-error dialog takes the user back to the home page.
                    DialogUtils.showAlertDialog(requireActivity(), errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(requireContext(), true);
                        }
                    });
                }
            });
        } else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    /**
     * Returns early when the fragment is detached, because the calls below need its activity and
     * context.
     */
    private void addDetailRow() {
        if (!isAdded()) {
            return;
        }
        detailsOverview = new DetailsOverviewRow(mSelectedMovie);
        // The poster is loaded at 240 x 320 dp; at density 2.0 that is 480 x 640 px.
        int width = convertDpToPixel(requireActivity().getApplicationContext(), 240);
        int height = convertDpToPixel(requireActivity().getApplicationContext(), 320);
        Glide.with(requireActivity())
                .load(mSelectedMovie.url)
                .centerCrop()
                .error(R.drawable.default_background)
                .into(new SimpleTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Log.d(TAG, "details overview card image url ready: " + resource);
                        // Notifying the whole range redraws the overview row with the loaded
                        // poster.
                        detailsOverview.setImageDrawable(resource);
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }
                });

        ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();
        // Series mode shows only the season action. Otherwise the row shows Play, plus the
        // episode-list action for items whose is_tvplay is "1".
        if (showTvSeriesDetail && (mSelectedMovie.isTvSeries == 1)) {
            actionAdapter.add(new Action(ACTION_SEASON_LIST, getString(R.string.seasonList)));
        } else {
            Drawable drawable = ContextCompat.getDrawable(requireContext(), android.R.drawable.ic_media_play);
            actionAdapter.add(new Action(ACTION_PLAY, requireActivity().getString(R.string.play_movie), "", drawable));
            if ("1".equals(mSelectedMovie.is_tvplay)) {
                actionAdapter.add(new Action(ACTION_TV_LIST, getString(R.string.tv_play_list)));
            }
        }
        detailsOverview.setActionsAdapter(actionAdapter);

        // In the normal flow mAdapter is still empty here, so the overview row sits at index 0.
        mAdapter.add(detailsOverview);
        setContinueWatchTvUi();
        // Favorite actions appear for a series in series mode and for items with isTvSeries 0. An
        // item with isTvSeries 1 outside series mode gets none, and so does any other isTvSeries
        // value.
        if (mSelectedMovie.isTvSeries == 1 && showTvSeriesDetail) {
            setFavoriteUi();
        } else if (mSelectedMovie.isTvSeries == 0) {
            setFavoriteUi();
        }
    }

    private void addSeasonListRow() {
        // The caller sets mSeasonList just before this call and has already checked that it is
        // non-empty.
        if (!mSeasonList.isEmpty()) {
            LogUtils.log(mSeasonList.toString());
            TvSeasonItemPresenter tvSeasonItemPresenter = new TvSeasonItemPresenter();
            mSeasonListAdapter = new ArrayObjectAdapter(tvSeasonItemPresenter);
            mSeasonListAdapter.addAll(0, mSeasonList);
            HeaderItem seasonListHeaderItem = new HeaderItem(getString(R.string.seasonList));
            ListRow seasonListRow = new ListRow(seasonListHeaderItem, mSeasonListAdapter);
            // The row is added after the overview row, which ACTION_SEASON_LIST relies on when it
            // selects position 1.
            mAdapter.add(seasonListRow);
        }
    }

    private void setContinueWatchTvUi() {
        // Added after the main actions, so continue-watch follows Play or the season action in the
        // row.
        if (lastTvEpisodeIndex != null) {
            Action action = new Action(ACTION_TV_CONTINUE, getString(R.string.continue_watch));
            detailsOverview.addAction(action);
        }
    }

    /**
     * Removes whichever favorite action is shown before adding the one that matches
     * mSelectedMovie.favorite, so at most one of the two is present. For example, "1" shows the
     * cancel action, while "0" or null shows the favorite action.
     */
    private void setFavoriteUi() {
        if (cancelFavoriteAction != null) {
            detailsOverview.removeAction(cancelFavoriteAction);
        }
        if (favoriteAction != null) {
            detailsOverview.removeAction(favoriteAction);
        }
        LogUtils.log("mSelectedMovie.favorite:" + mSelectedMovie.favorite);
        if ("1".equals(mSelectedMovie.favorite)) {  //收藏
            cancelFavoriteAction = new Action(ACTION_CANCEL_FAVORITE, getString(R.string.cancel_favorite));
            detailsOverview.addAction(cancelFavoriteAction);
        } else {
            favoriteAction = new Action(ACTION_FAVORITE, getString(R.string.favorite));
            detailsOverview.addAction(favoriteAction);
        }
    }

    /**
     * A single movieFavorite call serves both actions. The reply's favorite, for example 1, is
     * stored as the string "1", and a success toast appears only for 1. setFavoriteUi then swaps
     * the action, so a reply of 1 shows Cancel and a reply of 0 shows Favorite again without a
     * toast.
     */
    private void requestFavorite() {
        currentNasServer = NasLoginUtils.getCurrentServerObj(requireContext());
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(requireContext(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(requireContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    Call<TvMovieFavoriteResp> call = apiInterface.movieFavorite(token, mSelectedMovie.getId());
                    call.enqueue(new Callback<TvMovieFavoriteResp>() {
                        @Override
                        public void onResponse(Call<TvMovieFavoriteResp> call, Response<TvMovieFavoriteResp> response) {
                            if (!isAdded()) {
                                return;
                            }
                            LogUtils.log(String.valueOf(response.body()));
                            if (response.body() != null) {
                                mSelectedMovie.favorite = response.body().favorite + "";
                                if (response.body().favorite == 1) {
                                    Toasts.get().showToast(requireContext(), getString(R.string.operation_success));
                                }
                                setFavoriteUi();
                            }
                        }

                        @Override
                        public void onFailure(Call<TvMovieFavoriteResp> call, Throwable t) {
                            t.printStackTrace();
                            if (!isAdded()) {
                                return;
                            }
                            DialogUtils.showAlertDialog(requireContext(), getString(R.string.net_error), null);
                        }
                    });
                }

                @Override
                public void onLoginError(String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(requireContext(), errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(requireContext(), true);
                        }
                    });
                }
            });
        } else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    private void setBackground(TvMovieItemBean tvBean) {
        mDetailsBackground.enableParallax();
        // Prefers fanart_url and falls back to screenShootUrl when fanart_url is empty.
        String fanArtUrl = mSelectedMovie.screenShootUrl;
        if (!NasStringUtils.stringIsEmpty(mSelectedMovie.fanart_url)) {
            fanArtUrl = mSelectedMovie.fanart_url;
        }
        Glide.with(requireActivity())
                .asBitmap()
                .centerCrop()
                .error(R.drawable.default_background)
                .load(fanArtUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mDetailsBackground.setCoverBitmap(resource);
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }
                });
    }

    /**
     * Called only in series mode, from the detail response. It fills mSeasonList and adds the
     * season row when the server returns seasons.
     */
    private void getSeasonList(APIInterface apiInterface, String token) {
        String movieId = "" + mSelectedMovie.getId();
        Call<TvGetTvListResp> call = apiInterface.getTvList(token, movieId, "0", "100", "", "movie", "", "1", "");
        call.enqueue(new Callback<TvGetTvListResp>() {
            @Override
            public void onResponse(Call<TvGetTvListResp> call, Response<TvGetTvListResp> response) {
                if (!isAdded()) {
                    return;
                }
                LogUtils.log(String.valueOf(response.body()));
                // An absent body or a null or empty seasonList leaves mSeasonList unchanged and
                // the screen without a season row.
                if (response.body() != null && response.body().seasonList != null && !response.body().seasonList.isEmpty()) {
                    mSeasonList = response.body().seasonList;

                    MovieDataUtils.dealMovieData(token, currentNasServer, mSeasonList, 0);
                    for (TvMovieItemBean seasonItem : mSeasonList) {
                        // Items with seasonNumber -1 or lower keep their show_name. Others get the
                        // formatted season label, so seasonNumber 2 fills theSeason with 2.
                        if (seasonItem.seasonNumber > -1) {
                            seasonItem.show_name = getString(R.string.theSeason, seasonItem.seasonNumber);
                        }
                    }
                    addSeasonListRow();
                }
            }

            @Override
            public void onFailure(Call<TvGetTvListResp> call, Throwable t) {
                if (isAdded())
                    DialogUtils.showAlertDialog(requireContext(), getString(R.string.net_error), null);
            }
        });
    }

    /**
     * Sets currentNasServer, logs in and loads the details; the response then drives the rest of
     * the screen.
     */
    private void requestVideoDetail() {
        currentNasServer = NasLoginUtils.getCurrentServerObj(requireContext());
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(requireContext(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(requireContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    Call<MovieDetailResp> call;
                    // The condition is the same one tested in addDetailRow. Series
                    // mode uses the series detail endpoint, and everything else uses the movie
                    // endpoint.
                    if (showTvSeriesDetail && mSelectedMovie.isTvSeries == 1) {
                        LogUtils.log("获取序列电视剧信息getTvSeriesDetail");
                        call = apiInterface.getTvSeriesDetail(token, (int) mSelectedMovie.getId());
                    } else {
                        call = apiInterface.getMovieDetail(token, (int) mSelectedMovie.getId());
                        LogUtils.log("获取电影信息getMovieDetail");
                    }

                    call.enqueue(new Callback<MovieDetailResp>() {
                        @Override
                        public void onResponse(Call<MovieDetailResp> call, Response<MovieDetailResp> response) {
                            // The season request starts before addDetailRow runs. Retrofit
                            // delivers Android callbacks on the main thread, so its response is
                            // handled after this callback returns, and the season row lands after
                            // the overview row.
                            if (showTvSeriesDetail && mSelectedMovie.isTvSeries == 1) {
                                getSeasonList(apiInterface, token);
                            }
                            // Without a body or movieIndex the intent's bean is kept, and the
                            // steps below still run on it, so the overview row is built either
                            // way.
                            if (response.body() != null && response.body().movieIndex != null) {
                                mSelectedMovie = response.body().movieIndex;
                            }
                            VideoDetailsFragment.this.setTitle(mSelectedMovie.movie_regions);
                            //对url和播放地址进行拼接
                            MovieDataUtils.dealMovieDataItem(token, currentNasServer, mSelectedMovie);
                            // When tvFolderName is empty, the item keeps its own show_name.
                            if ("1".equals(mSelectedMovie.is_tvplay) && !NasStringUtils.stringIsEmpty(mSelectedMovie.tvFolderName)) { //电视剧显示电视剧名
                                mSelectedMovie.show_name = mSelectedMovie.tvFolderName;
                            }
                            LogUtils.log("处理后的mSelectedMovie:" + mSelectedMovie.toString());
                            // A null body clears lastTvEpisodeIndex, so no continue-watch action
                            // is added.
                            lastTvEpisodeIndex = response.body() != null ? response.body().lastTvEpisodeIndex : null;
                            addDetailRow();
                        }

                        @Override
                        public void onFailure(Call<MovieDetailResp> call, Throwable t) {
                            if (isAdded())
                                DialogUtils.showAlertDialog(requireContext(), getString(R.string.net_error), null);
                        }
                    });
                }

                @Override
                public void onLoginError(String errorMessage) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(requireContext(), errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(requireContext(), true);
                        }
                    });
                }
            });
        } else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    /**
     * A click on a season card opens a new details screen for that item with series mode off, so
     * that screen shows Play and the episode list instead of seasons and uses the movie detail
     * endpoint.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            if (item instanceof TvMovieItemBean) {
                TvMovieItemBean movie = (TvMovieItemBean) item;
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("showTvSeriesDetail", false);
                intent.putExtra("Movie", movie);
                requireActivity().startActivity(intent);
            }
        }
    }

    /**
     * Multiplies dp by the display density and rounds to the nearest pixel; for example, 320 dp at
     * density 1.5 gives 480.
     */
    private int convertDpToPixel(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
}
