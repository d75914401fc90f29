/*
 * Searches titles on the current NAS server and shows the matches as a single Leanback row. Query
 * text arrives either through the provider callbacks or through a search-bar listener attached 500
 * ms after resume, and both paths go through loadQuery to apiGetMovies. That method gets a login
 * token, requests one page of movies and replaces the row through showResult. An isLoading flag
 * shared by these steps drops any query that arrives while a request is in flight, and the host
 * activity's loading view is toggled around each request. Clicking a card opens the details
 * screen, and selecting a card scrolls its title while the previously selected card is reset.
 */
package cn.evbefen.android.tv.searchManage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.home.presenter.TvHomeItemPresenter;
import cn.evbefen.android.tv.movieManage.VideoDetailsActivity;
import cn.evbefen.android.tv.movieManage.api.TvGetMoviesResp;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.movieManage.utils.MovieDataUtils;
import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasLoginUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends SearchSupportMyFragment
        implements SearchSupportMyFragment.SearchResultProvider ,
        OnItemViewSelectedListener {

    /**
     * Holds only the delayed search-bar setup posted in onResume, and onPause clears it.
     */
    final Handler mHandler = new Handler();

    /**
     * Handed to the base fragment through getResultsAdapter, and each successful search clears and
     * refills it.
     */
    private ArrayObjectAdapter mRowsAdapter;

    private static final int REQUEST_SPEECH = 16;

    /**
     * Set before a request starts and reset on every exit path: response, failure, login error and
     * missing server.
     */
    private boolean isLoading = false;

    private NasServer currentNasServer;
    SearchActivity mActivity;

    /**
     * Remembers the card whose title is scrolling, so its ellipsis can be restored when focus
     * moves on.
     */
    private MyImageCardView lastSelectCard;//上一个选择的card

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // The cast means only SearchActivity can host this fragment, because any other host throws
        // ClassCastException here.
        mActivity= (SearchActivity) getActivity();
        setSearchResultProvider(this);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback, so the delayed setup never runs against a
        // paused fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        // After half a second, focuses the text editor and routes both typed changes and submits
        // to loadQuery. getView() must be non-null when the runnable runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((SearchEditText) getView().findViewById(R.id.lb_search_text_editor)).requestFocusFromTouch();
                SearchBar searchBar=(SearchBar) getView().findViewById(R.id.lb_search_bar);
                searchBar.setSearchBarListener(new SearchBar.SearchBarListener(){
                    @Override
                    public void onSearchQueryChange(String query) {
                        loadQuery(query);
                    }
                    @Override
                    public void onSearchQuerySubmit(String query) {
                        loadQuery(query);
                    }
                    @Override
                    public void onKeyboardDismiss(String query) {
                        LogUtils.log("onKeyboardDismiss:"+query);
                    }
                });
            }
        }, 500);
        super.onResume();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return mRowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        LogUtils.log("onQueryTextChange: " + newQuery);
        loadQuery(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        loadQuery(query);
        return true;
    }

    // 判断app是否已被授予指定权限
    private boolean hasPermission(final String permission) {
        final Context context = getActivity();
        return PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                permission,
                context.getPackageName());
    }

    // 用搜索结果替换结果列表
    private void showResult(ArrayList<TvMovieItemBean> dataList) {
        HeaderItem header = new HeaderItem(getString(R.string.search_result));
        mRowsAdapter.clear();
        TvHomeItemPresenter cardPresenter = new TvHomeItemPresenter();
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
        listRowAdapter.addAll(0, dataList);
        ListRow searchResultRow = new ListRow(header, listRowAdapter);
        mRowsAdapter.add(searchResultRow);

    }

    private void loadQuery(String query) {
        LogUtils.log("loadQuery: " + query);
        // Null or empty text and the literal "nil" never trigger a request.
        if (!TextUtils.isEmpty(query) && !query.equals("nil")) {
            apiGetMovies(query);
        }
    }

    //去请求数据
    private void apiGetMovies(String searchStr) {
        // A query that arrives during a request is dropped, not queued, so the latest text may
        // never be searched.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mActivity.setLoadingShow(true);
        // The server is looked up again on each search, so a change of server takes effect on the
        // next query.
        currentNasServer = NasLoginUtils.getCurrentServerObj(getActivity());
        if (currentNasServer != null) {
            //总请求接口
            APIInterface apiService = APIClient.getClient(getActivity(), currentNasServer.serverUrl).create(APIInterface.class);
            String firstLetter="";//首字母搜索
            // For example, "a" becomes firstLetter "A" with empty search text, while "ab" or "7"
            // stays as search text with an empty letter.
            if(searchStr.length()==1&&searchStr.matches("[a-zA-Z]")){
                firstLetter=searchStr.toUpperCase();
                searchStr="";
            }
            LogUtils.log("searchStr:"+searchStr);
            LogUtils.log("firstLetter:"+firstLetter);
            // Effectively final copies are needed because searchStr may be reassigned above but is
            // used inside the anonymous callbacks.
            String finalSearchStr = searchStr;
            String finalFirstLetter = firstLetter;
            NasLoginUtils.loginGetToken(getActivity(), currentNasServer, new NasLoginUtils.LoginCallback() {
                @Override
                public void onLoginSuccess(String token) {
                    //去请求
                    String path = "0";
                    // Requests the first page, numbered 0, with up to 50 items sorted by
                    // check_time descending; the trailing filters are left empty.
                    int page = 0;
                    int pageSize = 50;
                    Call<TvGetMoviesResp> call = apiService.getMovies(
                            token,
                            path,
                            "ALL",
                            String.valueOf(pageSize),
                            String.valueOf(page),
                            "check_time",
                            "desc",
                            finalSearchStr,
                            finalFirstLetter,"","","","");
                    call.enqueue(new Callback<TvGetMoviesResp>() {
                        @Override
                        public void onResponse(Call<TvGetMoviesResp> call, Response<TvGetMoviesResp> response) {
                            // With a null body the previous results stay on screen, but the
                            // loading state is still cleared.
                            if (response.body() != null) {
                                LogUtils.log(response.body().toString());
                                // The token and server are passed along with the raw data while
                                // converting it into the card beans shown in the row.
                                ArrayList<TvMovieItemBean> beanArrayList = MovieDataUtils.dealMovieData(token, currentNasServer, response.body().data, 0);
                                showResult(beanArrayList);
                            }
                            isLoading = false;
                            mActivity.setLoadingShow(false);
                        }

                        @Override
                        public void onFailure(Call<TvGetMoviesResp> call, Throwable t) {
                            t.printStackTrace();
                            isLoading = false;
                            mActivity.setLoadingShow(false);
                            // The callback can arrive after the fragment is detached, and
                            // getActivity() and getString() need it attached.
                            if (isAdded()) {
                                DialogUtils.showAlertDialog(getActivity(), getString(R.string.net_error), null);
                            }
                        }
                    });
                }

                @Override
                public void onLoginError(String message) {
                    // Loading state is cleared before the isAdded check, so the flag is not left
                    // set when the fragment is gone.
                    isLoading = false;
                    mActivity.setLoadingShow(false);
                    if (!isAdded()) {
                        return;
                    }
                    DialogUtils.showAlertDialog(getActivity(), message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去服务器选择页面
                            AppUtils.goHomePage(getActivity(), true);
                        }
                    });
                }
            });
        } else {
            // With no current server, the search ends silently and shows no message.
            LogUtils.log("currentNasServer 是空");
            isLoading = false;
            mActivity.setLoadingShow(false);
        }
    }

    public void focusOnSearch() {
        // The view must already exist, so this must not be called before onCreateView or after the
        // view is destroyed.
        View view = getView();
        // 焦点移到搜索栏
        view.findViewById(R.id.lb_search_bar).requestFocus();
    }
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Only movie beans open the details screen, and the whole bean travels in the "Movie"
            // extra.
            if (item instanceof TvMovieItemBean) {
                TvMovieItemBean bean = (TvMovieItemBean) item;
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("Movie", bean);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof TvMovieItemBean) {
            // For example, moving focus from card A to card B ends A's title with an ellipsis,
            // scrolls B's title and stores B. The cast assumes every movie card view is a
            // MyImageCardView.
            if(lastSelectCard!=null){
                lastSelectCard.setTitleEllipsizeEnd();
            }
            MyImageCardView cardView= (MyImageCardView) itemViewHolder.view;
            cardView.setTitleEllipsizeMarquee();
            lastSelectCard=cardView;
        }
    }
}
