/*
 * Shows one row per NasServerIp while addresses are being tested, with a type label, the address
 * and a status indicator. The type is localized for "custom" and "domain" and shown raw otherwise.
 * The state chooses between an animated loading GIF and a success or failure icon. Callers update
 * the entries' states and then redraw through the adapter; setIpList only swaps the list
 * reference.
 */
package cn.evbefen.android.nas.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.beans.NasServerIp;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class NasTestIpAdapter extends BaseAdapter {

    private Activity context;
    ArrayList<NasServerIp> ipList;

    public NasTestIpAdapter(Activity context, ArrayList<NasServerIp> ipList) {
        this.context = context;
        this.ipList = ipList;
    }
    public void setIpList(ArrayList<NasServerIp> ipList) {
        this.ipList = ipList;
    }

    @Override
    public int getCount() {
        return ipList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.ipList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        NasServerIp dataItem = this.ipList.get(i);
        View rootView = convertView;

        if (rootView==null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootView = inflater.inflate(R.layout.nas_item_ip_test, viewGroup, false);
        }

        LinearLayout ll_Item = rootView.findViewById(R.id.ll_item);

        TextView tvType=rootView.findViewById(R.id.tv_type);
        TextView tvIp=rootView.findViewById(R.id.tv_ip);

        GifImageView giv_loading=rootView.findViewById(R.id.gif_loading);
        ImageView ivState=rootView.findViewById(R.id.iv_state);

        if ("custom".equals(dataItem.getType())) {
            tvType.setText(this.context.getString(R.string.custom));
        } else if ("domain".equals(dataItem.getType())) {
            tvType.setText(this.context.getString(R.string.domain));
        } else {
            // Any other type appears exactly as stored.
            tvType.setText(dataItem.getType());
        }
        tvIp.setText(dataItem.getIp());

        //1检测中，2检测成功，3检测失败
        int state=dataItem.getState();
        // Each handled state sets both views so only one indicator shows, and states 2 and 3 share
        // one ImageView with a different icon. Any other value leaves both views as they were.
        if (state==1) {
            giv_loading.setVisibility(View.VISIBLE);
            ivState.setVisibility(View.GONE);
        }else if (state==2) {
            giv_loading.setVisibility(View.GONE);
            ivState.setImageResource(R.mipmap.ic_ok);
            ivState.setVisibility(View.VISIBLE);
        }else if (state==3) {
            giv_loading.setVisibility(View.GONE);
            ivState.setImageResource(R.mipmap.ic_close);
            ivState.setVisibility(View.VISIBLE);
        }

        return rootView;
    }
}
