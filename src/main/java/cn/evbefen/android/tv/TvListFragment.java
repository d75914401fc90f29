/*
 * Shows a paged grid of movie cards fetched from the current NAS server, loading the first page on
 * creation. When a card in the last row is selected, the next page is loaded. Two flags keep
 * requests from overlapping: isLoading while a request runs, and hasMore, which is cleared once a
 * short page arrives. Each request first gets a login token, then appends the processed items to
 * both dataList and the grid adapter. Clicking a card opens its details screen.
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
import cn.evbefen.android.tv.api.TvGetTvListResp;
import cn.evbefen.android.tv.bean.TvMovieItemBean;
import cn.evbefen.android.tv.presenter.MyImageCardView;
import cn.evbefen.android.tv.presenter.TvVideoGridItemPresenter;
import cn.evbefen.android.tv.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvListFragment extends VerticalGridFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {
  /**
   * Static, so it is shared by all instances. setupRowAdapter overwrites it from the screen width.
   */
  private static int COLUMNS = 4;
  private static int ZOOM_FACTOR = 2;
  TvListActivity mActivity;
  /**
   * Set to five rows' worth of cards. For example, 6 columns gives 30 items per request.
   */
  private int pageSize = 10;
  private int indexId = 0;
  /**
   * Updated only when a response arrives, so the next request always asks for this plus one.
   */
  private int currentPage = 0;
  private String searchStr = "";
  private String title = "EvbeFen TV";
  private boolean hasMore = true;
  private boolean isLoading = false;
  private ArrayObjectAdapter mAdapter;

  private NasServer currentNasServer;

  /**
   * Mirrors the adapter's contents. Its size is the offset for new items and the threshold for the
   * last-row check in onItemSelected.
   */
  List<TvMovieItemBean> dataList = new ArrayList<>();

  /**
   * Remembered so its title can be switched back from marquee when another card is selected.
   */
  private MyImageCardView lastSelectCard;

  private boolean showOrderNumber = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host activity must be a TvListActivity, or this cast throws.
    mActivity = (TvListActivity) getActivity();
    setupRowAdapter();
  }

  private void setupRowAdapter() {
    VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Screen width minus a 60-pixel margin, divided by card width. Integer division drops any
    // partial column.
    COLUMNS = (displayMetrics.widthPixels - 60) / TvVideoGridItemPresenter.CARD_WIDTH;
    pageSize = COLUMNS * 5;
    gridPresenter.setNumberOfColumns(COLUMNS);
    setOnItemViewSelectedListener(this);
    setOnItemViewClickedListener(this);
    setGridPresenter(gridPresenter);

    Intent intent = getActivity().getIntent();
    showOrderNumber = intent.getBooleanExtra("showOrderNumber", false);
    TvVideoGridItemPresenter presenter = new TvVideoGridItemPresenter(getActivity(), showOrderNumber);
    mAdapter = new ArrayObjectAdapter(presenter);
    setAdapter(mAdapter);
    // 入场动画
    prepareEntranceTransition();
    // The extra is read as a long and narrowed to int.
    indexId = (int) intent.getLongExtra("indexId", 0);
    LogUtils.log("接收 indexId" + indexId);
    // Null when the extra is absent, and passed to the request as is.
    searchStr = intent.getStringExtra("searchStr");
    title = intent.getStringExtra("title");
    if (NasStringUtils.stringIsEmpty(title)) {
      title = "EvbeFen TV";
    }
    setTitle(title);

    // 获取列表数据
    apiGetTvPlayList(0);
  }

  private void apiGetTvPlayList(int reqPage) {
    // Skips the call while one is in flight, or after a short page has ended the list.
    if (isLoading || !hasMore) {
      LogUtils.log("isLoading " + isLoading);
      LogUtils.log("hasMore " + hasMore);
      return;
    }
    isLoading = true;
    mActivity.setLoadingShow(true);

    // Re-read for every request, so a change of server applies to the next page.
    currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
    if (currentNasServer != null) {
      APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
      NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
        @Override
        public void onLoginSuccess(String token) {
          // All parameters go out as strings, with the content type fixed to movie.
          apiInterface.getTvList(token, indexId + "", reqPage + "", pageSize + "", searchStr, "movie", "")
              .enqueue(new Callback<TvGetTvListResp>() {
                @Override
                public void onResponse(Call<TvGetTvListResp> call, Response<TvGetTvListResp> response) {
                  // Set even when the body is empty, so the page counter still advances.
                  currentPage = reqPage;
                  LogUtils.log(String.valueOf(response.body()));
                  if (response.body() != null && response.body().tvplayList != null) {
                    for (int i = 0; i < response.body().tvplayList.size(); i++) {
                      TvMovieItemBean playVideoItem = response.body().tvplayList.get(i);
                      // Clears these fields on each raw item before dealMovieData processes the
                      // list.
                      playVideoItem.movie_info_state = "0";
                      playVideoItem.folder_cover_path = "";
                    }
                    //更新视频信息
                    ArrayList<TvMovieItemBean> readyObjectList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().tvplayList, dataList.size());
                    dataList.addAll(readyObjectList);
                    LogUtils.log("视频总数量" + dataList.size());
                    // The processed list's size is checked, not the raw response. With pageSize
                    // 30, a page of 12 stops further loading.
                    if (readyObjectList.size() < pageSize) {
                      hasMore = false;
                    }
                    // Appends after the existing cards, so earlier pages keep their grid
                    // positions.
                    mAdapter.addAll(mAdapter.size(), readyObjectList);
                    // 开始入场动画
                    startEntranceTransition();
                  }
                  // With no body or no list, hasMore stays true, so a later selection retries the
                  // same next page.
                  isLoading = false;
                  mActivity.setLoadingShow(false);
                }

                @Override
                public void onFailure(Call<TvGetTvListResp> call, Throwable t) {
                  t.printStackTrace();
                  isLoading = false;
                  mActivity.setLoadingShow(false);
                  // getString and the dialog need an attached fragment, so nothing is shown after
                  // detach.
                  if (isAdded()) {
                    DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error), null);
                  }
                }
              });
        }

        @Override
        public void onLoginError(String errorMsg) {
          isLoading = false;
          mActivity.setLoadingShow(false);
          if (!isAdded()) {
            return;
          }
          DialogUtils.showAlertDialog(getActivity(), errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Dismissing the login error sends the user to the home page.
              AppUtils.goHomePage(getActivity(), true);
            }
          });
        }
      });
    } else {
      LogUtils.log("currentNasServer 是空");
      // hasMore stays true here, so a later last-row selection tries again.
      isLoading = false;
      mActivity.setLoadingShow(false);
    }
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    TvMovieItemBean movieItem;
    if (item instanceof TvMovieItemBean) {
      movieItem = (TvMovieItemBean) item;
      Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
      intent.putExtra("Movie", movieItem);
      // Opens details for a single movie without the episode list.
      intent.putExtra("showEpisodes", false);
      getActivity().startActivity(intent);
    }
  }

  @Override
  public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (item instanceof TvMovieItemBean) {
      TvMovieItemBean movieItem = (TvMovieItemBean) item;
      LogUtils.log("movieItem.position " + movieItem.position);
      // With 30 items and 6 columns, selecting positions 24 to 29 requests the next page. The
      // guards in apiGetTvPlayList drop repeated triggers.
      if (movieItem.position >= dataList.size() - COLUMNS) {
        LogUtils.log("最后一行被选中 tv");
        apiGetTvPlayList(currentPage + 1);
      }
      if (lastSelectCard != null) {
        lastSelectCard.setTitleEllipsizeEnd();
      }
      // This assumes the grid presenter creates MyImageCardView views.
      MyImageCardView cardView = (MyImageCardView) itemViewHolder.view;
      cardView.setTitleEllipsizeMarquee();
      lastSelectCard = cardView;
    }
  }

}
