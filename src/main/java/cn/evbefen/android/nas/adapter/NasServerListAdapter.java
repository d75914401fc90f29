/*
 * Fills server rows from NasServer records inside NasServersListActivity. getView shows the server
 * name, a URL built from domain, port and optional path, and the username. It decides from the
 * domain's scheme and NetUtils.isLocalNetworkAddress whether an alert line appears. Each row's
 * settings icon passes its position to the activity's showLvContextMenu, so positions must match
 * the list the activity itself indexes.
 */
package cn.evbefen.android.nas.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasServersListActivity;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.NetUtils;

import java.util.ArrayList;

public class NasServerListAdapter extends BaseAdapter {

    boolean selectMode=false;

    private NasServersListActivity context;
    ArrayList<NasServer> nasServerList;

    /**
     * The concrete activity type is required because row clicks call showLvContextMenu on it.
     */
    public NasServerListAdapter(NasServersListActivity context, ArrayList<NasServer> nasServerList) {
        this.context = context;
        this.nasServerList = nasServerList;
    }

    public void setNasServerList(ArrayList<NasServer> nasServerList) {
        this.nasServerList = nasServerList;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return nasServerList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.nasServerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        NasServer dataItem = this.nasServerList.get(i);

        View rootView = convertView;

        if (rootView==null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rootView = inflater.inflate(R.layout.nas_item_servers, viewGroup, false);
        }

        TextView tvServerName = rootView.findViewById(R.id.tv_server_name);
        TextView tvServerUrl = rootView.findViewById(R.id.tv_server_url);
        TextView tvUsername = rootView.findViewById(R.id.tv_username);
        TextView tvAlert = rootView.findViewById(R.id.tv_alert);


        String domain = dataItem.getDomain();
        if (domain.startsWith("https://")) {
            if(NetUtils.isLocalNetworkAddress(domain)){
                tvAlert.setVisibility(View.VISIBLE);
                tvAlert.setText(R.string.url_is_local_http);
            }else{
                tvAlert.setVisibility(View.GONE);
            }
        } else {
            tvAlert.setVisibility(View.GONE);
        }

        tvServerName.setText(dataItem.getServerName());
        // Domain and serverPath must be non-null here; domain D, port 5000 and serverPath "photos"
        // give "D:5000/photos", while an empty path gives just "D:5000".
        String baseUrl = domain + ":" + dataItem.getPort();
        String serverPath = dataItem.getServerPath();
        if(serverPath.isEmpty()) {
            tvServerUrl.setText(baseUrl);
        }else {
            tvServerUrl.setText(baseUrl + "/" + serverPath);
        }
        tvUsername.setText(this.context.getString(R.string.username) + ":" + dataItem.getUsername());

        ImageView ivSetting = rootView.findViewById(R.id.iv_setting);
        // A new listener is set on every bind so that a recycled row calls back with its current
        // position, not the one it was first built for.
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NasServerListAdapter.this.context.showLvContextMenu(i);
            }
        });

        return rootView;
    }
}
