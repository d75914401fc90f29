package cn.evbefen.android.nas.api.beans;

import com.google.gson.annotations.SerializedName;

/**
 * One connection line of a server: type is ipv4, ipv6, domain or custom. protocol and state are
 * set on the client; state is 1 testing, 2 reachable, 3 failed.
 */
public class NasServerIp {
    @SerializedName("type")
    public String type;

    @SerializedName("ip")
    public String ip;

    public String protocol;

    private int state;

    public String getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "NasServerIp{" +
                "type='" + type + '\'' +
                ", ip='" + ip + '\'' +
                ", protocol='" + protocol + '\'' +
                ", state=" + state +
                '}';
    }
}
