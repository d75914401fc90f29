/*
 * Shows one server folder's episode items from a NAS server in a paged TV grid, and fetches the
 * next page when focus reaches the last row. onCreate sizes the grid from the screen width, reads
 * the intent extras and requests page 0. apiGetTvPlayList gets a login token, fetches one page,
 * reworks the items through MovieDataUtils, and appends them to both dataList and the adapter. The
 * isLoading and hasMore flags stop overlapping or pointless requests. Clicking an item passes the
 * whole loaded list and the clicked index to the player.
 */
package cn.evbefen.android.tv.movieManage;

import android.app.Activity;
import android.content.Intent;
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

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.movieManage.api.TvGetTvListResp;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.movieManage.presenter.TvVideoGridItemPresenter;
import cn.evbefen.android.tv.movieManage.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvplayListFragment extends VerticalGridFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {

    /**
     * The host activity must be a TvplayListActivity, or the cast in onCreate throws; its
     * setLoadingShow toggles the spinner around each request.
     */
    TvplayListActivity mActivity;
    private ArrayObjectAdapter mAdapter;
    /**
     * Only a start value: setupRowAdapter replaces it with five rows' worth of items.
     */
    private int pageSize = 10; // 每页大小
    private int indexId = 0;
    private int currentPage = 0; //当前页
    private String searchStr = "";
    private String title = "EvbeFen TV";
    private boolean hasMore = true; //还有更多分页
    private boolean isLoading = false;
    /**
     * Holds the same items in the same order as mAdapter; its size sets the last-row threshold in
     * onItemSelected.
     */
    List<TvMovieItemBean> dataList = new ArrayList<>();
    private boolean showOrderNumber = false; // 是否显示序号

    /**
     * Static, so each new fragment overwrites it with its own computed column count.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;

    private NasServer currentNasServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (TvplayListActivity) getActivity();
        setupRowAdapter();
    }

    private void setupRowAdapter() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);

        // 这里计算多少列
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 60 px margin is subtracted before fitting whole cards; if CARD_WIDTH were 300, a 1920
        // px screen gives 1860 / 300 = 6 columns and a page size of 30.
        int maxWidth = dm.widthPixels - 60;
        int columns = maxWidth / TvVideoGridItemPresenter.CARD_WIDTH;
        COLUMNS = columns;
        pageSize = columns * 5; // 显示 5 个行的数量

        gridPresenter.setNumberOfColumns(columns);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(gridPresenter);
        Intent intent = activity.getIntent();
        showOrderNumber = intent.getBooleanExtra("showOrderNumber", false);
        TvVideoGridItemPresenter mGridPresenter = new TvVideoGridItemPresenter(getActivity(), showOrderNumber);
        mAdapter = new ArrayObjectAdapter(mGridPresenter);
        setAdapter(mAdapter);
        // Holds back the grid's entrance animation until startEntranceTransition runs once the
        // first page has arrived.
        prepareEntranceTransition();
        // The extra is read as a long and narrowed to int before it is sent as the index id.
        indexId = (int) intent.getLongExtra("indexId", 0);
        LogUtils.log("接收 indexId" + indexId);
        searchStr = intent.getStringExtra("searchStr");
        title = intent.getStringExtra("title");
        if (NasStringUtils.stringIsEmpty(title)) {
            title = "EvbeFen TV";
        }
        this.setTitle(title);
        // Starts with page 0; later pages are requested only from onItemSelected.
        apiGetTvPlayList(0);
    }

    // 获取视频数据
    private void apiGetTvPlayList(int reqPage) {
        // A request already in flight, or an earlier short page, makes further calls return at
        // once.
        if (isLoading || !hasMore) {
            LogUtils.log("isLoading " + isLoading);
            LogUtils.log("hasMore " + hasMore);
            return;
        }
        isLoading = true;
        mActivity.setLoadingShow(true);
        // The server is looked up again on every request, and onItemClicked later uses the value
        // stored here.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer == null) {
            LogUtils.log("currentNasServer 是空");
            isLoading = false;
            mActivity.setLoadingShow(false);
            return;
        }

        APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);

        // A token is fetched before every page request, and the list call is made only inside the
        // success callback.
        NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                Call<TvGetTvListResp> apiTvListCall = apiInterface.getTvList(token, indexId + "", reqPage + "", pageSize + "", searchStr, "movie", "", "", "1");
                apiTvListCall.enqueue(new Callback<TvGetTvListResp>() {
                    @Override
                    public void onResponse(Call<TvGetTvListResp> call, Response<TvGetTvListResp> response) {
                        // Set on any response, even one with no body, so the next scroll asks for
                        // reqPage + 1.
                        currentPage = reqPage;
                        if (response.body() != null && response.body().tvplayList != null) {
                            for (int i = 0; i < response.body().tvplayList.size(); i++) {
                                TvMovieItemBean itemBean = response.body().tvplayList.get(i);
                                // Clears the info state and folder cover on every item before
                                // MovieDataUtils processes the list.
                                itemBean.movie_info_state = "0";
                                itemBean.folder_cover_path = "";
                            }
                            Iterator<TvMovieItemBean> iterator = response.body().tvplayList.iterator();
                            while (iterator.hasNext()) {
                                TvMovieItemBean item = iterator.next();
                                item.isEpisodeItem = true;
                            }
                            // The number of items already loaded is passed along with the new
                            // page.
                            ArrayList<TvMovieItemBean> newDataList = MovieDataUtils.dealMovieData(token, currentNasServer,
                                    response.body().tvplayList, dataList.size());
                            Iterator<TvMovieItemBean> itr = newDataList.iterator();
                            while (itr.hasNext()) {
                                TvMovieItemBean tempItem = itr.next();
                                // Cards show the file name rather than any name the server
                                // supplied.
                                tempItem.show_name = tempItem.filename;
                                LogUtils.log(tempItem.toString());
                            }

                            dataList.addAll(newDataList);
                            LogUtils.log("视频总数量" + dataList.size());
                            // A short page ends paging: with a page size of 30, a reply of 12
                            // items sets hasMore false. An exactly full last page is followed by
                            // one more request, which comes back empty and stops it.
                            if (newDataList.size() < pageSize) {
                                hasMore = false;
                            }

                            // Appended after the existing cards so focus and earlier positions
                            // stay put.
                            mAdapter.addAll(mAdapter.size(), newDataList);
                            startEntranceTransition();
                        }
                        // Reset outside the null check, so an empty body still clears loading but
                        // leaves hasMore true for a retry.
                        isLoading = false;
                        mActivity.setLoadingShow(false);
                    }

                    @Override
                    public void onFailure(Call<TvGetTvListResp> call, Throwable t) {
                        t.printStackTrace();
                        isLoading = false;
                        mActivity.setLoadingShow(false);
                        // The callback can arrive after the fragment has been detached, and
                        // getString would throw then.
                        if (isAdded()) {
                            DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error), null);
                        }
                    }
                });
            }

            @Override
            public void onLoginError(String msg) {
                isLoading = false;
                mActivity.setLoadingShow(false);
                if (!isAdded()) {
                    return;
                }
                // Dismissing the login error returns the user to the home page.
                DialogUtils.showAlertDialog(getActivity(), msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.goHomePage(getActivity(), true);
                    }
                });
            }
        });

    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvMovieItemBean) {
            // Searches by id; the last match wins, and index 0 is used if no item matches.
            int position = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() == ((TvMovieItemBean) item).getId()) {
                    position = i;
                }
            }
            MovieDataUtils.playVideoList(getActivity(), currentNasServer, position, dataList);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvMovieItemBean) {
            TvMovieItemBean movieItem = (TvMovieItemBean) item;
            LogUtils.log("movieItem.position " + movieItem.position);
            // With 4 columns and 20 items loaded, positions 16 to 19 trigger the next page; repeat
            // triggers are absorbed by the isLoading check.
            if (movieItem.position >= (dataList.size() - COLUMNS)) {
                LogUtils.log("最后一行被选中 tv");
                apiGetTvPlayList(currentPage + 1);
            }
            // Puts the previous card's title back to an end ellipsis so that only the focused card
            // scrolls its title.
            if (lastSelectCard != null) {
                lastSelectCard.setTitleEllipsizeEnd();
            }
            // Assumes the grid item presenter builds MyImageCardView views.
            MyImageCardView cardView = (MyImageCardView) itemViewHolder.view;
            cardView.setTitleEllipsizeMarquee();
            lastSelectCard = cardView;
        }
    }

    /**
     * The card that last received focus, kept so its marquee can be turned off when focus moves.
     */
    private MyImageCardView lastSelectCard;
}
