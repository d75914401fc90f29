/*
 * Shows a paged vertical grid of movie cards whose query comes from the launching Intent's extras,
 * and opens a detail screen when a card is clicked. onCreate builds the grid and adapter, reads
 * the filters and starts the first load. apiGetMovies logs in to the current server for a token,
 * then fetches either one history list or a page of movies offset by how many items are already
 * loaded. Each page is appended to both dataList and the adapter, so the two stay in step.
 * Selecting a card near the end calls apiGetMovies again, and the isLoading and hasMore flags stop
 * overlapping or needless requests.
 */
package cn.evbefen.android.tv;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.api.TvGetMoviesResp;
import cn.evbefen.android.tv.api.TvHistoryResp;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.tv.presenter.MyImageCardView;
import cn.evbefen.android.tv.presenter.TvVideoGridItemPresenter;
import cn.evbefen.android.tv.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGridFragment extends VerticalGridFragment implements OnItemViewSelectedListener,
        OnItemViewClickedListener {

    VideoGridActivity mActivity;
    /**
     * Static, so the count computed in setupRowAdapter is shared by every instance; onItemSelected
     * also uses it as the size of the zone at the end of the list that triggers the next load.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = 2;
    private ArrayObjectAdapter mAdapter;
    private NasServer currentNasServer;
    /**
     * Page size sent to the server and compared with each page's length; setupRowAdapter replaces
     * it with five rows' worth of cards.
     */
    private int pageCount = 10;
    private int sourceType = 0;
    private String searchStr = "";
    private String listType = "ALL";
    private String firstLetter = "";
    private String title = "EvbeFen TV";
    /**
     * hasMore turns false once a short page or the history list has arrived; isLoading covers the
     * whole login-plus-request cycle and is cleared on every exit path, so apiGetMovies never runs
     * two requests at once.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;
    /**
     * Mirrors the adapter contents: its size is the offset for the next page and the starting
     * value passed to dealMovieData, and the whole list goes to the detail screen as the play
     * list.
     */
    List<TvMovieItemBean> dataList = new ArrayList<>();
    private String collectionId = "";
    private String collectionPwd = "";
    private String libraryId = "";
    private boolean showOrderNumber = false;
    private boolean isGetHistory = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (VideoGridActivity) getActivity();
        setupRowAdapter();
    }

    /**
     * Card whose title is currently scrolling, kept so its title can be set back to an ellipsis
     * when the selection moves.
     */
    private MyImageCardView lastSelectCard;
    private void setupRowAdapter() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int gridWidth = metrics.widthPixels;
        // Columns are the screen width less 160 pixels, divided by the card width with the
        // remainder dropped; e.g. a 1920-pixel screen and a 220-pixel card give 1760 / 220 = 8
        // columns and a page of 40.
        int canUseWidth = gridWidth-160;
        int colunms = canUseWidth/TvVideoGridItemPresenter.CARD_WIDTH;
        COLUMNS = colunms;
        pageCount = colunms*5;
        gridPresenter.setNumberOfColumns(COLUMNS);

        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(gridPresenter);

        Intent intent = getActivity().getIntent();
        // Read before the card presenter is built, because the presenter takes this flag in its
        // constructor.
        showOrderNumber = intent.getBooleanExtra("showOrderNumber",false);
        isGetHistory  = intent.getBooleanExtra("isGetHistory",false);

        TvVideoGridItemPresenter cardPresenter = new TvVideoGridItemPresenter(getActivity(), showOrderNumber);
        mAdapter = new ArrayObjectAdapter(cardPresenter);
        setAdapter(mAdapter);

        // Holds back the entrance transition until data arrives; startEntranceTransition in the
        // response handlers releases it.
        prepareEntranceTransition();

        sourceType = intent.getIntExtra("sourceType", 0);
        searchStr = intent.getStringExtra("searchStr");
        listType = intent.getStringExtra("listType");
        firstLetter = intent.getStringExtra("firstLetter");
        title = intent.getStringExtra("title");
        collectionId = intent.getStringExtra("collectionId");
        collectionPwd = intent.getStringExtra("collectionPwd");
        libraryId = intent.getStringExtra("libraryId");
        LogUtils.log("accept libraryId:"+libraryId);
        if (NasStringUtils.stringIsEmpty(title)) {
            title = "EvbeFen TV";
        }

        LogUtils.log("收到listType:" + listType);

        setTitle(title);

        // The first page is requested only after all filter fields are set, since apiGetMovies
        // sends them with the request.
        apiGetMovies();
    }

    private void apiGetMovies() {
        // Skipped while a request is in flight or after the end was reached, so repeated selection
        // events near the end cause at most one request.
        if (isLoading || !hasMore) {
            LogUtils.log("isLoading " + isLoading);
            LogUtils.log("hasMore " + hasMore);
            return;
        }
        isLoading = true;
        mActivity.setLoadingShow(true);

        // The server is looked up on each call; when there is none, the flags are reset and
        // nothing is loaded.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            // A token from loginGetToken is used for the request and also handed to dealMovieData
            // with each result.
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    // History comes in a single response, so hasMore is set false after it and
                    // later selections request nothing more.
                    if (isGetHistory) {
                        apiInterface.getHistory(token).enqueue(new Callback<TvHistoryResp>() {
                            @Override
                            public void onResponse(Call<TvHistoryResp> call, Response<TvHistoryResp> response) {
                                LogUtils.log(String.valueOf(response.body()));
                                if (response.body() != null) {
                                    ArrayList<TvMovieItemBean> tmpList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().data, dataList.size());
                                    dataList.addAll(tmpList);
                                    LogUtils.log("视频总数量" + dataList.size());
                                    hasMore = false;
                                    mAdapter.addAll(mAdapter.size(), tmpList);
                                    startEntranceTransition();
                                }

                                isLoading = false;
                                mActivity.setLoadingShow(false);
                            }

                            @Override
                            public void onFailure(Call<TvHistoryResp> call, Throwable t) {
                                t.printStackTrace();
                                isLoading = false;
                                mActivity.setLoadingShow(false);
                                // getString and the dialog need an attached fragment, so the alert
                                // is shown only while the fragment is still added.
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error),null);
                                }
                            }
                        });
                    } else {
                        // The offset is dataList.size(), so each call asks for the items after
                        // those already shown, pageCount at a time.
                        apiInterface.getMovies(token, sourceType + "", listType, pageCount + "", dataList.size() + "", "check_time", "desc", searchStr, firstLetter, collectionId, collectionPwd,libraryId).enqueue(new Callback<TvGetMoviesResp>() {
                            @Override
                            public void onResponse(Call<TvGetMoviesResp> call, Response<TvGetMoviesResp> response) {

                                LogUtils.log(String.valueOf(response.body()));
                                if (response.body() != null && response.body().data != null) {
                                    ArrayList<TvMovieItemBean> tmpList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().data, dataList.size());
                                    dataList.addAll(tmpList);
                                    LogUtils.log("视频总数量" + dataList.size());
                                    //没有更多数据了
                                    if (tmpList.size() < pageCount) {
                                        hasMore = false;
                                    }

                                    // Appended at the adapter's end, in the same order as in
                                    // dataList, so adapter positions keep matching list indexes.
                                    mAdapter.addAll(mAdapter.size(), tmpList);
                                    startEntranceTransition();
                                }

                                isLoading = false;
                                mActivity.setLoadingShow(false);
                            }

                            @Override
                            public void onFailure(Call<TvGetMoviesResp> call, Throwable t) {
                                t.printStackTrace();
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
                public void onLoginError(String msgStr) {
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    // The flags are reset even when the fragment is detached; only the dialog
                    // needs it attached, and the dialog's button goes to the home page.
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(getActivity(),msgStr,new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(getActivity(),true);
                        }
                    });
                }
            });

        } else {
            LogUtils.log("currentNasServer 是空");
            isLoading = false;
            mActivity.setLoadingShow(false);
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean movie = (TvMovieItemBean) item;
            Intent goInIntent = new Intent(getActivity(), VideoDetailsActivity.class);

            Bundle bundle = new Bundle();
            // The whole loaded list, not just the clicked item, is passed as the play list inside
            // a bundle; the clicked item goes separately under Movie.
            bundle.putSerializable("playList", (Serializable) dataList);
            goInIntent.putExtra("playListBundle",bundle);
            goInIntent.putExtra("Movie", movie);
            getActivity().startActivity(goInIntent);
        }

    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean movie = (TvMovieItemBean) item;
            LogUtils.log("movieItem.position " + movie.position);
            // Loads the next page when the selected item lies within the last COLUMNS positions;
            // e.g. with 40 items and 8 columns, positions 32 to 39 trigger it. This depends on
            // position matching the item's index in dataList.
            if ( movie.position >= (dataList.size()-COLUMNS)) {
                LogUtils.log("最后一行被选中 222");
                apiGetMovies();
            }


            // Only one title scrolls at a time: the previous card goes back to an ellipsis before
            // the newly selected one starts its marquee.
            if(lastSelectCard!=null){
                lastSelectCard.setTitleEllipsizeEnd();
            }
            MyImageCardView nowSelectCard =(MyImageCardView) itemViewHolder.view;
            nowSelectCard.setTitleEllipsizeMarquee();
            lastSelectCard = nowSelectCard;
        }
    }


}
