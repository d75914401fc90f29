/*
 * Shows the NAS movie library as a Leanback grid of cards, loaded page by page as the user scrolls
 * down. onCreate restores saved folder and sort choices into the shared settings bean, then
 * setupRowAdapter sizes the grid from the screen width, reads the launch intent's filters and
 * starts the first load. apiGetMovies gets a login token, fetches either the watch history or one
 * page of movies, appends the results and pushes them into the adapter. Selecting a card in the
 * last row requests the next page, and a settings broadcast resets everything and reloads. A
 * generation counter makes callbacks from a superseded load do nothing.
 */
package cn.evbefen.android.tv.movieManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.preference.PreferenceManager;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.movieManage.api.TvGetMoviesResp;
import cn.evbefen.android.tv.movieManage.api.TvHistoryResp;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.movieManage.presenter.TvVideoGridItemPresenter;
import cn.evbefen.android.tv.movieManage.utils.MovieDataUtils;
import cn.evbefen.android.tv.photoManage.api.TvGetSourcePathListResp;
import cn.evbefen.android.tv.photoManage.beans.PhotoSettingsValueBean;
import cn.evbefen.android.tv.photoManage.beans.SourcePathBean;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.util.ArrayList;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGridFragment extends VerticalGridFragment
        implements OnItemViewSelectedListener, OnItemViewClickedListener {
    /**
     * Column count is recomputed from the screen width in setupRowAdapter and is also used by
     * onItemSelected to detect the last row; being static, it is shared by every instance.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;
    /**
     * The sender of this action must put a PhotoSettingsValueBean under the "settings" extra, or
     * the receiver ignores it.
     */
    public static String ACTION_MOVIE_SETTINGS_RECEIVE = "ACTION_MOVIE_SETTINGS_RECEIVE";

    VideoGridActivity mActivity;
    private ArrayObjectAdapter mAdapter;
    /**
     * This default is replaced by ten rows' worth of cards once the column count is known.
     */
    private int pageCount = 20;
    private int sourceType = 0;
    private String searchStr = "";
    private String orderField = "check_time";
    private String orderType = "desc";
    private String listType = "ALL";
    private String firstLetter = "";
    private String title = "EvbeFen TV";
    private NasServer currentNasServer;
    private String sourceFolderList = "";

    private MyImageCardView lastSelectCard;

    /**
     * hasMore and isLoading together gate apiGetMovies: a request goes out only when none is
     * pending and the server has not yet returned a short page.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * Bumped on every first-page load; each request captures the value and its callbacks return
     * early if it has changed since.
     */
    private int loadGeneration = 0;
    /**
     * dataList is what the grid shows, with TV seasons merged for movie pages, so it can be
     * shorter than allItemList, which keeps every raw item and therefore supplies the paging
     * offset.
     */
    ArrayList<TvMovieItemBean> dataList = new ArrayList<>();
    ArrayList<TvMovieItemBean> allItemList = new ArrayList<>();
    private String collectionId = "";
    private String collectionPwd = "";
    private String libraryId = "";
    private boolean showOrderNumber = false;
    public boolean isGetHistory = false;
    private int offset = 0;
    /**
     * Filled asynchronously by apiGetSourceList and cleared in onDestroy; it stays null until the
     * response arrives.
     */
    public static ArrayList<SourcePathBean> currentSourceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (VideoGridActivity) getActivity();
        IntentFilter filter = new IntentFilter(ACTION_MOVIE_SETTINGS_RECEIVE);
        // Registered on the activity here and unregistered in onDestroy, so the two calls must
        // stay paired.
        mActivity.registerReceiver(settingReceiver, filter);

        //缓存中获取存放的 sourcePathList
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The saved folder set goes into the shared settings bean first, and the request parameter
        // is then serialized from that bean as JSON.
        if (mPrefs.contains("MOVIE_CHOOSE_SOURCE_FOLDER")) {
            Set<String> lastSourceFolder = mPrefs.getStringSet("MOVIE_CHOOSE_SOURCE_FOLDER", null);
            if (lastSourceFolder != null){
                MovieListSettingsFragment.settingsBean.sourcePathList = new ArrayList<>(lastSourceFolder);
                sourceFolderList = MovieListSettingsFragment.settingsBean.getSourcePathJSON();
            }
        }

        //缓存中获取orderField
        if (mPrefs.contains("MOVIE_ORDER_FIELD")){
            String lastOrderField = mPrefs.getString("MOVIE_ORDER_FIELD", "check_time");
            LogUtils.log("缓存的值：lastOrderField:"+lastOrderField);
            // Both the shared bean and the local field are updated, so the settings screen starts
            // from the same values the request uses.
            MovieListSettingsFragment.settingsBean.orderField = lastOrderField;
            orderField = lastOrderField;
        }

        //缓存中获取orderType
        if (mPrefs.contains("MOVIE_ORDER_TYPE")){
            String lastOrderType = mPrefs.getString("MOVIE_ORDER_TYPE", "check_time");
            LogUtils.log("缓存的值：lastOrderType:"+lastOrderType);
            MovieListSettingsFragment.settingsBean.orderType = lastOrderType;
            orderType = lastOrderType;
        }

        // Must run after the preferences are restored, because it starts the first load, which
        // reads orderField, orderType and sourceFolderList.
        setupRowAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentSourceList = null;
        mActivity.unregisterReceiver(settingReceiver);
    }

    private void setupRowAdapter() {
        VerticalGridPresenter verticalPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 1920-pixel-wide display leaves 1760 pixels after the 160-pixel margin; integer
        // division by the card width gives the column count, and a page is then ten full rows.
        int zoom = dm.widthPixels;
        zoom -= 160;
        COLUMNS = zoom / TvVideoGridItemPresenter.CARD_WIDTH;
        pageCount = 10 * COLUMNS;
        verticalPresenter.setNumberOfColumns(COLUMNS);

        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(verticalPresenter);

        Intent intent = getActivity().getIntent();
        showOrderNumber = intent.getBooleanExtra("showOrderNumber", false);
        isGetHistory = intent.getBooleanExtra("isGetHistory", false);
        TvVideoGridItemPresenter cardPresenter = new TvVideoGridItemPresenter(getActivity(), showOrderNumber);

        mAdapter = new ArrayObjectAdapter(cardPresenter);

        setAdapter(mAdapter);

        // Paired with startEntranceTransition, which only the success paths of the two requests
        // call.
        prepareEntranceTransition();

        sourceType = intent.getIntExtra("sourceType",0);
        // getStringExtra returns null for an absent extra, so these assignments replace the field
        // defaults with null when the launcher omits them.
        searchStr = intent.getStringExtra("searchStr");
        listType = intent.getStringExtra("listType");
        firstLetter = intent.getStringExtra("firstLetter");
        title = intent.getStringExtra("title");
        collectionId = intent.getStringExtra("collectionId");
        collectionPwd = intent.getStringExtra("collectionPwd");
        libraryId = intent.getStringExtra("libraryId");
        LogUtils.log("accept libraryId:"+libraryId);
        // Only the title gets a fallback when the extra is missing or empty.
        if (NasStringUtils.stringIsEmpty(title)){
            title = "EvbeFen TV";
        }
        LogUtils.log("收到listType:"+ listType);
        setTitle(title);

        loadFirstPage();
    }
    /**
     * Clearing isLoading lets the new request go out even while an older one is pending, and the
     * generation bump makes that older one's callbacks do nothing.
     */
    private void loadFirstPage(){
        hasMore = true;
        isLoading = false;
        loadGeneration++;
        offset = 0;
        //查询一次movieSourceList
        apiGetSourceList();
        apiGetMovies(true);
    }
    private void loadMore(){
        // Nothing is requested before the first page has produced items.
        if (dataList.isEmpty()){
            return;
        }
        // The offset counts raw items rather than displayed ones, because merging seasons shrinks
        // dataList; using its size would ask the server for items already received.
        offset = allItemList.size();
        apiGetMovies(false);
    }


    private void apiGetMovies(final boolean isRefresh){
        // Repeated selections in the last row call here many times; this guard turns all but the
        // first into no-ops until the response clears isLoading.
        if (isLoading || !hasMore){
            LogUtils.log("isLoading " + isLoading);
            LogUtils.log("hasMore " + hasMore);
            return;
        }
        isLoading = true;
        // Captured so the callbacks can tell whether loadFirstPage has run again since this
        // request started.
        final int generation = loadGeneration;

        mActivity.setLoadingShow(true);
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer != null){
            final APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            // A token is obtained for every request, and the list call is only built once login
            // succeeds.
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(final  String token) {
                    // History arrives in a single response, so that branch always sets hasMore to
                    // false and never pages.
                    if (isGetHistory){
                        Call<TvHistoryResp> listCall = apiInterface.getHistory(token);
                        listCall.enqueue(new Callback<TvHistoryResp>() {
                            @Override
                            public void onResponse(Call<TvHistoryResp> call, Response<TvHistoryResp> response) {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                // The old lists are replaced only when the new response arrives,
                                // so the previous items stay visible until then.
                                if (isRefresh){
                                    dataList = new ArrayList<>();
                                    allItemList = new ArrayList<>();
                                    mAdapter.clear();
                                }
                                if (response.body() != null) {
                                    // dataList.size() is the count before appending; on a refresh
                                    // it is 0.
                                    ArrayList<TvMovieItemBean> moviesList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().data, dataList.size());
                                    allItemList.addAll(moviesList);
                                    dataList.addAll(moviesList);
                                    LogUtils.log("视频总数量"+dataList.size());
                                    hasMore = false;
                                    mAdapter.setItems(dataList, null);
                                    startEntranceTransition();
                                }
                                // Cleared even when the body is null; hasMore then keeps its old
                                // value, so a later selection can retry.
                                isLoading = false;
                                mActivity.setLoadingShow(false);
                            }

                            @Override
                            public void onFailure(Call<TvHistoryResp> call, Throwable t) {
                                t.printStackTrace();
                                // Failures from a superseded load are dropped silently, and the
                                // alert is only shown while the fragment is still attached.
                                if (generation != loadGeneration) {
                                    return;
                                }
                                isLoading = false;
                                mActivity.setLoadingShow(false);
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error),null);
                                }
                            }
                        });

                    }else {
                        // Numeric parameters are sent as strings; offset is the raw item count
                        // computed by loadMore, or 0 after loadFirstPage.
                        Call<TvGetMoviesResp> listCall = apiInterface.getMovies(token, "" + sourceType,
                                listType, "" + pageCount, "" + offset, orderField, orderType, searchStr, firstLetter,
                                collectionId, collectionPwd, libraryId, sourceFolderList);
                        listCall.enqueue(new Callback<TvGetMoviesResp>() {
                            @Override
                            public void onResponse(Call<TvGetMoviesResp> call, Response<TvGetMoviesResp> response) {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                if (isRefresh){
                                    dataList = new ArrayList<>();
                                    allItemList = new ArrayList<>();
                                    mAdapter.clear();
                                }
                                if (response.body() != null && response.body().data != null ){
                                    ArrayList<TvMovieItemBean> moviesList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().data, dataList.size());
                                    dataList.addAll(moviesList);
                                    allItemList.addAll(moviesList);

                                    //合并电视剧同合集
                                    dataList = MovieDataUtils.mergeTvSeason(dataList);

                                    LogUtils.log("视频总数量"+dataList.size());
                                    // A short page means the end: with pageCount 80, a page of 35
                                    // stops paging, while exactly 80 leads to one more request
                                    // that may come back empty.
                                    if (moviesList.size() < pageCount){
                                        hasMore = false;
                                    }
                                    mAdapter.setItems(dataList, null);
                                    startEntranceTransition();
                                }
                                isLoading = false;
                                mActivity.setLoadingShow(false);
                            }

                            @Override
                            public void onFailure(Call<TvGetMoviesResp> call, Throwable t) {
                                t.printStackTrace();
                                if (generation != loadGeneration) {
                                    return;
                                }
                                isLoading = false;
                                mActivity.setLoadingShow(false);
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error),null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onLoginError(String message) {
                    // Unlike the request callbacks, this path does not compare generations before
                    // clearing the flags.
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    if (!isAdded()) {
                        return;
                    }
                    // Dismissing the alert returns the user to the home page.
                    DialogUtils.showAlertDialog(getActivity(), message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.goHomePage(getActivity(), true);
                        }
                    });
                }
            });
        }else {
            // Without a selected server nothing is requested; only the loading state is cleared.
            LogUtils.log("currentNasServer 是空");
            isLoading = false;
            mActivity.setLoadingShow(false);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean movieItem = (TvMovieItemBean) item;
            LogUtils.log("movieItem.position "+movieItem.position);
            // With 80 displayed items and 8 columns, positions 72 and above trigger the next page.
            if (movieItem.position >= dataList.size() - COLUMNS){
                LogUtils.log("最后一行被选中 222");
                loadMore();
            }
            // Only the focused card scrolls its title; the previously focused one is set back to
            // an ellipsized title.
            if (null != lastSelectCard) {
                lastSelectCard.setTitleEllipsizeEnd();
            }
            MyImageCardView itemView = (MyImageCardView) itemViewHolder.view;
            itemView.setTitleEllipsizeMarquee();
            lastSelectCard = itemView;
        }
    }


    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                RowPresenter.ViewHolder rowViewHolder, Row row) {

        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean movieItem = (TvMovieItemBean) item;
            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);

            // The displayed list is handed to the details screen through its static field rather
            // than through the intent, so the details screen gets the same list object.
            VideoDetailsFragment.passPlayList = dataList;

            intent.putExtra("Movie", movieItem);
            // History entries open without the series detail view.
            if (isGetHistory){
                intent.putExtra("showTvSeriesDetail", false);
            }
            getActivity().startActivity(intent);
        }
    }

    /**
     * A settings change replaces the folder filter, search text and sort order and then reloads
     * from the first page; the intent's other filters (list type, letter, collection, library) are
     * kept.
     */
    BroadcastReceiver settingReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_MOVIE_SETTINGS_RECEIVE)){
                PhotoSettingsValueBean settings = (PhotoSettingsValueBean) intent.getSerializableExtra("settings");
                if (settings != null){
                    sourceFolderList = settings.getSourcePathJSON();
                    searchStr = settings.searchValue;
                    orderField = settings.orderField;
                    orderType = settings.orderType;
                    loadFirstPage();
                }
            }
        }
    };


    /**
     * Fire-and-forget: login errors and request failures are ignored, and a success only updates
     * the static currentSourceList.
     */
    private void apiGetSourceList(){
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer != null){
            final APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(final  String token) {
                    apiInterface.getPathByType(token, "movie").enqueue(new Callback<TvGetSourcePathListResp>() {
                        @Override
                        public void onResponse(Call<TvGetSourcePathListResp> call, Response<TvGetSourcePathListResp> response) {
                            // A null body leaves any previous list in place.
                            if (response.body() != null) {
                                currentSourceList = response.body().data;
                                LogUtils.log(String.valueOf(currentSourceList));
                            }
                        }

                        @Override
                        public void onFailure(Call<TvGetSourcePathListResp> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
                }

                @Override
                public void onLoginError(String message) {

                }
            });
        }
    }
}
