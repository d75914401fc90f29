/*
 * Binds PathChildrenObj entries to folder rows, inflating one nas_item_fold view per entry.
 * getView reads the entry at the position and highlights the row when its selected flag is set. It
 * then picks the icon and label from isCustomPath. The list is held by reference, so a change to
 * selected or a new list only shows after the owner makes the list view redraw.
 */
package cn.evbefen.android.nas.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.beans.folderList.PathChildrenObj;

import java.util.ArrayList;

public class NasFolderListAdapter extends BaseAdapter {

    private Activity context;
    ArrayList<PathChildrenObj> pathList;

    /**
     * Keeps the given list itself rather than a copy; getCount and getView fail if it is null.
     */
    public NasFolderListAdapter(Activity context, ArrayList<PathChildrenObj> pathList) {
        this.context = context;
        this.pathList = pathList;
    }

    public ArrayList<PathChildrenObj> getPathList() {
        return pathList;
    }

    /**
     * Only swaps the reference; the caller still has to notify the adapter before the rows
     * refresh.
     */
    public void setPathList(ArrayList<PathChildrenObj> pathList) {
        this.pathList = pathList;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.pathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift whenever entries are inserted or removed.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        PathChildrenObj dataItem = this.pathList.get(i);

        View rootView = convertView;

        if (null==rootView) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootView = inflater.inflate(R.layout.nas_item_fold, viewGroup, false);
        }

        LinearLayout llRoot = rootView.findViewById(R.id.ll_root);

        // Both colors are set explicitly because a recycled row may still carry the other state's
        // background.
        if (this.pathList.get(i).selected) {
            llRoot.setBackgroundColor(context.getColor(R.color.nas_second));
        } else {
            llRoot.setBackgroundColor(context.getColor(R.color.white));
        }

        TextView tvFolderName = rootView.findViewById(R.id.tv_folder_name);
        ImageView ivFold = rootView.findViewById(R.id.iv_fold);
        if (dataItem.isCustomPath){
            ivFold.setImageResource(R.mipmap.icon_folder_custom);
            // A custom path shows its remark in brackets before the name, so remark "Work" with
            // name "docs" reads "[Work]docs".
            tvFolderName.setText("["+dataItem.remark+"]"+dataItem.name);
        }else {
            ivFold.setImageResource(R.mipmap.ic_folder);
            tvFolderName.setText(dataItem.name);
        }

        return rootView;
    }
}
