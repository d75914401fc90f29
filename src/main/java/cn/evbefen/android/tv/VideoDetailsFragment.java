/*
 * Shows a leanback details screen for one movie or series, taken from the launching intent's
 * "Movie" extra. onCreate builds the presenter and an empty adapter, then requestVideoDetail logs
 * in to the current NAS server and copies detail fields onto mSelectedMovie. Only after that reply
 * does addDetailRow add the overview row with its play, episode-list, continue-watching and
 * favorite actions. One action listener routes clicks to playback, the episode list activity or
 * requestFavorite, whose reply rebuilds the favorite button through setFavoriteUi. Each network
 * path first gets a token from NasLoginUtils.loginGetToken using currentNasServer.
 */
package cn.evbefen.android.tv;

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
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.api.MovieDetailResp;
import cn.evbefen.android.tv.api.TvGetTvListResp;
import cn.evbefen.android.tv.api.TvMovieFavoriteResp;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.tv.presenter.TvVideoDetailsPresenter;
import cn.evbefen.android.tv.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.Toasts;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VideoDetailsFragment extends DetailsSupportFragment, a Wrapper fragment
 * for leanback details screens.
 * It shows a detailed view of video and its meta.
 */
public class VideoDetailsFragment extends DetailsSupportFragment {

    /**
     * Tag for the android Log calls in this fragment.
     */
    private static final String TAG = "VideoDetailsFragment";

    /**
     * Action ids compared with Action.getId() in the click listener; each button on the overview
     * row carries one of these, so the values must stay distinct.
     */
    private int ACTION_PLAY = 1;
    private int ACTION_TV_LIST = 2;
    private int ACTION_FAVORITE = 3;
    private int ACTION_CANCEL_FAVORITE = 4;
    private int ACTION_TV_CONTINUE = 5;
    /**
     * Set in addDetailRow from the "showEpisodes" intent extra, which defaults to true.
     */
    private boolean showEpisodes = true;

    private DetailsSupportFragmentBackgroundController mDetailsBackground;
    private ArrayObjectAdapter mAdapter;
    private ClassPresenterSelector mPresenterSelector;

    /**
     * Item from the intent; requestVideoDetail and requestFavorite overwrite its fields in place,
     * so later reads of is_tvplay and favorite see the server's values.
     */
    private TvMovieItemBean mSelectedMovie;
    /**
     * Last watched episode from the detail reply, or null; when set, a continue action is shown
     * and its dialog plays from that episode's filename.
     */
    private TvMovieItemBean lastTvEpisodeIndex;
    /**
     * Server used for requests; playVideoList reads it without looking it up again, so it relies
     * on an earlier request method having assigned it.
     */
    private NasServer currentNasServer;

