/*
 * Builds the list of addresses the dialog probes from the server's advertised addresses and the
 * stored connection domain. Copies of the entries are made with parentProtocol set; domain and
 * custom entries from the list are dropped, and only the first ipv6 entry is kept. An entry equal
 * to the stored domain starts at state 2 and the others at 1. If none matched and needCustomUrl is
 * set, the domain is appended as a custom entry with state 2.
 */
package cn.evbefen.android.nasServerTest;

import cn.evbefen.android.nas.api.beans.NasServerIp;
import cn.evbefen.android.nas.db.table.NasServer;

import java.util.ArrayList;

public class NasServerTestUtils {
    /**
     * 根据预设参数和webSite的IP列表构建检查是否可用的服务器IP
     *
     * @param nasServerItem
     * @param ipList        webSite的IP列表
     * @param parentProtocol: http or https
     * @param needCustomUrl: true if need to check custom-url
     * @return
     */
    public static ArrayList<NasServerIp> getUseIpList(NasServer nasServerItem, ArrayList<NasServerIp> ipList, String parentProtocol,boolean needCustomUrl) {
        ArrayList<NasServerIp> useIpList = new ArrayList<>();
        String connectDomain = nasServerItem.getDomain();
        boolean isDomainInList = false;
        boolean is_ipv6_added = false;
        for (int i = 0; i < ipList.size(); i++) {
            NasServerIp tmpItem = ipList.get(i);
            NasServerIp item = new NasServerIp();
            item.type = tmpItem.type;
            item.ip = tmpItem.ip;
            item.setProtocol(parentProtocol);
            if ("domain".equals(item.type)) {
                continue;
            }
            if("custom".equals(item.type)){
                continue;
            }
            if ("ipv6".equals(item.type)) {
                // 这里 如果ipv6有多个 那么只会取其中一个
                if (is_ipv6_added) {
                    continue;
                }
                is_ipv6_added = true;
            }

            if (connectDomain.equals(item.ip)) {
                isDomainInList = true;
                item.setState(2);
            } else {
                item.setState(1);
            }
            useIpList.add(item);
        }
        if (!isDomainInList&&needCustomUrl) {
            // 数据库里面的域名不在服务器的IP列表里 作为自定义地址加入列表
            NasServerIp nasServerIp = new NasServerIp();
            nasServerIp.type = "custom";
            nasServerIp.ip = connectDomain;
            nasServerIp.setState(2);
            useIpList.add(nasServerIp);
        }
        return useIpList;

    }
}
