/*
 * Binds the server-list items to image cards. A NasServer gets its address and path as the title,
 * its username as the content and a server icon. Any other item becomes the add-server card. Both
 * kinds share the same card size and icon padding.
 */
package cn.evbefen.android.tv.login.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.presenter.MyImageCardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class TvServerItemPresenter extends ServerListAbstractCardPresenter<MyImageCardView> {
    /**
     * TvServersListFragment also reads this width to work out how many columns fit on the screen.
     */
    public static int CARD_WIDTH = 300;
    public static int CARD_HEIGHT = 300;

    public static int ICON_PADDING = 80;

    Activity context;

    public TvServerItemPresenter(Activity context) {
        super(context);
        this.context = context;
    }


    @Override
    protected MyImageCardView onCreateView() {
        return new MyImageCardView(getContext());
    }


    @Override
    public void onBindViewHolder(Object item, final MyImageCardView cardView) {
        // Keeps the bound item on the view, so code holding only the view can recover it.
        cardView.setTag(item);
        if (item instanceof NasServer) {
            NasServer server = (NasServer) item;
            String title = server.serverUrl;
            // The path is joined with a slash only when it is present; serverUrl "host" with path
            // "share" gives the title "host/share", and an empty path leaves just "host".
            if (!server.getServerPath().isEmpty()) {
                title += "/" + server.getServerPath();
            }
            cardView.setTitleText(title);
            cardView.setContentText(server.username);
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            cardView.getMainImageView().setPadding(ICON_PADDING, ICON_PADDING, ICON_PADDING, ICON_PADDING);
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(R.mipmap.ic_servers)
                .centerCrop();

            requestBuilder.into(cardView.getMainImageView());
        } else {
            cardView.setTitleText(getContext().getString(R.string.server_add));
            cardView.setContentText(getContext().getString(R.string.server_add));
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            cardView.getMainImageView().setPadding(ICON_PADDING, ICON_PADDING, ICON_PADDING, ICON_PADDING);
            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(R.mipmap.ic_add)
                .centerCrop();

            requestBuilder.into(cardView.getMainImageView());
        }

    }


}
