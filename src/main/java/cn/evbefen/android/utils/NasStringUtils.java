package cn.evbefen.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NasStringUtils {

    /**
     * null, "" and blank strings count as empty.
     */
    public static boolean stringIsEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Compares dotted versions part by part, by the leading digits of each part, so "3.10" is
     * newer than "3.9", "3.5" equals "3.5.0" and "3.5.0-beta" counts as "3.5.0".
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            String y = i < pb.length ? pb[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * An address with its scheme, e.g. "http://192.168.1.2:8080", "https://nas.example.com:443" or
     * "http://[fe80::1]:80", optionally followed by a path.
     */
    public static boolean stringIsUrl(String url) {
        return url != null && url.matches("^https?://(\\[[0-9a-fA-F:.]+]|[\\w-]+(\\.[\\w-]+)*)(:\\d{1,5})?(/\\S*)?$");
    }

    /**
     * True for a literal private IPv4 address (10/8, 172.16/12, 192.168/16), with or without the
     * scheme. Host names are not resolved.
     */
    public static boolean isLocalIp(String ip) {
        if (ip == null) {
            return false;
        }
        String host = ip.replace("http://", "").replace("https://", "");
        return NetworkUtils.isIpv4(host) && NetUtils.isLocalNetworkAddress(host);
    }

    /**
     * A folder path as the server's file api expects it: URL-encoded as UTF-8 with spaces as %20,
     * e.g. "/data/My Photos" becomes "%2Fdata%2FMy%20Photos" (the same form the upload's save_path
     * header carries before its Base64 step).
     */
    public static String encodePath(String path) {
        if (path == null) {
            return "";
        }
        try {
            return URLEncoder.encode(path, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return path;
        }
    }
}
