/*
 * Builds the Leanback browse home screen of a TV client for a NAS media server. On startup it logs
 * in to the current server for a token and fetches the home data. It then turns the movie, TV,
 * history, favorite, collection, AI collection and library lists into header rows, and always adds
 * a settings row at the end. Clicks are dispatched by bean type to detail, grid or search screens;
 * password-protected collections are checked with the server first. Focusing a movie card starts a
 * 300 ms timer whose task changes the window background through a Handler.
 */
package cn.evbefen.android.tv;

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
import cn.evbefen.android.custom.dialog.NasTvInputDialog;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.api.TvHomeDataResp;
import cn.evbefen.android.tv.bean.LoadAllBean;
import cn.evbefen.android.tv.bean.TvHomeSettingBean;
import cn.evbefen.android.tv.bean.TvMovieCollectionBean;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.tv.bean.TvMovieLibraryBean;
import cn.evbefen.android.tv.presenter.MyImageCardView;
import cn.evbefen.android.tv.presenter.TvHomeItemPresenter;
import cn.evbefen.android.tv.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NetUtils;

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

public class TvHomeFragment extends BrowseSupportFragment {
    private static final String TAG = "MainFragment";

    private static final int BACKGROUND_UPDATE_DELAY = 300;
    private static final int GRID_ITEM_WIDTH = 200;
    private static final int GRID_ITEM_HEIGHT = 200;
    /**
     * Bound to the looper of the thread that constructs the fragment; UpdateBackgroundTask posts
     * here so Glide and BackgroundManager are not driven from the Timer's own thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private BackgroundManager mBackgroundManager;
    private Drawable mDefaultBackground;
    private DisplayMetrics mMetrics;
    /**
     * Holds at most one pending background change; startBackgroundTimer replaces it and
     * updateBackground or onDestroy cancel it.
     */
    private Timer mBackgroundTimer;
    private String mBackgroundUri;

    /**
     * Remembers the focused card so its marquee title can be turned back to an ellipsis when focus
     * moves to another movie card.
     */
    private MyImageCardView lastSelectCard;