    /**
     * Reads the movie and wires the details presenter and action listener, then starts the detail
     * request; the overview row is added later, when that request answers. Without a movie it
     * opens the main TV activity instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate DetailsFragment");
        super.onCreate(savedInstanceState);

        // Created here so setBackground can enable parallax on it and later set the cover bitmap.
        mDetailsBackground = new DetailsSupportFragmentBackgroundController(this);

        mSelectedMovie = (TvMovieItemBean) requireActivity().
                getIntent().
                getSerializableExtra("Movie");

        LogUtils.log(String.valueOf(mSelectedMovie));

        if (mSelectedMovie != null) {
            // Only DetailsOverviewRow has a presenter, so mAdapter can show only that row class;
            // other row types would need another addClassPresenter call.
            mPresenterSelector = new ClassPresenterSelector();
            FullWidthDetailsOverviewRowPresenter detailsPresenter =
                    new FullWidthDetailsOverviewRowPresenter(new TvVideoDetailsPresenter());
            mPresenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
            mAdapter = new ArrayObjectAdapter(mPresenterSelector);

            detailsPresenter.setOnActionClickedListener(new OnActionClickedListener() {
                @Override
                public void onActionClicked(Action action) {
                    if (action.getId() == ACTION_PLAY) {

                        // A series ("1") fetches its episode list from the server and plays from
                        // its start; any other item plays from the list handed over by the
                        // launching screen.
                        if ("1".equals(mSelectedMovie.is_tvplay)) {
                            // 这里需要新建一个播放列表，然后串播
                            apiGetTvPlayListAndPlay(mSelectedMovie.filename);

                        } else {
                            // Stays 0 when the selected id is not found in the list.
                            int playIndex = 0;
                            Bundle bundle = requireActivity().getIntent().getBundleExtra("playListBundle");

                            // Reads "playList" from the "playListBundle" extra; a missing bundle
                            // or an empty list falls back to a one-item list below.
                            List<TvMovieItemBean> list = (List<TvMovieItemBean>) (bundle != null ? bundle.getSerializable("playList") : null);
                            if (list != null && list.size() >= 1) {
                                // The loop does not break, so with repeated ids the last match
                                // wins: ids [7, 3, 7] with selected id 7 give index 2.
                                for (int i = 0; i < list.size(); i++) {
                                    TvMovieItemBean temp = list.get(i);
                                    if (temp.getId() == mSelectedMovie.getId()) {
                                        playIndex = i;
                                    }
                                }
                            } else {
                                // A one-item list with index 0 keeps playback going through
                                // playVideoList.
                                list = new ArrayList<>();
                                list.add(mSelectedMovie);
                            }

                            playVideoList(playIndex, list);
                        }
                    } else if (action.getId() == ACTION_TV_LIST) {
                        LogUtils.log("mSelectedMovie.getId() " + mSelectedMovie.getId());
                        Intent intent = new Intent(requireActivity(), TvListActivity.class);
                        // TvListActivity gets the series id, an order-number flag and a title
                        // built from the play-list label and show_name.
                        intent.putExtra("indexId", mSelectedMovie.getId());
                        intent.putExtra("showOrderNumber", true);
                        intent.putExtra("title", requireActivity().getString(R.string.tv_play_list) + " :  " + mSelectedMovie.show_name);
                        startActivity(intent);
                    } else if (action.getId() == ACTION_CANCEL_FAVORITE || action.getId() == ACTION_FAVORITE) {
                        // Both favorite ids send the same request; the server reply decides the
                        // new state, which requestFavorite then applies.
                        requestFavorite();
                    } else if (action.getId() == ACTION_TV_CONTINUE && lastTvEpisodeIndex != null) {
                        String msg = getString(R.string.continue_watch) + ": " + lastTvEpisodeIndex.filename;
                        DialogUtils.showConfirmDialog(requireContext(), msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                apiGetTvPlayListAndPlay(lastTvEpisodeIndex.filename);
                            }
                        }, null);
                    }

                }
            });
            // The row arrives asynchronously from requestVideoDetail, so the adapter is attached
            // here while still empty.
            requestVideoDetail();
            setAdapter(mAdapter);
            setBackground(mSelectedMovie);
            setOnItemViewClickedListener(new ItemViewClickedListener());
        } else {
            // With no movie extra there is nothing to show, so the main TV screen is opened.
            Intent intent = new Intent(requireActivity(), TvActivityMainActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Looks up the current server, logs in, asks for the selected movie's episode list with fixed
     * arguments and the given file name, converts it with MovieDataUtils and plays from index 0.
     * With no current server it only logs.
     */
    private void apiGetTvPlayListAndPlay(final String fileName) {
        currentNasServer = NasLoginUtils.getCurrentServerObj(requireActivity());
        if (currentNasServer != null) {
            APIInterface apiInterface =
                    APIClient.getClient(requireActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(requireActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    Call<TvGetTvListResp> call = apiInterface.getTvList(token,
                            "" + mSelectedMovie.getId(), "0", "30", "", "movie", fileName);
                    call.enqueue(new Callback<TvGetTvListResp>() {
                        @Override
                        public void onResponse(Call<TvGetTvListResp> call, Response<TvGetTvListResp> response) {

                            // A reply without a body does nothing; no dialog is shown.
                            if (response.body() != null) {
                                List<TvMovieItemBean> list = MovieDataUtils.dealMovieData(
                                        token, currentNasServer, response.body().tvplayList, 0
                                );
                                playVideoList(0, list);
                            }
                        }

                        @Override
                        public void onFailure(Call<TvGetTvListResp> call, Throwable t) {
                            // Callbacks can arrive after the fragment is detached, when
                            // requireActivity would throw, so the dialog is skipped.
                            if (!isAdded()) {
                                return;
                            }
                            DialogUtils.showAlertDialog(requireActivity(), getString(R.string.net_error), null);
                        }
                    });
                }

                @Override
                public void onLoginError(String error) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(requireActivity(), error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's button sends the user to the home page.
                            AppUtils.goHomePage(requireContext(), true);
                        }
                    });
                }
            });
        }else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    /**
     * Logs in again for a fresh token, turns each TvMovieItemBean into a NasPlayData.Video and
     * starts VideoPlayerActivity with the list, start index, server type "movie" and token. A
     * login error here is only logged.
     */
    private void playVideoList(int index, List<TvMovieItemBean> movieList) {
        NasLoginUtils.loginGetToken(requireContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                List<NasPlayData.Video> list = new ArrayList<>();
                for (int i = 0; i < movieList.size(); i++) {
                    TvMovieItemBean item = movieList.get(i);
                    NasPlayData.Video video = new NasPlayData.Video();
                    // The id is narrowed to int for the player data.
                    video.setId((int) item.getId());
                    // Size is a string parsed through double to long, so "1048576.0" becomes
                    // 1048576; a non-numeric or null size throws here.
                    video.setSize((long) Double.parseDouble(item.size));
                    video.setHeight(item.height);
                    video.setWidth(item.width);
                    video.setFilename(item.filename);
                    video.setPath(item.path);
                    video.setUrl(item.url);
                    video.setRawUrl(item.rawUrl);
                    list.add(video);
                }

                NasPlayData playData = new NasPlayData();
                playData.setPlayList(list);
                playData.setPlayIndex(index);
                // Marks this play as not coming from the file browser.
                playData.setFromFileBrowser(false);
                playData.setServerType("movie");
                playData.setToken(token);
                VideoPlayerActivity.start(requireContext(), playData);
            }

            @Override
            public void onLoginError(String error) {
                LogUtils.log(error);
            }
        });
    }

    /**
     * Builds the overview row once detail data is in, returning early if detached because
     * requireActivity would throw. It loads the poster, adds the play and episode-list actions,
     * appends the row, then adds the continue and favorite actions to that row.
     */
    private void addDetailRow() {
        if (!isAdded()) {
            return;
        }
        DetailsOverviewRow row = new DetailsOverviewRow(mSelectedMovie);
        // Kept in a field so the poster callback, setContinueWatchTvUi and setFavoriteUi can
        // change this same row later.
        detailsOverview = row;
        // Poster target size converted from dp; at density 2.0, 240 x 320 dp gives 480 x 640
        // pixels.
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
                        detailsOverview.setImageDrawable(resource);
                        // Notifies the whole adapter so the row rebinds and shows the new image.
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }
                });

        ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();


        // Play is always the first action on the row.
        Drawable playActionIcon = ContextCompat.getDrawable(requireContext(), android.R.drawable.ic_media_play);

        actionAdapter.add(
                new Action(ACTION_PLAY,
                        requireActivity().getString(R.string.play_movie), "",
                        playActionIcon));

        LogUtils.log("mSelectedMovie : " + mSelectedMovie.toString());
        showEpisodes = requireActivity().getIntent().getBooleanExtra("showEpisodes", true);
        // The episode-list action appears only for series, using is_tvplay as refreshed by the
        // detail reply.
        if ("1".equals(mSelectedMovie.is_tvplay)) {
            actionAdapter.add(new Action(ACTION_TV_LIST, getString(R.string.tv_play_list)));
        }

        row.setActionsAdapter(actionAdapter);

        // The row is added before the continue and favorite actions, which go straight onto the
        // row through addAction.
        mAdapter.add(row);

        setContinueWatchTvUi();
        setFavoriteUi();
    }


    /**
     * Adds the continue action only when the detail reply carried a last episode; needs
     * detailsOverview already set.
     */
    private void setContinueWatchTvUi() {
        if (lastTvEpisodeIndex != null) {
            Action cancelFavoriteAction = new Action(ACTION_TV_CONTINUE, getString(R.string.continue_watch));
            detailsOverview.addAction(cancelFavoriteAction);
        }
    }

    /**
     * The favorite actions last added, kept so setFavoriteUi can remove them before adding the new
     * one.
     */
    Action cancelFavoriteAction;
    Action favoriteAction;
    /**
     * Overview row; null until addDetailRow runs, so setFavoriteUi and setContinueWatchTvUi must
     * run after it.
     */
    DetailsOverviewRow detailsOverview;

    /**
     * Removes any earlier favorite action, then adds one matching mSelectedMovie.favorite: "1"
     * gives the cancel action, any other value, null included, gives the favorite action.
     */
    private void setFavoriteUi() {

        if (cancelFavoriteAction != null) {
            detailsOverview.removeAction(cancelFavoriteAction);
        }
        if (favoriteAction != null) {
            detailsOverview.removeAction(favoriteAction);
        }

        LogUtils.log("mSelectedMovie.favorite:" + mSelectedMovie.favorite);
        if ("1".equals(mSelectedMovie.favorite)) {
            cancelFavoriteAction = new Action(ACTION_CANCEL_FAVORITE, getString(R.string.cancel_favorite));
            detailsOverview.addAction(cancelFavoriteAction);
        } else {
            favoriteAction = new Action(ACTION_FAVORITE, getString(R.string.favorite));
            detailsOverview.addAction(favoriteAction);
        }
    }

    /**
     * Logs in and sends the favorite request for the selected movie; the reply's favorite value is
     * stored on the movie and the favorite button rebuilt. With no current server it only logs.
     */
    private void requestFavorite() {
        currentNasServer = NasLoginUtils.getCurrentServerObj(requireContext());
        if (currentNasServer != null) {
            APIInterface apiInterface =
                    APIClient.getClient(requireContext(), currentNasServer.serverUrl).create(APIInterface.class);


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
                                // Stored as a string, so 1 becomes "1" and matches the check in
                                // setFavoriteUi.
                                mSelectedMovie.favorite = "" + response.body().favorite;
                                if (response.body().favorite == 1) {
                                    // The success toast appears only when the new state is 1; the
                                    // button still changes for other values.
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
                public void onLoginError(String error) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(requireContext(), error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.goHomePage(requireContext(), true);
                        }
                    });
                }
            });
        }else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    /**
     * Turns on parallax and loads screenShootUrl as a center-cropped bitmap into the background
     * cover, with default_background on error, then refreshes the rows.
     */
    private void setBackground(TvMovieItemBean movie) {
        mDetailsBackground.enableParallax();
        Glide.with(requireActivity())
                .asBitmap()
                .centerCrop()
                .error(R.drawable.default_background)
                .load(movie.screenShootUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mDetailsBackground.setCoverBitmap(resource);
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }
                });
    }

    /**
     * Logs in, fetches the movie detail, copies its fields onto mSelectedMovie, sets the title,
     * keeps lastTvEpisodeIndex and then calls addDetailRow. The row is added even when the body or
     * movieIndex is null, showing the intent's data.
     */
    private void requestVideoDetail() {

        currentNasServer = NasLoginUtils.getCurrentServerObj(requireContext());
        if (currentNasServer != null) {
            APIInterface apiInterface =
                    APIClient.getClient(requireContext(), currentNasServer.serverUrl).create(APIInterface.class);

            NasLoginUtils.loginGetToken(requireContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    apiInterface.getMovieDetail(token, (int) mSelectedMovie.getId())
                            .enqueue(new Callback<MovieDetailResp>() {
                                @Override
                                public void onResponse(Call<MovieDetailResp> call, Response<MovieDetailResp> response) {
                                    LogUtils.log(String.valueOf(response.body()));
                                    if (response.body() != null && response.body().movieIndex != null) {
                                        mSelectedMovie.movie_storyline = response.body().movieIndex.movie_storyline;
                                        mSelectedMovie.movie_actor = response.body().movieIndex.movie_actor;
                                        mSelectedMovie.movie_director = response.body().movieIndex.movie_director;
                                        mSelectedMovie.movie_regions = response.body().movieIndex.movie_regions;
                                        mSelectedMovie.movie_language = response.body().movieIndex.movie_language;
                                        mSelectedMovie.movie_genres = response.body().movieIndex.movie_genres;
                                        mSelectedMovie.is_tvplay = response.body().movieIndex.is_tvplay;
                                        mSelectedMovie.favorite = response.body().movieIndex.favorite;
                                    }

                                    // The title is set from movie_regions as it stands.
                                    setTitle(mSelectedMovie.movie_regions);
                                    // Read before addDetailRow because setContinueWatchTvUi checks
                                    // it there.
                                    lastTvEpisodeIndex = response.body() != null ? response.body().lastTvEpisodeIndex : null;

                                    LogUtils.log(mSelectedMovie.toString());
                                    addDetailRow();
                                }

                                @Override
                                public void onFailure(Call<MovieDetailResp> call, Throwable t) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    DialogUtils.showAlertDialog(requireContext(), getString(R.string.net_error), null);
                                }
                            });
                }

                @Override
                public void onLoginError(String error) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(requireContext(), error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.goHomePage(requireContext(), true);
                        }
                    });
                }
            });
        }else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    /**
     * Multiplies dp by screen density and rounds: 240 dp at density 1.5 gives 360 pixels.
     */
    private int convertDpToPixel(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Handles clicks on row items; it logs the clicked item.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            Log.d(TAG, "Item: " + item.toString());
            if (item instanceof TvMovieItemBean) {
                Log.d(TAG, "Item: " + item.toString());

            }


        }
    }
}
