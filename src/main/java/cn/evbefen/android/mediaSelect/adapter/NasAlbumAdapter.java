/*
 * Backs a list of albums, one row per NasAlbumBean, and inflates a row or reuses an old one. Each
 * row shows a cover, the album name with its count, and an optional selection mark. The adapter
 * keeps the list reference it is given, and setAlbumList swaps that reference without notifying
 * the view. The isSelectAlbum flag is set once at construction and decides whether any row shows
 * the selection icon.
 */
package cn.evbefen.android.mediaSelect.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.beans.NasAlbumBean;
import cn.evbefen.android.mediaSelect.beans.NasMediaBean;
import cn.evbefen.android.utils.NasGlideUtils;

import java.util.ArrayList;

public class NasAlbumAdapter extends BaseAdapter {
  private Activity context;
  ArrayList<NasAlbumBean> albumList;

  /**
   * When true, each row shows the selected or unselected icon according to the bean's isSelected;
   * when false, the icon view is hidden.
   */
  private boolean isSelectAlbum;

  public NasAlbumAdapter(Activity context, ArrayList<NasAlbumBean> pathList,boolean isSelectAlbum) {
    super();
    this.context = context;
    albumList=pathList;
    this.isSelectAlbum=isSelectAlbum;
  }
  public ArrayList<NasAlbumBean> getAlbumList() {
    return albumList;
  }

  public void setAlbumList(ArrayList<NasAlbumBean> albumList) {
    this.albumList = albumList;
  }

  @Override
  public int getCount() {
    return albumList.size();
  }

  @Override
  public Object getItem(int position) {
    return albumList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    NasAlbumBean bean = albumList.get(position);
    if (convertView == null) {
      convertView = context.getLayoutInflater().inflate(R.layout.nas_item_media_album, parent, false);
    }
    LinearLayout llRoot = convertView.findViewById(R.id.ll_root);
    // The background is set on every bind, so a reused convertView ends up with the same colour as
    // a freshly inflated one.
    llRoot.setBackgroundColor(context.getColor(R.color.white));
    TextView tvName = convertView.findViewById(R.id.tv_name);
    ImageView ivSelect = convertView.findViewById(R.id.iv_select);
    if(isSelectAlbum){
      if (bean.isSelected()){
        ivSelect.setImageResource(R.mipmap.ic_album_selected);
      }else{
        ivSelect.setImageResource(R.mipmap.ic_album_select);
      }
    }else{
      ivSelect.setVisibility(View.GONE);
    }
    ImageView ivImg = convertView.findViewById(R.id.iv_img);
    // The first preview media item is the cover; a null or empty preview list falls back to the
    // default album icon.
    if (bean.getPreviewMediaList() != null && bean.getPreviewMediaList().size() > 0) {
      NasGlideUtils.loadImage(context, bean.getPreviewMediaList().get(0).filePath, ivImg);
    } else {
      ivImg.setImageResource(R.mipmap.ic_media_album);
    }
    // For example, an album named Camera with 42 items shows as "Camera[42]".
    tvName.setText(bean.getAlbumName() + "[" + bean.getPhotoCount() + "]");
    return convertView;
  }
}