    private NasServer currentNasServer;
    /**
     * The row lists below are filled by requestData's response callback and read by loadHomeUi
     * when it builds the rows.
     */
    private ArrayList<TvMovieItemBean> tvList;
    private ArrayList<TvMovieItemBean> movieList;
    private ArrayList<TvMovieItemBean> historyList;
    private ArrayList<TvMovieItemBean> favoriteList;
    public ArrayList<TvMovieCollectionBean> collectionList;
    public ArrayList<TvMovieCollectionBean> aiCollectionList;
    public ArrayList<TvMovieLibraryBean> libraryList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);

        // The background manager and display metrics must exist before any selection event can
        // reach updateBackground, and listeners are registered before rows arrive so the first
        // rows are clickable.
        prepareBackgroundManager();
        setupUIElements();
        setupEventListeners();

        requestData();
        if (isAdded()) {
            // The update checker is built only while the fragment is attached, because
            // requireContext throws otherwise.
            new UpdateWrapper.Builder(requireContext(), NasConst.URL_CHECK_UPDATE_ANDROID)
                    .checkEveryday(true)
                    .radius(RadiusEnum.UPDATE_RADIUS_20)
                    .build().start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created lazily on the first movie selection, so it may still be null here.
        if (mBackgroundTimer != null) {
            mBackgroundTimer.cancel();
        }
    }

    /**
     * Reads the current server again on every call, so a refresh from the settings row uses
     * whatever server is current at that time. With no server it only logs and the screen keeps
     * its existing rows or stays empty.
     */
    private void requestData() {
        currentNasServer = NasLoginUtils.getCurrentServerObj(getContext());
        LogUtils.log("currentNasServer" + currentNasServer);
        if (currentNasServer != null) {
            // The API client is created before login; the token from the login callback is passed
            // on every request rather than stored in the client.
            APIInterface apiInterface = APIClient.getClient(getContext(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    apiInterface.getTvHomeData(token).enqueue(new Callback<TvHomeDataResp>() {
                        @Override
                        public void onResponse(Call<TvHomeDataResp> call, Response<TvHomeDataResp> response) {
                            if (response.body() != null) {
                                // These four lists are overwritten whenever a body exists, even
                                // with nulls, while the three lists below are replaced only when
                                // the body carries them; on a refresh those three keep their
                                // previous contents when the server omits them.
                                tvList = response.body().tv;
                                movieList = response.body().movies;
                                historyList = response.body().history;
                                favoriteList = response.body().favorites;
                            }
                            if (response.body() != null && response.body().aiCollectionList != null) {
                                aiCollectionList = response.body().aiCollectionList;
                            }
                            if (response.body() != null && response.body().libraryList != null) {
                                libraryList = response.body().libraryList;
                                LogUtils.log("libraryList:" + libraryList.toString());
                            }
                            if (response.body() != null && response.body().collectionList != null) {
                                collectionList = response.body().collectionList;
                                LogUtils.log("collectionList:" + collectionList.toString());
                            }
                            // Rows are rebuilt even when the body was null, using whatever lists
                            // are already held from an earlier load.
                            if (isAdded()) {
                                loadHomeUi(token);
                            }
                        }

                        @Override
                        public void onFailure(Call<TvHomeDataResp> call, Throwable t) {
                            t.printStackTrace();
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(getContext(), getString(R.string.net_error), null);
                            }
                        }
                    });
                }

                @Override
                public void onLoginError(String message) {
                    if (!isAdded()) {
                        return;
                    }
                    // The alert's button sends the user back to the app's home page, leaving this
                    // screen when login fails.
                    DialogUtils.showAlertDialog(getContext(), message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.goHomePage(getContext(), true);
                        }
                    });
                }
            });
        } else {
            LogUtils.log("currentNasServer 是空");
        }

    }

    /**
     * Adds one movie row. Every item goes through MovieDataUtils.dealMovieData with the token and
     * server, and a LoadAllBean card is appended when the processed list has 10 or more items: 12
     * movies give 13 cards, the last opening the full grid, while 9 movies give just 9 cards.
     * dataList must be non-null; the callers check this.
     */
    private void addHomeRowData(ArrayObjectAdapter rowsAdapter, String token, int checkId, String title, ArrayList<TvMovieItemBean> dataList, String loadAllType) {
        TvHomeItemPresenter tvHomeItemPresenter = new TvHomeItemPresenter();
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);
        ArrayList<TvMovieItemBean> dataResult = MovieDataUtils.dealMovieData(token, currentNasServer, dataList, dataList.size());
        rowAdapter.addAll(0, dataResult);
        if (dataResult.size() >= 10) {
            LoadAllBean loadAllBean = new LoadAllBean();
            loadAllBean.type = loadAllType;
            rowAdapter.add(loadAllBean);
        }
        HeaderItem headerItem = new HeaderItem(checkId, title);
        rowsAdapter.add(new ListRow(headerItem, rowAdapter));
    }

    /**
     * Mutates the passed collection beans in place, marking them AI or not and giving each a cover
     * URL built from its cover path with the "cover.jpg" and "movie" arguments; the click listener
     * later reads isAiCollection to pick the grid title. Needs currentNasServer to be non-null. No
     * load-all card is added here.
     */
    private void addHomeRowDataCollection(ArrayObjectAdapter rowsAdapter, String token, int checkId, String title, ArrayList<TvMovieCollectionBean> dataList, String loadAllType, boolean isAiCollection) {
        TvHomeItemPresenter tvHomeItemPresenter = new TvHomeItemPresenter();
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);

        for (int i = 0; i < dataList.size(); i++) {
            TvMovieCollectionBean item = dataList.get(i);
            item.isAiCollection = isAiCollection;
            item.url = NetUtils.getImageFullPathByPath(false, currentNasServer.serverUrl, token, item.collection_cover_path, "cover.jpg", "movie");
            LogUtils.log("item.url:" + item.url);
        }

        rowAdapter.addAll(0, dataList);
        HeaderItem headerItem = new HeaderItem(checkId, title);
        rowsAdapter.add(new ListRow(headerItem, rowAdapter));
    }

    /**
     * A library card takes its image from the first processed preview item; a library with a null
     * or empty preview list keeps its url unchanged. dataPreview is replaced by the processed
     * list, so each call processes the current preview items again.
     */
    private void addHomeRowDataLibrary(ArrayObjectAdapter rowsAdapter, String token, int checkId, String title, ArrayList<TvMovieLibraryBean> dataList) {
        TvHomeItemPresenter tvHomeItemPresenter = new TvHomeItemPresenter();
        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(tvHomeItemPresenter);

        for (int i = 0; i < dataList.size(); i++) {
            TvMovieLibraryBean item = dataList.get(i);
            if (item.dataPreview != null && item.dataPreview.size() > 0) {
                item.dataPreview = MovieDataUtils.dealMovieData(token, currentNasServer, item.dataPreview, item.dataPreview.size());
                item.url = item.dataPreview.get(0).url;
                LogUtils.log("item.url:" + item.url);
            }
        }

        rowAdapter.addAll(0, dataList);
        HeaderItem headerItem = new HeaderItem(checkId, title);
        rowsAdapter.add(new ListRow(headerItem, rowAdapter));
    }

    /**
     * Rows are added in a fixed order and each one appears only when its list has items, so the
     * header ids are stable even when rows are skipped. Must run on the main thread after the
     * fragment is attached, because it calls getString and setAdapter.
     */
    private void loadHomeUi(String token) {
        // 电影模块
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        if (movieList != null && movieList.size() > 0) {
            addHomeRowData(rowsAdapter, token, 0, getString(R.string.movies), movieList, LoadAllBean.TYPE_MOVIE);
        }

        // 电视剧模块
        if (tvList != null && tvList.size() > 0) {
            addHomeRowData(rowsAdapter, token, 1, getString(R.string.tv_play), tvList, LoadAllBean.TYPE_TV);
        }

        // 历史记录
        if (historyList != null && historyList.size() > 0) {
            addHomeRowData(rowsAdapter, token, 2, getString(R.string.play_history), historyList, LoadAllBean.TYPE_HISTORY);
        }

        // 最爱
        if (favoriteList != null && favoriteList.size() > 0) {
            addHomeRowData(rowsAdapter, token, 3, getString(R.string.my_favorite), favoriteList, LoadAllBean.TYPE_FAVORITE);
        }

        // 合集
        if (collectionList != null && collectionList.size() > 0) {
            addHomeRowDataCollection(rowsAdapter, token, 4, getString(R.string.movie_collection), collectionList, LoadAllBean.TYPE_MOVIE_COLLECTION, false);
        }

        // AI合集
        if (aiCollectionList != null && aiCollectionList.size() > 0) {
            addHomeRowDataCollection(rowsAdapter, token, 5, getString(R.string.movie_ai_collection), aiCollectionList, LoadAllBean.TYPE_MOVIE_AI_COLLECTION, true);
        }

        // 库
        if (libraryList != null && libraryList.size() > 0) {
            addHomeRowDataLibrary(rowsAdapter, token, 6, getString(R.string.movie_library), libraryList);
        }

        //设置
        TvHomeItemPresenter tvHomeSettingItemPresenter = new TvHomeItemPresenter();
        ArrayObjectAdapter settingAdapter = new ArrayObjectAdapter(tvHomeSettingItemPresenter);

        TvHomeSettingBean refresh = new TvHomeSettingBean();
        refresh.msg = getString(R.string.refresh);
        refresh.imgId = R.mipmap.icon_tv_refresh;
        // The "REFRESH" and "EXIT" strings must match the ones compared in
        // ItemViewClickedListener, or the setting card does nothing when clicked.
        refresh.type = "REFRESH";
        settingAdapter.add(0, refresh);

        TvHomeSettingBean eixt = new TvHomeSettingBean();
        eixt.msg = getString(R.string.exit);
        eixt.imgId = R.mipmap.icon_tv_exit;
        eixt.type = "EXIT";
        settingAdapter.add(1, eixt);

        HeaderItem headerItem1 = new HeaderItem(6, getString(R.string.setting));
        rowsAdapter.add(new ListRow(headerItem1, settingAdapter));
        // Replaces the whole adapter on every load, so a refresh rebuilds all rows instead of
        // patching them.
        setAdapter(rowsAdapter);

        setSelectedPosition(0);
    }

    private void prepareBackgroundManager() {
        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        // Attaching to the activity window lets setDrawable in updateBackground paint behind the
        // browse UI.
        mBackgroundManager.attach(getActivity().getWindow());
        mDefaultBackground = ContextCompat.getDrawable(getContext(), R.drawable.default_background);
        mMetrics = new DisplayMetrics();
        // The full display size is later used as the Glide target size, so background images are
        // decoded to fill the screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    private void setupUIElements() {
        setTitle("EvbeFen TV");
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        // set fastLane (or headers) background color
        setBrandColor(ContextCompat.getColor(getContext(), R.color.nas_main));
        // set search icon color
        setSearchAffordanceColor(ContextCompat.getColor(getContext(), R.color.search_opaque));
    }

    private void setupEventListeners() {
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Loads the image center-cropped to the screen size and falls back to the default background
     * on error; the drawable is applied only when Glide delivers it, which may be after this
     * method returns. The timer is cancelled because its single task has already fired.
     */
    private void updateBackground(String uri) {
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

    /**
     * Debounces focus changes: each call cancels the pending task and schedules a new one after
     * BACKGROUND_UPDATE_DELAY. Moving across three cards within 300 ms cancels the first two
     * tasks, so only the third card's image is loaded.
     */
    private void startBackgroundTimer() {
        if (null != mBackgroundTimer) {
            mBackgroundTimer.cancel();
        }
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new UpdateBackgroundTask(), BACKGROUND_UPDATE_DELAY);
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {

            // Each item type shown in the rows opens its own screen; types not matched here are
            // ignored.
            if (item instanceof TvMovieItemBean) {
                TvMovieItemBean movie = (TvMovieItemBean) item;
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("Movie", movie);
                getActivity().startActivity(intent);
            } else if (item instanceof LoadAllBean) {
                LoadAllBean loadAllBean = (LoadAllBean) item;
                // Only the four row types listed set extras; any other load-all type opens the
                // grid with no extras.
                Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                if (loadAllBean.type.equals(LoadAllBean.TYPE_TV)) {
                    intent.putExtra("title", getString(R.string.all_tv));
                    intent.putExtra("sourceType", 2);
                } else if (loadAllBean.type.equals(LoadAllBean.TYPE_MOVIE)) {
                    intent.putExtra("sourceType", 1);
                    intent.putExtra("title", getString(R.string.all_movies));
                } else if (loadAllBean.type.equals(LoadAllBean.TYPE_HISTORY)) {
                    intent.putExtra("title", getString(R.string.play_history));
                    intent.putExtra("isGetHistory", true);
                } else if (loadAllBean.type.equals(LoadAllBean.TYPE_FAVORITE)) {
                    intent.putExtra("listType", "FAVORITE");
                    intent.putExtra("title", getString(R.string.my_favorite));
                }
                startActivity(intent);
            } else if (item instanceof TvMovieCollectionBean) {
                TvMovieCollectionBean collectData = (TvMovieCollectionBean) item;
                Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                String collectTitle = getString(R.string.movie_collection);
                if (collectData.isAiCollection) {
                    collectTitle = getString(R.string.movie_ai_collection);
                }
                intent.putExtra("collectionId", collectData.id);
                intent.putExtra("collectionEnablePwd", collectData.enable_pwd == 1);
                intent.putExtra("title", collectTitle + ":" + collectData.title);

                if (collectData.enable_pwd == 1) {
                    // For protected collections the grid opens only after apiCheckPwd gets a
                    // success code from the server; cancelling the dialog or a wrong password
                    // leaves the user on this screen.
                    DialogUtils.showTvInputDialog(getActivity(), getActivity().getString(R.string.inputCollectionPwd), new NasTvInputDialog.OnInputFinishCallback() {
                        @Override
                        public void onInputFinish(String inputContent) {
                            LogUtils.log("inputContent:" + inputContent);
                            intent.putExtra("collectionPwd", inputContent);
                            apiCheckPwd(collectData.id, inputContent, intent);
                        }
                    });
                } else {
                    startActivity(intent);
                }
            } else if (item instanceof TvHomeSettingBean) {
                TvHomeSettingBean settingBean = (TvHomeSettingBean) item;
                if ("REFRESH".equals(settingBean.type)) {
                    // Starts a fresh login and data request; the rows change only when the new
                    // response arrives and loadHomeUi replaces the adapter.
                    requestData();
                    getAdapter();
                } else if ("EXIT".equals(settingBean.type)) {
                    // The home page is opened before this activity finishes, so the user is not
                    // left on a blank task.
                    AppUtils.goHomePage(getContext(), true);
                    requireActivity().finish();
                }
            } else if (item instanceof TvMovieLibraryBean) {
                TvMovieLibraryBean libraryData = (TvMovieLibraryBean) item;
                Intent intent = new Intent(getActivity(), VideoGridActivity.class);
                String libraryTitle = getString(R.string.movie_library);
                intent.putExtra("libraryId", libraryData.id);
                intent.putExtra("title", libraryTitle + ":" + libraryData.title);
                startActivity(intent);
            }
        }
    }

    /**
     * Logs in again to get a fresh token, then asks the server to check the password for the
     * collection. A response code of 0 opens the prepared grid intent; any other code shows the
     * server's message, or the generic network error when there is no body. Every UI step is
     * guarded by isAdded because the callbacks can arrive after the fragment has detached.
     */
    private void apiCheckPwd(String collectionId, String pwd, Intent intent) {
        currentNasServer = NasLoginUtils.getCurrentServerObj(getContext());
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(getContext(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getContext(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    apiInterface.checkCollectionPwd(token, collectionId, pwd).enqueue(new Callback<NasBaseResponse>() {
                        @Override
                        public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                            if (response.body() != null && response.body().code == 0) {
                                if (isAdded()) {
                                    startActivity(intent);
                                }
                            } else {
                                if (isAdded()) {
                                    String message = response.body() != null ? response.body().message : getString(R.string.net_error);
                                    DialogUtils.showAlertDialog(requireContext(), message, null);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(requireContext(), getString(R.string.net_error), null);
                            }
                        }
                    });
                }

                @Override
                public void onLoginError(String message) {
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(getContext(), message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.goHomePage(getContext(), true);
                        }
                    });
                }
            });
        } else {
            LogUtils.log("currentNasServer 是空");
        }
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(
                Presenter.ViewHolder itemViewHolder,
                Object item,
                RowPresenter.ViewHolder rowViewHolder,
                Row row) {
            // Only movie cards change the background and title style; collection, library,
            // load-all and setting cards leave the current background in place.
            if (item instanceof TvMovieItemBean) {
                // Stored in a field rather than passed to the task, so the task always loads the
                // URI of the last card selected before it fires.
                mBackgroundUri = ((TvMovieItemBean) item).screenShootUrl;
                startBackgroundTimer();
                if (lastSelectCard != null) {
                    lastSelectCard.setTitleEllipsizeEnd();
                }
                // Assumes every movie card view is a MyImageCardView, as made by
                // TvHomeItemPresenter.
                MyImageCardView cardView = (MyImageCardView) itemViewHolder.view;
                cardView.setTitleEllipsizeMarquee();
                lastSelectCard = cardView;
            }
        }
    }

    private class UpdateBackgroundTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the update is handed to mHandler's
            // looper before any view or Glide work.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateBackground(mBackgroundUri);
                }
            });
        }
    }
}
