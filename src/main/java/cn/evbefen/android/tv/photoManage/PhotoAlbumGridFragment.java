/*
 * Shows a paged Leanback grid of album cards fetched from the current NAS server, where launch
 * intent extras choose one of three listings: ordinary albums, AI albums or photo libraries.
 * onCreate builds the grid and adapter, then requests the first page. apiGetAlbums gets a login
 * token, queries the chosen endpoint with an offset equal to dataList.size(), and appends the
 * results to both dataList and the adapter, which are kept in step. The isLoading and hasMore
 * flags gate requests. Selecting a card in the last loaded row asks for the next page, and
 * clicking a card opens PhotoGridActivity with the album id under an extra key that depends on the
 * listing kind.
 */
package cn.evbefen.android.tv.photoManage;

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
import cn.evbefen.android.tv.photoManage.api.TvGetPhotoAlbumListResp;
import cn.evbefen.android.tv.photoManage.api.TvGetPhotoLibraryListResp;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoAlbumBean;
import cn.evbefen.android.tv.photoManage.presenter.TvPhotoAlbumGridItemPresenter;
import cn.evbefen.android.tv.photoManage.utils.PhotoDataUtils;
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

public class PhotoAlbumGridFragment extends VerticalGridFragment implements
        OnItemViewSelectedListener,OnItemViewClickedListener{
    /**
     * Overwritten in setupRowAdapter from the screen width, and read by onItemSelected to tell
     * when the last row is reached; being static, the value is shared by every instance.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;

    /**
     * Replaced by the launch intent's "title" extra in setupRowAdapter.
     */
    private String title = "EvbeFen TV";
    /**
     * Host activity, cast in onCreate; its setLoadingShow is switched on before each request and
     * off when the request ends.
     */
    PhotoAlbumGridActivity mActivity;
    private ArrayObjectAdapter mAdapter;
    /**
     * Every album loaded so far; its size is both the offset sent with the next page request and
     * the base for each new album's position.
     */
    List<TvPhotoAlbumBean> dataList = new ArrayList<>();

    /**
     * Set from intent extras and checked in this order in apiGetAlbums and onItemClicked, so if
     * several are true the first one wins.
     */
    private boolean isGetAlbum = false;
    private boolean isGetAiAlbum = false;
    private boolean isGetLibrary = false;
    /**
     * Card whose title was switched to marquee, kept so it can be set back to an ellipsis when
     * another card gets focus.
     */
    private MyImageCardView lastSelectCard;

    /**
     * Page size sent with each request; for album and AI album listings, a page shorter than this
     * sets hasMore to false.
     */
    private int pageCount = 20;
    private String orderField = "id"; //排序字段
    private String orderType = "desc"; // 排序方式,默认是降序
    /**
     * Once false, apiGetAlbums returns early, so loadMore stops sending requests.
     */
    private boolean hasMore = true;
    /**
     * True from the start of a request until its callback or error path ends, so repeated focus
     * events can't fire overlapping requests.
     */
    private boolean isLoading = false;
    /**
     * Refreshed at the start of each apiGetAlbums call and passed to PhotoDataUtils in
     * dealAlbumData to build photo URLs.
     */
    private NasServer currentNasServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (PhotoAlbumGridActivity) getActivity();
        setupRowAdapter();
    }

    private void setupRowAdapter() {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels; // 获取屏幕宽度

        int paddingNumber = 160;
        int itemWidth = TvPhotoAlbumGridItemPresenter.CARD_WIDTH;
        // Integer division drops the remainder; for example, if CARD_WIDTH were 300 on a
        // 1920-pixel screen, (1920 - 160) / 300 gives 5 columns.
        COLUMNS = (screenWidth - paddingNumber) / itemWidth;
        presenter.setNumberOfColumns(COLUMNS);

        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(presenter);

        Intent intent = mActivity.getIntent();

        TvPhotoAlbumGridItemPresenter cardPresenter = new TvPhotoAlbumGridItemPresenter(mActivity);
        mAdapter = new ArrayObjectAdapter(cardPresenter);
        setAdapter(mAdapter);

        // Pairs with startEntranceTransition, which the response callbacks call once data arrives.
        prepareEntranceTransition();

        // Each extra defaults to false when absent; with none set, no listing is requested and
        // clicks open nothing.
        isGetAlbum = intent.getBooleanExtra("isGetAlbum", false);
        isGetAiAlbum = intent.getBooleanExtra("isGetAiAlbum", false);
        isGetLibrary = intent.getBooleanExtra("isGetLibrary", false);
        // getStringExtra returns null when the extra is missing.
        title = intent.getStringExtra("title");
        setTitle(title);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resets both gates so the first request isn't blocked by state left from earlier loads.
        hasMore = true;
        isLoading = false;
        apiGetAlbums(true);
    }

    private void loadMore() {
        // No paging until a first page has produced items, so an empty listing doesn't keep
        // sending requests on selection.
        if (dataList.isEmpty()) {
            return; // 没有数据
        }
        apiGetAlbums(false);
    }

    /**
     * Numbers each album by its place in the whole grid: with offset 20, the third album gets
     * position 22. The card URL is taken from the first processed image; dataPreview is handled
     * after imgList, so its first URL wins when both are present. The parameter shadows the
     * dataList field.
     */
    private ArrayList<TvPhotoAlbumBean> dealAlbumData(String token, ArrayList<TvPhotoAlbumBean> dataList, int offset) {
        if (dataList == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < dataList.size(); i++) {
            TvPhotoAlbumBean album = dataList.get(i);
            album.position = (i + offset); //索引。表示在页面中的第几个
            if (album.imgList != null && !album.imgList.isEmpty()) {
                album.imgList = PhotoDataUtils.dealPhotoData(token, currentNasServer, album.imgList, album.imgList.size());
                album.url = album.imgList.get(0).url;
            }

            if (album.dataPreview != null && !album.dataPreview.isEmpty()) {
                album.dataPreview = PhotoDataUtils.dealPhotoData(token, currentNasServer, album.dataPreview, album.dataPreview.size());
                album.url = album.dataPreview.get(0).url;
            }
        }
        return dataList;
    }


    /**
     * isRefresh makes the ordinary album callback clear earlier items before appending, so the
     * grid starts over.
     */
    private void apiGetAlbums(boolean isRefresh) {
        if (isLoading || !hasMore) {
            LogUtils.log("isLoading " + isLoading);
            LogUtils.log("hasMore " + hasMore);
            return;
        }
        isLoading = true;
        mActivity.setLoadingShow(true);

        currentNasServer = NasLoginUtils.getCurrentServerObj(mActivity);
        if (currentNasServer != null) {
            // The client is built before login so the token callback can use it directly.
            APIInterface apiInterface = APIClient.getClient(mActivity,currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(mActivity, currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    if (isGetAlbum) {
                        // 获取普通相册
                        apiInterface.getOrdinaryAlbumList(token, pageCount, dataList.size(), orderField, orderType)
                                .enqueue(new Callback<TvGetPhotoAlbumListResp>() {
                            @Override
                            public void onResponse(Call<TvGetPhotoAlbumListResp> call, Response<TvGetPhotoAlbumListResp> response) {
                                LogUtils.log(String.valueOf(response.body()));
                                // Clearing happens only when the response arrives, so old cards
                                // stay visible while the request is pending.
                                if(isRefresh){
                                    dataList = new ArrayList<>();
                                    mAdapter.clear();
                                }
                                if (response.body() != null) {
                                    ArrayList<TvPhotoAlbumBean> data = dealAlbumData(token, response.body().data, dataList.size());
                                    // For example, with pageCount 20 a reply of 13 albums marks
                                    // the end, and later loadMore calls return early.
                                    if (data.size() < pageCount) {
                                        hasMore = false;
                                    }
                                    dataList.addAll(data);
                                    // Appends at the adapter's end, mirroring the dataList append
                                    // so positions line up with adapter indexes.
                                    mAdapter.addAll(mAdapter.size(), data);
                                    startEntranceTransition();
                                }
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                            }

                            @Override
                            public void onFailure(Call<TvGetPhotoAlbumListResp> call, Throwable t) {
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                                // getString needs the fragment to be attached and throws
                                // IllegalStateException otherwise, so the dialog is skipped after
                                // detach.
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                                }
                            }
                        });
                    }else if (isGetAiAlbum) {
                        //获取AI智能相册
                        apiInterface.getAiAlbumList(token, pageCount, dataList.size(), orderField, orderType)
                                .enqueue(new Callback<TvGetPhotoAlbumListResp>() {
                            @Override
                            public void onResponse(Call<TvGetPhotoAlbumListResp> call, Response<TvGetPhotoAlbumListResp> response) {
                                LogUtils.log(String.valueOf(response.body()));
                                if (response.body() != null) {
                                    ArrayList<TvPhotoAlbumBean> data = dealAlbumData(token, response.body().data, dataList.size());
                                    if (data.size() < pageCount) {
                                        hasMore = false;
                                    }
                                    dataList.addAll(data);
                                    mAdapter.addAll(mAdapter.size(), data);
                                    startEntranceTransition();
                                }
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                            }
                            @Override
                            public void onFailure(Call<TvGetPhotoAlbumListResp> call, Throwable t) {
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                                }
                            }
                        });
                    } else if (isGetLibrary) {
                        // 获取相册库
                        apiInterface.operationPhotoLibrary(token,"GET", pageCount, dataList.size(), "create_time", orderType)
                                .enqueue(new Callback<TvGetPhotoLibraryListResp>() {
                            @Override
                            public void onResponse(Call<TvGetPhotoLibraryListResp> call, Response<TvGetPhotoLibraryListResp> response) {
                                LogUtils.log(String.valueOf(response.body()));
                                // Besides the body, the data list is checked here as well.
                                if (response.body() != null && response.body().data != null) {
                                    ArrayList<TvPhotoAlbumBean> data = dealAlbumData(token, response.body().data, dataList.size());
                                    dataList.addAll(data);
                                    mAdapter.addAll(mAdapter.size(), data);
                                    startEntranceTransition();
                                }
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                            }
                            @Override
                            public void onFailure(Call<TvGetPhotoLibraryListResp> call, Throwable t) {
                                mActivity.setLoadingShow(false);
                                isLoading = false;
                                if (isAdded()) {
                                    DialogUtils.showAlertDialog(mActivity, getString(R.string.net_error), null);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onLoginError(String msg) {
                    // Clears the loading state before the dialog; confirming it sends the user to
                    // the home page.
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    DialogUtils.showAlertDialog(mActivity, msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.goHomePage(mActivity, true);
                        }
                    });
                }
            });
        }else{
            // No current server: the request is dropped and the loading state cleared, with no
            // message to the user.
            LogUtils.log("currentNasServer 是空");
            isLoading = false;
            mActivity.setLoadingShow(false);
        }


    }


    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Assumes the adapter holds only TvPhotoAlbumBean items.
        TvPhotoAlbumBean album = (TvPhotoAlbumBean) item;
        String title = album.title;
        // Falls back to the album name when the title is empty.
        if (NasStringUtils.stringIsEmpty(title)) {
            title = album.name;
        }

        if (isGetAlbum) {
            Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
            intent.putExtra("title", title);
            // Each listing uses its own extra key (ordinaryAlbumId, albumId, libraryId) for the id
            // passed to PhotoGridActivity.
            intent.putExtra("ordinaryAlbumId", album.id);
            startActivity(intent);
        } else if (isGetAiAlbum) {
            Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("albumId", album.id);
            startActivity(intent);
        } else if (isGetLibrary) {
            Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("libraryId",  album.id);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvPhotoAlbumBean) {
            //如果是当前屏幕上最后一个item,自动加载下一个
            TvPhotoAlbumBean albumItem = (TvPhotoAlbumBean) item;
            // With 40 albums loaded and 4 columns, selecting position 36 or higher (the last row)
            // asks for the next page.
            if (albumItem.position >= (dataList.size() - COLUMNS)) {
                LogUtils.log("最后一行被选中colItem.position:" + albumItem.position);
                loadMore();
            }

            //设置焦点
            if (lastSelectCard != null) {
                // Sets the previously focused card back to an ellipsis so only one title scrolls
                // at a time.
                lastSelectCard.setTitleEllipsizeEnd();//设置为省略结尾
            }
            // Assumes the card presenter's views are MyImageCardView instances.
            MyImageCardView cardView = (MyImageCardView) itemViewHolder.view;
            cardView.setTitleEllipsizeMarquee();//设置为跑马灯
            lastSelectCard = cardView;
        }
    }


}
