/*
 * Builds URLs for the NAS server's file and music APIs, each ending with the session token as a
 * query parameter. It also checks whether a server URL points to a private IPv4 address. All URL
 * builders first pass the base URL through APIClient.getServerUrlWithEntry before appending API
 * paths.
 */
package cn.evbefen.android.utils;

import android.util.Base64;

import cn.evbefen.android.nas.api.APIClient;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;

public class NetUtils {

    /**
     * For music files ending in .wma, .ape or .dts, the raw URL asks the server to convert to MP3.
     * The file path travels Base64-encoded in the URL path.
     */
    public static String getImageFullPathByIndexId(String serverUrl, String token, String imgId, boolean isThumbnail, String imagePath, String serverType) {
        LogUtils.log("filename:" + imagePath);
        serverUrl = APIClient.getServerUrlWithEntry(serverUrl);
        boolean transTomp3 = false;
        if (imagePath != null) {
            if ("music".equals(serverType)) {
                if (imagePath.endsWith(".wma") || imagePath.endsWith(".ape") || imagePath.endsWith(".dts")) {
                    transTomp3 = true;
                }
            }
            // NO_WRAP keeps the Base64 text on one line, so no newline ends up inside the URL.
            imagePath = Base64.encodeToString(imagePath.getBytes(), Base64.NO_WRAP);
        }
        // Thumbnails skip both the MP3 conversion flag and the photo quality parameters.
        if (isThumbnail) {
            return serverUrl + "/api/fileApi/tinyImg/" + imagePath + "?indexId=" + imgId + "&token=" + token + "&serverType=" + serverType;
        } else {
            String fullPath = serverUrl + "/api/fileApi/rawFile/" + imagePath + "?indexId=" + imgId + "&token=" + token + "&serverType=" + serverType;
            if (transTomp3) {
                fullPath += "&transToMp3=1";
            }
            if ("photo".equals(serverType)) {
                // Full-size photos are requested at quality 77 and size 3840 rather than as the
                // raw original.
                fullPath += "&quality=77&size=3840";
            }
            return fullPath;
        }
    }

    public static String getTinyImageFullPathByPath(String serverUrl, String token, String path, String key) {
        try {
            serverUrl = APIClient.getServerUrlWithEntry(serverUrl);

            // An empty path yields "", and so does the encoding exception below, so callers get
            // either a full URL or an empty string.
            if (NasStringUtils.stringIsEmpty(path)) {
                return "";
            }
            // Spaces are URL-encoded as "+" and then turned into "%20" before Base64; for example
            // "a b.jpg" becomes "a%20b.jpg".
            return serverUrl + "/api/fileApi/tinyImgByPath?fullPath=" + Base64.encodeToString(URLEncoder.encode(path, "utf-8").replaceAll("\\+", "%20").getBytes(), Base64.NO_WRAP) + "&token=" + token;
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String getMusicCoverUrl(int indexId, String serverUrl, String token) {
        return APIClient.getServerUrlWithEntry(serverUrl) + "/api/musicApi/getMusicCover?indexId=" + indexId + "&token=" + token;
    }

    /**
     * True only for private IPv4 ranges 10/8, 172.16–31 and 192.168/16. Loopback, IPv6 and
     * unresolvable hosts give false. The scheme, port and path are stripped before the host name is
     * resolved. Resolving may do a DNS lookup; on the main thread that throws and the result
     * is false.
     */
    public static boolean isLocalNetworkAddress(String url) {
        try {
            String hostName = url.replace("http://", "").replace("https://", "");
            hostName = hostName.split("[/:?#]")[0];
            // 获取域名对应的IP地址
            InetAddress address = InetAddress.getByName(hostName);
            byte[] ipAddress = address.getAddress();
            // 判断IP地址是否在私有IP地址范围内
            if (ipAddress.length == 4) {
                int[] b = new int[4];
                for (int i = 0; i < 4; i++) {
                    // Java bytes are signed, so masking turns a stored -64 back into octet 192
                    // before the range checks.
                    b[i] = ipAddress[i] & 0xff;
                }
                // 检查IP地址是否在私有IP地址范围内
                if (b[0] == 10 || (b[0] == 172 && b[1] >= 16 && b[1] <= 31) || (b[0] == 192 && b[1] == 168)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
