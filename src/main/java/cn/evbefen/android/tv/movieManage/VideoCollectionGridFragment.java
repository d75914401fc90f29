/*
 * Shows a paged Leanback grid of either movie collections (ordinary or smart) or movie libraries,
 * with the mode chosen by boolean extras on the launching intent. onCreate sizes the grid to the
 * screen width and requests the first page. Each load reads the current NAS server, obtains a
 * token through login, and fetches a page whose offset is the number of items already held. It
 * then fills in cover URLs and positions and appends the results to both dataList and the adapter.
 * Selecting an item in the last row requests the next page, gated by isLoading and hasMore.
 * Clicking an item opens VideoGridActivity, first checking a password with the server when the
 * collection has one enabled.
 */
package cn.evbefen.android.tv.movieManage;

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
import cn.evbefen.android.custom.dialog.NasTvInputDialog;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasBaseResponse;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.movieManage.api.TvGetCollectionListResp;
import cn.evbefen.android.tv.movieManage.bean.TvMovieCollectionBean;
import cn.evbefen.android.tv.movieManage.presenter.TvVideoCollectionGridItemPresenter;
import cn.evbefen.android.tv.movieManage.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as both the selection and the click listener; setupRowAdapter registers it
 * for both.
 */
public class VideoCollectionGridFragment extends VerticalGridFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {
    /**
     * Static, so every instance shares it; the 4 holds only until setupRowAdapter overwrites it
     * from the screen width.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;
    /**
     * Replaced by the "title" extra in setupRowAdapter, which is null when the intent lacks that
     * extra.
     */
    private String title = "EvbeFen TV";
    /**
     * The card whose title currently scrolls as a marquee; it is reset to an ellipsis when another
     * card is selected.
     */
    private MyImageCardView lastSelectCard;
    private NasServer currentNasServer;

    VideoCollectionGridActivity mActivity;
    /**
     * Mirrors the adapter's contents; its size is both the offset for the next request and the
     * base for each item's position.
     */
    List<TvMovieCollectionBean> dataList = new ArrayList<>();
    private boolean showOrderNumber = false;
    /**
     * Mode flags read from the intent. onItemClicked and apiGetCollections test the collection
     * flags before isGetLibrary, so the collection modes win if several are set.
     */
    private boolean isGetCollection = false;
    private boolean isGetAiCollection = false;
    private boolean isGetLibrary = false;
    /**
     * Cleared once a page comes back shorter than pageCount; together with isLoading it gates
     * apiGetCollections.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;

    /**
     * Replaced by COLUMNS * 4 in setupRowAdapter, so each page fills four grid rows.
     */
    private int pageCount = 20;
    private String orderField = "id";
    private String orderType = "desc";
    private ArrayObjectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be VideoCollectionGridActivity; it supplies the window
        // metrics, the intent and the loading indicator.
        mActivity = (VideoCollectionGridActivity) getActivity();

