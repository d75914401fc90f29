/*
 * Builds Hawk storage only if it is not yet built, and reads the current server URL from it;
 * currentServer returns null until that key is stored.
 */
package cn.evbefen.android.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

public class HawkUtils {
    public static void initHawk(Context activity) {
        if (!Hawk.isBuilt()) {
            Hawk.init(activity).build();
        }
    }

    /**
     * 获取当前服务器地址
     */
    public static String currentServer() {
        return Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER_URL);
    }

}
