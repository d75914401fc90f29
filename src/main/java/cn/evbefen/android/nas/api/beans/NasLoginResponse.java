/*
 * Gson-mapped login reply carrying a token, a question string, an untyped user object and a
 * version, alongside the inherited code and message.
 */
package cn.evbefen.android.nas.api.beans;

import com.google.gson.annotations.SerializedName;

public class NasLoginResponse extends NasBaseResponse {
    @SerializedName("question")
    public String question;
    @SerializedName("token")
    public String token;
    /**
     * Declared as Object, so Gson fills it with whatever generic maps, lists or primitives the
     * JSON holds.
     */
    @SerializedName("user")
    public Object user;

    @SerializedName("version")
    public String version;

    @Override
    public String toString() {
        return "NasLoginResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                ", user=" + user +
                '}';
    }
}
