/*
 * RecyclerView adapter for a grid of media cells, where each NasMediaBean gives a thumbnail, a
 * selection icon and a play marker. Selection state lives in the beans themselves.
 * toggleSelection, select and selectRange change the beans and then notify only the affected
 * positions, so only those cells rebind. Taps and long presses go from the ViewHolder to the
 * single listener set with setClickListener, along with the cell's adapter position. setMediaList
 * replaces the list reference without any notify call.
 */
package cn.evbefen.android.mediaSelect.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.beans.NasMediaBean;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasGlideUtils;

import java.util.ArrayList;

public class NasMediaAdapter extends RecyclerView.Adapter<NasMediaAdapter.ViewHolder> {
  private Activity context;
  ArrayList<NasMediaBean> mediaList;

  public NasMediaAdapter(Activity context, ArrayList<NasMediaBean> mediaList) {
    super();
    this.context = context;
    this.mediaList = mediaList;
  }
  public ArrayList<NasMediaBean> getMediaList() {
    return mediaList;
  }

  public void setMediaList(ArrayList<NasMediaBean> mediaList) {
    this.mediaList = mediaList;
  }

  // 依据布局文件创建 ViewHolder
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nas_item_media, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    NasMediaBean bean = mediaList.get(position);
    NasGlideUtils.loadImage(context, bean.filePath, holder.ivImg,true);
    if (bean.isSelected()) {
      holder.ivSelect.setImageResource(R.mipmap.ic_album_selected);
    } else {
      holder.ivSelect.setImageResource(R.mipmap.ic_album_select);
    }
    // Every bind sets both the select icon and the play visibility, because a reused holder may
    // still show another item's state.
    if (bean.isVideo()) {
      holder.ivPlay.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE, not GONE, keeps the play icon's space in the layout.
      holder.ivPlay.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return mediaList.size() ;
  }

  /**
   * Inverts one item's state; for example, a selected item at pos 3 becomes unselected and only
   * cell 3 rebinds.
   */
  public void toggleSelection(int pos) {
    LogUtils.log("toggleSelection:"+pos);
    mediaList.get(pos).setSelected(!mediaList.get(pos).isSelected());
    notifyItemChanged(pos);
  }

  public void select(int pos,boolean isSelected){
    mediaList.get(pos).setSelected(isSelected);
    notifyItemChanged(pos);
  }

  /**
   * Both ends are inclusive, and each item is flipped rather than set. With start 2 and end 5,
   * items 2 to 5 each invert and the notice covers 4 items from 2. start must not exceed end, and
   * both must be valid indices or get throws.
   */
  public void selectRange(int start, int end) {
    for (int i = start; i <= end; i++) {
      mediaList.get(i).setSelected(!mediaList.get(i).isSelected());
    }
    notifyItemRangeChanged(start, end-start+1);
  }
  public ArrayList<NasMediaBean> getSelection() {
    //永远选择不到
    return new ArrayList<>();
  }

  // stores and recycles views as they are scrolled off screen
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    ImageView ivImg;
    ImageView ivSelect;
    ImageView ivPlay;

    public ViewHolder(View itemView) {
      super(itemView);
      ivImg = itemView.findViewById(R.id.iv_img);
      ivSelect = itemView.findViewById(R.id.iv_select);
      ivPlay = itemView.findViewById(R.id.iv_play);
      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
      LogUtils.log("点击啦点击啦:"+getAbsoluteAdapterPosition());
      // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
      // bound to an item, and the listener receives that value unchanged.
      if (mClickListener != null) mClickListener.onItemClick(view, getAbsoluteAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
      // The listener's return value tells the view whether the long press was consumed; without a
      // listener, false is returned and the press is not consumed.
      if (mClickListener != null) return mClickListener.onItemLongClick(view, getAbsoluteAdapterPosition());
      return false;
    }
  }

  // allows clicks events to be caught
  private ItemClickListener mClickListener;

  public void setClickListener(ItemClickListener itemClickListener) {
    this.mClickListener = itemClickListener;
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the item id, so an id follows the slot, not the media item, when the
    // list changes.
    return position;
  }

  // parent activity will implement this method to respond to click events
  public interface ItemClickListener {
    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
  }

}
