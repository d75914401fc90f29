/*
 * Binds a list of TvBaseItemBean entries to RecyclerView rows and loads each thumbnail with Glide,
 * using a shared fallback drawable when loading fails. Type "1" loads rawUrl and hides the play
 * icon, while type "2" loads url and shows the play icon.
 */
package cn.evbefen.android.tv.photoViewer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.bean.TvBaseItemBean;
import cn.evbefen.android.utils.LogUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NasImageViewerAdapter extends RecyclerView.Adapter<NasImageViewerAdapter.ImageViewHolder> {

    private ArrayList<TvBaseItemBean> imageList;
    private Context context;
    private Drawable mDefaultCardImage;

    public NasImageViewerAdapter(ArrayList<TvBaseItemBean> imageResIds, Context context) {
        this.context = context;
        this.imageList = imageResIds;
        // Loaded once here and reused by every row as Glide's error image, so it is not fetched
        // again on each bind.
        mDefaultCardImage = ContextCompat.getDrawable(context, R.drawable.movie);
    }

    /**
     * Only swaps the reference and calls no notify method, so the RecyclerView shows the new list
     * only after the adapter is notified elsewhere.
     */
    public void setImageList(ArrayList<TvBaseItemBean> imageList) {
        this.imageList = imageList;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_activity_photo_viewer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Any type other than "1" or "2" matches neither branch, so a recycled holder keeps the
        // image and play-icon state of the row it showed before.
        TvBaseItemBean photoItem = imageList.get(position);
        if ("1".equals(photoItem.type)) {//图片
            LogUtils.log("1:" + photoItem.rawUrl);
            Glide.with(context).load(photoItem.rawUrl).error(mDefaultCardImage).into(holder.imageView);
            // INVISIBLE keeps the icon's layout space, so image cards and video cards keep the
            // same size.
            holder.ivPlay.setVisibility(View.INVISIBLE);
        } else if ("2".equals(photoItem.type)) {//视频
            LogUtils.log("2:" + photoItem.url);
            Glide.with(context).load(photoItem.url).error(mDefaultCardImage).into(holder.imageView);
            holder.ivPlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data arrives.
        return imageList == null ? 0 : imageList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, ivPlay;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_viewer_img);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }

    }
}