        setupRowAdapter();
    }

    private void setupRowAdapter() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fit as many cards per row as the screen width allows
        COLUMNS = (dm.widthPixels - 160) / TvVideoCollectionGridItemPresenter.CARD_WIDTH;
        LogUtils.log("COLUMNS:" + COLUMNS);
        pageCount = COLUMNS * 4;
        LogUtils.log("pageCount:" + pageCount);
        gridPresenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(gridPresenter);

        Intent intent = mActivity.getIntent();
        showOrderNumber = intent.getBooleanExtra("showOrderNumber", false);
        TvVideoCollectionGridItemPresenter presenter = new TvVideoCollectionGridItemPresenter(mActivity);
        mAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(mAdapter);

        // Holds back the entrance animation until startEntranceTransition runs, after a response
        // with data has been appended.
        prepareEntranceTransition();

        // The mode flags must be read before loadFirstPage, because apiGetCollections branches on
        // them.
        isGetCollection = intent.getBooleanExtra("isGetCollection", false);
        isGetAiCollection = intent.getBooleanExtra("isGetAiCollection", false);
        isGetLibrary = intent.getBooleanExtra("isGetLibrary", false);
        title = intent.getStringExtra("title");
        setTitle(title);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resets both gates so the first request always passes the guard in apiGetCollections.
        hasMore = true;
        isLoading = false;
        apiGetCollections(true);
    }

    private void loadMore() {
        // Until the first page has arrived, selection events cannot start a further request.
        if (dataList.isEmpty()) {
            return;
        }

        apiGetCollections(false);
    }

    /**
     * Works on the list in place and returns it. The url comes from the cover movie but is
     * overwritten by the first preview whenever previews exist, so the preview wins. Positions
     * continue from base_count: a second page of 20 with base_count 20 gets positions 20 to 39.
     */
    private ArrayList<TvMovieCollectionBean> dealLibraryData(String token, ArrayList<TvMovieCollectionBean> data_list, int base_count) {
        for (int i = 0; i < data_list.size(); i++) {
            TvMovieCollectionBean colItem = data_list.get(i);
            if (colItem.coverMovie != null) {
                MovieDataUtils.dealMovieDataItem(token, currentNasServer, colItem.coverMovie);
                colItem.url = colItem.coverMovie.url;
            }
            if (colItem.dataPreview != null && !colItem.dataPreview.isEmpty()) {
                colItem.dataPreview = MovieDataUtils.dealMovieData(token, currentNasServer, colItem.dataPreview, colItem.dataPreview.size());
                colItem.url = colItem.dataPreview.get(0).url;
            }
            colItem.position = i + base_count;
        }
        return data_list;
    }

    private void apiGetCollections(boolean isRefresh) {
        // Drops the call while a request is in flight or after the last page, so repeated
        // selections never send overlapping or useless requests.
        if (isLoading || !hasMore) {
            LogUtils.log("isLoading " + isLoading);
            LogUtils.log("hasMore " + hasMore);
            return;
        }
        isLoading = true;
        mActivity.setLoadingShow(true);


        // Re-read on every load. dealLibraryData also uses this field when the response arrives.
        currentNasServer = NasLoginUtils.getCurrentServerObj(mActivity);
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(mActivity, currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(mActivity, currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    // Collection mode: the smart flag selects the "smart" type, and otherwise
                    // "ordinary" is used.
                    if (isGetAiCollection || isGetCollection) {
                        String colType = "ordinary";
                        if (isGetAiCollection) {
                            colType = "smart";
                        }
                        // The offset is the count already held. After two pages of 20, the request
                        // asks for 20 items starting at 40.
                        apiInterface.getCollection(token, colType, pageCount, dataList.size(), orderField, orderType).enqueue(new Callback<TvGetCollectionListResp>() {
                            @Override
                            public void onResponse(Call<TvGetCollectionListResp> call, Response<TvGetCollectionListResp> response) {
                                if (response.body() != null) {
                                    LogUtils.log(response.body().toString());
                                }
                                // On a refresh the old items are dropped before appending, so the
                                // grid shows only the new result.
                                if (isRefresh) {
                                    dataList = new ArrayList<>();
                                    mAdapter.clear();
                                }
                                if (response.body() != null && response.body().data != null) {
                                    // The base is read after the possible clear, so positions on a
                                    // refresh start again at 0.
                                    ArrayList<TvMovieCollectionBean> data_list = dealLibraryData(token, response.body().data, dataList.size());

                                    // A short page, such as 13 of 20, marks the end. An exactly
                                    // full last page leaves hasMore true, and the next request
                                    // then returns fewer than pageCount items and clears it.
                                    if (data_list.size() < pageCount) {
                                        hasMore = false;
                                    }

                                    dataList.addAll(data_list);
                                    mAdapter.addAll(mAdapter.size(), data_list);
                                    startEntranceTransition();
                                }

                                // Runs even when the body is null. In that case hasMore stays
                                // unchanged and a later selection can retry.
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(Call<TvGetCollectionListResp> call, Throwable t) {
                                t.printStackTrace();
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                                // getString needs an attached fragment, so the alert is skipped
                                // once the fragment has been removed.
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                                }
                            }
                        });
                    } else if (isGetLibrary) {
                        // Library mode always sorts by "create_time" and ignores orderField,
                        // though it still uses orderType.
                        apiInterface.operationLibrary(token, "GET", pageCount, dataList.size(), "create_time", orderType).enqueue(new Callback<TvGetCollectionListResp>() {
                            @Override
                            public void onResponse(Call<TvGetCollectionListResp> call, Response<TvGetCollectionListResp> response) {
                                if (isRefresh) {
                                    dataList = new ArrayList<>();
                                    mAdapter.clear();
                                }
                                if (response.body() != null && response.body().data != null) {
                                    ArrayList<TvMovieCollectionBean> data_list = dealLibraryData(token, response.body().data, dataList.size());
                                    if (data_list.size() < pageCount) {
                                        hasMore = false;
                                    }

                                    dataList.addAll(data_list);
                                    mAdapter.addAll(mAdapter.size(), data_list);
                                    startEntranceTransition();
                                }
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(Call<TvGetCollectionListResp> call, Throwable t) {
                                t.printStackTrace();
                                isLoading = false;
                                mActivity.setLoadingShow(false);
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onLoginError(String error_msg) {
                    // Clears the gate so a later load can try again. Dismissing the alert returns
                    // to the home page.
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    DialogUtils.showAlertDialog(mActivity, error_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(mActivity, true);
                        }
                    });
                }
            });
        } else {
            // Without a server no request is made. The gate is released and hasMore stays true.
            LogUtils.log("currentNasServer 是空");
            isLoading = false;
            mActivity.setLoadingShow(false);
        }
    }


    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The click handling follows the same mode flags as loading. The item is cast without a
        // type check, so the adapter must hold only TvMovieCollectionBean.
        if (isGetCollection || isGetAiCollection) {
            TvMovieCollectionBean tvMovieCollectionBean = (TvMovieCollectionBean) item;

            Intent intent = new Intent(mActivity, VideoGridActivity.class);
            String title = getString(R.string.movie_collection);
            if (tvMovieCollectionBean.isAiCollection) {
                title = getString(R.string.movie_ai_collection);
            }
            intent.putExtra("collectionId", tvMovieCollectionBean.id);
            // An enable_pwd value of 1 marks a password-protected collection; the intent records
            // this for the next screen.
            intent.putExtra("collectionEnablePwd", tvMovieCollectionBean.enable_pwd == 1);
            intent.putExtra("title", title + ":" + tvMovieCollectionBean.title);

            // The intent is fully built first. The dialog callback adds the typed password and
            // passes the intent to apiCheckPwd, which starts the activity only if the server
            // accepts it.
            if (tvMovieCollectionBean.enable_pwd == 1) {
                DialogUtils.showTvInputDialog(mActivity, mActivity.getString(R.string.inputCollectionPwd), new NasTvInputDialog.OnInputFinishCallback() {
                    @Override
                    public void onInputFinish(String inputContent) {
                        LogUtils.log("inputContent:" + inputContent);
                        intent.putExtra("collectionPwd", inputContent);
                        apiCheckPwd(tvMovieCollectionBean.id, inputContent, intent);
                    }
                }, false);
            } else {
                startActivity(intent);
            }
        } else if (isGetLibrary) {
            TvMovieCollectionBean tvMovieCollectionBean = (TvMovieCollectionBean) item;

            Intent intent = new Intent(getActivity(), VideoGridActivity.class);
            String title = getString(R.string.movie_library);
            intent.putExtra("libraryId", tvMovieCollectionBean.id);
            intent.putExtra("title", title + ":" + tvMovieCollectionBean.title);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Selection of anything other than a collection bean is ignored entirely.
        if (item instanceof TvMovieCollectionBean) {
            TvMovieCollectionBean colItem = (TvMovieCollectionBean) item;
            LogUtils.log("colItem.position:" + colItem.position);
            // Load the next page once an item in the last row is selected
            if (colItem.position >= dataList.size() - COLUMNS) {
                LogUtils.log("最后一行被选中 111232");
                // With 40 items and 5 columns, positions 35 to 39 trigger this call. The guards in
                // loadMore and apiGetCollections keep repeated selections to one request at a
                // time.
                loadMore();
            }

            // Only one card scrolls its title at a time: the previous card returns to an ellipsis
            // before the new one starts its marquee.
            if (lastSelectCard != null) {
                lastSelectCard.setTitleEllipsizeEnd();
            }

            MyImageCardView cardView = (MyImageCardView) itemViewHolder.view;
            cardView.setTitleEllipsizeMarquee();
            lastSelectCard = cardView;
        }
    }

    /**
     * Logs in again for a fresh token before asking the server to verify the password. It shows no
     * loading indicator and touches neither paging gate.
     */
    private void apiCheckPwd(String collectionId, String pwd, Intent intent) {

        currentNasServer = NasLoginUtils.getCurrentServerObj(mActivity);
        if (currentNasServer != null) {
            APIInterface apiInterface = APIClient.getClient(mActivity, currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(mActivity, currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    apiInterface.checkCollectionPwd(token, collectionId, pwd).enqueue(new Callback<NasBaseResponse>() {
                        @Override
                        public void onResponse(Call<NasBaseResponse> call, Response<NasBaseResponse> response) {
                            // Only code 0 opens the collection. Otherwise the server's message
                            // (or the network error) is shown instead.
                            if (response.body() != null && response.body().code == 0) {
                                mActivity.startActivity(intent);
                            } else if (isAdded()) {
                                DialogUtils.showAlertDialog(mActivity, response.body() != null ? response.body().message : getString(R.string.net_error), null);
                            }
                        }

                        @Override
                        public void onFailure(Call<NasBaseResponse> call, Throwable t) {
                            // The check failed at the network level, so the generic network
                            // message is shown, and only while the fragment is attached.
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                            }
                        }
                    });
                }

                @Override
                public void onLoginError(String error_msg) {
                    // Like the paging path, a login failure sends the user home once the alert is
                    // dismissed.
                    DialogUtils.showAlertDialog(mActivity, error_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.goHomePage(mActivity, true);
                        }
                    });
                }
            });
        } else {
            // Here the click produces no visible result; the problem is only logged.
            LogUtils.log("currentNasServer 是空");
        }
    }
}
