/*
 * Probes each candidate address of the stored server and either picks a connection channel
 * automatically or lets the user tap one. The constructor reads the current server and its address
 * list from Hawk, builds the candidates through NasServerTestUtils.getUseIpList, binds them to the
 * ListView and starts one Retrofit probe per non-custom entry. Each probe marks its entry 2 when
 * the returned hostName matches the stored one and 3 otherwise, then refreshes the list and runs
 * testIfFinish. testIfFinish and the item click both report through OnCheckFinish and set
 * callBackFinish, which stops testIfFinish from reporting again. Canceling the dialog cancels
 * every probe.
 */
package cn.evbefen.android.nasServerTest;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.adapter.NasTestIpAdapter;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasCheckIsServerResponse;
import cn.evbefen.android.nas.api.beans.NasServerIp;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NasIpTestDialog extends Dialog {
    Activity context;
    TextView tvTitle;

    ArrayList<NasServerIp> ipList;
    ListView lv;
    /**
     * Candidate list shared by the probes, the adapter and testIfFinish; entry state 1 is treated
     * as pending, 2 as matched and 3 as failed.
     */
    ArrayList<NasServerIp> useIpList = new ArrayList<>();
    String hostName;
    String apiPort;
    String apiPortHttps;
    boolean httpsIsRunning = false; // is this server support https
    NasServer nasServerItem;//正在连接的服务器

    NasTestIpAdapter nasTestIpAdapter;
    OnCheckFinish onCheckFinish;

    /**
     * Every enqueued probe, kept so cancelAllCalling can stop them once a channel is chosen or the
     * dialog is canceled.
     */
    ArrayList<Call<NasCheckIsServerResponse>> calList;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());


    boolean autoSelectConnect = true; // 是否自动选择连接通道
    int allTestCount = 0;//需要检测的数量个数
    /**
     * Set once a channel has been reported; later calls to testIfFinish return at once.
     */
    boolean callBackFinish = false;


    public interface OnCheckFinish {
        // url type
        void onIpCheckFinish(String url, String type);
    }

    public NasIpTestDialog(Activity context, boolean autoSelectConnect, OnCheckFinish onCheckFinish) {
        super(context, R.style.nasAlertDialog);
        calList = new ArrayList<>();
        this.autoSelectConnect = true;
        setContentView(R.layout.nas_dialog_ip_test);
        NasServer currentNasServer = Hawk.get(NasConst.HAWK_KEY_CONNECT_SERVER);
        NasCheckIsServerResponse serverIpInfo = Hawk.get(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST);
        LogUtils.log(serverIpInfo.toString());
        this.context = context;
        this.autoSelectConnect = autoSelectConnect;
        this.hostName = serverIpInfo.hostName;
        this.onCheckFinish = onCheckFinish;
        this.ipList = serverIpInfo.ipList;
        this.apiPort = serverIpInfo.apiPort;
        this.apiPortHttps = serverIpInfo.apiPortHttps;
        this.nasServerItem = currentNasServer;
        this.httpsIsRunning = serverIpInfo.httpsIsRunning == 1;
        findView();
        // The stored server's domain becomes a custom entry here when it is not among the server's
        // advertised addresses.
        useIpList = NasServerTestUtils.getUseIpList(nasServerItem, ipList, "http", true);
        for (int i = 0; i < useIpList.size(); i++) {
            LogUtils.log("检测列表:" + useIpList.get(i).toString());

        }
        setUiState();
        // Probes start after setUiState so the adapter exists when the first callback calls
        // refreshListView.
        startDetectAllServer(onCheckFinish);
        // 监听cancel
        NasIpTestDialog that = this;
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtils.log("对话框关闭了");
                that.cancelAllCalling(); // 取消所有的请求
            }
        });
    }

    private void startDetectAllServer(OnCheckFinish onCheckFinish) {
        for (int i = 0; i < useIpList.size(); i++) {

            NasServerIp testItem = useIpList.get(i);
            // Custom entries are never probed; getUseIpList gives them state 2, so they count as
            // finished from the start.
            if ("custom".equals(testItem.type)) {
                // 自定义的直接跳过
                continue;
            }
            Call<NasCheckIsServerResponse> cal = testIpCall(testItem, new Callback<NasCheckIsServerResponse>() {
                @Override
                public void onResponse(Call<NasCheckIsServerResponse> call, Response<NasCheckIsServerResponse> response) {
                    // A response without a body, such as one with an HTTP error status, counts as
                    // a failure just like a network error.
                    if (response == null || response.body() == null) {
                        LogUtils.log("连接失败2" + testItem.toString());
                        testItem.setState(3);

                    } else {

                        String responseHostName = response.body().hostName;
                        // Reaching some server is not enough: the reply must name the same host as
                        // the stored address list, otherwise the entry fails.
                        if (hostName.equals(responseHostName)) {
                            LogUtils.log("连接成功" + testItem.toString());
                            testItem.setState(2);
                        } else {
                            LogUtils.log("连接失败1" + testItem.toString());
                            testItem.setState(3);


                        }
                    }
                    refreshListView();
                    testIfFinish(onCheckFinish);
                }

                @Override
                public void onFailure(Call<NasCheckIsServerResponse> call, Throwable t) {
                    LogUtils.log("连接失败" + testItem.toString());
                    testItem.setState(3);
                    refreshListView();
                    testIfFinish(onCheckFinish);
                }
            });
            this.calList.add(cal);


        }
        // With no probe to report, the finish check runs once, after the dialog has been shown.
        if (calList.isEmpty()) {
            mainHandler.post(() -> testIfFinish(onCheckFinish));
        }
    }

    private void refreshListView() {
        nasTestIpAdapter.setIpList(useIpList);
        nasTestIpAdapter.notifyDataSetChanged();
    }

    private void cancelAllCalling() {
        for (int i = 0; i < calList.size(); i++) {
            Call cal = calList.get(i);
            cal.cancel();
        }
    }

    /**
     * Chooses in order: any matched ipv4 entry, then the custom entry once no ipv4 probe is
     * pending, then null once every entry has settled. Example: entries ipv4 A (1), ipv6 B (1),
     * custom C (2); A fails, so finishCount is 2, ipv4count is 0, and C is reported as "custom"
     * without waiting for B. Without C, the report waits for B to settle and is then (null, null),
     * even if B matched.
     */
    private void testIfFinish(OnCheckFinish onCheckFinish) {
        if (!autoSelectConnect) {
            return;
        }
        if (callBackFinish) {
            return;
        }
        ArrayList<NasServerIp> successList = new ArrayList<>();
        NasServerIp customIp = null;
        int finishCount = 0;
        int ipv4count = 0;
        for (int i = 0; i < useIpList.size(); i++) {
            NasServerIp tmpIP = useIpList.get(i);
            // Any state other than 1 counts as finished, so entries preset to 2 by getUseIpList
            // count before their probe returns; ipv4count counts only ipv4 probes still pending.
            if (tmpIP.getState() != 1) {
                finishCount++;
            } else {
                if ("ipv4".equals(tmpIP.type)) {
                    ipv4count++;
                }
            }
            if (tmpIP.getState() == 2) {
                successList.add(tmpIP);
            }
            if (("custom").equals(tmpIP.type)) {
                customIp = tmpIP;
            }
        }
        // 先找找成功的有没有ipv4的
        for (int i = 0; i < successList.size(); i++) {
            NasServerIp tmpIP = successList.get(i);
            if ("ipv4".equals(tmpIP.type)) {
                LogUtils.log("有ipv4已经检测成功 直接使用:" + ipv4count);
                // The reported URL carries the protocol and address but no port.
                onCheckFinish.onIpCheckFinish(tmpIP.getProtocol() + "://" + tmpIP.ip, "ipv4");
                cancelAllCalling();
                callBackFinish = true;
                return;
            }
        }
        LogUtils.log("正在检测中的ipv4数量:" + ipv4count);
        LogUtils.log("已经检测完成的数量:" + finishCount);

        if (ipv4count < 1) {
            // 没有正在检测的ipv4 了
            if (customIp != null) {
                // 没有正在检测的ipv4了 而且使用了自定义的域名 那么直接使用自定义域名连接
                LogUtils.log("没有正在检测的ipv4了 而且使用了自定义的域名 那么直接使用自定义域名连接");
                onCheckFinish.onIpCheckFinish(customIp.ip, "custom");
                cancelAllCalling();
                callBackFinish = true;
                return;
            }

        }
        // Reached only when no ipv4 entry matched and there is no custom fallback; nothing is
        // canceled here because no probe is still pending.
        if (finishCount >= useIpList.size()) {
            LogUtils.log("所有都检测完了 ipv6也没有 还用原连接域名");
            onCheckFinish.onIpCheckFinish(null, null);
            callBackFinish = true;
        }
    }

    private Call<NasCheckIsServerResponse> testIpCall(NasServerIp item, Callback<NasCheckIsServerResponse> cb) {
        String ip = item.ip;
        boolean isipv6 = "ipv6".equals(item.type);
        String thisPort = apiPort;
        if ("https".equals(item.protocol)) {
            thisPort = apiPortHttps;
        }
        String url = item.protocol + "://" + ip + ":" + thisPort;
        if (isipv6) {
            url = item.protocol + "://[" + ip + "]:" + thisPort;
        }
        LogUtils.log(url + ip + ":" + thisPort);
        Retrofit retrofit = APIClient.getClient(context, url,5);
        APIInterface service = retrofit.create(APIInterface.class);
        Call<NasCheckIsServerResponse> call = service.checkIsNasServer("params");
        call.enqueue(cb);
        return call;

    }

    private void findView() {
        this.lv = findViewById(R.id.lv);
        this.tvTitle = findViewById(R.id.nas_dialog_title);
    }

    private void setUiState() {
        // In manual mode the title asks the user to choose a channel, and testIfFinish never
        // reports, so only a tap ends the choice.
        if (!autoSelectConnect) {
            tvTitle.setText(context.getString(R.string.choose_connect_channel));
        }
        this.nasTestIpAdapter = new NasTestIpAdapter(context, this.useIpList);
        this.lv.setAdapter(nasTestIpAdapter);
        this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Manual choice: ipv6 addresses are bracketed, custom entries are passed as
                // stored, and the rest get a protocol prefix; as on the automatic path, no port is
                // added.
                NasServerIp tmpIP = useIpList.get(position);
                if ("ipv6".equals(tmpIP.type)) {
                    onCheckFinish.onIpCheckFinish(tmpIP.getProtocol() + "://[" + tmpIP.ip + "]", tmpIP.type);
                } else if ("custom".equals(tmpIP.type)) {
                    onCheckFinish.onIpCheckFinish(tmpIP.ip, tmpIP.type);
                } else {
                    onCheckFinish.onIpCheckFinish(tmpIP.getProtocol() + "://" + tmpIP.ip, tmpIP.type);
                }

                // Stops the remaining probes and keeps testIfFinish from reporting after the
                // user's choice.
                cancelAllCalling();
                callBackFinish = true;
            }
        });

    }


}
