/*
 * Shows the NAS photos in a leanback vertical grid and pages through them by time, newest first.
 * setupRowAdapter sizes the columns from the screen width, reads the filters from the launching
 * intent and calls loadFirstPage. loadFirstPage resets the paging state and sends three separate
 * requests: the photo page, the timeline date list and the source path list. The last two are
 * stored in static fields for other screens to read. Selecting a card near the end calls loadMore,
 * which moves the time cursor to the last loaded photo. A settings broadcast reloads from the
 * first page, and loadGeneration lets replies from an earlier load be dropped.
 */
package cn.evbefen.android.tv.photoManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import cn.evbefen.android.tv.photoManage.api.TvGetPhotoDateListResp;
import cn.evbefen.android.tv.photoManage.api.TvGetPhotosResp;
import cn.evbefen.android.tv.photoManage.api.TvGetSourcePathListResp;
import cn.evbefen.android.tv.photoManage.beans.PhotoDateBean;
import cn.evbefen.android.tv.photoManage.beans.SourcePathBean;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;
import cn.evbefen.android.tv.photoManage.presenter.TvPhotoGridItemPresenter;
import cn.evbefen.android.tv.photoManage.utils.PhotoDataUtils;
import cn.evbefen.android.tv.photoViewer.NasImageViewerActivity;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;
import cn.evbefen.android.utils.NasStringUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoGridFragment extends VerticalGridFragment implements OnItemViewSelectedListener, OnItemViewClickedListener {
    /**
     * Static, so every instance shares the value from the latest setupRowAdapter call;
     * onItemSelected also uses it to decide when the last row has been reached.
     */
    private static int COLUMNS = 4;

    private NasServer currentNasServer;
    private ArrayObjectAdapter mAdapter;
    private MyImageCardView lastSelectCard;

    /**
     * Filled by apiGetSourceList and set back to null in onDestroyView, so readers must allow for
     * null.
     */
    public static ArrayList<SourcePathBean> currentSourceList; //当前图片路径列表

    //照片日期列表
    public static ArrayList<PhotoDateBean> photoDateList;

    /**
     * These defaults are read once, when the fragment object is built; genReqParams reads
     * sourceFolderList again before each photo request.
     */
    private String sourceFolderList = PhotoListSettingsFragment.settingsBean.getSourcePathJSON();
    /**
     * Paging cursor: genReqParams replaces it on each refresh, and loadMore sets it to the
     * original_time of the last loaded photo.
     */
    private String timestamp = PhotoListSettingsFragment.settingsBean.timestamp;
    private String timeType = "1";  //固定为1
    /**
     * setupRowAdapter sets it to COLUMNS * 50, and apiGetPhotos compares each reply's size with it
     * to detect the last page.
     */
    private String count = "10";  //后面将按列数设置
    private String fileType = ""; // 1图片 2视频 3实况照片 0全部
    private String trash = "0"; //是否请求回收站的，固定传0
    private String sortField = "original_time"; //排序字段，固定为 original_time
    private String sortType = "desc";  //排序方式，固定为 desc
    private String searchStr = "";  //搜索条件，默认传空
    private String libraryId = "";  //媒体库id
    private String excludeIdsJson = "";  //需要排除的id jsonList

    private String albumId = ""; //相册id(Smart自动相册)

    private String ordinaryAlbumId = ""; //Ordinary相册id


    public static String ACTION_PHOTO_SETTINGS_RECEIVE = "ACTION_PHOTO_SETTINGS_RECEIVE";

    /**
     * hasMore and isLoading together gate apiGetPhotos: it sends nothing while a request is
     * pending or after a short page.
     */
    private boolean hasMore = true ; // 是否还能够继续加载
    private boolean isLoading = false; // 是否正在加载中
    /**
     * Each photo request captures this value, and its callbacks return early if it has changed
     * since, so a slow reply cannot mix old results into a new list.
     */
    private int loadGeneration = 0; // 每次加载第一页时递增，用于忽略旧请求的返回
    /**
     * Holds the same items as mAdapter, in the same order; its size is the offset given to
     * PhotoDataUtils.dealPhotoData for each new page.
     */
    ArrayList<TvPhotoItemBean> dataList = new ArrayList<>(); //数据列表

    /**
     * Set by a cast in onCreate, so the host activity must be a PhotoGridActivity.
     */
    PhotoGridActivity mActivity;


    /**
     * 根据最新设置打开 fileType
     */
    public void setFileType() {
        // The flags are checked in order and the first true one wins, so photos-only beats
        // videos-only, which beats live-photos-only; with none set the value is "0".
        if (PhotoListSettingsFragment.settingsBean.isOnlyPhotos) {
            fileType = "1";
        } else if (PhotoListSettingsFragment.settingsBean.isOnlyVideos) {
            fileType = "2";
        } else if (PhotoListSettingsFragment.settingsBean.isOnlyLivePhoto) {
            fileType = "3";
        } else {
            fileType = "0";
        }
    }

    /**
     * 从设置页面返回之后
     */
    public void doAfterSettings() {
        LogUtils.log("设置项已经变更 重新请求数据");
        setFileType(); //根据最新设置 打开fileType
        // loadFirstPage then requests with isRefresh true, so genReqParams overwrites this value
        // from timestampDate or from the default before the request is sent.
        this.timestamp = PhotoListSettingsFragment.settingsBean.timestamp;
        searchStr = PhotoListSettingsFragment.settingsBean.searchValue;
        loadFirstPage();

    }

    /**
     * Registered on the activity in onCreate and unregistered in onDestroyView.
     */
    BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_PHOTO_SETTINGS_RECEIVE)) {
                doAfterSettings();

            }
        }
    };


    private void loadFirstPage() {
        LogUtils.log("加载第一页");
        // isLoading is cleared even if an earlier request is still pending, so the new first page
        // can start at once; the generation bump makes the older reply ignored.
        hasMore = true; // 是否还能够继续加载
        isLoading = false; // 是否正在加载中
        loadGeneration++;
        // Clears the exclusions from earlier paging so they do not filter the fresh first page.
        excludeIdsJson = "";
        setFileType();
        apiGetPhotos(true);
        // The date and source requests do not go through isLoading or hasMore, so they are sent on
        // every first-page load.
        apiGetPhotosDateList();
        apiGetSourceList();

    }

    private void loadMore() {
        // Nothing to page from before the first page has arrived.
        if (dataList.size() < 1) {
            return;
        }
        TvPhotoItemBean lastBean = dataList.get(dataList.size() - 1);

        // original_time must be a numeric string; Long.parseLong throws on anything else, here and
        // in the loop below.
        long timestampLong = Long.parseLong(lastBean.original_time);
        timestamp = timestampLong + "";
        int dataSize= dataList.size();
        ArrayList<String> excludeIdList = new ArrayList<>();
        excludeIdList.add("" + lastBean.id);

        //倒序遍历dataList 把时间戳相同的位置存入id列表
        for (int i = dataSize - 1; i >= 0; i--) {
            TvPhotoItemBean bean = dataList.get(i);
            long beanTimeLong = Long.parseLong(bean.original_time);
            // Stops at the first older item, so only the trailing run that shares the cursor time
            // is collected. For times ... 500, 400, 400, the cursor becomes 400 and both 400 ids
            // are excluded, so the next page, which starts at 400, does not repeat them.
            if (beanTimeLong == timestampLong) {
                excludeIdList.add(bean.id + "");
            } else {
                break;
            }
        }
        excludeIdsJson = new Gson().toJson(excludeIdList);
        LogUtils.log("excludeIdsJson");
        LogUtils.log(excludeIdsJson);

        // Not a refresh, so genReqParams keeps the cursor set above; if a request is already
        // pending, apiGetPhotos returns at once, so repeated selections on the last row do not
        // stack requests.
        apiGetPhotos(false);

    }


    /**
     * setupRowAdapter already starts the first load; the receiver is registered after it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (PhotoGridActivity) getActivity();
        setupRowAdapter();

        IntentFilter intentFilter = new IntentFilter(ACTION_PHOTO_SETTINGS_RECEIVE);
        mActivity.registerReceiver(settingReceiver, intentFilter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(settingReceiver);
        // Clearing the static lists and resetting the shared settings makes the next open of this
        // screen start from defaults.
        photoDateList = null;
        currentSourceList = null;

        if (PhotoListSettingsFragment.settingsBean != null) {
            PhotoListSettingsFragment.settingsBean.setToDefault();
        }


    }

    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;

    private String title = "EvbeFen TV";

    private void setupRowAdapter() {
        // Focused cards are enlarged by the medium leanback zoom factor.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR);


        //每一行放几张图片
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);

        // Integer division rounds down: with a card width of 220 on a 1920-pixel screen, (1920 -
        // 160) / 220 gives 8 columns, and count becomes "400".
        COLUMNS = (metrics.widthPixels - 160) / TvPhotoGridItemPresenter.CARD_WIDTH;
        //设置变量
        count = (COLUMNS * 50) + "";

        gridPresenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(gridPresenter);


        Intent intent = getActivity().getIntent();

        TvPhotoGridItemPresenter cardPresenter = new TvPhotoGridItemPresenter(getActivity());
        mAdapter = new ArrayObjectAdapter(cardPresenter);
        setAdapter(mAdapter);

        // Paired with startEntranceTransition in the photo response handler, which runs whether or
        // not data came back.
        prepareEntranceTransition();


        // getStringExtra returns null for a missing extra, so these filters can be null when sent
        // with the request.
        searchStr = intent.getStringExtra("searchStr");
        libraryId = intent.getStringExtra("libraryId");
        albumId = intent.getStringExtra("albumId");
        ordinaryAlbumId = intent.getStringExtra("ordinaryAlbumId");

        title = intent.getStringExtra("title");

        // A missing or empty title falls back to the default text.
        if (NasStringUtils.stringIsEmpty(title)) {
            title = "EvbeFen TV";
        }
        setTitle(title);


        loadFirstPage();

    }

    /**
     * Parses a "yyyy-MM" string in the default time zone and returns the last millisecond of that
     * month in epoch milliseconds, or -1 if parsing fails for any reason.
     */
    public long getLastSecondOfMonthTimestamp(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        Date date;
        try {
            date = sdf.parse(dateStr);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 将 Calendar 设置为该月的最后一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // 将时间设置为该月的最后一天的23:59:59
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);


        return calendar.getTimeInMillis();

    }


    /**
     * Called in the login callback just before the photo request, so the request uses the latest
     * settings values.
     */
    private void genReqParams(boolean isRefresh) {
        //放在这里是为了 更新最新的
        sourceFolderList = PhotoListSettingsFragment.settingsBean.getSourcePathJSON();


        //如果是要刷新，则每次都更新时间戳参数。  如果不是要刷新 则不调整时间戳参数
        if (isRefresh) {
           long timeLong =  getLastSecondOfMonthTimestamp(PhotoListSettingsFragment.settingsBean.timestampDate);
            // Any result that is not positive, including the -1 parse failure, falls back to the
            // default timestamp.
            if (timeLong > 0) {
                timestamp = timeLong + "";
            }else {
                timestamp = PhotoListSettingsFragment.defaultTimeStamp;
            }
        }

    }

    /**
     * Runs login first, then sends the photo request. On a reply it replaces the list when
     * refreshing, otherwise appends. It then clears isLoading and hides the loading view.
     */
    private void apiGetPhotos(boolean isRefresh) {
        if (isLoading || !hasMore) {
            LogUtils.log("isLoading "+isLoading);
            LogUtils.log("hasMore "+hasMore);
            return;
        }
        LogUtils.log("timestamp:"+timestamp);
        isLoading = true;
        // Captured before the asynchronous login, so any later loadFirstPage makes this request's
        // reply stale.
        final int generation = loadGeneration;
        mActivity.setLoadingShow(true);

        // The date and source requests overwrite this field too; the response handler reads the
        // field, not a local copy.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer !=null) {
            APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    genReqParams(isRefresh);


                    apiInterface.getPhotoByTime(token, sourceFolderList, timestamp, timeType, count, fileType, trash, sortField, sortType, searchStr, libraryId, excludeIdsJson, albumId, ordinaryAlbumId).enqueue(new Callback<TvGetPhotosResp>() {
                        @Override
                        public void onResponse(Call<TvGetPhotosResp> call, Response<TvGetPhotosResp> response) {
                            // A stale reply returns without touching isLoading or the loading
                            // view, because the newer request owns them.
                            if (generation != loadGeneration) {
                                return;
                            }
                            LogUtils.log(String.valueOf(response.body()));
                            // With no body or no data, nothing is added and hasMore stays as it
                            // was, but loading still ends below.
                            if (response.body() != null && response.body().data != null) {
                                // Cleared only once the reply arrives, so the old grid stays
                                // visible until the new first page replaces it.
                                if (isRefresh) {
                                    dataList= new ArrayList<>();
                                    mAdapter.clear();
                                }

                                ArrayList<TvPhotoItemBean> requestData = PhotoDataUtils.dealPhotoData(token, currentNasServer, response.body().data, dataList.size());

                                dataList.addAll(requestData);
                                LogUtils.log("照片总数量" + dataList.size());


                                //如果返回的数量小于我们请求的数量，则说明已经拿完了所有基础数据，不需要再自动加载更多了
                                if (requestData.size() < Integer.parseInt(count)) {
                                    hasMore = false;
                                }

                                // Appends after the current items, so a later page extends the
                                // grid.
                                mAdapter.addAll(mAdapter.size(), requestData);
                            } else {
                                LogUtils.log("没返回数据");
                            }
                            startEntranceTransition();
                            isLoading = false;
                            mActivity.setLoadingShow(false);
                        }

                        @Override
                        public void onFailure(Call<TvGetPhotosResp> call, Throwable t) {
                            t.printStackTrace();
                            // Checked after the stack trace is printed, so stale failures are
                            // still logged.
                            if (generation != loadGeneration) {
                                return;
                            }
                            isLoading = false;
                            mActivity.setLoadingShow(false);
                            // getString and getActivity need the fragment to be attached, so the
                            // dialog is skipped after detach.
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error), null);
                            }
                        }
                    });

                }

                @Override
                public void onLoginError(String error) {
                    // Unlike the request callbacks, this path has no generation check.
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    if (!isAdded()) {
                        return;
                    }
                    // Dismissing the dialog sends the user to the home page.
                    DialogUtils.showAlertDialog(getActivity(), error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //登录失败 回到首页
                            AppUtils.goHomePage(getActivity(), true);
                        }
                    });

                }
            });
        } else {
            LogUtils.log("currentNasServer 是空");
            // Without a current server no request is made, but the loading state is still reset so
            // later loads are not blocked.
            isLoading = false;
            mActivity.setLoadingShow(false);
        }

    }

    //初始化照片时间轴 列表
    private void apiGetPhotosDateList() {
        // genReqParams is not called on this path, so the filter fields are sent as they are when
        // login succeeds. Login errors and request failures leave photoDateList unchanged.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer !=null) {
            APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    apiInterface.getTimeLineDateList(token, sourceFolderList, timestamp, timeType, count, fileType, trash, sortField, sortType, searchStr, libraryId, excludeIdsJson, albumId, ordinaryAlbumId).enqueue(new Callback<TvGetPhotoDateListResp>() {
                        @Override
                        public void onResponse(Call<TvGetPhotoDateListResp> call, Response<TvGetPhotoDateListResp> response) {

                            // Only a null body is skipped; a null data field is stored as it is.
                            if (response.body() != null) {
                                photoDateList = response.body().data;
                            }
                        }

                        @Override
                        public void onFailure(Call<TvGetPhotoDateListResp> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });

                }

                @Override
                public void onLoginError(String error) {

                }
            });
        }


    }

    //照片来源列表
    private void apiGetSourceList() {

        // Requests the source paths of type "photo" and stores them in currentSourceList; errors
        // leave the old value in place.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer !=null) {

            APIInterface apiInterface = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {

                    apiInterface.getPathByType(token, "photo").enqueue(new Callback<TvGetSourcePathListResp>() {
                        @Override
                        public void onResponse(Call<TvGetSourcePathListResp> call, Response<TvGetSourcePathListResp> response) {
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
                public void onLoginError(String error) {

                }
            });
        }


    }


    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The cast assumes each grid item is a TvPhotoItemBean, as the adapter's presenter
        // supplies.
        TvPhotoItemBean photoItem = (TvPhotoItemBean) item;
        // The viewer gets a copy of the list through static fields, and the bean's position is
        // used as the index into that copy.
        NasImageViewerActivity.imageList = new ArrayList<>(dataList);
        NasImageViewerActivity.currentPosition = photoItem.position;
        startActivity(new Intent(getActivity(), NasImageViewerActivity.class));
    }

    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvPhotoItemBean) {
            TvPhotoItemBean photoItem = (TvPhotoItemBean) item;
            LogUtils.log("photoItem.position " + photoItem.position);
            // With 400 items and 8 columns, positions 392 to 399, the last row, trigger loadMore.
            if (photoItem.position >= dataList.size() - COLUMNS) {
                LogUtils.log("最后一行被选中 222");
                loadMore();
            }

            // Only the selected card scrolls its title; the card selected before it goes back to
            // an ellipsized title.
            if (lastSelectCard != null) {
                lastSelectCard.setTitleEllipsizeEnd();
            }
            MyImageCardView selectCard = (MyImageCardView) itemViewHolder.view;
            selectCard.setTitleEllipsizeMarquee();
            lastSelectCard = selectCard;
        }
    }


}
