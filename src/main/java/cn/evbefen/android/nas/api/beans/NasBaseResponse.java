/*
 * Gson fills the three reply fields by their JSON keys. The two checks read only code, so message
 * and remark never change their result.
 */
package cn.evbefen.android.nas.api.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every server reply carries. code 0 is success and 101 an expired token; remark carries
 * markers such as EXIST or SAMENAME.
 */
public class NasBaseResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("remark")
    public String remark;

    /**
     * Gson needs a no-argument constructor to build the object before it sets the fields.
     */
    public NasBaseResponse() {
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isTokenExpired() {
        return code == 101;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // remark has no getter, so outside the field itself it only appears here.
        return "NasBaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
