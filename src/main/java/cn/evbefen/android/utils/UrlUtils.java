package cn.evbefen.android.utils;

import android.util.Pair;

import java.util.Map;

public class UrlUtils {

    /**
     * Appends each entry as a URL-encoded query parameter, starting with '?' or '&' as the url
     * needs. A null value is sent empty.
     */
    public static String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            appendParam(sb, entry.getKey(), entry.getValue());
        }
        return sb.toString();
    }

    public static String appendParams(String url, Pair<String, String> param) {
        StringBuilder sb = new StringBuilder(url);
        appendParam(sb, param.first, param.second);
        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, Object value) {
        char last = sb.length() == 0 ? '?' : sb.charAt(sb.length() - 1);
        if (last != '?' && last != '&') {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        }
        sb.append(EncodeUtils.urlEncode(key)).append('=').append(value == null ? "" : EncodeUtils.urlEncode(String.valueOf(value)));
    }
}
