/*
 * Shows the servers saved in the local database as a grid of cards, followed by one extra card for
 * adding a server. onCreate sizes the grid to the screen width and attaches the card presenter and
 * the adapter. onResume then reloads the server rows into the adapter, so the grid shows changes
 * made on other screens when the user comes back. A click opens either the settings screen for
 * that server or the add-server screen. Selection makes only the focused card's title scroll as a
 * marquee.
 */
package cn.evbefen.android.tv.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;
import cn.evbefen.android.tv.login.presenter.TvServerItemPresenter;
import cn.evbefen.android.utils.NasConst;

import java.util.List;

public class TvServersListFragment extends VerticalGridFragment implements OnItemViewSelectedListener,
    OnItemViewClickedListener {
    /**
     * Static, so the value is shared by every instance; setupRowAdapter replaces the default of 4
     * with a value computed from the screen width before the grid presenter uses it.
     */
    private static int COLUMNS = 4;
    private static int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM;
    private ArrayObjectAdapter mAdapter;

    NasDatabase nasDatabase;

    TvServersListActivity mActivity;

    private MyImageCardView lastSelectCard;

    List<NasServer> serverList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NasConst.isTvClient = true;
        // The host must be a TvServersListActivity, or this cast throws ClassCastException.
        mActivity = (TvServersListActivity) getActivity();
        setupRowAdapter();
    }

    private void setupRowAdapter() {
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fits as many whole cards as the width allows after a 60 px margin; for a 1920 px wide
        // display, (1920 - 60) / 300 = 1860 / 300 = 6 columns under integer division.
        COLUMNS = (dm.widthPixels - 60) / TvServerItemPresenter.CARD_WIDTH;
        presenter.setNumberOfColumns(COLUMNS);
        setOnItemViewSelectedListener(this);
        setOnItemViewClickedListener(this);
        setGridPresenter(presenter);
        TvServerItemPresenter mCardPresenter = new TvServerItemPresenter(getActivity());
        mAdapter = new ArrayObjectAdapter(mCardPresenter);
        setAdapter(mAdapter);
        // Pairs with startEntranceTransition in getServerList, which runs once the data is loaded.
        prepareEntranceTransition();
        setTitle("EvbeFen");
        // Must be set here, since onResume calls getServerList and that method reads from this
        // database.
        nasDatabase = NasDatabase.getInstance(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so servers added or edited on another screen
        // appear when this one comes back.
        getServerList();
    }

    private void getServerList() {
        serverList = nasDatabase.nasServerDao().getAllData();
        // Clearing before addAll replaces the old cards instead of appending the current rows
        // after them.
        mAdapter.clear();
        mAdapter.addAll(0, serverList);
        // trailing placeholder item acts as the "add server" card
        mAdapter.add(new Object());
        startEntranceTransition();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
        RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The only item that is not a NasServer is the placeholder added last in getServerList, so
        // the else branch is the add-server card.
        if (item instanceof NasServer) {
            NasServer server = (NasServer) item;
            Intent openSettings = new Intent(getActivity(), TvServerSettingsActivity.class);
            // The server object travels as an intent extra under the key "nasServer".
            openSettings.putExtra("nasServer", server);
            startActivity(openSettings);
        } else {
            Intent addServer = new Intent(getActivity(), TvServersAddActivity.class);
            startActivity(addServer);
        }
    }


    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
        RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Puts the previous card's title back to an ellipsis so that only one card scrolls its
        // title at a time.
        if (lastSelectCard != null) {
            lastSelectCard.setTitleEllipsizeEnd();
        }
        // Safe to cast because TvServerItemPresenter creates a MyImageCardView for every item in
        // this adapter.
        MyImageCardView thisCardView = (MyImageCardView) itemViewHolder.view;
        thisCardView.setTitleEllipsizeMarquee();
        lastSelectCard = thisCardView;
    }
}
