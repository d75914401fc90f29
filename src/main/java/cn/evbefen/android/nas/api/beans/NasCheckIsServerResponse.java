/*
 * Gson-mapped server reply that describes a host: its version, host name, HTTP and HTTPS API
 * ports, a list of server IP entries and an HTTPS running flag. toString prints every field.
 */
package cn.evbefen.android.nas.api.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NasCheckIsServerResponse extends NasBaseResponse {
    @SerializedName("version")
    public String version;

    @SerializedName("hostName")
    public String hostName;

    /**
     * Both ports arrive as strings, so callers must parse them before using them as numbers.
     */
    @SerializedName("apiPort")
    public String apiPort;

    @SerializedName("apiPortHttps")
    public String apiPortHttps;

    @SerializedName("ipList")
    public ArrayList<NasServerIp> ipList;

    /**
     * Stays 0 when the JSON omits this key, because Gson builds the object through its no-arg
     * constructor and only overwrites fields present in the input.
     */
    @SerializedName("httpsIsRunning")
    public int httpsIsRunning = 0;

    @Override
    public String toString() {
        return "NasCheckIsServerResponse{" +
                "version='" + version + '\'' +
                ", hostName='" + hostName + '\'' +
                ", apiPort='" + apiPort + '\'' +
                ", apiPortHttps='" + apiPortHttps + '\'' +
                ", ipList=" + ipList +
                ", httpsIsRunning=" + httpsIsRunning +
                '}';
    }
}
