/*
 * Shows music groups in a leanback vertical grid, paged from the NAS 100 at a time; groupField
 * comes from the launching intent (album, artist or playlist). Selecting a card in the last loaded
 * row calls loadMore. apiGetMusicGroup then checks isLoading and hasMore, logs in for a token, and
 * requests count items from offset. Each response is appended both to dataList and to the adapter,
 * so the two stay in step. loadFirstPage bumps loadGeneration, so responses from requests started
 * earlier are dropped. A click opens TvMusicPlayerActivity with extras that depend on groupField.
 */
package cn.evbefen.android.tv.musicManage;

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
import cn.evbefen.android.tv.musicManage.api.MusicGetGroupListResp;
import cn.evbefen.android.tv.musicManage.bean.MusicGroupBean;
import cn.evbefen.android.tv.musicManage.presenter.MusicGroupGridItemPresenter;
import cn.evbefen.android.tv.musicManage.utils.MusicDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MusicGroupGridFragment extends VerticalGridFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {
    MusicGroupGridActivity mActivity;
    /**
     * Recomputed from the screen width in setupRowAdapter and reused to detect the last row.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;
    private String title = "EvbeFen TV";
    private ArrayObjectAdapter mAdapter;
    private MyImageCardView lastSelectCard;
    private NasServer currentNasServer;

    /**
     * Page size; a response shorter than this marks the end of the data.
     */
    private int count = 100;
    /**
     * Set to the number of loaded items before each further page.
     */
    private int offset = 0;
    /**
     * Replaced by the intent extra, which is null when the extra is missing; a click then matches
     * no branch and starts the player without extras.
     */
    private String groupField = "album";
    private String orderField = "check_time";
    private String orderType = "desc";
    /**
     * Set by the host activity before it calls loadFirstPage.
     */
    public String search = "";

    private boolean hasMore = true;//是否还有更多
    private boolean isLoading = false;//是否在加载
    /**
     * Captured by each request and compared in its callbacks, so a reload or a new search makes
     * older responses void.
     */
    private int loadGeneration = 0;


    /**
     * Mirrors the adapter contents; its size gives both the next offset and the next item
     * position.
     */
    List<MusicGroupBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MusicGroupGridActivity.
        mActivity = (MusicGroupGridActivity) getActivity();
        setupRowAdapter();
    }


    private void setupRowAdapter() {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//屏幕宽度 像素值
        //减去左右边距
        COLUMNS = (screenWidth - 160) / MusicGroupGridItemPresenter.CARD_WIDTH;
        presenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(presenter);
        Intent intent = mActivity.getIntent();
        MusicGroupGridItemPresenter cardPresenter = new MusicGroupGridItemPresenter(mActivity);
        mAdapter = new ArrayObjectAdapter(cardPresenter);
        setAdapter(mAdapter);
        // Paired with startEntranceTransition, which runs after a successful response.
        prepareEntranceTransition();

        groupField = intent.getStringExtra("groupField");
        title = intent.getStringExtra("title");
        setTitle(title);

        // Runs on creation, so the first page loads as soon as the grid is set up.
        loadFirstPage();
    }


    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof MusicGroupBean) {
            MusicGroupBean groupItem = (MusicGroupBean) item;
            LogUtils.log("groupItem.position " + groupItem.position);
            // The last row is any position within COLUMNS of the end. With 100 items and 4
            // columns, positions 96 to 99 trigger loadMore.
            if (groupItem.position >= (dataList.size() - COLUMNS)) {
                LogUtils.log("最后一行被选中 music group");
                loadMore();
            }
            // Only the focused card scrolls its title, and the previous one goes back to an
            // ellipsis.
            if (lastSelectCard != null) {
                lastSelectCard.setTitleEllipsizeEnd();
            }
            MyImageCardView cardView = ((MyImageCardView) itemViewHolder.view);
            cardView.setTitleEllipsizeMarquee();
            lastSelectCard = cardView;
        }
    }

    /**
     * Clearing isLoading lets a new search start even while a request is in flight. That request's
     * response is then discarded by the generation check.
     */
    public void loadFirstPage() {
        hasMore = true;
        isLoading = false;
        offset = 0;
        loadGeneration++;
        apiGetMusicGroup(true);
    }

    private void loadMore() {
        // An empty grid has no next page to ask for.
        if (dataList.size() < 1) return;
        offset = dataList.size();
        apiGetMusicGroup(false);
    }

    private void apiGetMusicGroup(boolean isRefresh) {
        // One request at a time, and none after a short page. Only loadFirstPage resets these
        // flags.
        if (isLoading || !hasMore) {
            LogUtils.log("isLoading " + isLoading);
            LogUtils.log("hasMore " + hasMore);
            return;
        }
        isLoading = true;
        mActivity.setLoadingShow(true);
        final int generation = loadGeneration;

        // The server is looked up on every load. Without one, the loading flags are cleared and
        // nothing is requested.
        currentNasServer = NasLoginUtils.getCurrentServerObj(mActivity);
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(mActivity, currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(mActivity, currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    // offset and search are read when login completes, not when the load started.
                    apiInterface.getMusicGroupList(token, count, offset, groupField, orderField, orderType, search).enqueue(new Callback<MusicGetGroupListResp>() {
                        @Override
                        public void onResponse(Call<MusicGetGroupListResp> call, Response<MusicGetGroupListResp> response) {
                            if (generation != loadGeneration) return;
                            isLoading = false;
                            // With no body, loading ends but hasMore stays true, so the next
                            // last-row selection retries.
                            if (response.body() != null) {
                                // A refresh swaps in a new list and clears the adapter only once
                                // data has arrived, so the old grid stays visible until then.
                                if (isRefresh) {
                                    dataList = new ArrayList<>();
                                    mAdapter.clear();
                                }

                                ArrayList<MusicGroupBean> newList = response.body().data;
                                // New items are numbered from the current size, which keeps
                                // positions continuous across pages.
                                ArrayList<MusicGroupBean> finalDataListTmp = MusicDataUtils.dealMusicGroupDataList(token, currentNasServer, newList, dataList.size(), mActivity);

                                LogUtils.log("新 music group 数据:" + finalDataListTmp.size());
                                LogUtils.log(finalDataListTmp.toString());
                                dataList.addAll(finalDataListTmp);
                                mAdapter.addAll(mAdapter.size(), finalDataListTmp);

                                // For example, 37 items when 100 were asked for ends paging.
                                if (finalDataListTmp.size() < count) {
                                    hasMore = false;
                                }

                                startEntranceTransition();

                            }

                            mActivity.setLoadingShow(false);
                        }

                        @Override
                        public void onFailure(Call<MusicGetGroupListResp> call, Throwable t) {
                            t.printStackTrace();
                            // The stack trace is printed even for stale requests; only current
                            // ones change state.
                            if (generation != loadGeneration) return;
                            isLoading = false;
                            mActivity.setLoadingShow(false);
                            // getString needs the fragment to be attached to an activity.
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                            }
                        }
                    });
                }

                @Override
                public void onLoginError(String errorMsg) {
                    // This callback has no generation check. Dismissing the dialog sends the user
                    // to the home page.
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    DialogUtils.showAlertDialog(mActivity, errorMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(mActivity, true);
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
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof MusicGroupBean) {
            Intent intent = new Intent(getActivity(), TvMusicPlayerActivity.class);
            MusicGroupBean groupItem = (MusicGroupBean) item;
            // Artist and album are passed by name and playlists by id; each title is prefixed with
            // a localized label.
            if ("artist".equals(groupField)) {
                intent.putExtra("title", getString(R.string.music_artist) + ":" + groupItem.artist);
                intent.putExtra("artist", groupItem.artist);
            } else if ("album".equals(groupField)) {
                intent.putExtra("title", getString(R.string.music_album) + ":" + groupItem.album);
                intent.putExtra("album", groupItem.album);
            } else if ("playlist".equals(groupField)) {
                intent.putExtra("title", getString(R.string.music_songlist) + ":" + groupItem.name);
                intent.putExtra("playlistId", groupItem.id + "");
            }
            startActivity(intent);
        }
    }


}
